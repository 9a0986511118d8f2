package com.syvero.toon.common.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * List rows' view lookups: each row keeps the child views it has found, under its tag, so a
 * recycled row finds them again without searching.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
