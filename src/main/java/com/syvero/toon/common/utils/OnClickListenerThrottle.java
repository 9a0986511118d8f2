package com.syvero.toon.common.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one click through per second; onClickBack gets it.
 */
public abstract class OnClickListenerThrottle implements View.OnClickListener {
    private static final long INTERVAL = 1000;
    private long mLastClick = -INTERVAL;

    public abstract void onClickBack(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - mLastClick >= INTERVAL) {
            mLastClick = now;
            onClickBack(v);
        }
    }
}
