/*
 * Reads the tables that the local search looks through, all through the one database handle that
 * db() takes for ContactFeedDao. getRelations and getContact select the same seven relation
 * columns and turn each row into a card of the class its relation needs. getMyForums reads every
 * group row by column name, and searchGroupChats joins group-name hits from the chat group store
 * with member title or nickname hits. getInstance makes the single instance and reconnects it on
 * every call, so each caller gets a connected instance.
 */
package com.syvero.search.router;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.ChatGroupMemberDao;
import com.syvero.db.dao.entity.ContactFeedDao;
import com.syvero.db.dao.entity.MyForum;
import com.syvero.db.dao.entity.MyForumDao;
import com.syvero.search.bean.GsGroupChatBean2;
import com.syvero.search.bean.TNPCooperativeCardItem;
import com.syvero.search.bean.TNPCustomerCardItem;
import com.syvero.toon.message.chat.dao.ChatGroupDBMgr;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;
import com.toon.im.process.chat.TNPFeedGroupChat;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the app's stores that the local search looks through: my relations (contact_feed), my
 * groups (my_forum) and the members of my group chats.
 */
public class SearchDBMgr extends BaseDao {
    /**
     * Values of the relation column; relation() picks the card class by them, and any value other
     * than 1, 3 or 4 gives a staff card.
     */
    public static final int RELATION_FRIEND = 1;
    public static final int RELATION_COLLEAGUE = 2;
    public static final int RELATION_CUSTOMER = 3;
    public static final int RELATION_PARTNER = 4;
    /**
     * This order fixes the indexes that relation() reads: 0 feed id, 1 my feed id, 2 title, 3
     * title pinyin, 4 avatar id, 5 remark name, 6 remark pinyin.
     */
    private static final String[] RELATION_COLUMNS = {ContactFeedDao.Properties.FeedId.columnName,
            ContactFeedDao.Properties.MyFeedId.columnName, ContactFeedDao.Properties.Title.columnName,
            ContactFeedDao.Properties.TitlePinYin.columnName, ContactFeedDao.Properties.AvatarId.columnName,
            ContactFeedDao.Properties.RemarkName.columnName, ContactFeedDao.Properties.RemarkNamePinyin.columnName};
    private static SearchDBMgr mInstance;

    private SearchDBMgr() {
    }

    /**
     * synchronized so two threads can't both create the instance; connectionToonDB runs on every
     * call, not only the first.
     */
    public static synchronized SearchDBMgr getInstance() {
        if (mInstance == null) {
            mInstance = new SearchDBMgr();
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
    }

    /**
     * The database is reached through ContactFeedDao, and the group and group member tables are
     * queried through the same handle.
     */
    private SQLiteDatabase db() {
        return getDatabase(ContactFeedDao.class);
    }

    /**
     * The cards of one relation, of all my cards when myFeedId is empty: friends as ContactFeed,
     * colleagues as TNPStaffCardItem, customers as TNPCustomerCardItem, partners as
     * TNPCooperativeCardItem.
     */
    public List<TNPFeed> getRelations(int relation, String myFeedId) {
        // For example, relation 2 with myFeedId "m1" gives the relation column "=? AND" the
        // my-feed-id column "=?" with args {"2", "m1"}; an empty or null myFeedId leaves only the
        // relation filter.
        String where = ContactFeedDao.Properties.Relation.columnName + "=?";
        String[] args = {String.valueOf(relation)};
        if (!TextUtils.isEmpty(myFeedId)) {
            where += " AND " + ContactFeedDao.Properties.MyFeedId.columnName + "=?";
            args = new String[]{args[0], myFeedId};
        }
        List<TNPFeed> feeds = new ArrayList<>();
        // No ordering is requested, so rows come in the order the database returns them.
        Cursor cursor = db().query(ContactFeedDao.TABLENAME, RELATION_COLUMNS, where, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                feeds.add(relation(relation, cursor));
            }
        } finally {
            // Closed in finally so that a failing row conversion still releases the cursor.
            cursor.close();
        }
        return feeds;
    }

    /**
     * My friend feedId as my card myFeedId sees it, or null.
     */
    public ContactFeed getContact(String myFeedId, String feedId) {
        // Matches the friend relation, my card and the feed id together; moveToFirst takes only
        // the first matching row.
        Cursor cursor = db().query(ContactFeedDao.TABLENAME, RELATION_COLUMNS,
                ContactFeedDao.Properties.Relation.columnName + "=? AND " + ContactFeedDao.Properties.MyFeedId.columnName
                        + "=? AND " + ContactFeedDao.Properties.FeedId.columnName + "=?",
                new String[]{String.valueOf(RELATION_FRIEND), String.valueOf(myFeedId), String.valueOf(feedId)},
                null, null, null);
        try {
            return cursor.moveToFirst() ? (ContactFeed) relation(RELATION_FRIEND, cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Builds one card from the cursor's current row, whose columns must be in RELATION_COLUMNS
     * order.
     */
    private static TNPFeed relation(int relation, Cursor cursor) {
        TNPFeed feed;
        // The remarks are read for every relation, but only friends, customers and partners keep
        // them, and staff cards drop them.
        String remark = cursor.getString(5);
        String remarkPinyin = cursor.getString(6);
        if (relation == RELATION_FRIEND) {
            ContactFeed contact = new ContactFeed();
            contact.setMyFeedId(cursor.getString(1));
            contact.setRemarkName(remark);
            contact.setRemarkNamePinyin(remarkPinyin);
            feed = contact;
        } else if (relation == RELATION_CUSTOMER) {
            TNPCustomerCardItem customer = new TNPCustomerCardItem();
            customer.setCustRemarks(remark);
            customer.setCustRemarksPinyin(remarkPinyin);
            feed = customer;
        } else if (relation == RELATION_PARTNER) {
            TNPCooperativeCardItem partner = new TNPCooperativeCardItem();
            partner.setPartRemarks(remark);
            partner.setPartRemarksPinyin(remarkPinyin);
            feed = partner;
        } else {
            feed = new TNPStaffCardItem();
        }
        // The shared fields are set after the branch, on whichever subclass it built.
        feed.setFeedId(cursor.getString(0));
        feed.setTitle(cursor.getString(2));
        feed.setTitlePinYin(cursor.getString(3));
        feed.setAvatarId(cursor.getString(4));
        return feed;
    }

    public List<MyForum> getMyForums() {
        List<MyForum> forums = new ArrayList<>();
        // A null projection selects every column, so text() finds each one by name rather than by
        // a fixed index.
        Cursor cursor = db().query(MyForumDao.TABLENAME, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                MyForum forum = new MyForum();
                forum.setId(text(cursor, MyForumDao.Properties.Id.columnName));
                forum.setFeedId(text(cursor, MyForumDao.Properties.FeedId.columnName));
                forum.setCardFeedId(text(cursor, MyForumDao.Properties.CardFeedId.columnName));
                forum.setGroupName(text(cursor, MyForumDao.Properties.GroupName.columnName));
                forum.setGroupLogo(text(cursor, MyForumDao.Properties.GroupLogo.columnName));
                forum.setStatus(text(cursor, MyForumDao.Properties.Status.columnName));
                forum.setPermissionType(text(cursor, MyForumDao.Properties.PermissionType.columnName));
                forum.setMemberCount(text(cursor, MyForumDao.Properties.MemberCount.columnName));
                forum.setBackgroundId(text(cursor, MyForumDao.Properties.BackgroundId.columnName));
                forum.setDissolutionType(text(cursor, MyForumDao.Properties.DissolutionType.columnName));
                forum.setDissolutionReason(text(cursor, MyForumDao.Properties.DissolutionReason.columnName));
                forum.setOperateTime(text(cursor, MyForumDao.Properties.OperateTime.columnName));
                forum.setShowStatus(text(cursor, MyForumDao.Properties.ShowStatus.columnName));
                forum.setReadedNum(text(cursor, MyForumDao.Properties.ReadedNum.columnName));
                forum.setUnReadNum(text(cursor, MyForumDao.Properties.UnReadNum.columnName));
                forum.setUpdateTime(text(cursor, MyForumDao.Properties.UpdateTime.columnName));
                forums.add(forum);
            }
        } finally {
            cursor.close();
        }
        return forums;
    }

    /**
     * Looks the column up by name in the current row and reads it as a string.
     */
    private static String text(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    /**
     * Drops the groups kept without a feed, which no screen can open.
     */
    public void deleteInvalidForums() {
        String feedId = MyForumDao.Properties.FeedId.columnName;
        // NULL needs its own IS NULL test because ='' never matches NULL, so both tests are needed
        // to catch rows whose feed id is null or empty.
        db().delete(MyForumDao.TABLENAME, feedId + " IS NULL OR " + feedId + "=''", null);
    }

    /**
     * Hits of key in my group chats: a group's name (type "1", feedId my card in it), a member's
     * name (type "2") or nickname (type "3", feedId the member); none for an empty key.
     */
    public List<GsGroupChatBean2> searchGroupChats(String key) {
        List<GsGroupChatBean2> hits = new ArrayList<>();
        // An empty or null key returns an empty list before any store is queried.
        if (TextUtils.isEmpty(key)) {
            return hits;
        }
        // Escapes the backslash first and then % and _, so the backslashes added for the wildcards
        // aren't doubled; the key 5%_x becomes %5\%\_x%, which matches those characters literally
        // under ESCAPE '\'.
        String like = "%" + key.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
        // Group-name hits come first; the chat group store is given the raw key, not the escaped
        // pattern.
        for (TNPFeedGroupChat group : ChatGroupDBMgr.getInstance().searchChatGroups(key)) {
            hits.add(new GsGroupChatBean2(group.getGroupId(), "1", group.getGroupName(), group.getMyFeedId()));
        }
        String title = ChatGroupMemberDao.Properties.Title.columnName;
        String nickname = ChatGroupMemberDao.Properties.Nickname.columnName;
        // The selected column order gives the indexes read below: 0 group id, 1 member feed id, 2
        // title, 3 nickname.
        Cursor cursor = db().rawQuery("SELECT " + ChatGroupMemberDao.Properties.GroupId.columnName + ","
                + ChatGroupMemberDao.Properties.FeedId.columnName + "," + title + "," + nickname + " FROM "
                + ChatGroupMemberDao.TABLENAME + " WHERE " + title + " LIKE ? ESCAPE '\\' OR " + nickname
                + " LIKE ? ESCAPE '\\'",
                new String[]{like, like});
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(2);
                // A row whose title holds the key, ignoring case, is kept once as a name hit even
                // if its nickname matches too; otherwise it is reported as a nickname hit.
                boolean byName = name != null && name.toLowerCase().contains(key.toLowerCase());
                // Each matching member row gives its own hit, carrying the group id and the
                // member's feed id.
                hits.add(new GsGroupChatBean2(cursor.getString(0), byName ? "2" : "3",
                        byName ? name : cursor.getString(3), cursor.getString(1)));
            }
        } finally {
            // Closed in finally so that the cursor is released even if reading a row fails.
            cursor.close();
        }
        return hits;
    }
}
