package com.syvero.toon.business.bean.toontnp;

/**
 * One card in a list sent to the server.
 */
public class TNPFeedRecordForm {
    private String feedId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
