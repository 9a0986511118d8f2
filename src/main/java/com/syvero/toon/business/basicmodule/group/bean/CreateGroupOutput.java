package com.syvero.toon.business.basicmodule.group.bean;

import java.io.Serializable;

/**
 * The result handed back to an H5 page that asked for a group to be created: the new group's feed
 * and a status ("0" done).
 */
public class CreateGroupOutput implements Serializable {
    private String feedId;
    private String statusCode;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
