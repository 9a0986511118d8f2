package com.syvero.toon.business.company.dao;

import org.greenrobot.greendao.Property;

/**
 * Columns of staff_feed: the staff cards of the companies the admin manages, as last listed, with
 * their use status.
 */
public class StaffFeedDao {
    public static final String TABLENAME = "staff_feed";

    public static class Properties {
        public final static Property FeedId = new Property(0, String.class, "feedId", true, "FEED_ID");
        public final static Property ComId = new Property(1, String.class, "comId", false, "COM_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Subtitle = new Property(3, String.class, "subtitle", false, "SUBTITLE");
        public final static Property AvatarId = new Property(4, String.class, "avatarId", false, "AVATAR_ID");
        public final static Property UseStatus = new Property(5, Integer.class, "useStatus", false, "USE_STATUS");
    }
}
