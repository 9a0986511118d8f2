/*
 * Binds a list of TNPGetListRegisterAppOutput to group_item_app rows. The list is kept by
 * reference and has no setter, so a caller changes it in place and notifies the adapter. Each row
 * takes its icon either from a local drawable or from getSfIcon through ToonImageLoader.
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
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.List;

/**
 * Rows of a group's apps, links or group chats: icon and title; an entry with app id -1 is the
 * row that adds one.
 */
public class CPluginAppAddForSettingAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<TNPGetListRegisterAppOutput> mList;

    public CPluginAppAddForSettingAdapter(Context context, List<TNPGetListRegisterAppOutput> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public TNPGetListRegisterAppOutput getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.group_item_app, null);
        }
        TNPGetListRegisterAppOutput app = mList.get(position);
        ImageView icon = ViewHolder.get(convertView, R.id.iv_group_app_icon);
        TextView title = ViewHolder.get(convertView, R.id.tv_group_app_title);
        // The add row gets the local add tile and loads no image, so it needs no sfIcon; its title
        // still comes from getSfTitle.
        if (app.getAppId() == -1L) {
            icon.setImageResource(R.drawable.group_add_tile);
        } else {
            ToonImageLoader.getInstance().displayImage(app.getSfIcon(), icon);
        }
        // Set for every row, which also overwrites the text left in a recycled view.
        title.setText(app.getSfTitle());
        return convertView;
    }
}
