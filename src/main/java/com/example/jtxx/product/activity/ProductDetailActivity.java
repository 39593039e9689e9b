/*
 * Detail screen whose top bar shows the title 作品详情 and whose back button closes the activity.
 */
package com.example.jtxx.product.activity;

import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.view.TopView;

import org.xutils.view.annotation.ViewInject;

/**
 * 作品详情（extra "productID"）
 */
public class ProductDetailActivity extends BaseActivity {
    @ViewInject(R.id.topView)
    private TopView topView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void initValues() {
        topView.setTitle("作品详情");
    }

    @Override
    protected void ininListener() {
        topView.setListener(new TopView.OnClick() {
            @Override
            public void onBack() {
                // Back just finishes this activity, returning to the screen below it on the stack.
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
