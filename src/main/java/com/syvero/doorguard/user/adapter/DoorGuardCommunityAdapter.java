/*
 * Lists nearby communities by name and distance in whole meters. ArrayAdapter draws each row and
 * getView replaces its text. setData turns off automatic notification, so the view redraws only
 * when notifyDataSetChanged is called.
 */
package com.syvero.doorguard.user.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.user.bean.TNPDoorGuardCommunityListResult;

import java.util.List;

/**
 * 附近小区列表：小区名与距离
 */
public class DoorGuardCommunityAdapter extends ArrayAdapter<TNPDoorGuardCommunityListResult> {

    public DoorGuardCommunityAdapter(Activity activity, List<TNPDoorGuardCommunityListResult> list) {
        super(activity, R.layout.item_door_guard_lock, list);
    }

    public void setData(List<TNPDoorGuardCommunityListResult> list) {
        setNotifyOnChange(false);
        clear();
        addAll(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        TNPDoorGuardCommunityListResult community = getItem(position);
        // Math.round turns a distance of 123.6 into 124, so the row reads "Name  124m".
        view.setText(community.getCommunityName() + "  " + Math.round(community.getDistance()) + "m");
        return view;
    }
}
