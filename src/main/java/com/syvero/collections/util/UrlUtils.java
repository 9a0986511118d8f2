package com.syvero.collections.util;

/**
 * Address helpers.
 */
public class UrlUtils {

    /**
     * An address without a scheme gets "http://"; empty stays empty.
     */
    public static String getHttpUrl(String url) {
        return com.syvero.trends.util.UrlUtils.getHttpUrl(url);
    }
}
