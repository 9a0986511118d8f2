package com.syvero.toon.home.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syvero.toon.common.utils.DateUtils;

/**
 * Shows a publish time given in epoch milliseconds; 0 shows nothing.
 */
public class TimeTextView extends TextView {

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(long time) {
        setText(time > 0 ? DateUtils.convertToTime(time, "yyyy-MM-dd HH:mm") : "");
    }
}
