package com.syvero.toon.message.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.syvero.toon.common.utils.AppContextUtils;

/**
 * Shows and clears the app's message notifications. A notification shows the title and content
 * its intent carries (PushReceiver.PUSH_TITLE, PUSH_CONTENT) and opens that intent when tapped;
 * one notification is kept per id (a conversation, a notice catalog or a path), so a newer one
 * replaces it.
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "message";

    private static final NotificationUtils INSTANCE = new NotificationUtils();

    private String mNotifyId;

    public static NotificationUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Names the notification the next setNotify shows.
     */
    public void setNotifyId(String notifyId) {
        mNotifyId = notifyId;
    }

    /**
     * Shows the notification of intent under the current id. type is what it tells of: 1 a
     * notice, 2 a chat, 3 a path to open, 4 a count without details.
     */
    public void setNotify(Intent intent, int type) {
        Context context = AppContextUtils.getAppContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        int id = String.valueOf(mNotifyId).hashCode();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(intent.getStringExtra(PushReceiver.PUSH_TITLE))
                .setContentText(intent.getStringExtra(PushReceiver.PUSH_CONTENT))
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setCategory(type == 1 ? Notification.CATEGORY_EVENT : Notification.CATEGORY_MESSAGE);
        manager.notify(id, builder.build());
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
