package com.syvero.toon.adapter.internal;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds one row of a BaseAdapter and the views found in it, so each id is looked up once.
 */
public class ItemHolder {
    private final View mItemView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ItemHolder(View itemView) {
        this.mItemView = itemView;
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mItemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }
}
