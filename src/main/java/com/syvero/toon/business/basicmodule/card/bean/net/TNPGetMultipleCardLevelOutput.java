/*
 * Holds the card levels that IntegralModel.getMultipleCardLevel reads from the integral server's
 * reply data.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

import java.util.List;

/**
 * The levels of several cards.
 */
public class TNPGetMultipleCardLevelOutput {
    private List<TNPCardLevelBean> levelsList;

    public List<TNPCardLevelBean> getLevelsList() {
        return levelsList;
    }
}
