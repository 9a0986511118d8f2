package com.syvero.search.view.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The spinner of the search's loading view; the screen turns it, stop sets it back upright.
 */
public class LoadingProgressView extends ImageView {

    public LoadingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stop() {
        setRotation(0);
    }
}
