package com.syvero.db.dao.entity;

import org.greenrobot.greendao.Property;

/**
 * Columns of feed: the cards, groups and apps known to the user, by FeedId, each with the whole
 * feed as JSON in Data.
 */
public class FeedDao {
    public static final String TABLENAME = "feed";

    public static class Properties {
        public final static Property FeedId = new Property(0, String.class, "feedId", true, "FEED_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Subtitle = new Property(2, String.class, "subtitle", false, "SUBTITLE");
        public final static Property AvatarId = new Property(3, String.class, "avatarId", false, "AVATAR_ID");
        public final static Property Data = new Property(4, String.class, "data", false, "DATA");
    }
}
