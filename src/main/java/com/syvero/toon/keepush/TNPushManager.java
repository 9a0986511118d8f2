package com.syvero.toon.keepush;

import android.content.Context;

import com.toon.logger.log.ToonLog;

/**
 * Registers the app with the KEEPUSH service. The push service is not part of this build, so the
 * registration is only logged.
 */
public class TNPushManager {

    private static TNPushManager mManager;

    private TNPushManager(Context context) {
    }

    public static synchronized TNPushManager getManager(Context context) {
        if (mManager == null) {
            mManager = new TNPushManager(context);
        }
        return mManager;
    }

    public void register(Context context) {
        ToonLog.log_d("TNPushManager", "register " + context.getPackageName());
    }
}
