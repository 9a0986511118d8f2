package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The progress bar of an emoji pack's download.
 */
public class TextProgressBar extends ProgressBar {

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
