/*
 * A mutable holder for one notice; MsgUtils.buildNoticeWithContent builds it by letting Gson map
 * each JSON key onto the field of the same name. Several fields have only a getter, so outside
 * reflection such as Gson's nothing can set them once the bean exists.
 */
package com.toon.im.process.notice;

import java.io.Serializable;

/**
 * One notice sent to a card: what it says, the app it comes from, how it is shown and until when
 * it can be handled.
 */
public class NoticeMessageBean implements Serializable {
    private String msgId;
    private String catalog;
    private String content;
    /**
     * The int and long fields are primitives: Gson leaves them at 0 both when the key is missing
     * and when the JSON value is null, so a reader cannot tell an absent value from an explicit 0.
     * The String fields read null in those cases.
     */
    private int contentType;
    private int actionType;
    private String summary;
    private String bizNo;
    private int finishFlag;
    private long kaiTime;
    /**
     * A JSON number with a fraction, such as 1.5, fails Gson's long parsing for these time fields;
     * buildNoticeWithContent then logs the error and returns null for the whole notice.
     */
    private long expireTime;
    /**
     * showFlag is a long, unlike the int headFlag and bubbleFlag, so its JSON value may exceed the
     * int range without failing the parse.
     */
    private long showFlag;
    private long startTime;
    private long endTime;
    private String subCatalog;
    private int catalogId;
    private String from;
    private String to;
    private String headFeed;
    private int headFlag;
    private int bubbleFlag;
    private long seqId;
    private int subCatalogId;
    private String appInfo;
    private String fromUserId;
    private int showType;
    private String msgHandleStatus;
    private String pushInfo;
    /**
     * Declared as Object, so Gson builds args from whatever JSON value sits under that key: an
     * object becomes a LinkedTreeMap, an array a List, a number a Double and a string a String,
     * and callers must check the type before casting.
     */
    private Object args;
    private String nameSpace;
    private String url;
    private String storeId;
    /**
     * version is a String, so a JSON number here is kept as its text: 2 becomes "2".
     */
    private String version;
    private String mobilePhone;
    private String toonUrl;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public int getFinishFlag() {
        return finishFlag;
    }

    public void setFinishFlag(int finishFlag) {
        this.finishFlag = finishFlag;
    }

    public long getKaiTime() {
        return kaiTime;
    }

    public void setKaiTime(long kaiTime) {
        this.kaiTime = kaiTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(long showFlag) {
        this.showFlag = showFlag;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getSubCatalog() {
        return subCatalog;
    }

    public void setSubCatalog(String subCatalog) {
        this.subCatalog = subCatalog;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getHeadFeed() {
        return headFeed;
    }

    public void setHeadFeed(String headFeed) {
        this.headFeed = headFeed;
    }

    public int getHeadFlag() {
        return headFlag;
    }

    public void setHeadFlag(int headFlag) {
        this.headFlag = headFlag;
    }

    public int getBubbleFlag() {
        return bubbleFlag;
    }

    public void setBubbleFlag(int bubbleFlag) {
        this.bubbleFlag = bubbleFlag;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public int getSubCatalogId() {
        return subCatalogId;
    }

    public void setSubCatalogId(int subCatalogId) {
        this.subCatalogId = subCatalogId;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getShowType() {
        return showType;
    }

    public String getMsgHandleStatus() {
        return msgHandleStatus;
    }

    /**
     * The line the system notification shows for this notice.
     */
    public String getPushInfo() {
        return pushInfo;
    }

    /**
     * What the notice's action is opened with, as the notice's JSON carries it.
     */
    public Object getArgs() {
        return args;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public String getUrl() {
        return url;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getVersion() {
        return version;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    /**
     * Like url, nameSpace, storeId, version and mobilePhone, toonUrl returns null whenever the
     * notice's JSON lacked that key, since no setter can fill it afterwards.
     */
    public String getToonUrl() {
        return toonUrl;
    }
}
