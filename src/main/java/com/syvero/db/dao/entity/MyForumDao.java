/*
 * Names the my_forum table and its sixteen columns for greenDAO queries and for
 * DBUtils.createTable. The class holds no rows, only static metadata. Each Property pairs a Java
 * field name with a column name, and its ordinal fixes the column's place. Every column is typed
 * String, so counts, times and status codes are stored and compared as text.
 */
package com.syvero.db.dao.entity;

import org.greenrobot.greendao.Property;

/**
 * Columns of my_forum: the groups (forums) of my cards; status "1" or "10" when joined.
 */
public class MyForumDao {
    public static final String TABLENAME = "my_forum";

    /**
     * DBUtils.createTable finds these public static Property fields by reflection and sorts them
     * by ordinal, so ordinals must stay unique and in the wanted column order. Being String, each
     * one becomes a TEXT column.
     */
    public static class Properties {
        /**
         * As the only primary key and a String, ID becomes "ID TEXT PRIMARY KEY NOT NULL" in
         * createTable, so every row needs a distinct, non-null id.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property FeedId = new Property(1, String.class, "feedId", false, "FEED_ID");
        public final static Property CardFeedId = new Property(2, String.class, "cardFeedId", false, "CARD_FEED_ID");
        public final static Property GroupName = new Property(3, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupLogo = new Property(4, String.class, "groupLogo", false, "GROUP_LOGO");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property PermissionType = new Property(6, String.class, "permissionType", false, "PERMISSION_TYPE");
        public final static Property MemberCount = new Property(7, String.class, "memberCount", false, "MEMBER_COUNT");
        public final static Property BackgroundId = new Property(8, String.class, "backgroundId", false, "BACKGROUND_ID");
        public final static Property DissolutionType = new Property(9, String.class, "dissolutionType", false, "DISSOLUTION_TYPE");
        public final static Property DissolutionReason = new Property(10, String.class, "dissolutionReason", false, "DISSOLUTION_REASON");
        public final static Property OperateTime = new Property(11, String.class, "operateTime", false, "OPERATE_TIME");
        public final static Property ShowStatus = new Property(12, String.class, "showStatus", false, "SHOW_STATUS");
        public final static Property ReadedNum = new Property(13, String.class, "readedNum", false, "READED_NUM");
        public final static Property UnReadNum = new Property(14, String.class, "unReadNum", false, "UN_READ_NUM");
        public final static Property UpdateTime = new Property(15, String.class, "updateTime", false, "UPDATE_TIME");
    }
}
