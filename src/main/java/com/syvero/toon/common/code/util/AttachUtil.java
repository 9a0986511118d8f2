package com.syvero.toon.common.code.util;

import android.support.v7.widget.RecyclerView;

/**
 * Tells whether a list is scrolled to its top, where a drag may move the panel above it.
 */
public class AttachUtil {

    public static boolean isRecyclerViewAttach(RecyclerView recyclerView) {
        return recyclerView == null || !recyclerView.canScrollVertically(-1);
    }
}
