package com.syvero.toon.business.bean.toontnp;

/**
 * One card, by its feed id, and the version of the data the caller holds.
 */
public class TNPFeedIdInputForm {
    private String feedId;
    private String version;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
