package com.example.jtxx.util;

import android.view.View;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

/**
 * The common look of the app's LRecyclerView lists. Works before or after setAdapter; callers set
 * pull-refresh and load-more themselves afterwards.
 */
public class RecyclerViewUtil {

    public static void setStyle(LRecyclerView recyclerView) {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setVerticalScrollBarEnabled(false);
    }
}
