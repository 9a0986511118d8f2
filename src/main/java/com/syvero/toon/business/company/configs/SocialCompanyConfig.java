package com.syvero.toon.business.company.configs;

/**
 * Choices of the staff card's personal fields.
 */
public class SocialCompanyConfig {
    /**
     * The sexes, by the value the server keeps (0, 1).
     */
    public static final String[] SOCIAL_SIGNAL_ITEM_SEX = {"男", "女"};
}
