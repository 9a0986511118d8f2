/*
 * Names the chat_group_member table and its six columns for greenDAO query conditions. Id, on
 * column _id, is the only primary key. GroupId and FeedId are ordinary String columns, and nothing
 * here stops one FeedId from appearing in several rows.
 */
package com.syvero.db.dao.entity;

import org.greenrobot.greendao.Property;

/**
 * Columns of chat_group_member: the cards in each group chat, with their nickname in it.
 */
public class ChatGroupMemberDao {
    public static final String TABLENAME = "chat_group_member";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property FeedId = new Property(2, String.class, "feedId", false, "FEED_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property AvatarId = new Property(4, String.class, "avatarId", false, "AVATAR_ID");
        public final static Property Nickname = new Property(5, String.class, "nickname", false, "NICKNAME");
    }
}
