/*
 * Category tab page that only supplies fragment_classificationk as its layout; the value, listener
 * and data hooks and the click handler are all empty.
 */
package com.example.jtxx.main.fragment;

import android.view.View;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.R;

/**
 * 分类
 */
public class ClassificationkFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classificationk;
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
