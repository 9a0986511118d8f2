package com.syvero.toon.business.basicmodule.card.bean.net;

/**
 * A card's score: its total and level.
 */
public class TNPGetCardScoreInfoOutput {
    private String score;
    private String level;

    public String getScore() {
        return score;
    }

    public String getLevel() {
        return level;
    }
}
