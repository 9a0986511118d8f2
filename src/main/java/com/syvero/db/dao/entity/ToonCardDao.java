package com.syvero.db.dao.entity;

import org.greenrobot.greendao.Property;

/**
 * Columns of toon_card: my cards by type ("0" personal, "1" staff, "2" company), with their use
 * status, whether they take messages, and the company of a staff card.
 */
public class ToonCardDao {
    public static final String TABLENAME = "toon_card";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FeedId = new Property(1, String.class, "feedId", false, "FEED_ID");
        public final static Property UseStatus = new Property(2, String.class, "useStatus", false, "USE_STATUS");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property AcceptMsg = new Property(4, Integer.class, "acceptMsg", false, "ACCEPT_MSG");
        public final static Property OrgName = new Property(5, String.class, "orgName", false, "ORG_NAME");
        public final static Property ComId = new Property(6, String.class, "comId", false, "COM_ID");
    }
}
