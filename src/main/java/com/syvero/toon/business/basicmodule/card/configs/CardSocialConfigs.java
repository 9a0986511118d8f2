package com.syvero.toon.business.basicmodule.card.configs;

/**
 * The choices of a card's social items; a card keeps the index of the one chosen.
 */
public class CardSocialConfigs {
    public static final String[] SOCIAL_SIGNAL_ITEM_SEX = {"男", "女"};
    public static final String[] SOCIAL_SIGNAL_ITEM_BLOOD_TYPE = {"A型", "B型", "AB型", "O型", "其他"};
}
