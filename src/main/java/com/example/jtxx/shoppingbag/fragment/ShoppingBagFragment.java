/*
 * Shopping bag tab page that only supplies fragment_shopping_bag as its layout; its value,
 * listener and data hooks and its click handler are empty.
 */
package com.example.jtxx.shoppingbag.fragment;

import android.view.View;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.R;

/**
 * 购物袋
 */
public class ShoppingBagFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping_bag;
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
