package com.syvero.db.dao.entity;

import org.greenrobot.greendao.Property;

/**
 * Columns of version_info: the version of each kind of reference data last synced.
 */
public class VersionDao {
    public static final String TABLENAME = "version_info";

    public static class Properties {
        public final static Property Name = new Property(0, String.class, "name", true, "NAME");
        public final static Property Version = new Property(1, String.class, "version", false, "VERSION");
    }
}
