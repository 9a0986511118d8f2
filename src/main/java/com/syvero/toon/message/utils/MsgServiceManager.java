/*
 * Tells whether the app is in the foreground by finding its own package among the running
 * processes that ActivityManager lists, then checking that process's importance.
 */
package com.syvero.toon.message.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.common.utils.AppContextUtils;

import java.util.List;

/**
 * What the message service needs to know of the app's state.
 */
public class MsgServiceManager {
    private static final MsgServiceManager INSTANCE = new MsgServiceManager();

    public static MsgServiceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the app's process is the one the user sees.
     */
    public boolean isAppForeground() {
        Context context = AppContextUtils.getAppContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager or process list counts as background.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (TextUtils.equals(process.processName, context.getPackageName())) {
                    // The first entry named after the package decides the result; only
                    // IMPORTANCE_FOREGROUND counts, so a process that is merely visible or running
                    // a service returns false.
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
