/*
 * Holds the constants used to build code requests and picks, for each app, which of two ids
 * applies to the current domain.
 */
package com.syvero.toon.common.code.config;

import com.syvero.network.utils.AppInfoUtil;

public class CodeConfig {

    //TOON的类型
    public static final String TOON_APP_TYPE = "141";
    //TOON的签名
    public static final String AUTH_SIGN = "YOUR_AUTH_SIGN";

    /**
     * Each array holds the id for the default domain at index 0 and the id for the "p100." domain
     * at index 1.
     */
    public static final String[] AUTH_NEWS_APP_IDS = {"YOUR_AUTH_NEWS_APP_ID","YOUR_AUTH_NEWS_APP_ID_P100"};
    public static final String[] AUTH_DAILY_APP_IDS = {"YOUR_AUTH_DAILY_APP_ID","YOUR_AUTH_DAILY_APP_ID_P100"};
    public static final String[] AUTH_LIST_APP_IDS = {"YOUR_AUTH_LIST_APP_ID","YOUR_AUTH_LIST_APP_ID_P100"};
    public static final String[] INFORMATION_APP_IDS = {"YOUR_INFORMATION_APP_ID","YOUR_INFORMATION_APP_ID_P100"};

    /**
     * Resolved once when the class loads, so a later domain change is not reflected in these
     * values.
     */
    public static final String AUTH_NEWS_APP_ID = getAppId(AUTH_NEWS_APP_IDS);
    public static final String AUTH_DAILY_APP_ID = getAppId(AUTH_DAILY_APP_IDS);
    public static final String AUTH_LIST_APP_ID = getAppId(AUTH_LIST_APP_IDS);
    public static final String INFORMATION_APP_ID = getAppId(INFORMATION_APP_IDS);

    /**
     * Any domain other than "p100.", the empty one included, falls back to index 0.
     */
    private static String getAppId(String[] appIds) {
        String appId = appIds[0];
        String type = AppInfoUtil.getDomain();

        if("".equals(type)){
            appId = appIds[0];
        }else if("p100.".equals(type)){
            appId = appIds[1];
        }

        return appId;
    }
}
