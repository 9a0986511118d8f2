package com.syvero.toon.home.common.bean;

/**
 * Request for one page of a channel's news: the channel id, the page size and the content id of
 * the last row already shown ("0" for the first page).
 */
public class NewsReleaseReq {
    private String id;
    private String pageSize;
    private String bottomId;

    public void setId(String id) {
        this.id = id;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setBottomId(String bottomId) {
        this.bottomId = bottomId;
    }
}
