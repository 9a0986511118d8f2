package com.syvero.toon.router.provider.feed;

/**
 * A group's feed; in the local list of a card's groups it also tells the card, how the card is in
 * the group ("2" created, "3" joined) and whether the link is kept ("1") or deleted ("0").
 */
public class GroupFeed extends TNPFeed {
    private String cardFeedId;
    private String type;
    private String isDel;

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
