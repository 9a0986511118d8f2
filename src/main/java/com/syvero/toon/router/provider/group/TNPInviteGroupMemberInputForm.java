package com.syvero.toon.router.provider.group;

import java.util.List;

/**
 * An invitation of cards into a group, sent by one of its members.
 */
public class TNPInviteGroupMemberInputForm {
    private String feedId;
    private String cardFeedId;
    private List<TNPInviteGroupMemberInput> groupMemberList;
}
