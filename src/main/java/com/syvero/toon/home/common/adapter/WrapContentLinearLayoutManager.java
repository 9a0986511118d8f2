package com.syvero.toon.home.common.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Linear layout manager of the news and notice lists.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
