/*
 * Serializable bean for one news feed entry, read by the card holders in this package. showType
 * picks the card layout, and dataList carries the sub-items shown by banner and exhibit cards.
 */
package com.syvero.toon.home.mainapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization also writes dataList, so its NewsContent elements must be serializable for the
 * whole entry to serialize.
 */
public class NewsRelease implements Serializable{
    private String infoHref;    //信息发布的跳转链接
    /**
     * The adapter compares this with "banner", "meetingExhibit", "meetingTopic" and "information";
     * null or any other value gets the normal card.
     */
    private String showType;    //展示的样式
    private String contentId;   //发布的信息ID
    private String bigTitle;    //头部大标题
    private List<NewsContent> dataList;  //数据集合（banner 和 img传送此key内容）

    private String infoSource;  //信息来源
    private String infoTime;    //发布时间
    private String infoTitle;   //简要描述

    public String getInfoHref() {
        return infoHref;
    }

    public void setInfoHref(String infoHref) {
        this.infoHref = infoHref;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Reads and writes the bigTitle field.
     */
    public String getBigTit() {
        return bigTitle;
    }

    public void setBigTit(String bigTit) {
        this.bigTitle = bigTit;
    }

    public List<NewsContent> getDataList() {
        return dataList;
    }

    public void setDataList(List<NewsContent> dataList) {
        this.dataList = dataList;
    }

    public String getInfoSource() {
        return infoSource;
    }

    public void setInfoSource(String infoSource) {
        this.infoSource = infoSource;
    }

    public String getInfoTime() {
        return infoTime;
    }

    public void setInfoTime(String infoTime) {
        this.infoTime = infoTime;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }
}
