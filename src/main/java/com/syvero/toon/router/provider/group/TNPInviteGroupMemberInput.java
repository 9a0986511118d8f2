/*
 * One invited card in an invitation's member list; only the feed id can be read back, while name
 * and user id have setters only.
 */
package com.syvero.toon.router.provider.group;

import java.io.Serializable;

/**
 * A card invited into a group: its feed, name and user.
 */
public class TNPInviteGroupMemberInput implements Serializable {
    /**
     * The invited card's feed id, the one value getGroupMemberFeedId returns.
     */
    private String groupMemberFeedId;
    private String groupMemberName;
    private String groupMemberUserId;

    public String getGroupMemberFeedId() {
        return groupMemberFeedId;
    }

    public void setGroupMemberFeedId(String groupMemberFeedId) {
        this.groupMemberFeedId = groupMemberFeedId;
    }

    public void setGroupMemberName(String groupMemberName) {
        this.groupMemberName = groupMemberName;
    }

    public void setGroupMemberUserId(String groupMemberUserId) {
        this.groupMemberUserId = groupMemberUserId;
    }
}
