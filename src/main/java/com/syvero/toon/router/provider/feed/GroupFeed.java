package com.syvero.toon.router.provider.feed;

/**
 * A group in the local list of a card's groups: the group, the card, its kind ("2" created) and
 * whether it is kept ("1") or deleted ("0").
 */
public class GroupFeed {
    private String feedId;
    private String cardFeedId;
    private String type;
    private String isDel;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }
}
