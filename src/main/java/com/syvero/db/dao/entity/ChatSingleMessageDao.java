/*
 * Names chat_single_message and its twenty columns (ordinals 0 to 19) for greenDAO query
 * conditions. ChatGroupMessageDao and ChatRebotMessageDao extend this Properties class without
 * adding fields. The same Property objects therefore serve queries on all three tables, and
 * changing a column here changes it for those tables too. Id, on _id, is the only primary key.
 */
package com.syvero.db.dao.entity;

import org.greenrobot.greendao.Property;

/**
 * Columns of chat_single_message: the messages of single chats. The group and robot chat tables
 * have the same columns.
 */
public class ChatSingleMessageDao {
    public static final String TABLENAME = "chat_single_message";

    /**
     * The subclasses' Properties inherit these static fields, so
     * ChatGroupMessageDao.Properties.MsgId is this same object. The DAO a query runs on decides
     * which table it reads, not the Property.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        public final static Property MsgType = new Property(2, Integer.class, "msgType", false, "MSG_TYPE");
        public final static Property FeedId = new Property(3, String.class, "feedId", false, "FEED_ID");
        /**
         * CreateTime is Long here, unlike the String CreateTime of card_field_config.
         */
        public final static Property CreateTime = new Property(4, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property IsMySend = new Property(5, Integer.class, "isMySend", false, "IS_MY_SEND");
        public final static Property Talker = new Property(6, String.class, "talker", false, "TALKER");
        /**
         * RelationSouresId keeps the same spelling in its property name and its RELATION_SOURES_ID
         * column. Renaming only one side would break the mapping.
         */
        public final static Property RelationSouresId = new Property(7, Long.class, "relationSouresId", false, "RELATION_SOURES_ID");
        public final static Property RelationNoticeId = new Property(8, Long.class, "relationNoticeId", false, "RELATION_NOTICE_ID");
        public final static Property Content = new Property(9, String.class, "content", false, "CONTENT");
        public final static Property SysMsgDes = new Property(10, String.class, "sysMsgDes", false, "SYS_MSG_DES");
        public final static Property TopicId = new Property(11, String.class, "topicId", false, "TOPIC_ID");
        public final static Property Status = new Property(12, Integer.class, "status", false, "STATUS");
        public final static Property Reserved = new Property(13, String.class, "reserved", false, "RESERVED");
        public final static Property IsRead = new Property(14, Integer.class, "isRead", false, "IS_READ");
        public final static Property SeqId = new Property(15, Long.class, "seqId", false, "SEQ_ID");
        public final static Property MyFeedId = new Property(16, String.class, "myFeedId", false, "MY_FEED_ID");
        public final static Property OperateStatus = new Property(17, Integer.class, "operateStatus", false, "OPERATE_STATUS");
        public final static Property ExtInfo = new Property(18, String.class, "extInfo", false, "EXT_INFO");
        public final static Property FromUserId = new Property(19, String.class, "fromUserId", false, "FROM_USER_ID");
    }
}
