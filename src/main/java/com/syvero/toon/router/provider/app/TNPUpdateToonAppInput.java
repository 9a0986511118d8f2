/*
 * A write-only request for a recommended app: it has setters and no getters, and holds
 * TNPToonAppOutput's fields except the url.
 */
package com.syvero.toon.router.provider.app;

/**
 * A recommended app to add to a card.
 */
public class TNPUpdateToonAppInput {
    /**
     * This is text, while TNPToonAppOutput gives appId as a Long, so copying one across needs
     * String.valueOf or similar.
     */
    private String appId;
    private String appIcon;
    private String appName;
    private String appOpen;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppOpen(String appOpen) {
        this.appOpen = appOpen;
    }
}
