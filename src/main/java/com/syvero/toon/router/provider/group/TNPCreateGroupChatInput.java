package com.syvero.toon.router.provider.group;

/**
 * A group chat made in a group.
 */
public class TNPCreateGroupChatInput {
    private String feedId;
    private String cardFeedId;
    private String chatName;
}
