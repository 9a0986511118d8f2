/*
 * Serializable record of one notice or news entry, with every field held as a String behind a
 * getter and setter. Because it is Serializable, Java serialization can write it into an Intent or
 * a Bundle.
 */
package com.syvero.toon.home.notice.bean;

import java.io.Serializable;

public class NewsNoticeRelease implements Serializable {
    /**作者唯一标识*/
    private String anUserId;
    /**最后操作人*/
    private String updateId;
    /**公告标题*/
    private String anTitle;
    /**最后更新时间*/
    private String updateTime;
    /**公告与图片类别*/
    private String noticeType;
    /**新闻唯一标识*/
    private String anId;
    /**新闻类型*/
    private String noticePType;
    /**公告类型事例*/
    private String noticeTypeName;
    /**创建时间*/
    private String createTime;
    /**新闻内容*/
    private String anContent;
    /**作者*/
    private String anAuthor;
    /**新闻配图*/
    private String anThumbnail;
    /**发布状态*/
    private String anState;


    /**
     * MainNoticeNormalHolder compares this value with "1001" to decide whether the type-name tag
     * may show.
     */
    public String getNoticePType() {
        return noticePType;
    }

    public void setNoticePType(String noticePType) {
        this.noticePType = noticePType;
    }

    public String getAnUserId() {
        return anUserId;
    }

    public void setAnUserId(String anUserId) {
        this.anUserId = anUserId;
    }

    public String getUpdateId() {
        return updateId;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    /**
     * This value is shown as a tag only when the "1001" check passes and the value is non-empty.
     */
    public String getNoticeTypeName() {
        return noticeTypeName;
    }

    public void setNoticeTypeName(String noticeTypeName) {
        this.noticeTypeName = noticeTypeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAnId() {
        return anId;
    }

    public void setAnId(String anId) {
        this.anId = anId;
    }

    /**
     * The list row shows empty text when the title is null or empty.
     */
    public String getAnTitle() {
        return anTitle;
    }

    public void setAnTitle(String anTitle) {
        this.anTitle = anTitle;
    }
    public String getAnContent() {
        return anContent;
    }

    public void setAnContent(String anContent) {
        this.anContent = anContent;
    }

    public String getAnAuthor() {
        return anAuthor;
    }

    public void setAnAuthor(String anAuthor) {
        this.anAuthor = anAuthor;
    }

    /**
     * An empty value hides the row's picture and uses the wider text spacing. Any other value goes
     * through UrlUtils.getHttpUrl before the image loads.
     */
    public String getAnThumbnail() {
        return anThumbnail;
    }

    public void setAnThumbnail(String anThumbnail) {
        this.anThumbnail = anThumbnail;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    /**
     * A non-empty value must be decimal epoch milliseconds, because the holder parses it with
     * Long.parseLong and formats it as yyyy-MM-dd HH:mm. Other text throws NumberFormatException.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getAnState() {
        return anState;
    }

    public void setAnState(String anState) {
        this.anState = anState;
    }
}
