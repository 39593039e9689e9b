/*
 * Binds a list of image keys to a strip of ImageViews, loading each through Glide from the address
 * that QiNiuUpImageUtil.getUrl builds. The caller's list is kept by reference, so its current size
 * is the item count.
 */
package com.example.jtxx.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.List;

/**
 * 帖子下方横向的商品图片条，data 为商品图片的七牛 key
 */
public class NoItemProductAdapter extends ListBaseAdapter {
    private List<String> data;

    public NoItemProductAdapter(Context context, List<String> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_no_item_product;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ImageView img_pic = holder.getView(R.id.img_pic);
        // mContext is inherited from ListBaseAdapter, which received the context in the
        // constructor.
        Glide.with(mContext).load(QiNiuUpImageUtil.getUrl(data.get(position))).into(img_pic);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
