/*
 * A mutable holder for a chat message's image attachment; MsgUtils.buildChatMessageBeanWithContent
 * fills it through Gson from the JSON content of image messages (msgType 3, 5 or 12) that have no
 * image bean yet.
 */
package com.toon.im.process.chat;

import java.io.Serializable;

/**
 * The image attachment of a chat message: thumbnail, big image and original.
 */
public class MessageImageBean implements Serializable {
    /**
     * All fields are boxed types or Strings, so any key the JSON lacks reads back as null, never
     * 0.
     */
    private Long imgId;
    private Integer imageWidth;
    /**
     * The JSON key must be spelled imageHeigh, like the field, because Gson matches keys to field
     * names and no other name is declared here.
     */
    private Integer imageHeigh;
    private String thumbImageUrl;
    private String bigImageUrl;
    private String thumbImagePath;
    private String bigImagePath;
    private String imagePath;
    private String imagePathUrl;
    private String digest;
    private Integer status;
    private String feedId;
    private String belongTo;
    private Integer picFormat;
    /**
     * isOriginal is a String, so Gson's string reading also accepts a JSON boolean or number here
     * and keeps its text: true becomes the string "true".
     */
    private String isOriginal;
    private Integer progress;
    /**
     * imageSize is an Integer, so a JSON value above 2147483647 makes Gson throw a
     * JsonSyntaxException; MsgUtils catches it as a JsonParseException, logs it and leaves the
     * message without an image bean.
     */
    private Integer imageSize;
    /**
     * lastModifyTime and reserved have getters but no setters, so apart from reflective parsing
     * such as Gson's, which writes fields directly, they stay null.
     */
    private Long lastModifyTime;
    private String reserved;

    public Long getImgId() {
        return imgId;
    }

    public void setImgId(Long imgId) {
        this.imgId = imgId;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(Integer imageWidth) {
        this.imageWidth = imageWidth;
    }

    public Integer getImageHeigh() {
        return imageHeigh;
    }

    public void setImageHeigh(Integer imageHeigh) {
        this.imageHeigh = imageHeigh;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public String getThumbImagePath() {
        return thumbImagePath;
    }

    public void setThumbImagePath(String thumbImagePath) {
        this.thumbImagePath = thumbImagePath;
    }

    public String getBigImagePath() {
        return bigImagePath;
    }

    public void setBigImagePath(String bigImagePath) {
        this.bigImagePath = bigImagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePathUrl() {
        return imagePathUrl;
    }

    public void setImagePathUrl(String imagePathUrl) {
        this.imagePathUrl = imagePathUrl;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getBelongTo() {
        return belongTo;
    }

    public void setBelongTo(String belongTo) {
        this.belongTo = belongTo;
    }

    public Integer getPicFormat() {
        return picFormat;
    }

    public void setPicFormat(Integer picFormat) {
        this.picFormat = picFormat;
    }

    public String getIsOriginal() {
        return isOriginal;
    }

    public void setIsOriginal(String isOriginal) {
        this.isOriginal = isOriginal;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public Integer getImageSize() {
        return imageSize;
    }

    public void setImageSize(Integer imageSize) {
        this.imageSize = imageSize;
    }

    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public String getReserved() {
        return reserved;
    }
}
