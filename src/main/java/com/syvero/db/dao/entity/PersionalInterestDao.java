/*
 * Names the persional_interest table and its eight columns, each declared as a String Property and
 * so stored as text.
 */
package com.syvero.db.dao.entity;

import org.greenrobot.greendao.Property;

/**
 * Columns of persional_interest: the common interests (CustomType "0") and those each card added
 * itself (CustomType "1", with the card's FeedId).
 */
public class PersionalInterestDao {
    public static final String TABLENAME = "persional_interest";

    /**
     * No Property here is marked as primary key, so DBUtils.createTable adds no key clause. Rows
     * are told apart only by their values, and the same InterestId can appear in more than one
     * row.
     */
    public static class Properties {
        public final static Property InterestId = new Property(0, String.class, "interestId", false, "INTEREST_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property CustomType = new Property(2, String.class, "customType", false, "CUSTOM_TYPE");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property DisplayOrder = new Property(5, String.class, "displayOrder", false, "DISPLAY_ORDER");
        public final static Property IconUrl = new Property(6, String.class, "iconUrl", false, "ICON_URL");
        public final static Property FeedId = new Property(7, String.class, "feedId", false, "FEED_ID");
    }
}
