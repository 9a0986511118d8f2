package com.syvero.toon.router.provider.app;

/**
 * An app recommended on a card or group.
 */
public class TNPToonAppOutput {
    private Long appId;
    private String appName;
    private String appIcon;
    private String appUrl;
    private String appOpen;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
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

    public String getAppUrl() {
        return appUrl;
    }

    public String getAppOpen() {
        return appOpen;
    }

    public void setAppOpen(String appOpen) {
        this.appOpen = appOpen;
    }
}
