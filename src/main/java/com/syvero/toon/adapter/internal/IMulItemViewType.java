package com.syvero.toon.adapter.internal;

/**
 * Tells a BaseAdapter with rows of several kinds which kind a row is and which layout it uses.
 */
public interface IMulItemViewType<T> {

    int getItemTypeCount();

    int getItemViewType(int position, T dataBean);

    int getLayoutId(int itemType);
}
