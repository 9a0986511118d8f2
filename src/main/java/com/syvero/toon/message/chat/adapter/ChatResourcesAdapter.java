/*
 * Feeds a grid of a chat's files to an AdapterView. Each cell shows an icon picked from the file's
 * mime type and the file's title. While select mode is on, it also shows a check box, ticked when
 * the selected array holds 1 at the cell's position. refreshData swaps the mode, ticks and files
 * together and redraws; updateSelectedIndex swaps only the ticks and redraws.
 */
package com.syvero.toon.message.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.message.chat.utils.ChatUtils;
import com.toon.im.R;
import com.toon.im.process.chat.MessageFileBean;

import java.util.List;

/**
 * The grid of a chat's files: icon and name, and in select mode a tick (1 in the selected
 * array).
 */
public class ChatResourcesAdapter extends BaseAdapter {
    private final Context mContext;
    private List<MessageFileBean> mFiles;
    private boolean mSelecting;
    /**
     * One entry per file position, where 1 means ticked and any other value unticked; it may be
     * null or shorter than the file list.
     */
    private int[] mSelected;

    public ChatResourcesAdapter(Context context, List<MessageFileBean> files) {
        mContext = context;
        mFiles = files;
    }

    public void refreshData(boolean selecting, int[] selected, List<MessageFileBean> files) {
        mSelecting = selecting;
        mSelected = selected;
        mFiles = files;
        notifyDataSetChanged();
    }

    public void updateSelectedIndex(int[] selected) {
        mSelected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid can be attached before any files arrive.
        return mFiles == null ? 0 : mFiles.size();
    }

    @Override
    public Object getItem(int position) {
        return mFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell the grid passes in and inflates a new one only when there is
        // none.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_chat_resources, null);
        }
        MessageFileBean file = mFiles.get(position);
        ImageView icon = ViewHolder.get(convertView, R.id.iv_chat_resource_icon);
        TextView title = ViewHolder.get(convertView, R.id.tv_chat_resource_title);
        CheckBox choice = ViewHolder.get(convertView, R.id.cb_chat_resource_choice);
        icon.setImageResource(ChatUtils.getInstance().getIconResFromMime(file.getMimeType()));
        title.setText(file.getTitle());
        // GONE rather than INVISIBLE, so the box takes no room outside select mode.
        choice.setVisibility(mSelecting ? View.VISIBLE : View.GONE);
        // Guarded so a null or short array leaves the box unticked; e.g. the array {0, 1} with
        // three files ticks only position 1.
        choice.setChecked(mSelected != null && position < mSelected.length && mSelected[position] == 1);
        return convertView;
    }
}
