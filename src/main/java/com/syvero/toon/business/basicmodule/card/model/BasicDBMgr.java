/*
 * Singleton helper for ad-hoc reads against the database reached through FeedDao. getCursor
 * returns a raw cursor for any SQL string, and getMyFeedId collects the feed id column of a table
 * named by the caller.
 */
package com.syvero.toon.business.basicmodule.card.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.FeedDao;
import com.toon.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class BasicDBMgr extends BaseDao {
    private static volatile BasicDBMgr mInstance;

    private BasicDBMgr() {
    }

    /**
     * Double-checked locking on the volatile field creates one instance, but connectionToonDB is
     * still called on every access, not only when the instance is created.
     */
    public static BasicDBMgr getInstance() {
        if (mInstance == null)
            synchronized (BasicDBMgr.class) {
                if (mInstance == null)
                    mInstance = new BasicDBMgr();
            }
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {

    }

    /**
     * Returns null for null or empty SQL, and also when rawQuery throws. Otherwise the caller owns
     * the open cursor and must close it.
     */
    public Cursor getCursor(String sql) {
        Cursor cursor = null;
        if (!TextUtils.isEmpty(sql)) {
            SQLiteDatabase db = getDatabase(FeedDao.class);
            try {
                cursor = db.rawQuery(sql, null);
            } catch (Exception e) {
                ToonLog.log_e("database", "getCursor is failed:" + e.getMessage());
            }
        }
        return cursor;
    }

    /**
     * Queries the table named by name with wherePld used as a raw where clause and no bound
     * arguments. Returns null both when no row matches and on any failure, never an empty list.
     * The cursor is closed in finally on every path.
     */
    public List<String> getMyFeedId(String name, String wherePld) {
        SQLiteDatabase db = getDatabase(FeedDao.class);
        Cursor cs = null;
        try {
            List<String> feedIds = null;
            cs = db.query(name,
                    new String[]{FeedDao.Properties.FeedId.columnName}, wherePld, null,
                    null, null, null);
            if (cs != null && cs.getCount() > 0) {
                feedIds = new ArrayList<String>();
                while (cs.moveToNext()) {
                    feedIds.add(cs.getString(0));
                }
                return feedIds;
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getMyFeedId is failed:" + e.getMessage());
        } finally {
            if (cs != null)
                cs.close();
        }
        return null;
    }

}
