package com.syvero.toon.business.bean.toontnp;

/**
 * Cards by their feed ids, joined with commas.
 */
public class TNPFeedIdStrInputForm {
    private String feedIdStr;

    public void setFeedIdStr(String feedIdStr) {
        this.feedIdStr = feedIdStr;
    }
}
