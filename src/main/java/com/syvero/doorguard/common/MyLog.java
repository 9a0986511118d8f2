/*
 * Logs any object under one fixed tag; String.valueOf turns a null message into "null".
 */
package com.syvero.doorguard.common;

import com.toon.logger.log.ToonLog;

/**
 * 门禁模块日志，打印任意对象
 */
public class MyLog {
    private static final String TAG = "DoorGuard";

    public static void e(Object msg) {
        ToonLog.log_e(TAG, String.valueOf(msg));
    }
}
