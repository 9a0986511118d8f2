/*
 * Names the notice_catalog table and its ten columns. Name, App_code, image and pinyin title are
 * text, while button number, status, chat flag, display order and catalog id are Integer
 * properties and so become INTEGER columns.
 */
package com.syvero.db.dao.entity;

import org.greenrobot.greendao.Property;

/**
 * Columns of notice_catalog: notice catalogs (by CatalogId) and notice apps (by App_code).
 */
public class NoticeCatalogDao {
    public static final String TABLENAME = "notice_catalog";

    public static class Properties {
        /**
         * The Long primary key "_id" becomes "_id INTEGER PRIMARY KEY AUTOINCREMENT" in
         * DBUtils.createTable, so a row inserted without an id gets one from the database.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property App_code = new Property(1, String.class, "app_code", false, "APP_CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property NoticeImg = new Property(3, String.class, "noticeImg", false, "NOTICE_IMG");
        public final static Property Btn_number = new Property(4, Integer.class, "btn_number", false, "BTN_NUMBER");
        public final static Property Status = new Property(5, Integer.class, "status", false, "STATUS");
        public final static Property Title_pin_yin = new Property(6, String.class, "title_pin_yin", false, "TITLE_PIN_YIN");
        public final static Property ChatFlag = new Property(7, Integer.class, "chatFlag", false, "CHAT_FLAG");
        public final static Property DisplayOrder = new Property(8, Integer.class, "displayOrder", false, "DISPLAY_ORDER");
        public final static Property CatalogId = new Property(9, Integer.class, "catalogId", false, "CATALOG_ID");
    }
}
