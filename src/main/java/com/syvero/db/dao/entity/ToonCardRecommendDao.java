package com.syvero.db.dao.entity;

/**
 * The table of cards recommended to mine; the card module names it among its encrypted tables.
 */
public class ToonCardRecommendDao {
    public static final String TABLENAME = "toon_card_recommend";
}
