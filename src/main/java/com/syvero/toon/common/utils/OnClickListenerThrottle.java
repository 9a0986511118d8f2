package com.syvero.toon.common.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click in each half second, so a double tap acts once.
 */
public abstract class OnClickListenerThrottle implements View.OnClickListener {
    private static final long INTERVAL = 500;

    private long mLastClick;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClick < INTERVAL && mLastClick != 0) {
            return;
        }
        mLastClick = now;
        onClickBack(v);
    }

    public abstract void onClickBack(View v);
}
