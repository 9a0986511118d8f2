/*
 * Stand-in for the Umeng share SDK's entry (a share service that isn't rebuilt here): get() keeps
 * the context for ContextUtil and shares nothing.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.utils.ContextUtil;

public class UMShareAPI {
    private static UMShareAPI sInstance;

    public static synchronized UMShareAPI get(Context context) {
        ContextUtil.setContext(context.getApplicationContext());
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * The result of a share screen; with no share SDK there is nothing to finish.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
