package com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView: ready to refresh at the list's top, to load at its end.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullUp() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
