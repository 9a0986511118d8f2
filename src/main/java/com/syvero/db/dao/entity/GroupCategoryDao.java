package com.syvero.db.dao.entity;

import org.greenrobot.greendao.Property;

/**
 * Columns of group_category: the categories groups are filed under, by kind (spread
 * sub-categories, broadcast types, classify categories).
 */
public class GroupCategoryDao {
    public static final String TABLENAME = "group_category";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Kind = new Property(1, String.class, "kind", false, "KIND");
        public final static Property CategoryId = new Property(2, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
    }
}
