package com.syvero.toon.router.provider.app;

/**
 * An app recommended to a card.
 */
public class TNPToonAppOutput {
    private long appId;
    private String appIcon;
    private String appName;
    private String appOpen;

    public long getAppId() {
        return appId;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppOpen() {
        return appOpen;
    }
}
