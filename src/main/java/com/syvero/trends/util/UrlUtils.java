package com.syvero.trends.util;

import android.text.TextUtils;

/**
 * Address helpers.
 */
public class UrlUtils {

    /**
     * An address without a scheme gets "http://"; empty stays empty.
     */
    public static String getHttpUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains("://")) {
            return url;
        }
        return "http://" + url;
    }
}
