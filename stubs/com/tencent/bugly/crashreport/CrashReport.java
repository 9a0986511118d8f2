/*
 * Stand-in for the Bugly crash reporter. The served SDK runs under Robolectric but at start sends
 * to its own servers, which can't be reached from here; this one ignores the settings and reports
 * nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static class UserStrategy {

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String appChannel) {
        }

        public void setAppVersion(String appVersion) {
        }

        public void setAppPackageName(String appPackageName) {
        }
    }

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
    }
}
