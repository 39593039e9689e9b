// Replacement for LRecyclerView: a RecyclerView taking an LRecyclerViewAdapter, with pull-to-refresh
// and load-more callbacks. It draws no refresh header or footer: refresh() starts a refresh (the
// host has no pull gesture), and scrolling the list away from its top until its last row shows
// starts a load-more. refreshComplete(pageSize) ends either one; when fewer than pageSize rows
// arrived since it started, the list has no more to load until a refresh brings a full page or
// setNoMore(false). Only the members this project calls.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {

    private LRecyclerViewAdapter mWrapAdapter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mNoMore;
    // inner rows present when the running load started (0 for a refresh)
    private int mLoadStartCount;

    public LRecyclerView(Context context) {
        super(context);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(LRecyclerViewAdapter adapter) {
        mWrapAdapter = adapter;
        super.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public void setNoMore(boolean noMore) {
        mNoMore = noMore;
        mLoadingMore = false;
    }

    /** Starts a refresh, as a pull on the list does. */
    public void refresh() {
        if (!mPullRefreshEnabled || mRefreshListener == null) {
            return;
        }
        mRefreshing = true;
        mLoadingMore = false;
        mLoadStartCount = 0;
        mRefreshListener.onRefresh();
    }

    public void refreshComplete(int pageSize) {
        mNoMore = innerCount() - mLoadStartCount < pageSize;
        mLoadStartCount = 0;
        mRefreshing = false;
        mLoadingMore = false;
    }

    private int innerCount() {
        return mWrapAdapter == null ? 0 : mWrapAdapter.getInnerAdapter().getItemCount();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (!mLoadMoreEnabled || mLoadMoreListener == null || mNoMore || mLoadingMore || mRefreshing
                || innerCount() == 0 || getChildCount() == 0 || !canScrollVertically(-1)) {
            return;
        }
        View last = getChildAt(getChildCount() - 1);
        if (getChildAdapterPosition(last) == mWrapAdapter.getItemCount() - 1) {
            mLoadingMore = true;
            mLoadStartCount = innerCount();
            mLoadMoreListener.onLoadMore();
        }
    }
}
