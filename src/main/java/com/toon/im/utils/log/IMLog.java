package com.toon.im.utils.log;

import android.util.Log;

/**
 * The IM module's log front: each level hands the tag and message on to android.util.Log.
 */
public class IMLog {

    public static void log_d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log_i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log_w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void log_e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log_e(String tag, Throwable error, String msg) {
        Log.e(tag, String.valueOf(msg), error);
    }
}
