/*
 * Settings screen: it inflates activity_my_setting, titles the top bar 设置 and finishes on back;
 * the search and info callbacks, initData and click do nothing.
 */
package com.example.jtxx.my.activity;

import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.view.TopView;

import org.xutils.view.annotation.ViewInject;

/**
 * 设置
 */
public class MySettingActivity extends BaseActivity {
    /**
     * Injected by xUtils from the layout; initValues and ininListener both use it.
     */
    @ViewInject(R.id.topView)
    private TopView topView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_setting;
    }

    @Override
    protected void initValues() {
        topView.setTitle("设置");
    }

    @Override
    protected void ininListener() {
        topView.setListener(new TopView.OnClick() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onSearch() {

            }

            @Override
            public void onInfo() {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {

    }
}
