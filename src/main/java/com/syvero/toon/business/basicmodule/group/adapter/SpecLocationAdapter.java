/*
 * Lists common positions and shows a tick only on row mPosition. setData sets the list and the
 * pick together, and setPosition moves the tick, each redrawing the list.
 */
package com.syvero.toon.business.basicmodule.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.group.R;
import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

/**
 * Rows of the user's common positions; the picked one carries a tick.
 */
public class SpecLocationAdapter extends BaseAdapter {
    private final Context mContext;
    private List<TNPUserCommonPosition> mList;
    /**
     * -1 means nothing picked; no row has that index, so no tick shows.
     */
    private int mPosition = -1;

    public SpecLocationAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<TNPUserCommonPosition> list, int position) {
        this.mList = list;
        this.mPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Any int is accepted; a value outside the rows just leaves every tick hidden.
     */
    public void setPosition(int position) {
        this.mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Empty until setData gives a list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public TNPUserCommonPosition getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.group_item_location, null);
        }
        ((TextView) ViewHolder.get(convertView, R.id.tv_location_detail)).setText(mList.get(position).getLocationDetail());
        // INVISIBLE rather than GONE keeps the tick's space in every row.
        ViewHolder.get(convertView, R.id.iv_location_select).setVisibility(position == mPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
