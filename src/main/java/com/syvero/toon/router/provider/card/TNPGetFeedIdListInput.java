package com.syvero.toon.router.provider.card;

import java.util.List;

/**
 * Card numbers to look up the feedIds of.
 */
public class TNPGetFeedIdListInput {
    private List<String> cardNumberList;

    public void setCardNumberList(List<String> cardNumberList) {
        this.cardNumberList = cardNumberList;
    }
}
