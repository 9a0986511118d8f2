/*
 * Holds a card's score as text.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

/**
 * A card's score.
 */
public class TNPGetCardScoreOutput {
    private String cardScore;

    public String getCardScore() {
        return cardScore;
    }
}
