/*
 * Names message_imginfo and its nineteen columns for greenDAO query conditions. Unlike the file
 * table, its key column is IMG_ID rather than _id, so raw SQL on this table must use that name.
 * The image keeps local paths and URLs for the thumbnail, the big image and the image itself.
 */
package com.syvero.db.dao.entity;

import org.greenrobot.greendao.Property;

/**
 * Columns of message_imginfo: the image attachment of a chat message.
 */
public class MessageImgInfoDao {
    public static final String TABLENAME = "message_imginfo";

    public static class Properties {
        /**
         * ImgId is the primary key (true) and is a Long.
         */
        public final static Property ImgId = new Property(0, Long.class, "imgId", true, "IMG_ID");
        public final static Property ImageWidth = new Property(1, Integer.class, "imageWidth", false, "IMAGE_WIDTH");
        /**
         * Both the property and the column keep the spelling ImageHeigh / IMAGE_HEIGH, and queries
         * must use them as written.
         */
        public final static Property ImageHeigh = new Property(2, Integer.class, "imageHeigh", false, "IMAGE_HEIGH");
        public final static Property ThumbImageUrl = new Property(3, String.class, "thumbImageUrl", false, "THUMB_IMAGE_URL");
        public final static Property BigImageUrl = new Property(4, String.class, "bigImageUrl", false, "BIG_IMAGE_URL");
        public final static Property ThumbImagePath = new Property(5, String.class, "thumbImagePath", false, "THUMB_IMAGE_PATH");
        public final static Property BigImagePath = new Property(6, String.class, "bigImagePath", false, "BIG_IMAGE_PATH");
        public final static Property ImagePath = new Property(7, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property ImagePathUrl = new Property(8, String.class, "imagePathUrl", false, "IMAGE_PATH_URL");
        public final static Property Digest = new Property(9, String.class, "digest", false, "DIGEST");
        public final static Property Status = new Property(10, Integer.class, "status", false, "STATUS");
        public final static Property FeedId = new Property(11, String.class, "feedId", false, "FEED_ID");
        public final static Property BelongTo = new Property(12, String.class, "belongTo", false, "BELONG_TO");
        public final static Property PicFormat = new Property(13, Integer.class, "picFormat", false, "PIC_FORMAT");
        /**
         * IsOriginal is a String column, while PicFormat just above it is Integer.
         */
        public final static Property IsOriginal = new Property(14, String.class, "isOriginal", false, "IS_ORIGINAL");
        public final static Property Progress = new Property(15, Integer.class, "progress", false, "PROGRESS");
        /**
         * ImageSize is Integer, so it holds at most Integer.MAX_VALUE, unlike the Long Size of
         * message_fileinfo.
         */
        public final static Property ImageSize = new Property(16, Integer.class, "imageSize", false, "IMAGE_SIZE");
        /**
         * LastModifyTime is Long, as in the video and voice tables.
         */
        public final static Property LastModifyTime = new Property(17, Long.class, "lastModifyTime", false, "LAST_MODIFY_TIME");
        public final static Property Reserved = new Property(18, String.class, "reserved", false, "RESERVED");
    }
}
