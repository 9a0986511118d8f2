package com.syvero.toon.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A list's adapter around another, so a screen can put rows above and below the inner adapter's
 * own; it follows the inner adapter's changes.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mInner;

    @SuppressWarnings("unchecked")
    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        mInner = adapter;
        mInner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mInner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mInner.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return mInner.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mInner.getItemCount();
    }
}
