/*
 * Shows a fixed row of ten item_shop_discount_card cells with no data source. Only the last cell
 * shows view_right.
 */
package com.example.jtxx.classification.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.example.jtxx.R;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

/**
 * 店铺下面优惠券适配器
 */

public class ShopDiscountCardAdapter extends ListBaseAdapter {

    public ShopDiscountCardAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_shop_discount_card;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ImageView img_discount = holder.getView(R.id.img_discount);
        View view_right = holder.getView(R.id.view_right);
        // 9 is the last index of the 10 items from getItemCount, so changing the count means
        // changing this too. Both branches set visibility because holders are recycled.
        if (position == 9) {
            view_right.setVisibility(View.VISIBLE);
        } else {
            view_right.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return 10;
    }
}
