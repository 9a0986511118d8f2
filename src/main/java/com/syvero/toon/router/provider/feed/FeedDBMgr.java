package com.syvero.toon.router.provider.feed;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.FeedDao;
import com.syvero.db.utils.DBUtils;

/**
 * The feed table: the cards the user has met, by feed id, with their titles.
 */
public class FeedDBMgr extends BaseDao {
    private static FeedDBMgr sInstance;

    public static synchronized FeedDBMgr getInstance() {
        if (sInstance == null) {
            sInstance = new FeedDBMgr();
        }
        sInstance.connectionToonDB();
        return sInstance;
    }

    @Override
    public void initAccess() {
    }

    public void insertOrUpdate(TNPFeed feed) {
        String sql = DBUtils.buildInsertSql(FeedDao.TABLENAME, FeedDao.Properties.FeedId.columnName, FeedDao.Properties.Title.columnName)
                .toString().replace("INSERT INTO", "INSERT OR REPLACE INTO");
        getDatabase(FeedDao.class).execSQL(sql, new Object[]{feed.getFeedId(), feed.getTitle()});
    }
}
