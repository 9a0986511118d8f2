package com.syvero.toon.home.mainapp.bean;

/**
 * Request for the feeds of the given ids, joined by commas.
 */
public class GetFeedByFeedIds {
    private String ids;

    public void setIds(String ids) {
        this.ids = ids;
    }
}
