/*
 * Base for every screen in the app. onCreate fills in the layout and the @ViewInject fields before
 * any subclass hook runs, so initValues, ininListener and initData can all use injected views. It
 * also provides a thread-independent toast helper and access to the shared-preference helper.
 */
package com.example.jtxx;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.example.jtxx.util.SharedPreferenceUtil;

import org.xutils.x;

/**
 * 所有页面的基类：setContentView(getLayoutId()) → 注入控件 → initValues() → ininListener() → initData()。
 * 布局里的 android:onClick="click" 调用 click(View)。
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Injection has to come after setContentView, because the @ViewInject fields are looked up
        // in the layout set just before.
        x.view().inject(this);
        initValues();
        ininListener();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initValues();

    protected abstract void ininListener();

    protected abstract void initData();

    public abstract void click(View v);

    public Context getContext() {
        return this;
    }

    /**
     * 可在任意线程调用
     */
    public void toast(final String text) {
        // Toasts must be shown on the UI thread. runOnUiThread runs the block at once when already
        // on that thread and posts it otherwise; the application context keeps the toast from
        // holding this activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public SharedPreferenceUtil getSharedPreferenceUtil() {
        return SharedPreferenceUtil.getInstance(this);
    }
}
