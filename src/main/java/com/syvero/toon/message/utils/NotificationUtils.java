package com.syvero.toon.message.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.syvero.toon.common.utils.AppContextUtils;

/**
 * Shows and clears the app's message notifications.
 */
public class NotificationUtils {

    private static final NotificationUtils INSTANCE = new NotificationUtils();

    public static NotificationUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Clears every notification this app has shown.
     */
    public void cancelAll() {
        NotificationManager manager = (NotificationManager) AppContextUtils.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
