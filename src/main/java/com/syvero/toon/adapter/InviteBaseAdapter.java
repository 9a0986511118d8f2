package com.syvero.toon.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters that pick among items (cards to invite or recommend with): the items
 * and the context rows are made in.
 */
public abstract class InviteBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> dataList;

    public InviteBaseAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
