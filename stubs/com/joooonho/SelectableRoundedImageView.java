/*
 * Stand-in for SelectableRoundedImageView (com.joooonho, not served): an ImageView that layouts
 * declare and Picasso loads into.
 */
package com.joooonho;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SelectableRoundedImageView extends ImageView {

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
