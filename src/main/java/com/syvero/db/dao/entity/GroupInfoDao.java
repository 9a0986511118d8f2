package com.syvero.db.dao.entity;

import org.greenrobot.greendao.Property;

/**
 * Columns of group_info: the cache of each group by FeedId, its basic info, registered apps and
 * recommended apps as JSON.
 */
public class GroupInfoDao {
    public static final String TABLENAME = "group_info";

    public static class Properties {
        public final static Property FeedId = new Property(0, String.class, "feedId", true, "FEED_ID");
        public final static Property Data1 = new Property(1, String.class, "data1", false, "DATA1");
        public final static Property RegisteredApps = new Property(2, String.class, "registeredApps", false, "REGISTERED_APPS");
        public final static Property GroupRecommend = new Property(3, String.class, "groupRecommend", false, "GROUP_RECOMMEND");
    }
}
