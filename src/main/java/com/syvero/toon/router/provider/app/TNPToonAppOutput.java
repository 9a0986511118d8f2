/*
 * A read-only view of one recommended app: it has five getters and no setters, so none of its own
 * methods ever change a value.
 */
package com.syvero.toon.router.provider.app;

/**
 * An app recommended on a card or group.
 */
public class TNPToonAppOutput {
    /**
     * A boxed Long, unlike the long appId of TNPGetAppInfoOutput, so it may be null; unboxing a
     * null value throws NullPointerException.
     */
    private Long appId;
    private String appName;
    private String appIcon;
    private String appUrl;
    private String appOpen;

    public Long getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getAppOpen() {
        return appOpen;
    }
}
