/*
 * Keeps its own list of DiscoveryListBean, filled by the constructor and grown by addListAtEnd,
 * and binds each entry to a Holder over group_item_feed. Clicks go to an
 * AdapterView.OnItemClickListener with a null parent, so the listener has to work from the
 * position and the view. The background option and the listener are read at bind time, so rows
 * bound before they are set miss them.
 */
package com.syvero.toon.business.basicmodule.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.group.R;
import com.syvero.toon.bean.DiscoveryListBean;
import com.syvero.toon.router.FeedModuleRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of groups found (avatar, name, introduction, member count); a tap goes to the item click
 * listener with the row's position.
 */
public class TendsSearchGroupAdapter extends RecyclerView.Adapter<TendsSearchGroupAdapter.Holder> {
    private final Context mContext;
    /**
     * The constructor and addListAtEnd copy entries into this list, so later changes to the
     * caller's lists do not reach it.
     */
    private final List<DiscoveryListBean> mList = new ArrayList<>();
    private boolean changeBackground;
    private AdapterView.OnItemClickListener mListener;

    public TendsSearchGroupAdapter(Context context, List<DiscoveryListBean> list) {
        this.mContext = context;
        if (list != null) {
            mList.addAll(list);
        }
    }

    /**
     * Whether rows get a pressed background of their own.
     */
    public void setChangeBackground(boolean changeBackground) {
        this.changeBackground = changeBackground;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * A null list is ignored; otherwise rows are appended and the whole list is redrawn.
     */
    public void addListAtEnd(List<DiscoveryListBean> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public DiscoveryListBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.group_item_feed, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        DiscoveryListBean bean = mList.get(position);
        holder.title.setText(bean.getTitle());
        holder.subtitle.setText(bean.getSubtitle());
        holder.count.setText(bean.getCount());
        new FeedModuleRouter().showAvatar(bean.getFeedId(), "5", bean.getAvatarId(), holder.avatar);
        // With changeBackground false the row's background is left untouched.
        if (changeBackground) {
            holder.itemView.setBackgroundResource(R.drawable.group_item_background);
        }
        // A new listener is set on each bind, replacing the one from the row's previous bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // getAdapterPosition is read at click time, so it reflects moves since
                    // binding, and RecyclerView gives NO_POSITION for a row being removed; the id
                    // comes from the holder, and this adapter does not override getItemId.
                    mListener.onItemClick(null, v, holder.getAdapterPosition(), holder.getItemId());
                }
            }
        });
    }

    /**
     * Looks up the four row views once per created holder, so binds need no findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView title;
        final TextView subtitle;
        final TextView count;

        Holder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_group_item_avatar);
            title = (TextView) itemView.findViewById(R.id.tv_group_item_title);
            subtitle = (TextView) itemView.findViewById(R.id.tv_group_item_subtitle);
            count = (TextView) itemView.findViewById(R.id.tv_group_item_count);
        }
    }
}
