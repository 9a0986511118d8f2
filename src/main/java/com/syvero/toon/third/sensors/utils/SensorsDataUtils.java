package com.syvero.toon.third.sensors.utils;

import com.toon.logger.log.ToonLog;

/**
 * The app's front to Sensors analytics. The analytics service is not part of this build, so the
 * events are only logged.
 */
public class SensorsDataUtils {

    private static final String TAG = "SensorsData";

    public static void initSensorsData() {
        ToonLog.log_d(TAG, "init");
    }

    public static void trackInstallation() {
        ToonLog.log_d(TAG, "installation");
    }

    public static void login(String userId) {
        ToonLog.log_d(TAG, "login " + userId);
    }

    public static void track(String event) {
        ToonLog.log_d(TAG, "track " + event);
    }
}
