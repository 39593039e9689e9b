/*
 * Stacks its children in one vertical column and adds nothing to LinearLayout beyond setting that
 * orientation.
 */
package com.example.jtxx.view.richview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 图文内容容器：a vertical column for an article's text and image blocks.
 */
public class RichTextEditor extends LinearLayout {

    public RichTextEditor(Context context) {
        super(context);
        // Each constructor sets the orientation, so the column holds however the view is created,
        // including XML inflation.
        setOrientation(VERTICAL);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }
}
