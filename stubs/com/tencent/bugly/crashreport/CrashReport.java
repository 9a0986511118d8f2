/*
 * Stand-in for the Bugly crash reporter. The served SDK runs under Robolectric but at start sends
 * to its own servers, which can't be reached from here; this one keeps the settings and reports
 * nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static class UserStrategy {
        private String appChannel;
        private String appVersion;
        private String appPackageName;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
        }
    }

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
    }
}
