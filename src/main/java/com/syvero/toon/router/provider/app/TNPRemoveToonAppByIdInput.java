package com.syvero.toon.router.provider.app;

/**
 * The recommended app to remove.
 */
public class TNPRemoveToonAppByIdInput {
    private String appId;

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
