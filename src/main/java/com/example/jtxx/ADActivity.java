/*
 * Splash screen that opens MainActivity as soon as it is created and then finishes, so pressing
 * back from the home page does not return here.
 */
package com.example.jtxx;

import android.content.Intent;
import android.view.View;

/**
 * 广告页：直接进入首页
 */
public class ADActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad;
    }

    @Override
    protected void initValues() {
        startActivity(new Intent(getContext(), MainActivity.class));
        finish();
    }

    @Override
    protected void ininListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {

    }
}
