package com.syvero.toon.bean;

/**
 * What the cloud answers for an upload: the file's public address.
 */
public class TNPRtnUploadReq {
    private String pubUrl;

    public String getPubUrl() {
        return pubUrl;
    }
}
