/*
 * Names message_fileinfo and its eleven columns for greenDAO query conditions. Id, on _id, is the
 * only primary key, and BelongTo and FeedId are plain String columns.
 */
package com.syvero.db.dao.entity;

import org.greenrobot.greendao.Property;

/**
 * Columns of message_fileinfo: the file attachment of a chat message.
 */
public class MessageFileInfoDao {
    public static final String TABLENAME = "message_fileinfo";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        /**
         * Size is Long, so sizes above Integer.MAX_VALUE fit, unlike the Integer ImageSize of
         * message_imginfo.
         */
        public final static Property Size = new Property(2, Long.class, "size", false, "SIZE");
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
        /**
         * CreateTime is a numeric Long, not text.
         */
        public final static Property CreateTime = new Property(4, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property LocalPath = new Property(5, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property MimeType = new Property(6, String.class, "mimeType", false, "MIME_TYPE");
        public final static Property Title = new Property(7, String.class, "title", false, "TITLE");
        public final static Property BelongTo = new Property(8, String.class, "belongTo", false, "BELONG_TO");
        public final static Property FeedId = new Property(9, String.class, "feedId", false, "FEED_ID");
        public final static Property Progress = new Property(10, Integer.class, "progress", false, "PROGRESS");
    }
}
