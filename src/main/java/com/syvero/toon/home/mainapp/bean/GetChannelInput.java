package com.syvero.toon.home.mainapp.bean;

/**
 * Request for the channel lists of a user.
 */
public class GetChannelInput {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
