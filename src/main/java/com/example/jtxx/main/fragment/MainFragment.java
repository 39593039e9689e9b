/*
 * Home tab page that inflates fragment_main and passes taps on its search bar to the hosting
 * MainActivity, which opens the search popup.
 */
package com.example.jtxx.main.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.MainActivity;
import com.example.jtxx.R;

import org.xutils.view.annotation.ViewInject;

/**
 * 首页：顶部搜索栏，点击打开 MainActivity 的搜索弹窗
 */
public class MainFragment extends BaseFragment {
    @ViewInject(R.id.ll_search)
    private LinearLayout ll_search;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListener() {
        ll_search.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The cast needs MainActivity as the host; any other host activity throws
            // ClassCastException here.
            case R.id.ll_search:
                ((MainActivity) getActivity()).showSearch();
                break;
        }
    }
}
