/*
 * One channel's entry in the share panel: a type that tags the item and picks the channel on tap,
 * a drawable id for its icon and a label.
 */
package com.syvero.toon.third.share.bean;

/**
 * How a share channel shows in the panel: its channel name, icon and label.
 */
public class ShareShowUIBean {
    private String shareType;
    private int shareImageId;
    private String shareTitle;

    public ShareShowUIBean() {
    }

    /**
     * Leaves shareType null; unless setShareType is called, tapping the item looks up a null
     * channel in the panel's maps.
     */
    public ShareShowUIBean(int shareImageId, String shareTitle) {
        this.shareImageId = shareImageId;
        this.shareTitle = shareTitle;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public int getShareImageId() {
        return shareImageId;
    }

    public void setShareImageId(int shareImageId) {
        this.shareImageId = shareImageId;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }
}
