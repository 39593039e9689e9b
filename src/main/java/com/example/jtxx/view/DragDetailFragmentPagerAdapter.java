package com.example.jtxx.view;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

/**
 * Pager adapter for the lower part of a DragScrollDetailsLayout: it names the page now shown,
 * so the layout can tell whether that page can still scroll up.
 */
public abstract class DragDetailFragmentPagerAdapter extends FragmentPagerAdapter {

    public DragDetailFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The view of the page now shown, or null while it has none.
     */
    public abstract View getPrimaryItem();
}
