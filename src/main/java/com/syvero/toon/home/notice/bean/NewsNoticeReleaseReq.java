/*
 * Request parameters for loading a page of notices, passed to the list model's getList. All four
 * values are Strings.
 */
package com.syvero.toon.home.notice.bean;

public class NewsNoticeReleaseReq {
    /**顶部数量*/
    private String topNum;
    /**底部数量*/
    private String buttomNum;
    /**加载条数*/
    private String pageSize;
    /**公告新闻类型*/
    private String noticeType;

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getTopNum() {
        return topNum;
    }

    public void setTopNum(String topNum) {
        this.topNum = topNum;
    }

    public String getButtomNum() {
        return buttomNum;
    }

    public void setButtomNum(String buttomNum) {
        this.buttomNum = buttomNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * The printed label is NewsReleaseReq, which differs from the class name.
     */
    @Override
    public String toString() {
        return "NewsReleaseReq{" +
                "topNum='" + topNum + '\'' +
                ", buttomNum='" + buttomNum + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", noticeType='" + noticeType + '\'' +
                '}';
    }
}
