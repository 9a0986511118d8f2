package com.syvero.toon.bean;

/**
 * The file cloud's answer to an upload.
 */
public class TNPRtnUploadReq {
    private String pubUrl;

    public String getPubUrl() {
        return pubUrl;
    }
}
