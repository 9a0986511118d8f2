/*
 * Lists the communities a user administers by title. ArrayAdapter draws each row and getView then
 * replaces its text. setData swaps the content without notifying, so the caller must call
 * notifyDataSetChanged.
 */
package com.syvero.doorguard.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.user.bean.TNPDoorGuardAdminCommunityResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理员的小区列表：小区名
 */
public class DoorGuardAdminCommunityAdapter extends ArrayAdapter<TNPDoorGuardAdminCommunityResult> {

    public DoorGuardAdminCommunityAdapter(Context context, List<TNPDoorGuardAdminCommunityResult> list) {
        // ArrayAdapter keeps this list as its backing store, so clear and add work on the caller's
        // list object.
        super(context, R.layout.item_door_guard_lock, list);
    }

    /**
     * 换成 list 显示，与调用方共用同一列表
     */
    public void setData(List<TNPDoorGuardAdminCommunityResult> list) {
        setNotifyOnChange(false);
        // The items are copied before clear. When list is the backing list itself, clear would
        // otherwise empty it and addAll would add nothing.
        List<TNPDoorGuardAdminCommunityResult> copy = new ArrayList<>(list);
        clear();
        addAll(copy);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // super.getView needs the row layout to be a TextView. Its default toString text is
        // overwritten with the title.
        view.setText(getItem(position).getTitle());
        return view;
    }
}
