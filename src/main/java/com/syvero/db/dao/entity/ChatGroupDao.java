/*
 * Names the chat_group table and its eight columns for greenDAO query conditions. Id, mapped to
 * the _id column, is the only primary key, so GroupId and MyFeedId are plain columns and nothing
 * here makes them unique.
 */
package com.syvero.db.dao.entity;

import org.greenrobot.greendao.Property;

/**
 * Columns of chat_group: the group chats of my cards, by GroupId and MyFeedId.
 */
public class ChatGroupDao {
    public static final String TABLENAME = "chat_group";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property MyFeedId = new Property(2, String.class, "myFeedId", false, "MY_FEED_ID");
        public final static Property GroupName = new Property(3, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupHeadImage = new Property(4, String.class, "groupHeadImage", false, "GROUP_HEAD_IMAGE");
        public final static Property CreatorFeedId = new Property(5, String.class, "creatorFeedId", false, "CREATOR_FEED_ID");
        /**
         * DisturbStatus and Type are Integer, so conditions on them take numbers, not strings.
         */
        public final static Property DisturbStatus = new Property(6, Integer.class, "disturbStatus", false, "DISTURB_STATUS");
        public final static Property Type = new Property(7, Integer.class, "type", false, "TYPE");
    }
}
