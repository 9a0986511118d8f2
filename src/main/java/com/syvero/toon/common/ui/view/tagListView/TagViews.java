package com.syvero.toon.common.ui.view.tagListView;

import android.content.Context;
import android.widget.TextView;

import com.syvero.toon.R;

/**
 * The view of one tag: its text, marked while selected (checked).
 */
public class TagViews extends TextView {

    public TagViews(Context context) {
        super(context);
        setBackgroundResource(R.drawable.tag_background);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
    }
}
