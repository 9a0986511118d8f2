/*
 * Lists contact cards by title. The adapter draws straight from the list passed to the
 * constructor, so changes made to that list show after notifyDataSetChanged. changeData clears the
 * list and refills it; notification stays on, so each of those steps redraws.
 */
package com.syvero.doorguard.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * 联系人列表：名片标题。显示的是构造时传入的列表本身，改动后 notifyDataSetChanged 即刷新
 */
public class DoorGuardFriendListAdapter extends ArrayAdapter<TNPFeed> {

    @SuppressWarnings("unchecked")
    public DoorGuardFriendListAdapter(Context context, List<? extends TNPFeed> list) {
        // The cast is unchecked because generics are erased at runtime. The adapter's clear and
        // addAll therefore write into the caller's list.
        super(context, R.layout.item_door_guard_lock, (List<TNPFeed>) list);
    }

    public void changeData(List<? extends TNPFeed> list) {
        clear();
        addAll(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getTitle());
        return view;
    }
}
