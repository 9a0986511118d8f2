package com.syvero.toon.home.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows a publish time given in epoch milliseconds; 0 shows nothing.
 */
public class TimeTextView extends TextView {

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(long time) {
        setText(time > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)) : "");
    }
}
