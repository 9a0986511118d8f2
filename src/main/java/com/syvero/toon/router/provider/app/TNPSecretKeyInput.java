package com.syvero.toon.router.provider.app;

/**
 * Request to encrypt plain text with the key of an app.
 */
public class TNPSecretKeyInput {
    private String appId;
    private String plainText;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }
}
