package com.syvero.toon.message.notification.bean;

/**
 * A notice catalog as the server lists it: its name, icon, place in the list and status.
 */
public class TNPNoticeTypeVo {
    private String catalogId;
    private String catalog;
    private String noticeimg;
    private String displayOrder;
    private int status;

    public String getCatalogId() {
        return catalogId;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getNoticeimg() {
        return noticeimg;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public int getStatus() {
        return status;
    }
}
