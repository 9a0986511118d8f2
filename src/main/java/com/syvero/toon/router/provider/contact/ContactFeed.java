package com.syvero.toon.router.provider.contact;

/**
 * A contact as one of my cards sees it: the remark name I gave it and its avatar.
 */
public class ContactFeed {
    private String feedId;
    private String remarkName;
    private String avatarId;

    public String getFeedId() {
        return feedId;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getAvatarId() {
        return avatarId;
    }
}
