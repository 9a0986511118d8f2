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

    /**
     * 1 draws the avatar in a circle, 2 as it is (for the add and remove buttons of a grid).
     */
    public void changeShapeType(int shapeType) {
        setClipToOutline(shapeType == 1);
        invalidate();
    }
}
