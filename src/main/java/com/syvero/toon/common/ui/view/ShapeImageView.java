package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view of a card's avatar.
 */
public class ShapeImageView extends ImageView {

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
