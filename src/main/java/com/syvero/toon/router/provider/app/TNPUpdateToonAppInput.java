package com.syvero.toon.router.provider.app;

/**
 * A recommended app as its editor opens it.
 */
public class TNPUpdateToonAppInput {
    private String appId;
    private String appName;
    private String appIcon;
    private String appOpen;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppOpen() {
        return appOpen;
    }

    public void setAppOpen(String appOpen) {
        this.appOpen = appOpen;
    }
}
