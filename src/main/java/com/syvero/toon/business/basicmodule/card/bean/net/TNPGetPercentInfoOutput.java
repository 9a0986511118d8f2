package com.syvero.toon.business.basicmodule.card.bean.net;

/**
 * How a card's score stands among all cards.
 */
public class TNPGetPercentInfoOutput {
    private String percent;

    public String getPercent() {
        return percent;
    }
}
