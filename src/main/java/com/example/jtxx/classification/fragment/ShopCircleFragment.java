/*
 * Shows the fragment_shop_circle layout on one shop's page; every lifecycle hook and the click
 * handler are empty, so the screen loads no data and reacts to no taps.
 */
package com.example.jtxx.classification.fragment;

import android.os.Bundle;
import android.view.View;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.R;

/**
 * 店铺时尚圈子
 */
public class ShopCircleFragment extends BaseFragment {

    /**
     * Stores the id under "shopID", the same key the sibling shop fragments read back in onCreate.
     */
    public static ShopCircleFragment newInstance(long shopID) {
        ShopCircleFragment shopCircleFragment = new ShopCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("shopID", shopID);
        shopCircleFragment.setArguments(bundle);
        return shopCircleFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_circle;
    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
