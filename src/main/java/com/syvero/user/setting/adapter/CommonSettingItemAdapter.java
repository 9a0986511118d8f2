/*
 * Shows settings rows in a RecyclerView. Binding a row sets its name and makes the arrow visible
 * or invisible by isShow. A click calls an AdapterView.OnItemClickListener with a null parent, the
 * row's current adapter position and its item id. The adapter keeps its own copy of the list,
 * which setData replaces whole, and getItem turns a reported position back into a row.
 */
package com.syvero.user.setting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syvero.user.common.tnp.TNPUserCommonSettingItem;

import java.util.ArrayList;
import java.util.List;

import syvero.com.user.R;

/**
 * The rows of a settings list: each shows its name, and its arrow when it is to be shown. A click
 * reaches the listener with the row's position.
 */
public class CommonSettingItemAdapter extends RecyclerView.Adapter<CommonSettingItemAdapter.Holder> {
    private final Context mContext;
    private List<TNPUserCommonSettingItem> mItems;
    private AdapterView.OnItemClickListener mListener;

    public CommonSettingItemAdapter(Context context, List<TNPUserCommonSettingItem> items) {
        mContext = context;
        // Copies the list, so the caller's later changes do not reach the adapter until setData;
        // items must not be null.
        mItems = new ArrayList<>(items);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }

    public void setData(List<TNPUserCommonSettingItem> items) {
        mItems = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /**
     * The row at position, null past the end.
     */
    public TNPUserCommonSettingItem getItem(int position) {
        // Positions out of range give null, including -1, which getAdapterPosition reports for a
        // row being removed.
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout's root size is not applied; Holder sets
        // match-parent width and wrap-content height instead.
        return new Holder(View.inflate(mContext, R.layout.common_setting_item, null));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        TNPUserCommonSettingItem item = mItems.get(position);
        holder.name.setText(item.getName());
        // INVISIBLE keeps the arrow's space, so the names line up whether or not the arrow shows.
        holder.arrow.setVisibility(item.isShow() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it stays right after rows move. The parent passed is null, so a listener
                    // must not use it.
                    mListener.onItemClick(null, v, holder.getAdapterPosition(), holder.getItemId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final View arrow;

        Holder(View view) {
            super(view);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            name = (TextView) view.findViewById(R.id.common_setting_item_name);
            arrow = view.findViewById(R.id.common_setting_item_arrow);
        }
    }
}
