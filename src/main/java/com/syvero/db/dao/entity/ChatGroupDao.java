package com.syvero.db.dao.entity;

import org.greenrobot.greendao.Property;

/**
 * Columns of chat_group: the group chats I am in, with the card I am in each with.
 */
public class ChatGroupDao {
    public static final String TABLENAME = "chat_group";

    public static class Properties {
        public final static Property GroupId = new Property(0, String.class, "groupId", true, "GROUP_ID");
        public final static Property MyFeedId = new Property(1, String.class, "myFeedId", false, "MY_FEED_ID");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupHeadImage = new Property(3, String.class, "groupHeadImage", false, "GROUP_HEAD_IMAGE");
    }
}
