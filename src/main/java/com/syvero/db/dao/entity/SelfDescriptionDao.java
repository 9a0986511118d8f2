/*
 * Names the self_description table and its seven columns. Only the label name is text; the other
 * columns are numeric.
 */
package com.syvero.db.dao.entity;

import org.greenrobot.greendao.Property;

/**
 * Columns of self_description: the self-description labels offered to each sex.
 */
public class SelfDescriptionDao {
    public static final String TABLENAME = "self_description";

    public static class Properties {
        /**
         * As a Long primary key, SELF_INTRO_LABEL_ID becomes an INTEGER PRIMARY KEY AUTOINCREMENT
         * column in DBUtils.createTable.
         */
        public final static Property SelfIntroLabelId = new Property(0, Long.class, "selfIntroLabelId", true, "SELF_INTRO_LABEL_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Sex, Status and DisplayOrder are Integer properties and so become INTEGER columns.
         */
        public final static Property Sex = new Property(2, Integer.class, "sex", false, "SEX");
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
        public final static Property DisplayOrder = new Property(4, Integer.class, "displayOrder", false, "DISPLAY_ORDER");
        public final static Property CreateTime = new Property(5, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(6, Long.class, "updateTime", false, "UPDATE_TIME");
    }
}
