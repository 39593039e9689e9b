/*
 * Lets a vertical stack of views scroll as one unit by moving its own scroll offset. The offset is
 * capped so that the last child can at most fill the layout. onInterceptTouchEvent decides, once
 * per gesture, whether a vertical drag belongs to the layout or to the page inside. It uses the
 * current offset and, for downward drags, whether the shown page can still scroll up. onTouchEvent
 * then applies the finger movement through scrollBy, which the scrollTo override clamps.
 */
package com.example.jtxx.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout whose upper children (a header) scroll away before its last child (tabs and
 * pages), which fills the layout's own height less its margins. Dragging up scrolls the header off
 * first; once it is gone the shown page scrolls. Dragging down scrolls the page back to its top
 * first, then brings the header back. The shown page is found through the
 * DragDetailFragmentPagerAdapter of the ViewPager inside.
 */
public class DragScrollDetailsLayout extends LinearLayout {

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangedListener onScrollChangedListener;
    /**
     * touchSlop is how far a finger must move before a drag is decided. downX and downY mark where
     * the gesture began, lastY where scrolling last stopped, and dragging whether this layout owns
     * the current gesture.
     */
    private int touchSlop;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;

    public DragScrollDetailsLayout(Context context) {
        this(context, null);
    }

    public DragScrollDetailsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragScrollDetailsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    /**
     * Children are measured without a height limit, except a last child with match_parent, which
     * gets this layout's height less the padding and its margins.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int last = getChildCount() - 1;
        for (int i = 0; i <= last; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == last && child.getLayoutParams().height == LayoutParams.MATCH_PARENT) {
                // measureChildWithMargins subtracts this layout's padding and the child's margins:
                // with height 1000, top and bottom margins of 10 and no padding, the last child is
                // 980 tall.
                measureChildWithMargins(child, widthMeasureSpec, 0,
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), 0);
            } else {
                // UNSPECIFIED lets the header children take their full natural height, even when
                // together they are taller than the layout.
                measureChildWithMargins(child, widthMeasureSpec, 0, unspecified, 0);
            }
        }
    }

    /**
     * How far the content can scroll: the part of it below the layout's bottom.
     */
    private int getMaxScroll() {
        int count = getChildCount();
        if (count == 0) {
            return 0;
        }
        View child = getChildAt(count - 1);
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        // Example: with layout height 1000, a 400 px header and a 1000 px last child with no
        // margins or padding, the content ends at 1400, so it can scroll by 400.
        int bottom = child.getBottom() + lp.bottomMargin + getPaddingBottom();
        return Math.max(0, bottom - getHeight());
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy also goes through here, so every offset stays between 0 and the maximum scroll.
        y = Math.max(0, Math.min(y, getMaxScroll()));
        super.scrollTo(x, y);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            return getScrollY() > 0;
        }
        return getScrollY() < getMaxScroll();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    // A drag is decided only once vertical movement passes the touch slop and
                    // outweighs horizontal movement, so sideways swipes stay with the ViewPager.
                    if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                        if (dy < 0) {
                            // Finger moving up: take over only while some of the header is still
                            // showing.
                            dragging = getScrollY() < getMaxScroll();
                        } else {
                            // Finger moving down: take over only when the header is partly hidden
                            // and the page is already at its top, so the page scrolls back first.
                            dragging = getScrollY() > 0 && !pageCanScrollUp();
                        }
                        // Restarting from here keeps the first scroll from jumping by the slop
                        // distance.
                        lastY = ev.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent and sends the child a
        // cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Finger movement is inverted into scroll distance: moving the finger up 30 px
                // gives delta 30 and scrolls the content up.
                int delta = (int) (lastY - ev.getY());
                if (delta != 0) {
                    dragging = true;
                    scrollBy(0, delta);
                    // lastY moves only by the whole pixels used, so a 2.4 px move scrolls 2 and
                    // carries 0.4 into the next event.
                    lastY -= delta;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Whether the page now shown in the pager can still scroll towards its top.
     */
    private boolean pageCanScrollUp() {
        ViewPager pager = findPager(this);
        // Without such an adapter the page counts as unable to scroll, so a downward drag goes
        // straight to the header.
        if (pager != null && pager.getAdapter() instanceof DragDetailFragmentPagerAdapter) {
            View page = ((DragDetailFragmentPagerAdapter) pager.getAdapter()).getPrimaryItem();
            return page != null && canScrollUp(page);
        }
        return false;
    }

    private static boolean canScrollUp(View view) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        // Any visible descendant that can scroll up counts, so a list nested inside a page holds
        // back the header.
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static ViewPager findPager(ViewGroup group) {
        // The search is depth-first in child order, and the first ViewPager found is used; it runs
        // again at each downward drag decision.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewPager) {
                return (ViewPager) child;
            }
            if (child instanceof ViewGroup) {
                ViewPager pager = findPager((ViewGroup) child);
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }
}
