/*
 * Adapts a list of TNPFeed to group_item_feed rows showing avatar, title, count and, optionally,
 * subtitle. setData swaps the list and redraws, and a null list gives an empty adapter.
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
 * Rows of feeds: avatar, title and, when asked for, the subtitle.
 */
public class CContactListAdapter extends BaseAdapter {
    private final Context mContext;
    private final boolean showSubtitle;
    /**
     * Held by reference, so changes to the caller's list show after the next notifyDataSetChanged.
     */
    private List<TNPFeed> mList;

    public CContactListAdapter(Context context, List<TNPFeed> list, boolean showSubtitle) {
        this.mContext = context;
        this.mList = list;
        this.showSubtitle = showSubtitle;
    }

    public void setData(List<TNPFeed> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public TNPFeed getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old content, so every view below is set again, including the
        // subtitle's visibility.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.group_item_feed, null);
        }
        TNPFeed feed = mList.get(position);
        ((TextView) ViewHolder.get(convertView, R.id.tv_group_item_title)).setText(feed.getTitle());
        TextView subtitle = ViewHolder.get(convertView, R.id.tv_group_item_subtitle);
        subtitle.setText(feed.getSubtitle());
        subtitle.setVisibility(showSubtitle ? View.VISIBLE : View.GONE);
        ((TextView) ViewHolder.get(convertView, R.id.tv_group_item_count)).setText(feed.getCount());
        // The avatar is loaded by FeedModuleRouter from the feed's id and avatar id into the row's
        // image view.
        new FeedModuleRouter().showAvatar(feed.getFeedId(), "5", feed.getAvatarId(),
                (ImageView) ViewHolder.get(convertView, R.id.iv_group_item_avatar));
        return convertView;
    }
}
