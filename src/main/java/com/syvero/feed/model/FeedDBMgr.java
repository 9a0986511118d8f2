/*
 * Stores feeds in the feed table through the BaseDao database. Each save writes the id, title,
 * subtitle and avatar columns plus the whole feed serialised by Gson. A read turns that JSON back
 * into a TNPFeed. getInstance creates the single instance under a class lock and connects it to
 * the database on every call.
 */
package com.syvero.feed.model;

import android.database.Cursor;

import com.google.gson.Gson;
import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.FeedDao;
import com.syvero.db.utils.DBUtils;
import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * The feeds the app has met (cards and groups), kept in feed by FeedId: title, subtitle and avatar,
 * and the whole feed as JSON.
 */
public class FeedDBMgr extends BaseDao {
    private static FeedDBMgr mInstance;

    private FeedDBMgr() {
    }

    public static FeedDBMgr getInstance() {
        synchronized (FeedDBMgr.class) {
            if (mInstance == null) {
                mInstance = new FeedDBMgr();
            }
        }
        // This runs on every call, outside the lock, so each caller connects before the instance
        // is used.
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
    }

    public void addOrUpdateFeed(TNPFeed feed) {
        // INSERT OR REPLACE removes a row that clashes on a unique key before inserting, so saving
        // again under an existing key replaces the row. All five values are bound as parameters.
        getDatabase(FeedDao.class).execSQL("INSERT OR REPLACE INTO " + FeedDao.TABLENAME + " (" + FeedDao.Properties.FeedId.columnName
                + "," + FeedDao.Properties.Title.columnName + "," + FeedDao.Properties.Subtitle.columnName + ","
                + FeedDao.Properties.AvatarId.columnName + "," + FeedDao.Properties.Data.columnName + ") VALUES (?,?,?,?,?)",
                new Object[]{feed.getFeedId(), feed.getTitle(), feed.getSubtitle(), feed.getAvatarId(), new Gson().toJson(feed)});
    }

    /**
     * The feed kept for the id, or null.
     */
    public TNPFeed getFeed(String feedId) {
        // The id is bound as a parameter rather than pasted into the SQL.
        String where = " WHERE " + FeedDao.Properties.FeedId.columnName + "=?";
        Cursor cursor = getDatabase(FeedDao.class).rawQuery(DBUtils.buildSelectSql(FeedDao.TABLENAME, where,
                FeedDao.Properties.Data.columnName).toString(), new String[]{feedId});
        try {
            // Only the first matching row is read, and with none the result is null. The feed is
            // rebuilt from the stored JSON alone, not from the separate columns.
            return cursor.moveToFirst() ? new Gson().fromJson(cursor.getString(0), TNPFeed.class) : null;
        } finally {
            // The cursor is closed in finally, so it is also closed when Gson fails to parse.
            cursor.close();
        }
    }

    public void deleteFeed(String feedId) {
        // The id is passed as the statement's single bound argument.
        getDatabase(FeedDao.class).execSQL(DBUtils.buildDeleteSql(FeedDao.TABLENAME, FeedDao.Properties.FeedId.columnName).toString(),
                new Object[]{feedId});
    }
}
