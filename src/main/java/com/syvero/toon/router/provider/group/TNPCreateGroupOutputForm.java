package com.syvero.toon.router.provider.group;

/**
 * What creating or changing a group answers: the group's feed.
 */
public class TNPCreateGroupOutputForm {
    private String feedId;

    public String getFeedId() {
        return feedId;
    }
}
