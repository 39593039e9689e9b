/*
 * Binds each ShopListBean.ResultBean to one item_shop_all row. The avatar key goes through
 * QiNiuUpImageUtil.getUrl and Glide into img_logo, and the name and about text go into text views.
 * The count is read from the shared list each time, so it follows the caller's edits once they
 * notify.
 */
package com.example.jtxx.main.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.classification.bean.ShopListBean;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.List;

/**
 * 店铺列表：头像、店名、简介。列表由调用者持有并在原处修改后 notify。
 */
public class ShopAllAdapter extends ListBaseAdapter {
    private List<ShopListBean.ResultBean> list;

    public ShopAllAdapter(Context context, List<ShopListBean.ResultBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_shop_all;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // Each bind looks the position up afresh in the shared list, so a row shows whatever that
        // index holds at bind time.
        ShopListBean.ResultBean bean = list.get(position);
        ImageView img_logo = holder.getView(R.id.img_logo);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_about = holder.getView(R.id.tv_about);
        Glide.with(mContext).load(QiNiuUpImageUtil.getUrl(bean.getAvatar())).into(img_logo);
        tv_name.setText(bean.getName());
        tv_about.setText(bean.getAbout());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
