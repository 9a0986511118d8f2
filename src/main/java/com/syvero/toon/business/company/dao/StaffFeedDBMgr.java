/*
 * Caches a company's staff cards in the staff_feed table through one shared instance from
 * getInstance. Each method that takes a use-status list splits it on commas and binds comId first,
 * then one argument per status, against an IN list with as many placeholders. saveStaffFeeds swaps
 * the rows of those statuses inside a transaction, getStaffFeeds reads them back by title, and
 * updateStaffFeeds moves one card.
 */
package com.syvero.toon.business.company.dao;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.utils.DBUtils;
import com.syvero.toon.business.bean.StaffDetailEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The staff_feed table: a company's staff cards by use status. A status list such as "0,3" names
 * every status it holds.
 */
public class StaffFeedDBMgr extends BaseDao {
    /**
     * Column names come from StaffFeedDao's properties, so the SQL here follows that class's
     * columns.
     */
    private static final String FEED_ID = StaffFeedDao.Properties.FeedId.columnName;
    private static final String COM_ID = StaffFeedDao.Properties.ComId.columnName;
    private static final String USE_STATUS = StaffFeedDao.Properties.UseStatus.columnName;
    private static StaffFeedDBMgr sInstance;

    /**
     * Synchronized so only one instance is made; connectionToonDB runs on every call, not only the
     * first.
     */
    public static synchronized StaffFeedDBMgr getInstance() {
        if (sInstance == null) {
            sInstance = new StaffFeedDBMgr();
        }
        sInstance.connectionToonDB();
        return sInstance;
    }

    @Override
    public void initAccess() {
    }

    /**
     * The company's cards whose use status is in the list, by title.
     */
    public List<StaffDetailEntity> getStaffFeeds(String comId, String useStatusStr) {
        // For comId "c" and "0,3": statuses is ["0","3"], args is ["c","0","3"], and the IN list
        // gets two marks.
        String[] statuses = useStatusStr.split(",");
        String[] args = new String[statuses.length + 1];
        args[0] = comId;
        System.arraycopy(statuses, 0, args, 1, statuses.length);
        // The order of the selected columns (feed id, title, subtitle, avatar id, use status)
        // fixes the cursor indexes 0 to 4 read below.
        String sql = DBUtils.buildSelectSql(StaffFeedDao.TABLENAME, " WHERE " + COM_ID + "=? AND " + USE_STATUS + " IN ("
                        + placeholders(statuses.length) + ") ORDER BY " + StaffFeedDao.Properties.Title.columnName,
                FEED_ID, StaffFeedDao.Properties.Title.columnName, StaffFeedDao.Properties.Subtitle.columnName,
                StaffFeedDao.Properties.AvatarId.columnName, USE_STATUS).toString();
        List<StaffDetailEntity> feeds = new ArrayList<>();
        Cursor cursor = db().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                TNPFeed feed = new TNPFeed();
                feed.setFeedId(cursor.getString(0));
                feed.setTitle(cursor.getString(1));
                feed.setSubtitle(cursor.getString(2));
                feed.setAvatarId(cursor.getString(3));
                feeds.add(new StaffDetailEntity(feed, cursor.getInt(4)));
            }
        } finally {
            // Closed in finally, so the cursor is freed even when reading a row throws.
            cursor.close();
        }
        return feeds;
    }

    /**
     * Replaces the company's cards of the listed statuses with the ones given.
     */
    public void saveStaffFeeds(String comId, String useStatusStr, List<StaffDetailEntity> feeds) {
        SQLiteDatabase db = db();
        String[] statuses = useStatusStr.split(",");
        String[] args = new String[statuses.length + 1];
        args[0] = comId;
        System.arraycopy(statuses, 0, args, 1, statuses.length);
        // The delete and all the inserts commit together or not at all.
        db.beginTransaction();
        try {
            // Only rows of the listed statuses are removed, so saving "1" keeps the rows of
            // statuses 2, 0 and 3.
            db.execSQL("DELETE FROM " + StaffFeedDao.TABLENAME + " WHERE " + COM_ID + "=? AND " + USE_STATUS + " IN ("
                    + placeholders(statuses.length) + ")", args);
            // INSERT OR REPLACE overwrites a row that clashes on a unique key instead of failing
            // the transaction.
            String insert = DBUtils.buildInsertSql(StaffFeedDao.TABLENAME, FEED_ID, COM_ID, StaffFeedDao.Properties.Title.columnName,
                    StaffFeedDao.Properties.Subtitle.columnName, StaffFeedDao.Properties.AvatarId.columnName, USE_STATUS)
                    .toString().replace("INSERT INTO", "INSERT OR REPLACE INTO");
            for (StaffDetailEntity entity : feeds) {
                TNPFeed feed = entity.getFeedEntity();
                db.execSQL(insert, new Object[]{feed.getFeedId(), comId, feed.getTitle(), feed.getSubtitle(), feed.getAvatarId(),
                        entity.getUseStatus()});
            }
            // Without this mark, endTransaction rolls everything back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Moves a card to another use status: the last one of the list ("0,3" gives 3, taken back).
     */
    public void updateStaffFeeds(String feedId, String useStatusStr) {
        String[] statuses = useStatusStr.split(",");
        // The new status comes first in the args, then the feed id to match; a last entry that is
        // not a number makes parseInt throw.
        db().execSQL(DBUtils.buildUpdateSql(StaffFeedDao.TABLENAME, new String[]{FEED_ID}, USE_STATUS).toString(),
                new Object[]{Integer.parseInt(statuses[statuses.length - 1].trim()), feedId});
    }

    /**
     * Forgets all cards of the company.
     */
    public void clearStaffFeeds(String comId) {
        db().execSQL(DBUtils.buildDeleteSql(StaffFeedDao.TABLENAME, COM_ID).toString(), new Object[]{comId});
    }

    private SQLiteDatabase db() {
        return getDatabase(StaffFeedDao.class);
    }

    /**
     * A count of 3 gives "?,?,?"; callers pass a split length, which is at least 1, so the IN list
     * is never empty.
     */
    private static String placeholders(int count) {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < count; i++) {
            marks.append(i > 0 ? ",?" : "?");
        }
        return marks.toString();
    }
}
