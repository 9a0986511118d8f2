package com.syvero.toon.home.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The single picture of a news row.
 */
public class RoundCornerImageView extends ImageView {

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
