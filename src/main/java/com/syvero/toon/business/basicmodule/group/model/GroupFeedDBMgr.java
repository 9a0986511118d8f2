package com.syvero.toon.business.basicmodule.group.model;

import android.database.Cursor;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.GroupFeedDao;
import com.syvero.db.utils.DBUtils;
import com.syvero.toon.router.provider.feed.GroupFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * The local list of the user's groups in group_feed: one row per card and group, with how the
 * card is in it and whether the link is kept.
 */
public class GroupFeedDBMgr extends BaseDao {
    private static GroupFeedDBMgr mInstance;

    private GroupFeedDBMgr() {
    }

    public static GroupFeedDBMgr getInstance() {
        synchronized (GroupFeedDBMgr.class) {
            if (mInstance == null) {
                mInstance = new GroupFeedDBMgr();
            }
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
    }

    /**
     * Puts each group feed in place of the row of the same card and group.
     */
    public void addOrUpdateGroupFeeds(List<GroupFeed> groupFeeds) {
        for (GroupFeed groupFeed : groupFeeds) {
            deleteGroupFeed(groupFeed.getFeedId(), groupFeed.getCardFeedId());
            getDatabase(GroupFeedDao.class).execSQL(DBUtils.buildInsertSql(GroupFeedDao.TABLENAME,
                    GroupFeedDao.Properties.FeedId.columnName, GroupFeedDao.Properties.CardFeedId.columnName,
                    GroupFeedDao.Properties.Type.columnName, GroupFeedDao.Properties.IsDel.columnName).toString(),
                    new Object[]{groupFeed.getFeedId(), groupFeed.getCardFeedId(), groupFeed.getType(), groupFeed.getIsDel()});
        }
    }

    public void deleteGroupFeed(String feedId, String cardFeedId) {
        getDatabase(GroupFeedDao.class).execSQL(DBUtils.buildDeleteSql(GroupFeedDao.TABLENAME,
                GroupFeedDao.Properties.FeedId.columnName, GroupFeedDao.Properties.CardFeedId.columnName).toString(),
                new Object[]{feedId, cardFeedId});
    }

    /**
     * Takes every group out of the card's groups.
     */
    public void deleteGroupFeedsOfCard(String cardFeedId) {
        getDatabase(GroupFeedDao.class).execSQL(DBUtils.buildDeleteSql(GroupFeedDao.TABLENAME,
                GroupFeedDao.Properties.CardFeedId.columnName).toString(), new Object[]{cardFeedId});
    }

    /**
     * The kept groups of a card that it is in the given way ("2" created, "3" joined).
     */
    public List<GroupFeed> getGroupFeeds(String cardFeedId, String type) {
        String where = " WHERE " + GroupFeedDao.Properties.CardFeedId.columnName + "=? AND "
                + GroupFeedDao.Properties.Type.columnName + "=? AND " + GroupFeedDao.Properties.IsDel.columnName + "=?";
        Cursor cursor = getDatabase(GroupFeedDao.class).rawQuery(DBUtils.buildSelectSql(GroupFeedDao.TABLENAME, where,
                GroupFeedDao.Properties.FeedId.columnName).toString(), new String[]{cardFeedId, type, "1"});
        List<GroupFeed> groupFeeds = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                GroupFeed groupFeed = new GroupFeed();
                groupFeed.setFeedId(cursor.getString(0));
                groupFeed.setCardFeedId(cardFeedId);
                groupFeed.setType(type);
                groupFeed.setIsDel("1");
                groupFeeds.add(groupFeed);
            }
        } finally {
            cursor.close();
        }
        return groupFeeds;
    }

    /**
     * Sets how the user's cards are in the group.
     */
    public void updateTypeByFeedId(String feedId, String type) {
        getDatabase(GroupFeedDao.class).execSQL(DBUtils.buildUpdateSql(GroupFeedDao.TABLENAME,
                new String[]{GroupFeedDao.Properties.FeedId.columnName}, GroupFeedDao.Properties.Type.columnName).toString(),
                new Object[]{type, feedId});
    }

    /**
     * Drops rows that name no group or no card.
     */
    public void removeGroupErrorData() {
        String feedId = GroupFeedDao.Properties.FeedId.columnName;
        String cardFeedId = GroupFeedDao.Properties.CardFeedId.columnName;
        getDatabase(GroupFeedDao.class).execSQL("DELETE FROM " + GroupFeedDao.TABLENAME + " WHERE " + feedId
                + " IS NULL OR " + feedId + "='' OR " + cardFeedId + " IS NULL OR " + cardFeedId + "=''");
    }
}
