/*
 * Supplies a constant ten rows of item_recomend_circle; the bind looks up the picture view but
 * sets nothing on it, so each row shows the layout as it was inflated.
 */
package com.example.jtxx.circle.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.example.jtxx.R;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

public class RecommendCircleCircle extends ListBaseAdapter {
    private Context context;
    public RecommendCircleCircle(Context context){
        super(context);
        this.context=context;
    }
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_recomend_circle;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ImageView imgPic=(ImageView) holder.getView(R.id.img_pic);

    }

    @Override
    public int getItemCount() {
        // The count is constant and does not depend on any data.
        return 10;
    }
}
