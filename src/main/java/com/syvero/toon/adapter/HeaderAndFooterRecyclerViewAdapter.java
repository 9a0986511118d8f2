/*
 * Lays out positions as headers, then the inner adapter's rows, then footers. getItemCount sums
 * the three parts, and every other method maps a position back to its part. Header and footer
 * views get the type TYPE_EXTRA plus their index in mViews. getItemViewType adds views to mViews
 * when it first meets them, and onCreateViewHolder reads mViews to find the view to wrap. Inner
 * rows keep the inner adapter's own types, holders and binding. Changes to the inner data and to
 * the header or footer lists are all reported as a full data-set change.
 */
package com.syvero.toon.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter with header views above its rows and footer views below them. The
 * wrapped adapter's changes are passed on as changes of the whole list.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** View types at and above this are headers and footers, by their index in views. */
    private static final int TYPE_EXTRA = Integer.MAX_VALUE / 2;

    /**
     * The inner adapter receives positions shifted back by the number of headers.
     */
    private final RecyclerView.Adapter mInnerAdapter;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    /**
     * Holds every header or footer that has ever been given a type, in first-seen order. Entries
     * are never removed, so a view keeps the same type.
     */
    private final List<View> mViews = new ArrayList<>();

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // Ranged inner changes are turned into full changes, because their positions would
        // otherwise need shifting by the header count.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View header) {
        // A view already among the headers is ignored, because one view cannot fill two rows.
        if (!mHeaders.contains(header)) {
            mHeaders.add(header);
            notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View header) {
        // remove returns false for a view that is not a header, and then nothing is notified.
        if (mHeaders.remove(header)) {
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View footer) {
        if (!mFooters.contains(footer)) {
            mFooters.add(footer);
            notifyDataSetChanged();
        }
    }

    public int getHeaderViewsCount() {
        return mHeaders.size();
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mInnerAdapter.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        int inner = mInnerAdapter.getItemCount();
        View extra;
        // For example, with 2 headers, 5 inner rows and 1 footer, positions 0 and 1 are headers,
        // positions 2 to 6 are inner rows 0 to 4, and position 7 is footer 7-2-5=0.
        if (position < mHeaders.size()) {
            extra = mHeaders.get(position);
        } else if (position >= mHeaders.size() + inner) {
            extra = mFooters.get(position - mHeaders.size() - inner);
        } else {
            return mInnerAdapter.getItemViewType(position - mHeaders.size());
        }
        if (!mViews.contains(extra)) {
            mViews.add(extra);
        }
        // Inner view types must stay below TYPE_EXTRA, or they would be taken for headers and
        // footers.
        return TYPE_EXTRA + mViews.indexOf(extra);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_EXTRA) {
            // This relies on getItemViewType having already run for the position and put the view
            // into mViews.
            View view = mViews.get(viewType - TYPE_EXTRA);
            // A view may have only one parent, so a header or footer still held elsewhere is
            // detached before a holder wraps it.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Headers and footers span the full width and take their own height.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int inner = position - mHeaders.size();
        // Header and footer positions fall outside this range and are never bound. Their views
        // show as they were given.
        if (inner >= 0 && inner < mInnerAdapter.getItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, inner);
        }
    }
}
