/*
 * Lays out a row's first visible child at full width and the other children as a menu strip beside
 * it, off screen, and shows the menu by scrolling the whole view sideways. Touches are tracked in
 * screen coordinates. onInterceptTouchEvent decides on down whether to close an open row, and on
 * move whether a horizontal drag has begun. onTouchEvent then scrolls within bounds and snaps open
 * or shut on release. A Scroller animates each snap through computeScroll, and the static openView
 * is shared by every instance, so that one record tracks which row is open.
 */
package com.example.jtxx.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑菜单行：the first child is the row's content (full width); every further child belongs to
 * the menu, laid out beside it and revealed by a horizontal swipe (to the left when leftSwipe,
 * the default). Only one row in the app is open at a time; touching another row closes it.
 * In iOS mode that touch only closes the open row; otherwise it also goes on to the row touched.
 */
public class SwipeMenuView extends ViewGroup {

    /**
     * Shared by every instance: the row whose menu is open or opening, or null. Only smoothExpand
     * sets it, and only smoothClose or quickClose of that same row clears it.
     */
    private static SwipeMenuView openView;

    private boolean isIos = true;
    private boolean isLeftSwipe = true;

    /**
     * Sum of the visible menu children's widths plus their margins; this is the scroll distance
     * that fully opens the menu.
     */
    private int menuWidth;
    /**
     * Width of the first visible child plus its margins; the view's own measured width is based on
     * this alone.
     */
    private int contentWidth;
    private final int touchSlop;
    private final Scroller scroller;

    /**
     * Raw screen coordinates, not view-local ones, so scrolling this view during a drag does not
     * move the reference points.
     */
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    /**
     * Set on down when the gesture only closes a row; onTouchEvent then swallows every event until
     * the next down.
     */
    private boolean blockTouch;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        setClickable(true);
    }

    public SwipeMenuView setIos(boolean ios) {
        isIos = ios;
        return this;
    }

    public SwipeMenuView setLeftSwipe(boolean leftSwipe) {
        isLeftSwipe = leftSwipe;
        return this;
    }

    /**
     * Closes this row's menu at once, without animation.
     */
    public void quickClose() {
        // Stopping the scroller first keeps computeScroll from moving the view back toward an old
        // animation target.
        scroller.forceFinished(true);
        scrollTo(0, 0);
        if (openView == this) {
            openView = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        menuWidth = 0;
        contentWidth = 0;
        int height = 0;
        View content = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Every child is measured against the full width spec; the first visible one becomes
            // the content, and its height sets the row's height.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (content == null) {
                content = child;
                contentWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
        }
        // menu items take the content's height
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content || child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // E.g. a content height of 100 with top and bottom margins of 5 each gives a menu item
            // exactly 90 high.
            int childHeight = Math.max(0, height - lp.topMargin - lp.bottomMargin);
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            menuWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
        // The width counts only the content, so the menu lies outside the view's bounds until it
        // is scrolled in.
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // For a left swipe the menu starts right after the content; for a right swipe it starts
        // left of the padding, e.g. padding 0 and menuWidth 200 place it at -200.
        int menuLeft = isLeftSwipe ? left + contentWidth : left - menuWidth;
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (first) {
                child.layout(left + lp.leftMargin, top + lp.topMargin,
                        left + lp.leftMargin + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
                first = false;
            } else {
                int cl = menuLeft + lp.leftMargin;
                child.layout(cl, top + lp.topMargin, cl + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
                // The next menu item starts after this one's width and right margin.
                menuLeft = cl + child.getMeasuredWidth() + lp.rightMargin;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                blockTouch = false;
                // Touching a row while another row is open closes the other one; in iOS mode the
                // down is intercepted here, so no child of this row sees the tap.
                if (openView != null && openView != this) {
                    openView.smoothClose();
                    blockTouch = isIos;
                } else if (openView == this && isOnContent(ev.getX())) {
                    // a tap on the content of the open row closes it
                    smoothClose();
                    // The tap is consumed, so it does not also count as a click on the content.
                    blockTouch = true;
                }
                return blockTouch;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                // A drag starts only when horizontal travel passes the slop and is larger than
                // vertical travel, e.g. slop 8, dx 20 and dy 5.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    // Resetting lastX here keeps the first scroll step from jumping by the slop
                    // distance.
                    lastX = ev.getRawX();
                    // Stops the list from taking over the gesture as a vertical scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (blockTouch) {
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getRawX();
                downY = ev.getRawY();
                // Returning true for the down is what sends the following events of the gesture
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getRawX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Moving the finger left makes lastX minus rawX positive and scrolls toward a
                    // menu on the right, e.g. scrollX 50, lastX 300 and rawX 280 give 70.
                    int x = getScrollX() + (int) (lastX - ev.getRawX());
                    // Bounds are [0, menuWidth] for a left swipe and [-menuWidth, 0] for a right
                    // swipe.
                    int min = isLeftSwipe ? 0 : -menuWidth;
                    int max = isLeftSwipe ? menuWidth : 0;
                    scrollTo(Math.max(min, Math.min(max, x)), 0);
                }
                lastX = ev.getRawX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Snaps open past half the menu width, e.g. with menuWidth 200 a release at
                    // 120 expands and a release at 100 closes.
                    if (Math.abs(getScrollX()) > menuWidth / 2) {
                        smoothExpand();
                    } else {
                        smoothClose();
                    }
                    dragging = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isOnContent(float x) {
        // x is local to this view. With the menu open to the left, the menu covers the rightmost
        // menuWidth pixels, so at width 1080 and menu 200 any x below 880 is on the content.
        return isLeftSwipe ? x < getWidth() - menuWidth : x > menuWidth;
    }

    private void smoothExpand() {
        // The row is marked open as the animation starts, so touching another row mid-animation
        // already closes this one.
        openView = this;
        int target = isLeftSwipe ? menuWidth : -menuWidth;
        scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0);
        invalidate();
    }

    private void smoothClose() {
        // Clears the shared record only when it points at this row, so closing one row cannot lose
        // track of another row that is open.
        if (openView == this) {
            openView = null;
        }
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Runs on each draw while the scroller is active; invalidate asks for the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaving the window closes the menu at once and drops the shared reference to this row.
        quickClose();
        super.onDetachedFromWindow();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children get MarginLayoutParams so that the casts in onMeasure and onLayout succeed.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Any other params fail this check and are converted through
        // generateLayoutParams(LayoutParams).
        return p instanceof MarginLayoutParams;
    }
}
