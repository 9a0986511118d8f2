/*
 * Names message_voiceinfo and its eight columns for greenDAO query conditions. The key is VoiceId
 * on column VOICE_ID, not _id. Unlike message_videoinfo, there is no digest column, so Status
 * follows VoiceUrl directly.
 */
package com.syvero.db.dao.entity;

import org.greenrobot.greendao.Property;

/**
 * Columns of message_voiceinfo: the voice attachment of a chat message.
 */
public class MessageVoiceInfoDao {
    public static final String TABLENAME = "message_voiceinfo";

    public static class Properties {
        public final static Property VoiceId = new Property(0, Long.class, "voiceId", true, "VOICE_ID");
        public final static Property VoiceLen = new Property(1, Integer.class, "voiceLen", false, "VOICE_LEN");
        public final static Property VoiceLocalPath = new Property(2, String.class, "voiceLocalPath", false, "VOICE_LOCAL_PATH");
        public final static Property VoiceUrl = new Property(3, String.class, "voiceUrl", false, "VOICE_URL");
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
        public final static Property BelongTo = new Property(5, String.class, "belongTo", false, "BELONG_TO");
        /**
         * LastModifyTime is Long, as in the video and image tables.
         */
        public final static Property LastModifyTime = new Property(6, Long.class, "lastModifyTime", false, "LAST_MODIFY_TIME");
        public final static Property FeedId = new Property(7, String.class, "feedId", false, "FEED_ID");
    }
}
