/*
 * First-run screen: records in shared preferences that the app has been opened, then opens
 * MainActivity and finishes so it is left off the back stack.
 */
package com.example.jtxx;

import android.content.Intent;
import android.view.View;

import com.example.jtxx.enums.IContants;

/**
 * 第一次打开应用：记下已打开过，然后进入首页
 */
public class FirstLoadActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_load;
    }

    @Override
    protected void initValues() {
        // The flag is written before leaving, so it is stored even though this screen closes at
        // once.
        getSharedPreferenceUtil().setBooleanValue(IContants.FIRSTIN, true);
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
