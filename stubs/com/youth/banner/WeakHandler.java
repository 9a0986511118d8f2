/*
 * Stand-in for the banner library's WeakHandler (com.youth.banner, not served): posts and removes
 * runnables on a Handler of the creating thread's looper.
 */
package com.youth.banner;

import android.os.Handler;

public class WeakHandler {
    private final Handler mHandler = new Handler();

    public boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    public void removeCallbacks(Runnable r) {
        mHandler.removeCallbacks(r);
    }

    public void removeCallbacksAndMessages(Object token) {
        mHandler.removeCallbacksAndMessages(token);
    }
}
