/*
 * Handler bound to the main looper, so Http replies run on the UI thread.
 */
package com.example.jtxx.net;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程处理 Http 的返回
 */
public class MyHandler extends Handler {

    public MyHandler() {
        super(Looper.getMainLooper());
    }
}
