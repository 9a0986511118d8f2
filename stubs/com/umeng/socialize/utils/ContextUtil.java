/*
 * Stand-in for the Umeng share SDK's context holder (a share service that isn't rebuilt here).
 */
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
