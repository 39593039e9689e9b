/*
 * Shows the activity page under a TopView titled 活动. The only working action is back, which
 * finishes the screen; search, info, data loading and clicks do nothing.
 */
package com.example.jtxx.huodong;

import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.view.TopView;

import org.xutils.view.annotation.ViewInject;

/**
 * 活动页
 */
public class HuoDongActivity extends BaseActivity {
    @ViewInject(R.id.topView)
    private TopView topView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huo_dong;
    }

    @Override
    protected void initValues() {
        topView.setTitle("活动");
    }

    @Override
    protected void ininListener() {
        // onSearch and onInfo must be implemented for TopView.OnClick but are left empty, so those
        // buttons have no effect here.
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
