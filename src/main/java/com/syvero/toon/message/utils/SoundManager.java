/*
 * Plays the default notification ringtone and runs a short vibration for incoming messages; each
 * call does nothing when the ringtone or system service is missing.
 */
package com.syvero.toon.message.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

/**
 * The sound and vibration that tell of a new message.
 */
public class SoundManager {
    private static final SoundManager INSTANCE = new SoundManager();
    /**
     * Length of the one-shot vibration in milliseconds.
     */
    private static final long VIBRATE_MILLIS = 200;

    public static SoundManager getInstance() {
        return INSTANCE;
    }

    /**
     * Plays the device's notification sound.
     */
    public void playPromitReceMsgVoice(Context context) {
        // getRingtone can return null, so play is guarded.
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_MILLIS);
        }
    }
}
