/*
 * Names the chat_notice_message table and its thirty columns (ordinals 0 to 29) for building
 * greenDAO query conditions. Only Id, on column _id, is flagged as primary key. MsgId is an
 * ordinary column, so nothing here keeps it unique. Some property names keep underscores, such as
 * Content_type and Time_stamp. Each column name is the upper-case, underscore-split form of its
 * property name, so SubCatalog_id maps to SUB_CATALOG_ID.
 */
package com.syvero.db.dao.entity;

import org.greenrobot.greendao.Property;

/**
 * Columns of chat_notice_message: the notices sent to the user's cards.
 */
public class ChatNoticeMessageDao {
    public static final String TABLENAME = "chat_notice_message";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        public final static Property Catalog = new Property(2, String.class, "catalog", false, "CATALOG");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        /**
         * Content_type and Action_type are Integer codes, so conditions against them must use
         * numbers.
         */
        public final static Property Content_type = new Property(4, Integer.class, "content_type", false, "CONTENT_TYPE");
        public final static Property Action_type = new Property(5, Integer.class, "action_type", false, "ACTION_TYPE");
        public final static Property Summary = new Property(6, String.class, "summary", false, "SUMMARY");
        public final static Property IsHandle = new Property(7, Integer.class, "isHandle", false, "IS_HANDLE");
        public final static Property IsHide = new Property(8, Integer.class, "isHide", false, "IS_HIDE");
        /**
         * Time_stamp, HandleTime, Show_flag, StartTime and EndTime are all Long, so they take
         * numeric arguments.
         */
        public final static Property Time_stamp = new Property(9, Long.class, "time_stamp", false, "TIME_STAMP");
        public final static Property HandleTime = new Property(10, Long.class, "handleTime", false, "HANDLE_TIME");
        public final static Property Show_flag = new Property(11, Long.class, "show_flag", false, "SHOW_FLAG");
        public final static Property StartTime = new Property(12, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(13, Long.class, "endTime", false, "END_TIME");
        public final static Property SubCatalog = new Property(14, String.class, "subCatalog", false, "SUB_CATALOG");
        /**
         * Catalog and SubCatalog are text, while Catalog_id and SubCatalog_id are Integer. A query
         * must use the property whose type matches its argument.
         */
        public final static Property Catalog_id = new Property(15, Integer.class, "catalog_id", false, "CATALOG_ID");
        public final static Property Session_id = new Property(16, String.class, "session_id", false, "SESSION_ID");
        public final static Property FromId = new Property(17, String.class, "fromId", false, "FROM_ID");
        public final static Property ToId = new Property(18, String.class, "toId", false, "TO_ID");
        public final static Property Biz_no = new Property(19, String.class, "biz_no", false, "BIZ_NO");
        public final static Property IsRead = new Property(20, Integer.class, "isRead", false, "IS_READ");
        public final static Property HeadFeed = new Property(21, String.class, "headFeed", false, "HEAD_FEED");
        public final static Property HeadFlag = new Property(22, Integer.class, "headFlag", false, "HEAD_FLAG");
        public final static Property BubbleFlag = new Property(23, Integer.class, "bubbleFlag", false, "BUBBLE_FLAG");
        /**
         * SeqId is Long, with the same type and column name as SEQ_ID in chat_single_message.
         */
        public final static Property SeqId = new Property(24, Long.class, "seqId", false, "SEQ_ID");
        public final static Property SubCatalog_id = new Property(25, Integer.class, "subCatalog_id", false, "SUB_CATALOG_ID");
        public final static Property FromUserId = new Property(26, String.class, "fromUserId", false, "FROM_USER_ID");
        public final static Property ShowType = new Property(27, Integer.class, "showType", false, "SHOW_TYPE");
        /**
         * MsgHandleStatus is a String column, unlike OperateStatus below, which is Integer.
         */
        public final static Property MsgHandleStatus = new Property(28, String.class, "msgHandleStatus", false, "MSG_HANDLE_STATUS");
        public final static Property OperateStatus = new Property(29, Integer.class, "operateStatus", false, "OPERATE_STATUS");
    }
}
