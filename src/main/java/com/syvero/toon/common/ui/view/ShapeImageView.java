package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * Image view of a card's avatar, cut to its shape: a circle at first.
 */
public class ShapeImageView extends ImageView {
    private int shapeType = 1;

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (shapeType == 4) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getWidth() / 8f);
                } else {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            }
        });
        setClipToOutline(true);
    }

    /**
     * 1 draws the avatar in a circle, 2 as it is (for the add and remove buttons of a grid), 4 in a
     * rounded square.
     */
    public void changeShapeType(int shapeType) {
        this.shapeType = shapeType;
        setClipToOutline(shapeType != 2);
        invalidateOutline();
    }
}
