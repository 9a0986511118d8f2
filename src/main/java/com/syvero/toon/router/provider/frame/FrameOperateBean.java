package com.syvero.toon.router.provider.frame;

import java.io.Serializable;

/**
 * What a card's or group's "more" screen is opened with: the card seen (feedId), the card seeing
 * it (fromFeedId), how they relate (aspect: 1 stranger, 2 friend), the enter type and the avatar
 * already loaded.
 */
public class FrameOperateBean implements Serializable {
    private int aspect;
    private String feedId;
    private String fromFeedId;
    private String enterType;
    private byte[] avatarByte;

    public int getAspect() {
        return aspect;
    }

    public void setAspect(int aspect) {
        this.aspect = aspect;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFromFeedId() {
        return fromFeedId;
    }

    public void setFromFeedId(String fromFeedId) {
        this.fromFeedId = fromFeedId;
    }

    public String getEnterType() {
        return enterType;
    }

    public byte[] getAvatarByte() {
        return avatarByte;
    }
}
