/*
 * Feeds a list of group chats, one row per group showing its picture and name, with the first
 * occurrence of the current search text coloured. setData replaces the list and redraws.
 * setSearchColor only stores the text, so it shows the next time rows are bound.
 */
package com.syvero.toon.message.chat.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.toon.im.R;
import com.toon.im.process.chat.TNPFeedGroupChat;

import java.util.List;

/**
 * Rows of group chats: picture and name, the searched text marked in the name.
 */
public class ChatTotalGroupAdapter extends BaseAdapter {
    private final Context mContext;
    private List<TNPFeedGroupChat> mData;
    /**
     * Null or empty means no part of any name is marked.
     */
    private String mSearch;

    public ChatTotalGroupAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<TNPFeedGroupChat> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * The text to mark in the names from now on.
     */
    public void setSearchColor(String search) {
        // No redraw is asked for here, so rows already on screen keep their old marking until they
        // are bound again.
        mSearch = search;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_chat_total_group, null);
        }
        TNPFeedGroupChat group = mData.get(position);
        ImageView avatar = ViewHolder.get(convertView, R.id.iv_chat_group_avatar);
        TextView name = ViewHolder.get(convertView, R.id.tv_chat_group_name);
        ToonImageLoader.getInstance().displayImage(group.getGroupHeadImage(), avatar);
        // A null name becomes an empty string, so indexOf and the span below always have text to
        // work on.
        String title = group.getGroupName() == null ? "" : group.getGroupName();
        // Gives -1 when there is no search text, else the first case-sensitive match; only that
        // first match is marked. E.g. the name "Design team" with the search "team" gives start 7,
        // and the span runs to 11.
        int start = TextUtils.isEmpty(mSearch) ? -1 : title.indexOf(mSearch);
        if (start < 0) {
            name.setText(title);
        } else {
            SpannableString marked = new SpannableString(title);
            // Colours characters start through start + length - 1 with the c12 colour resource,
            // leaving the rest of the name in the view's own colour.
            marked.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.c12)), start,
                    start + mSearch.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            name.setText(marked);
        }
        return convertView;
    }
}
