/*
 * Names the contact_feed table and its nine columns for greenDAO query conditions. Id, on _id, is
 * the only primary key. FeedId and MyFeedId are ordinary columns, and nothing here makes their
 * pair unique.
 */
package com.syvero.db.dao.entity;

import org.greenrobot.greendao.Property;

/**
 * Columns of contact_feed: the cards my cards are related to, by relation: friend (1),
 * colleague (2), customer (3), partner (4); with the remark name I gave each.
 */
public class ContactFeedDao {
    public static final String TABLENAME = "contact_feed";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FeedId = new Property(1, String.class, "feedId", false, "FEED_ID");
        public final static Property MyFeedId = new Property(2, String.class, "myFeedId", false, "MY_FEED_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        /**
         * The column names follow the casing of the property names, so TitlePinYin becomes
         * TITLE_PIN_YIN while RemarkNamePinyin becomes REMARK_NAME_PINYIN.
         */
        public final static Property TitlePinYin = new Property(4, String.class, "titlePinYin", false, "TITLE_PIN_YIN");
        public final static Property RemarkName = new Property(5, String.class, "remarkName", false, "REMARK_NAME");
        public final static Property RemarkNamePinyin = new Property(6, String.class, "remarkNamePinyin", false, "REMARK_NAME_PINYIN");
        public final static Property AvatarId = new Property(7, String.class, "avatarId", false, "AVATAR_ID");
        /**
         * Relation is Integer, so the relation codes in the class comment are compared as numbers.
         */
        public final static Property Relation = new Property(8, Integer.class, "relation", false, "RELATION");
    }
}
