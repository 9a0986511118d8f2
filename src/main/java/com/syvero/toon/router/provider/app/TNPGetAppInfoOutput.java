package com.syvero.toon.router.provider.app;

/**
 * An app of the app store, as the recommend list gives it.
 */
public class TNPGetAppInfoOutput {
    private long appId;
    private String appTitle;
    private String appIcon;

    public long getAppId() {
        return appId;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getAppIcon() {
        return appIcon;
    }
}
