package com.toon.im.utils;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the IM module.
 */
public class IMContextUtils {

    private static Context sAppContext;

    public static void initApp(Application application) {
        sAppContext = application.getApplicationContext();
    }
}
