package com.syvero.toon.router.provider.group;

/**
 * A member card of a group, by the feedId it is in the group with.
 */
public class TNPGroupCardOutput {
    private String groupFeedId;

    public String getGroupFeedId() {
        return groupFeedId;
    }
}
