package com.syvero.toon.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Holds the application context for code that has none at hand, and tells the process, the
 * package and the activity in front.
 */
public class AppContextUtils {

    private static Context sAppContext;

    private static WeakReference<Activity> sCurrentActivity;

    /**
     * Keeps the application context and follows which activity is resumed.
     */
    public static void initApp(Application application) {
        sAppContext = application.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sCurrentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (sCurrentActivity != null && sCurrentActivity.get() == activity) {
                    sCurrentActivity = null;
                }
            }
        });
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    /**
     * The last resumed activity that is not destroyed, or null.
     */
    public static Activity getCurrentActivity() {
        return sCurrentActivity == null ? null : sCurrentActivity.get();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The name of the process this code runs in, or null when the system doesn't list it.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * This app's package info, or null when the package manager can't give it.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
