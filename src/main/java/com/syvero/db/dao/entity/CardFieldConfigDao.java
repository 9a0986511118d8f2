/*
 * Names the card_field_config table and its sixteen columns so greenDAO query conditions can be
 * built from them. Each Property holds a zero-based ordinal, the Java type, the entity property
 * name, a primary-key flag and the SQL column name. No property is flagged as primary key, so this
 * class names no key column. Every column, CreateTime and UpdateTime included, is typed String.
 */
package com.syvero.db.dao.entity;

import org.greenrobot.greendao.Property;

/**
 * Columns of card_field_config: the field configs of cards, by FieldId and Type.
 */
public class CardFieldConfigDao {
    /**
     * Table name as SQL sees it. Properties hold only column names, so this must match the real
     * table for any raw SQL built from them.
     */
    public static final String TABLENAME = "card_field_config";

    /**
     * Ordinals run from 0 to 15 with no gaps and follow the column order, so a new column takes
     * ordinal 16.
     */
    public static class Properties {
        public final static Property FieldId = new Property(0, String.class, "fieldId", false, "FIELD_ID");
        public final static Property FieldName = new Property(1, String.class, "fieldName", false, "FIELD_NAME");
        public final static Property FieldType = new Property(2, String.class, "fieldType", false, "FIELD_TYPE");
        public final static Property FromWhere = new Property(3, String.class, "fromWhere", false, "FROM_WHERE");
        public final static Property DisplayName = new Property(4, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property CardType = new Property(5, String.class, "cardType", false, "CARD_TYPE");
        public final static Property OwnerId = new Property(6, String.class, "ownerId", false, "OWNER_ID");
        public final static Property Remark = new Property(7, String.class, "remark", false, "REMARK");
        public final static Property ValidateRegex = new Property(8, String.class, "validateRegex", false, "VALIDATE_REGEX");
        public final static Property SearchStatus = new Property(9, String.class, "searchStatus", false, "SEARCH_STATUS");
        public final static Property ViewType = new Property(10, String.class, "viewType", false, "VIEW_TYPE");
        public final static Property ViewData = new Property(11, String.class, "viewData", false, "VIEW_DATA");
        public final static Property Status = new Property(12, String.class, "status", false, "STATUS");
        /**
         * CreateTime and UpdateTime are Java Strings, so conditions on them take string arguments
         * rather than numbers.
         */
        public final static Property CreateTime = new Property(13, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(14, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Type = new Property(15, String.class, "type", false, "TYPE");
    }
}
