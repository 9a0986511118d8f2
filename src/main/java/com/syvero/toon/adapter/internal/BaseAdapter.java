/*
 * Implements a ListView adapter over mDatas in one of two modes. One mode inflates every row from
 * a single layout id. The other lets an IMulItemViewType give each position a type and each type a
 * layout. getView inflates a row only when no recycled view is offered and keeps an ItemHolder in
 * the row's tag, which it reuses on recycling before calling onBind. A null mDatas reads as an
 * empty list.
 */
package com.syvero.toon.adapter.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A list adapter over mDatas: each row is inflated from one layout (or, with an IMulItemViewType,
 * from the layout of its kind) and filled by onBind.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected Context context;
    protected List<T> mDatas;
    private final int mLayoutId;
    /**
     * This is null in single-layout mode; the constructor that ran decides the mode.
     */
    private final IMulItemViewType<T> mMulItemViewType;

    public BaseAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.mDatas = datas;
        this.mLayoutId = layoutId;
        this.mMulItemViewType = null;
    }

    public BaseAdapter(Context context, List<T> datas, IMulItemViewType<T> mulItemViewType) {
        this.context = context;
        this.mDatas = datas;
        // The layout id stays 0 in this mode, because layouts come from getLayoutId instead.
        this.mLayoutId = 0;
        this.mMulItemViewType = mulItemViewType;
    }

    /**
     * Fills a row with its item; viewType is the row's kind (0 for an adapter of one kind).
     */
    public abstract void onBind(ItemHolder holder, T t, int viewType, int position);

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // A null list or an out-of-range position yields null instead of throwing.
        return mDatas == null || position < 0 || position >= mDatas.size() ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView recycles rows by type, so every value getItemViewType returns must lie between
        // 0 and this count minus 1.
        return mMulItemViewType == null ? 1 : mMulItemViewType.getItemTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mMulItemViewType == null ? 0 : mMulItemViewType.getItemViewType(position, getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        ItemHolder holder;
        // A recycled view comes from a row of the same type, so its tag already holds this
        // adapter's ItemHolder.
        if (convertView == null) {
            int layoutId = mMulItemViewType == null ? mLayoutId : mMulItemViewType.getLayoutId(viewType);
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        onBind(holder, getItem(position), viewType, position);
        return convertView;
    }

    /**
     * Shows another list.
     */
    public void notifyDataSetChanged(List<T> datas) {
        // The given list is stored as is; null is allowed and shows no rows.
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Drops the row at the position.
     */
    public void remove(int position) {
        // An out-of-range position, or a null list, is ignored with no refresh.
        if (mDatas != null && position >= 0 && position < mDatas.size()) {
            mDatas.remove(position);
            notifyDataSetChanged();
        }
    }
}
