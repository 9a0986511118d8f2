/*
 * Keeps the rows in mData, which is never null, and getItemCount is its size. Each row view is
 * inflated from the layout a subclass returns for the view type and wrapped in a BaseViewHolder.
 * getItem returns null out of range instead of throwing.
 */
package com.syvero.toon.common.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of T: subclasses name the row layout and fill a row.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    protected List<T> mData;

    public BaseRecyclerAdapter(Context context, List<T> data) {
        mContext = context;
        // The given list is kept, not copied, so later changes to it by the caller show after a
        // notify.
        mData = data == null ? new ArrayList<T>() : data;
    }

    public abstract int onCreateViewLayoutID(int viewType);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for correct layout params without attaching, since
        // RecyclerView adds the view itself.
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(onCreateViewLayoutID(viewType), parent, false));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void replaceList(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void replaceItem(T item, int position) {
        // Out-of-range positions are ignored without notifying.
        if (position >= 0 && position < mData.size()) {
            mData.set(position, item);
            notifyItemChanged(position);
        }
    }
}
