/*
 * Wraps a RecyclerView built by createRecyclerView. Subclasses can override that method to return
 * a differently configured view. The edge tests use canScrollVertically on the RecyclerView.
 */
package com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Pull-to-refresh around a RecyclerView: ready to refresh at the list's top, to load at its end.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return createRecyclerView(context);
    }

    /**
     * Runs from the base constructor, before any subclass fields are assigned.
     */
    protected RecyclerView createRecyclerView(Context context) {
        return new RecyclerView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        // True when the content can't scroll further up, meaning the top is shown or the content
        // is too short to scroll.
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullUp() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
