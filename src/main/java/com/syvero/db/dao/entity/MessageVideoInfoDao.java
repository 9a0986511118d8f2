/*
 * Names message_videoinfo and its thirteen columns for greenDAO query conditions. The key is
 * VideoId on column VIDEO_ID, not _id. The video and its preview picture each have a local path
 * and a URL column.
 */
package com.syvero.db.dao.entity;

import org.greenrobot.greendao.Property;

/**
 * Columns of message_videoinfo: the video attachment of a chat message.
 */
public class MessageVideoInfoDao {
    public static final String TABLENAME = "message_videoinfo";

    public static class Properties {
        public final static Property VideoId = new Property(0, Long.class, "videoId", true, "VIDEO_ID");
        public final static Property VideoLen = new Property(1, Integer.class, "videoLen", false, "VIDEO_LEN");
        public final static Property VideoLocalPath = new Property(2, String.class, "videoLocalPath", false, "VIDEO_LOCAL_PATH");
        public final static Property VideoUrl = new Property(3, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property Digest = new Property(4, String.class, "digest", false, "DIGEST");
        public final static Property Status = new Property(5, Integer.class, "status", false, "STATUS");
        public final static Property BelongTo = new Property(6, String.class, "belongTo", false, "BELONG_TO");
        public final static Property LastModifyTime = new Property(7, Long.class, "lastModifyTime", false, "LAST_MODIFY_TIME");
        public final static Property FeedId = new Property(8, String.class, "feedId", false, "FEED_ID");
        public final static Property VideoPicLocalPath = new Property(9, String.class, "videoPicLocalPath", false, "VIDEO_PIC_LOCAL_PATH");
        public final static Property VideoPicUrl = new Property(10, String.class, "videoPicUrl", false, "VIDEO_PIC_URL");
        /**
         * VideoPicWidth and VideoPicHeight are Long here, while message_imginfo stores width and
         * height as Integer. Conditions should use values of the matching type.
         */
        public final static Property VideoPicWidth = new Property(11, Long.class, "videoPicWidth", false, "VIDEO_PIC_WIDTH");
        public final static Property VideoPicHeight = new Property(12, Long.class, "videoPicHeight", false, "VIDEO_PIC_HEIGHT");
    }
}
