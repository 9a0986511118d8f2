package syvero.com.app.util;

import android.text.TextUtils;

import com.syvero.toon.router.provider.app.OpenAppInfo;

/**
 * App helpers.
 */
public class AppUtils {

    /**
     * Apps run by the Toongine engine are known by their namespace.
     */
    public static boolean isToongine(OpenAppInfo info) {
        return !TextUtils.isEmpty(info.nameSpace);
    }
}
