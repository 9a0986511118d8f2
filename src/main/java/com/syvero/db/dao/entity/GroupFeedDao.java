package com.syvero.db.dao.entity;

import org.greenrobot.greendao.Property;

/**
 * Columns of group_feed: which of the user's cards is in which group, how ("2" created, "3"
 * joined) and whether the link is kept ("1") or deleted ("0").
 */
public class GroupFeedDao {
    public static final String TABLENAME = "group_feed";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FeedId = new Property(1, String.class, "feedId", false, "FEED_ID");
        public final static Property CardFeedId = new Property(2, String.class, "cardFeedId", false, "CARD_FEED_ID");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property IsDel = new Property(4, String.class, "isDel", false, "IS_DEL");
    }
}
