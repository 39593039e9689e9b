/*
 * Lets a screen's content draw under a transparent status bar, then moves one chosen view down by
 * the status bar's height so that view is not covered. setTransparent changes the window flags by
 * API level. offset adds the height to the view's top margin and marks the view so that repeated
 * calls do not add it again.
 */
package com.example.jtxx.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers for screens whose header image runs under the status bar.
 */
public class StatusBarUtil {

    /**
     * Tag key under which offset records that a view has already been moved.
     */
    private static final int TAG_KEY_HAVE_SET_OFFSET = -123;

    /**
     * Makes the status bar transparent so the content is drawn under it, and pushes
     * needOffsetView (may be null) down by the status bar height, once.
     */
    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        setTransparent(activity);
        offset(activity, needOffsetView);
    }

    static void setTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        // From Lollipop on, the bar itself is painted transparent and the layout flags let content
        // extend under it; KitKat only offers the translucent-status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    static void offset(Activity activity, View needOffsetView) {
        if (needOffsetView == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // Without this check, a second call, for example from a screen set up twice, would push
        // the view down again.
        if (Boolean.TRUE.equals(needOffsetView.getTag(TAG_KEY_HAVE_SET_OFFSET))) {
            return;
        }
        ViewGroup.LayoutParams lp = needOffsetView.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lp;
            params.setMargins(params.leftMargin, params.topMargin + getStatusBarHeight(activity),
                    params.rightMargin, params.bottomMargin);
            needOffsetView.setLayoutParams(params);
        }
        // The tag is set even when the view has no margin params, so such a view is not tried
        // again.
        needOffsetView.setTag(TAG_KEY_HAVE_SET_OFFSET, true);
    }

    static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such dimension, which leaves the view where it is.
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
