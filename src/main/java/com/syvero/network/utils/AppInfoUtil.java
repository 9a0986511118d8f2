package com.syvero.network.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.syvero.toon.common.utils.AppContextUtils;

/**
 * The build's environment, from the application's meta-data: TOON_DOMAIN is the servers' prefix
 * ("" for the live servers, "p100." or "t100." for the test ones) and TOON_CHANNEL the channel the
 * app is shipped through; each is "" when the manifest doesn't set it.
 */
public class AppInfoUtil {

    public static String getDomain() {
        return getMetaData("TOON_DOMAIN");
    }

    public static String getChannel() {
        return getMetaData("TOON_CHANNEL");
    }

    private static String getMetaData(String key) {
        Context context = AppContextUtils.getAppContext();
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String value = metaData == null ? null : metaData.getString(key);
            return value == null ? "" : value;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
