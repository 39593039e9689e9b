/*
 * Shows one post's images, sizing each image as a square from the image count and the given screen
 * width, then loading it with Glide from the URL QiNiuUpImageUtil builds. ShowAdapter creates one
 * of these per bind and sets the matching column count.
 */
package com.example.jtxx.circle.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.List;

public class ShowImgsAdapter extends ListBaseAdapter {

    private Context context;
    private List<String> data;
    private int screenWidth = 0;

    public ShowImgsAdapter(Context context, List<String> data, int screenWidth) {
        super(context);
        this.context = context;
        this.data = data;
        this.screenWidth = screenWidth;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_show_img;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ImageView iv_img = holder.getView(R.id.iv_img);
        // The params start as a copy of the view's current ones, so counts outside 1 to 9 keep the
        // layout's own size. With screenWidth 1080, one image is 1080 square, two or four are 540
        // − 15 = 525, and three or five to nine are 360 − 15 = 345.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iv_img.getLayoutParams());
        switch (data.size()) {
            case 1:
                layoutParams.width = screenWidth;
                layoutParams.height = screenWidth;
                break;
            case 2:
            case 4:
                layoutParams.width = screenWidth / 2 - 15;
                layoutParams.height = screenWidth / 2 - 15;
                break;
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                layoutParams.width = screenWidth / 3 - 15;
                layoutParams.height = screenWidth / 3 - 15;
                break;
        }
        iv_img.setLayoutParams(layoutParams);
        Glide.with(context).load(QiNiuUpImageUtil.getUrl(data.get(position))).into(iv_img);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
