/*
 * Reads and writes interest rows through one lazily made instance, which calls connectionToonDB on
 * every getInstance. Updates, deletes and upserts find a row by interestId plus customType. A null
 * customType is written and matched as "0", so a server interest sent without one is found again
 * under the same key. Every write copies all eight columns through values, and
 * addOrUpdateInterests counts matches to choose between update and insert inside one transaction.
 * Queries are built with DBUtils.buildSelectSql and bound ? arguments.
 */
package com.syvero.toon.business.basicmodule.card.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.PersionalInterestDao;
import com.syvero.db.utils.DBUtils;
import com.syvero.toon.router.provider.card.TNPInterest;
import com.toon.logger.log.ToonLog;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The interests in persional_interest: the common ones the server lists (customType "0", which an
 * interest without customType is) and those a card added itself (customType "1", with its feedId).
 * An interest is keyed by its id and customType.
 */
public class PersionalInterestDBMgr extends BaseDao {
    /**
     * Binds interestId first and customType second; every caller passes them in that order.
     */
    private static final String KEY = PersionalInterestDao.Properties.InterestId.columnName + "=? AND "
            + PersionalInterestDao.Properties.CustomType.columnName + "=?";
    private static PersionalInterestDBMgr mInstance;

    private PersionalInterestDBMgr() {
    }

    public static PersionalInterestDBMgr getInstance() {
        // The lock covers only creation, so threads racing on first use still share one instance.
        synchronized (PersionalInterestDBMgr.class) {
            if (mInstance == null) {
                mInstance = new PersionalInterestDBMgr();
            }
        }
        // Runs outside the lock on every call, not only the first.
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
    }

    /**
     * Whether the interest of this id and customType is stored with the given type.
     */
    public boolean isExist(String interestId, String customType, String type) {
        // Binds interestId, customType and type, in that order. customType is not defaulted to "0"
        // here, so a caller asking about a common interest passes "0" itself.
        return count(KEY + " AND " + PersionalInterestDao.Properties.Type.columnName + "=?",
                interestId, customType, type) > 0;
    }

    /**
     * Whether a common interest, or one the card of feedId added, has this name. The name comes
     * with its single quotes doubled, as in an SQL literal; it is bound as a value here.
     */
    public boolean isNameExist(String name, String feedId) {
        // replace turns each doubled quote back into one before binding, so "Tom''s" is looked up
        // as "Tom's". The OR matches a common interest of that name whatever its feedId. A null
        // feedId is bound as the text "null" by String.valueOf.
        return count(PersionalInterestDao.Properties.Name.columnName + "=? AND ("
                        + PersionalInterestDao.Properties.CustomType.columnName + "='0' OR "
                        + PersionalInterestDao.Properties.FeedId.columnName + "=?)",
                name.replace("''", "'"), String.valueOf(feedId)) > 0;
    }

    public void addInterest(TNPInterest interest) {
        // Inserts without checking the key; addOrUpdateInterests does that check before calling
        // this.
        db().insert(PersionalInterestDao.TABLENAME, null, values(interest));
    }

    public void updateInterest(TNPInterest interest) {
        // Rewrites every column of the row that matches the interest's id and its defaulted
        // customType. So an interest whose customType is null updates the row stored under "0".
        db().update(PersionalInterestDao.TABLENAME, values(interest), KEY,
                new String[]{interest.getInterestId(), customType(interest)});
    }

    /**
     * Stores the interests in one transaction, each in place of the one with its id and customType.
     */
    public void addOrUpdateInterests(List<TNPInterest> interests) {
        // The transaction is begun and ended on this handle; updateInterest and addInterest call
        // db() again for their own writes.
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (TNPInterest interest : interests) {
                // Counting first chooses update or insert, because a blind insert could leave two
                // rows under one key.
                if (count(KEY, interest.getInterestId(), customType(interest)) > 0) {
                    updateInterest(interest);
                } else {
                    addInterest(interest);
                }
            }
            // Reached only after every interest is stored. An exception skips it, so
            // endTransaction rolls back every row written in this call.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is logged and not rethrown, so the caller returns normally even when
            // the batch is rolled back.
            ToonLog.log_e("database", "addOrUpdateInterests is failed " + e);
        } finally {
            db.endTransaction();
        }
    }

    public void deleteInterests(List<TNPInterest> interests) {
        // Each delete runs by its own key; an interest with no stored row removes nothing.
        for (TNPInterest interest : interests) {
            db().delete(PersionalInterestDao.TABLENAME, KEY, new String[]{interest.getInterestId(), customType(interest)});
        }
    }

    /**
     * The common interests of type (customType "0"), or those of customType and type the card of
     * feedId added, in display order.
     */
    public List<TNPInterest> findMyInterests(String customType, String type, String feedId) {
        StringBuilder where = new StringBuilder(" WHERE ").append(PersionalInterestDao.Properties.CustomType.columnName)
                .append("=? AND ").append(PersionalInterestDao.Properties.Type.columnName).append("=?");
        List<String> args = new ArrayList<>();
        args.add(customType);
        args.add(type);
        // For customType "0" the feedId filter is left off, so common interests of that type come
        // back for any card. For another value, such as "1", only rows of this feedId match.
        if (!TextUtils.equals("0", customType)) {
            where.append(" AND ").append(PersionalInterestDao.Properties.FeedId.columnName).append("=?");
            args.add(String.valueOf(feedId));
        }
        where.append(" ORDER BY CAST(").append(PersionalInterestDao.Properties.DisplayOrder.columnName).append(" AS INTEGER)");
        Cursor c = db().rawQuery(DBUtils.buildSelectSql(PersionalInterestDao.TABLENAME, where.toString(),
                PersionalInterestDao.Properties.InterestId.columnName, PersionalInterestDao.Properties.Name.columnName,
                PersionalInterestDao.Properties.CustomType.columnName, PersionalInterestDao.Properties.Type.columnName,
                PersionalInterestDao.Properties.Status.columnName, PersionalInterestDao.Properties.DisplayOrder.columnName,
                PersionalInterestDao.Properties.IconUrl.columnName, PersionalInterestDao.Properties.FeedId.columnName).toString(),
                args.toArray(new String[args.size()]));
        List<TNPInterest> interests = new ArrayList<>();
        try {
            // Column indexes follow the select list above, 0 for interestId through 7 for feedId.
            while (c.moveToNext()) {
                TNPInterest interest = new TNPInterest();
                interest.setInterestId(c.getString(0));
                interest.setName(c.getString(1));
                interest.setCustomType(c.getString(2));
                interest.setType(c.getString(3));
                interest.setStatus(c.getString(4));
                interest.setDisplayOrder(c.getString(5));
                interest.setIconUrl(c.getString(6));
                interest.setFeedId(c.getString(7));
                interests.add(interest);
            }
        } finally {
            // Closed in finally so the cursor is released even if a read throws.
            c.close();
        }
        return interests;
    }

    /**
     * Puts WHERE before the given condition and selects COUNT(*); args bind its ? in order.
     */
    private int count(String where, String... args) {
        Cursor c = db().rawQuery(DBUtils.buildSelectSql(PersionalInterestDao.TABLENAME, " WHERE " + where, "COUNT(*)").toString(), args);
        try {
            // A COUNT(*) query returns one row, but an empty cursor would still read as 0.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    private static ContentValues values(TNPInterest interest) {
        ContentValues values = new ContentValues();
        values.put(PersionalInterestDao.Properties.InterestId.columnName, interest.getInterestId());
        values.put(PersionalInterestDao.Properties.Name.columnName, interest.getName());
        // Stores the defaulted customType, so no row written here has a null customType, and KEY
        // lookups with "0" find it.
        values.put(PersionalInterestDao.Properties.CustomType.columnName, customType(interest));
        values.put(PersionalInterestDao.Properties.Type.columnName, interest.getType());
        values.put(PersionalInterestDao.Properties.Status.columnName, interest.getStatus());
        values.put(PersionalInterestDao.Properties.DisplayOrder.columnName, interest.getDisplayOrder());
        values.put(PersionalInterestDao.Properties.IconUrl.columnName, interest.getIconUrl());
        values.put(PersionalInterestDao.Properties.FeedId.columnName, interest.getFeedId());
        return values;
    }

    /**
     * Writes and key matches go through this, so null means "0" there. isExist and findMyInterests
     * use the customType exactly as passed.
     */
    private static String customType(TNPInterest interest) {
        return interest.getCustomType() == null ? "0" : interest.getCustomType();
    }

    /**
     * Each query and write fetches the database again here, through BaseDao's getDatabase for this
     * DAO class.
     */
    private SQLiteDatabase db() {
        return getDatabase(PersionalInterestDao.class);
    }
}
