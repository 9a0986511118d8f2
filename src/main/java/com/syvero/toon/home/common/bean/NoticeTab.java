package com.syvero.toon.home.common.bean;

/**
 * One notice type, shown as a tab of the notice home.
 */
public class NoticeTab {
    private String noticeType;
    private String noticeName;

    public NoticeTab(String noticeType, String noticeName) {
        this.noticeType = noticeType;
        this.noticeName = noticeName;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public String getNoticeName() {
        return noticeName;
    }
}
