/*
 * Shows the shop's brand logos in item_shop_logo cells from a list held by reference. If loading a
 * logo throws, the cell shows the launcher icon instead. view_right is visible only on the last
 * cell.
 */
package com.example.jtxx.classification.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.classification.bean.ShopIndexBean;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.List;

/**
 * 店铺 品牌LOGO
 */

public class ShopIndexLogoAdapter extends ListBaseAdapter {

    private Context context;
    private List<ShopIndexBean.ResultBean.ShopBean.BrandsBean> data;

    public ShopIndexLogoAdapter(Context context,
                                List<ShopIndexBean.ResultBean.ShopBean.BrandsBean> data) {
        super(context);
        this.context = context;
        this.data = data;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_shop_logo;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ImageView img_logo = holder.getView(R.id.img_logo);
        View view_right = holder.getView(R.id.view_right);
        // If building the URL throws, for example on a missing logo key, the launcher icon is
        // loaded instead.
        try {
            Glide.with(context).load(QiNiuUpImageUtil.getUrl(data.get(position).getLogo())).into(img_logo);
        } catch (Exception e) {
            Glide.with(mContext).load(R.mipmap.ic_launcher).into(img_logo);
        }
        // The last position comes from data.size(). With 5 brands, only position 4 shows
        // view_right, and the other branch hides it again on recycled holders.
        if (position == data.size() - 1) {
            view_right.setVisibility(View.VISIBLE);
        } else {
            view_right.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the current size of the list passed in.
        return data.size();
    }
}
