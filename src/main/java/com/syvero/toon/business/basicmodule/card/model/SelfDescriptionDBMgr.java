/*
 * Keeps the self-description labels in a local SQLCipher table and reads them back for one sex.
 * getInstance makes one shared manager on first use and calls connectionToonDB on every call, so
 * callers should fetch it through getInstance each time. Writes replace rows by label id as one
 * batch inside a single transaction. Reads fill only the label id and name of each entity.
 */
package com.syvero.toon.business.basicmodule.card.model;

import android.database.Cursor;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.SelfDescription;
import com.syvero.db.dao.entity.SelfDescriptionDao;
import com.syvero.db.utils.DBUtils;
import com.toon.logger.log.ToonLog;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The self-description labels in self_description, by label id.
 */
public class SelfDescriptionDBMgr extends BaseDao {
    /**
     * The one shared manager, created under the class lock in getInstance.
     */
    private static SelfDescriptionDBMgr mInstance;

    private SelfDescriptionDBMgr() {
    }

    public static SelfDescriptionDBMgr getInstance() {
        // The lock covers only the null check and creation, so two threads cannot each build a
        // manager; connectionToonDB below runs outside the lock.
        synchronized (SelfDescriptionDBMgr.class) {
            if (mInstance == null) {
                mInstance = new SelfDescriptionDBMgr();
            }
        }
        // Runs on every getInstance, not only when the instance is first created.
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
    }

    /**
     * Stores the labels in one transaction, each in place of the one with its id.
     */
    public void addOrUpdateSelfDescriptions(List<SelfDescription> labels) {
        SQLiteDatabase db = getDatabase(SelfDescriptionDao.class);
        // Turns the built insert into INSERT OR REPLACE by cutting the leading "INSERT" and
        // putting the conflict clause in front, e.g. "INSERT INTO t (...)" becomes "INSERT OR
        // REPLACE INTO t (...)"; this relies on the built text starting with exactly "INSERT", and
        // the bind order below must follow this column order.
        String sql = "INSERT OR REPLACE" + DBUtils.buildInsertSql(SelfDescriptionDao.TABLENAME,
                SelfDescriptionDao.Properties.SelfIntroLabelId.columnName, SelfDescriptionDao.Properties.Name.columnName,
                SelfDescriptionDao.Properties.Sex.columnName, SelfDescriptionDao.Properties.Status.columnName,
                SelfDescriptionDao.Properties.DisplayOrder.columnName, SelfDescriptionDao.Properties.CreateTime.columnName,
                SelfDescriptionDao.Properties.UpdateTime.columnName).substring("INSERT".length());
        // If any row throws, setTransactionSuccessful is skipped and endTransaction rolls back the
        // whole batch; the error is only logged and the caller is not told.
        db.beginTransaction();
        try {
            for (SelfDescription label : labels) {
                db.execSQL(sql, new Object[]{label.getSelfIntroLabelId(), label.getName(), label.getSex(), label.getStatus(),
                        label.getDisplayOrder(), label.getCreateTime(), label.getUpdateTime()});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            ToonLog.log_e("database", "addOrUpdateSelfDescriptions is failed " + e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The labels offered to sex, in display order.
     */
    public List<SelfDescription> getSelfDescriptions(Integer sex) {
        // Selects only id and name for rows whose sex equals the bound text; a null sex is bound
        // as the text "null" by String.valueOf.
        Cursor c = getDatabase(SelfDescriptionDao.class).rawQuery(DBUtils.buildSelectSql(SelfDescriptionDao.TABLENAME,
                " WHERE " + SelfDescriptionDao.Properties.Sex.columnName + "=? ORDER BY "
                        + SelfDescriptionDao.Properties.DisplayOrder.columnName,
                SelfDescriptionDao.Properties.SelfIntroLabelId.columnName, SelfDescriptionDao.Properties.Name.columnName).toString(),
                new String[]{String.valueOf(sex)});
        List<SelfDescription> labels = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                SelfDescription label = new SelfDescription();
                // Columns are read by position, 0 for id and 1 for name, matching the select list
                // above; the other fields stay unset.
                label.setSelfIntroLabelId(c.getLong(0));
                label.setName(c.getString(1));
                labels.add(label);
            }
        } finally {
            // Closed in finally, so the cursor is released even when a read throws.
            c.close();
        }
        return labels;
    }
}
