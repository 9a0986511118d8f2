package com.toon.logger.log;

import android.util.Log;

/**
 * The app's log front: each level hands the tag and message on to android.util.Log.
 */
public class ToonLog {

    public static void log_d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log_i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log_e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
