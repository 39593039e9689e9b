/*
 * Shows one image per entry of a SelectProductImgBean result list, loading each row's home image
 * with Glide. setData replaces the whole bean and refreshes the list. getItemCount guards against
 * a missing bean or result, and in that case reports an empty list.
 */
package com.example.jtxx.circle.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.circle.bean.SelectProductImgBean;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

public class SelectProductAdapter  extends  ListBaseAdapter {
    private SelectProductImgBean data;
    public SelectProductAdapter(Context context,SelectProductImgBean data){
        super(context);
        this.data=data;
    }
    public void setData(SelectProductImgBean data){
        this.data=data;
        notifyDataSetChanged();
    }
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_select_product;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ImageView img_pic=holder.getView(R.id.img_pic);
        // The position indexes result directly, since this adapter has no header row.
        Glide.with(mContext).load(QiNiuUpImageUtil.getUrl(data.getResult().get(position).getHomeImg())).into(img_pic);
    }

    @Override
    public int getItemCount() {
        int size=0;
        // A null bean or result throws here and is caught, so size stays 0 and no rows bind.
        try {
            size= data.getResult().size();
        }catch (Exception e){
            e.printStackTrace();
        }

        return size;
    }
}
