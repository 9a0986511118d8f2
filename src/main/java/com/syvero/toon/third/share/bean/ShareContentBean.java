package com.syvero.toon.third.share.bean;

import java.io.Serializable;

/**
 * What one share channel sends: title, text, image and link, how each is to be treated by the
 * channel (the deal types), and for the app's own channels the card it comes from, its kind and
 * channel.
 */
public class ShareContentBean implements Serializable {
    private String feedId;
    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;
    private String shareUrl;
    private String shareType;
    private String channel;
    private int shareTitleDealType;
    private int shareContentDealType;
    private int shareUrlDealType;
    private int shareImageUrlDealType;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setShareTitleDealType(int shareTitleDealType) {
        this.shareTitleDealType = shareTitleDealType;
    }

    public void setShareContentDealType(int shareContentDealType) {
        this.shareContentDealType = shareContentDealType;
    }

    public void setShareUrlDealType(int shareUrlDealType) {
        this.shareUrlDealType = shareUrlDealType;
    }

    public void setShareImageUrlDealType(int shareImageUrlDealType) {
        this.shareImageUrlDealType = shareImageUrlDealType;
    }
}
