package com.syvero.toon.message.notification.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.ChatGroupMessageDao;
import com.syvero.db.dao.entity.ChatNoticeMessageDao;
import com.syvero.db.dao.entity.ChatRebotMessageDao;
import com.syvero.db.dao.entity.ChatSingleMessageDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Unread counts of the conversations, from the messages and notices not read yet (IS_READ 0), and
 * clearing them all.
 */
public class ChatSessionDBMgr extends BaseDao {
    private static final String[] CHAT_TABLES = {ChatSingleMessageDao.TABLENAME, ChatGroupMessageDao.TABLENAME,
            ChatRebotMessageDao.TABLENAME};

    private static ChatSessionDBMgr instance;

    public static synchronized ChatSessionDBMgr getInstance() {
        if (instance == null) {
            instance = new ChatSessionDBMgr();
        }
        instance.connectionToonDB();
        return instance;
    }

    @Override
    public void initAccess() {
    }

    /**
     * Unread messages from talker (to my card myFeedId when given) in the chat tables.
     */
    public long getUnReadMessageCount(String talker, String myFeedId) {
        long count = 0;
        for (String table : CHAT_TABLES) {
            List<String> args = new ArrayList<>();
            StringBuilder where = new StringBuilder(" WHERE IS_READ=0 AND TALKER=?");
            args.add(talker);
            if (!TextUtils.isEmpty(myFeedId)) {
                where.append(" AND MY_FEED_ID=?");
                args.add(myFeedId);
            }
            count += count(table, where.toString(), args);
        }
        return count;
    }

    /**
     * Unread notices of a notice session (to my card myFeedId when given).
     */
    public long getUnReadNoticeCount(String sessionId, String myFeedId) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder(" WHERE IS_READ=0 AND ")
                .append(ChatNoticeMessageDao.Properties.Session_id.columnName).append("=?");
        args.add(sessionId);
        if (!TextUtils.isEmpty(myFeedId)) {
            where.append(" AND ").append(ChatNoticeMessageDao.Properties.ToId.columnName).append("=?");
            args.add(myFeedId);
        }
        return count(ChatNoticeMessageDao.TABLENAME, where.toString(), args);
    }

    /**
     * Everything unread: messages of every chat table and notices.
     */
    public long getUnReadCount() {
        long count = count(ChatNoticeMessageDao.TABLENAME, " WHERE IS_READ=0", new ArrayList<String>());
        for (String table : CHAT_TABLES) {
            count += count(table, " WHERE IS_READ=0", new ArrayList<String>());
        }
        return count;
    }

    /**
     * Marks everything read: messages of every chat table and notices.
     */
    public void clearAllUnRead() {
        getDatabase(ChatSingleMessageDao.class).execSQL("UPDATE " + ChatNoticeMessageDao.TABLENAME + " SET IS_READ=1 WHERE IS_READ=0");
        for (String table : CHAT_TABLES) {
            getDatabase(ChatSingleMessageDao.class).execSQL("UPDATE " + table + " SET IS_READ=1 WHERE IS_READ=0");
        }
    }

    private long count(String table, String where, List<String> args) {
        Cursor cursor = getDatabase(ChatSingleMessageDao.class).rawQuery("SELECT COUNT(*) FROM " + table + where,
                args.toArray(new String[args.size()]));
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
