package com.syvero.toon.router.provider.card;

import java.io.Serializable;

/**
 * What the image setting screen is opened with: whose image, which kind (0 avatar), the current
 * url and whether to upload at once.
 */
public class SettingImageBean implements Serializable {
    private String cardFeedId;
    private String feedId;
    private int type;
    private boolean update;
    private String url;

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
