/*
 * Stand-in for the Umeng share SDK's platform keys (a share service that isn't rebuilt here): it
 * keeps the keys and shares nothing.
 */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    static final Map<String, String[]> KEYS = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        KEYS.put("weixin", new String[]{appId, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        KEYS.put("qzone", new String[]{appId, appKey});
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        KEYS.put("sina", new String[]{appKey, appSecret, redirectUrl});
    }
}
