/*
 * Reads and writes my card rows in toon_card through the database that getDatabase returns for
 * ToonCardDao. getInstance hands out one shared manager and calls connectionToonDB each time, and
 * every query fetches its handle through db() rather than keeping one. Rows are found by type, use
 * status or feed id. The batch save keys rows by their row id inside one transaction, while update
 * keys by feed id and inserts a row when none matched.
 */
package com.syvero.toon.business.basicmodule.card.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.ToonCard;
import com.syvero.db.dao.entity.ToonCardDao;
import com.syvero.db.utils.DBUtils;
import com.toon.logger.log.ToonLog;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * My cards in toon_card: rows by type, their use status, whether each takes messages and the
 * company of a staff card.
 */
public class ToonCardDBMgr extends BaseDao {
    /**
     * The one shared manager; getInstance creates it under the class lock.
     */
    private static ToonCardDBMgr mInstance;

    private ToonCardDBMgr() {
    }

    public static ToonCardDBMgr getInstance() {
        synchronized (ToonCardDBMgr.class) {
            if (mInstance == null) {
                mInstance = new ToonCardDBMgr();
            }
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
    }

    /**
     * My cards of type, only those of useStatus when it is given; an empty list when none.
     */
    public List<ToonCard> getCardByType(String type, String useStatus) {
        List<ToonCard> cards = new ArrayList<>();
        StringBuilder where = new StringBuilder(" WHERE ").append(ToonCardDao.Properties.Type.columnName).append("=?");
        List<String> args = new ArrayList<>();
        args.add(type);
        // Only null drops the status filter; an empty string still filters, matching only rows
        // whose status is empty.
        if (useStatus != null) {
            where.append(" AND ").append(ToonCardDao.Properties.UseStatus.columnName).append("=?");
            args.add(useStatus);
        }
        // The four columns are read below by index 0 to 3 in exactly this order.
        Cursor c = db().rawQuery(DBUtils.buildSelectSql(ToonCardDao.TABLENAME, where.toString(),
                ToonCardDao.Properties.Id.columnName, ToonCardDao.Properties.FeedId.columnName,
                ToonCardDao.Properties.UseStatus.columnName, ToonCardDao.Properties.Type.columnName).toString(),
                args.toArray(new String[args.size()]));
        try {
            while (c.moveToNext()) {
                ToonCard card = new ToonCard();
                card.setId(c.getLong(0));
                card.setFeedId(c.getString(1));
                card.setUseStatus(c.getString(2));
                card.setType(c.getString(3));
                cards.add(card);
            }
        } finally {
            c.close();
        }
        return cards;
    }

    public void deleteCardByType(String type) {
        db().execSQL(DBUtils.buildDeleteSql(ToonCardDao.TABLENAME, ToonCardDao.Properties.Type.columnName).toString(),
                new Object[]{type});
    }

    public void deleteCardByFeedIds(List<String> feedIds) {
        // One DELETE per feed id with no transaction around them, so each one commits on its own;
        // an empty list deletes nothing.
        for (String feedId : feedIds) {
            db().execSQL(DBUtils.buildDeleteSql(ToonCardDao.TABLENAME, ToonCardDao.Properties.FeedId.columnName).toString(),
                    new Object[]{feedId});
        }
    }

    /**
     * Updates the rows whose id is set and adds the others, all in one transaction. Returns false
     * when the transaction failed and nothing was written.
     */
    public boolean addOrUpdateToonCard(List<ToonCard> cards) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (ToonCard card : cards) {
                ContentValues values = new ContentValues();
                values.put(ToonCardDao.Properties.FeedId.columnName, card.getFeedId());
                values.put(ToonCardDao.Properties.UseStatus.columnName, card.getUseStatus());
                values.put(ToonCardDao.Properties.Type.columnName, card.getType());
                // With an id set, only the row with that id is updated; if no row has that id,
                // nothing changes and no row is added.
                if (card.getId() != null) {
                    db.update(ToonCardDao.TABLENAME, values, ToonCardDao.Properties.Id.columnName + "=?",
                            new String[]{String.valueOf(card.getId())});
                } else {
                    // The caller's object gets the new row id, or -1 when the insert itself
                    // failed.
                    card.setId(db.insert(ToonCardDao.TABLENAME, null, values));
                }
            }
            db.setTransactionSuccessful();
            // Returns before finally runs; endTransaction then commits because the transaction was
            // marked successful.
            return true;
        } catch (Exception e) {
            ToonLog.log_e("database", "addOrUpdateToonCard is failed " + e);
            // Nothing is marked successful, so endTransaction rolls back every row; ids already
            // set on inserted cards stay on those objects.
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The text of column for the card of feedId, or null when there is no such card.
     */
    public String getValue(String feedId, String column) {
        // column is placed into the SQL text, not bound, so it must name a column of toon_card.
        // Null also comes back when that column is NULL on a found row.
        Cursor c = db().rawQuery(DBUtils.buildSelectSql(ToonCardDao.TABLENAME,
                " WHERE " + ToonCardDao.Properties.FeedId.columnName + "=?", column).toString(), new String[]{feedId});
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /**
     * Sets the given columns (name, value, name, value...) on the card of feedId, adding its row
     * when there is none.
     */
    public void update(String feedId, Object... namesAndValues) {
        // A null or empty feedId writes nothing.
        if (TextUtils.isEmpty(feedId)) {
            return;
        }
        ContentValues values = new ContentValues();
        // Takes name/value pairs; an odd trailing name is ignored, e.g. ("a", 1, "b") writes only
        // a = "1". Names must be Strings or the cast throws, and values are stored as text, with
        // null kept as NULL.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            values.put((String) namesAndValues[i], value == null ? null : String.valueOf(value));
        }
        // update returns how many rows matched; at 0 the feed id is added to the same values and a
        // new row is inserted instead.
        if (db().update(ToonCardDao.TABLENAME, values, ToonCardDao.Properties.FeedId.columnName + "=?", new String[]{feedId}) == 0) {
            values.put(ToonCardDao.Properties.FeedId.columnName, feedId);
            db().insert(ToonCardDao.TABLENAME, null, values);
        }
    }

    /**
     * Fetches the handle anew on each call rather than caching it.
     */
    private SQLiteDatabase db() {
        return getDatabase(ToonCardDao.class);
    }
}
