package com.example.jtxx.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. A null context (an activity already gone) shows nothing.
 */
public class ToastUtil {

    public static void toast(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
