/*
 * Builds a plain ListView as the wrapped view and answers the base class's edge tests with
 * canScrollVertically. The adapter and item-listener setters simply forward to that list.
 */
package com.syvero.toon.common.ui.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView; the list's adapter and item listeners are set through it.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // The standard list id lets lookups by android.R.id.list find this view.
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // -1 asks whether the content can still scroll toward its top; false means the top is
        // reached, as with a list too short to scroll.
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // 1 asks the same about the bottom end.
        return !getRefreshableView().canScrollVertically(1);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        getRefreshableView().setOnItemLongClickListener(listener);
    }
}
