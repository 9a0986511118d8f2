/*
 * Shows member avatars and names in group_item_member rows, and refreshData swaps the whole list
 * and redraws. Rows are recycled, so both branches of getView set the image and the name.
 */
package com.syvero.toon.business.basicmodule.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.group.R;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.router.FeedModuleRouter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * The member avatars of a group being made; a feed with id "-1" is the tile that adds members.
 */
public class GroupMemberAdapter extends BaseAdapter {
    private final Context mContext;
    private List<TNPFeed> mList;

    public GroupMemberAdapter(Context context, List<TNPFeed> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void refreshData(List<TNPFeed> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public TNPFeed getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.group_item_member, null);
        }
        TNPFeed feed = mList.get(position);
        ImageView avatar = ViewHolder.get(convertView, R.id.iv_group_member_avatar);
        TextView name = ViewHolder.get(convertView, R.id.tv_group_member_name);
        // The literal is on the left, so a feed with a null id falls to the member branch instead
        // of throwing.
        if ("-1".equals(feed.getFeedId())) {
            avatar.setImageResource(R.drawable.group_add_tile);
            name.setText(R.string.group_add_member);
        } else {
            // Members load their avatar through FeedModuleRouter, with null as the second
            // argument.
            new FeedModuleRouter().showAvatar(feed.getFeedId(), null, feed.getAvatarId(), avatar);
            name.setText(feed.getTitle());
        }
        return convertView;
    }
}
