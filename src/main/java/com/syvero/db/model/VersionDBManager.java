package com.syvero.db.model;

import android.database.Cursor;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.VersionDao;
import com.syvero.db.utils.DBUtils;

/**
 * Keeps the version of each kind of reference data ("card", "interesting", "card_field_config",
 * ...) as last synced, so the next sync asks only for what changed since.
 */
public class VersionDBManager extends BaseDao {
    private static VersionDBManager mInstance;

    private VersionDBManager() {
    }

    public static VersionDBManager getInstance() {
        synchronized (VersionDBManager.class) {
            if (mInstance == null) {
                mInstance = new VersionDBManager();
            }
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
    }

    /**
     * The version stored for name, or null when none is.
     */
    public String getVersion(String name) {
        String where = " WHERE " + VersionDao.Properties.Name.columnName + "=?";
        Cursor cursor = getDatabase(VersionDao.class).rawQuery(DBUtils.buildSelectSql(VersionDao.TABLENAME, where,
                VersionDao.Properties.Version.columnName).toString(), new String[]{name});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores version for name in place of the one before.
     */
    public void replace(String name, String version) {
        getDatabase(VersionDao.class).execSQL("INSERT OR REPLACE INTO " + VersionDao.TABLENAME + " ("
                + VersionDao.Properties.Name.columnName + "," + VersionDao.Properties.Version.columnName
                + ") VALUES (?,?)", new Object[]{name, version});
    }
}
