package com.syvero.toon.router.provider.group;

import java.util.List;

/**
 * An invitation of cards into a group, sent by one of its members.
 */
public class TNPInviteGroupMemberInputForm {
    private String feedId;
    private String cardFeedId;
    private List<TNPInviteGroupMemberInput> groupMemberList;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public List<TNPInviteGroupMemberInput> getGroupMemberList() {
        return groupMemberList;
    }

    public void setGroupMemberList(List<TNPInviteGroupMemberInput> groupMemberList) {
        this.groupMemberList = groupMemberList;
    }
}
