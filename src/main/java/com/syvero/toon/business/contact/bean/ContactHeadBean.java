package com.syvero.toon.business.contact.bean;

import java.io.Serializable;

/**
 * A contact picked in the contact chooser: its card, name and user.
 */
public class ContactHeadBean implements Serializable {
    private String feedId;
    private String title;
    private String userId;

    public String getFeedId() {
        return feedId;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }
}
