package com.syvero.toon.home.common.widget.colortrackview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Title of one channel tab: drawn in the origin colour, and in the change colour while its tab is
 * selected.
 */
public class ColorTrackView extends TextView {
    private int mOriginColor;
    private int mChangeColor;

    public ColorTrackView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public void setTextOriginColor(int color) {
        mOriginColor = color;
        applyColors();
    }

    public void setTextChangeColor(int color) {
        mChangeColor = color;
        applyColors();
    }

    private void applyColors() {
        setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{mChangeColor, mOriginColor}));
    }
}
