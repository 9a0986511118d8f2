package com.syvero.toon.business.frame.bean;

/**
 * What a share code holds once read back: the card (or group, staff or org card) shared.
 */
public class ShareDecryptBean {
    private String feedId;

    public String getFeedId() {
        return feedId;
    }
}
