package com.syvero.toon.business.basicmodule.card.bean.net;

/**
 * The level of one card.
 */
public class TNPCardLevelBean {
    private String feedId;
    private String level;
}
