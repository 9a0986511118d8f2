/*
 * Reads and writes chat message rows in the SQLCipher database for a message table whose name each
 * caller passes in, through one lazily created singleton built on BaseDao. Queries assemble SQL
 * text with DBUtils and run it on the database returned by getDatabase. cursor2Bean turns rows
 * into ChatMessageBean objects and depends on one fixed 20-column select order; inserts go through
 * bindValues, which depends on a matching 19-column insert order. Deletion is mostly soft:
 * OPERATE_STATUS 2 marks a row as removed and most reads leave such rows out, while a few methods
 * delete rows outright. Most methods catch and log exceptions, then return a fallback such as
 * null, 0, -1 or an empty list.
 */
package com.syvero.toon.message.chat.dao;

import android.database.Cursor;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.ChatRebotMessageDao;
import com.syvero.db.dao.entity.ChatSingleMessageDao;
import com.syvero.db.utils.DBUtils;
import com.syvero.toon.message.chat.bean.FullTextSearchMessageBean;
import com.toon.im.process.chat.ChatMessageBean;
import com.toon.im.process.utils.MsgUtils;
import com.toon.im.utils.log.IMLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

/**
 * Singleton DAO whose methods take the table name as an argument, so one instance serves several
 * message tables; the full-text search tells the table named chat_single_message apart from any
 * other. Every method gets its database through getDatabase(ChatSingleMessageDao.class), except
 * updateChatMsgByNotice, which passes ChatRebotMessageDao.class.
 */
@NBSInstrumented
public class ChatMsgDBMgr extends BaseDao {
    /**
     * Log tag for the IMLog error lines written by this class.
     */
    private static final String TAG = ChatMsgDBMgr.class.getSimpleName();
    /**
     * volatile so that the double-checked locking in getmInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ChatMsgDBMgr mInstance;

    /**
     * Creates the instance at most once, inside a lock on the class; the outer null check skips
     * the lock once the instance exists.
     */
    public static ChatMsgDBMgr getmInstance() {
        if (mInstance == null) {
            synchronized (ChatMsgDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new ChatMsgDBMgr();
                }
            }
        }

        // connectionToonDB runs on every call, not only when the instance is created, and it runs
        // outside the lock, so concurrent callers can run it at the same time.
        mInstance.connectionToonDB();
        return mInstance;
    }

    /**
     * Overrides the BaseDao hook with an empty body; this class does no setup here.
     */
    @Override
    public void initAccess() {
    }

    /**
     * 获取与关键字相关的消息
     *
     * @param tableName    表名
     * @param msgType      消息类型
     * @return 消息列表
     */
    public List<FullTextSearchMessageBean> getFullTextSearchMessage(String tableName, int msgType) {
        // The list starts empty and stays empty when the cursor is null or an exception occurs, so
        // this method never returns null. A row qualifies when MSG_TYPE equals msgType and
        // OPERATE_STATUS is 0 or NULL. NULL is tested explicitly because a comparison with NULL is
        // never true in SQL, and the != 2 filters used elsewhere in this class therefore skip NULL
        // rows.
        List<FullTextSearchMessageBean> msgList = new ArrayList<FullTextSearchMessageBean>();
        Cursor cursor = null;
        try {
            StringBuilder where = new StringBuilder(" WHERE ");
            DBUtils.buildColumn(where, tableName, "MSG_TYPE");
            where.append("=").append(msgType);
            where.append(" AND (");
            DBUtils.buildColumn(where, tableName, "OPERATE_STATUS");
            where.append("=").append(0).append(" OR ");
            DBUtils.buildColumn(where, tableName, "OPERATE_STATUS");
            where.append(" is NULL)");
            // Only five columns are selected, and the loop reads them by position 0 to 4, so any
            // change to this list must be matched in the setters below.
            StringBuilder sql = DBUtils.buildSelectSql(tableName, where.toString(), "MSG_ID", "SEQ_ID", "TALKER", "MY_FEED_ID", "CONTENT");

            cursor = getDatabase(ChatSingleMessageDao.class).rawQuery(sql.toString(), null);

            if (cursor == null) {
                return msgList;
            }
            while (cursor.moveToNext()) {
                FullTextSearchMessageBean msg = new FullTextSearchMessageBean();
                msg.setMsgId(cursor.getString(0));
                msg.setSeqId(cursor.getLong(1));
                msg.setTalkerFeedId(cursor.getString(2));
                msg.setMyFeedId(cursor.getString(3));
                msg.setBody(cursor.getString(4));
                // The type comes from the table name alone: the exact name chat_single_message
                // gives "1" (single chat, per the inline note) and any other table gives "2".
                String type = TextUtils.equals("chat_single_message", tableName) ? "1" : "2";//1:单聊 2:群聊
                msg.setType(type);
                msgList.add(msg);
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "getFullTextSearchMessage is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return msgList;
    }

    /**
     * 获取表中已经存在的消息msgId
     *
     * @param tableName 表名
     * @param msgIds    需要查询的消息msgId集合
     * @return 缓存msgId集合
     */
    public ArrayMap<String, String> getRepeatMsgIds(String tableName, String msgIds) {
        // msgIds is pasted verbatim into the IN list, so the caller must pass a ready
        // comma-separated SQL list with quoted values, such as 'a','b'. Rows are found whatever
        // their OPERATE_STATUS, so soft-deleted messages count as already stored. If only a is
        // stored, the result maps a to a; key and value are always the same msgId.
        Cursor cursor = null;
        try {
            StringBuilder where = new StringBuilder(" WHERE ");
            DBUtils.buildColumn(where, tableName, "MSG_ID");
            where.append(" IN (").append(msgIds).append(")");
            StringBuilder selectSql = DBUtils.buildSelectSql(tableName, where.toString(), "MSG_ID");

            cursor = getDatabase(ChatSingleMessageDao.class).rawQuery(selectSql.toString(), null);
            // A null cursor and an exception both return null, while a query that matches nothing
            // returns an empty map, so callers see two different "nothing" results.
            if (cursor == null) {
                return null;
            }

            ArrayMap<String, String> msgCaches = new ArrayMap<String, String>();
            while (cursor.moveToNext()) {
                String msgId = cursor.getString(0);
                msgCaches.put(msgId, msgId);
            }

            return msgCaches;
        } catch (Exception e) {
            IMLog.log_e(TAG, "getRepeatMsgIds is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * 根据msgId获取seqId
     *
     * @param msgId 消息id
     * @return seqId
     */
    public long getSeqIdByMsgId(String tableName, String msgId) {
        // The table name is concatenated into the text, while msgId is bound as a parameter.
        // Soft-deleted rows are found too, because OPERATE_STATUS is not checked.
        String query = "SELECT SEQ_ID FROM " + tableName + " WHERE MSG_ID=?";
        Cursor cursor = null;
        try {
            cursor = getDatabase(ChatSingleMessageDao.class).rawQuery(query, new String[]{msgId});
            // When several rows share the msgId, the first row the database returns wins. -1 comes
            // back when no row matches, when the cursor is null and when the query throws.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "getSeqIdByMsgId is failed:" + e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return -1;
    }

    /**
     * 获取最大的消息序列值
     *
     * @param talker    消息所属人user/群聊gid
     * @param myFeedId  当前的myFeedId
     * @param tableName 表名
     * @return 最大消息seqId
     */
    public long getMaxSeqId(String talker, String myFeedId, String tableName) {
        Cursor cursor = null;
        try {
            // Builds SELECT max(SEQ_ID) filtered by TALKER and also by MY_FEED_ID when myFeedId is
            // neither empty nor "-1". No OPERATE_STATUS filter is added, so soft-deleted rows
            // still count; a row left marked 2 by clearChatMessageByTalker still supplies the
            // maximum.
            StringBuilder sql = new StringBuilder("SELECT max(")
                    .append("SEQ_ID").append(") from ")
                    .append(tableName).append(" WHERE ");
            List<String> args = new ArrayList<String>();
            DBUtils.buildColumn(sql, tableName, "TALKER");
            sql.append("=?");
            args.add(talker);
            // "-1" is the value bindValues stores for an empty myFeedId, so both forms mean "no
            // feed filter" here. For example, myFeedId "-1" gives the arguments [talker], and "f1"
            // gives [talker, f1] in placeholder order.
            if (!TextUtils.isEmpty(myFeedId) && !TextUtils.equals("-1", myFeedId)) {
                sql.append(" AND ");
                DBUtils.buildColumn(sql, tableName, "MY_FEED_ID");
                sql.append("=?");
                args.add(myFeedId);
            }
            cursor = getDatabase(ChatSingleMessageDao.class).rawQuery(sql.toString(), args.toArray(new String[args.size()]));

            // max() over no matching rows still returns one row, holding NULL, so the moveToFirst
            // branch is taken even for an unknown talker; what getLong yields for that NULL
            // depends on the Cursor implementation. 0 comes back only for a null cursor or an
            // exception.
            if (cursor == null)
                return 0;

            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "getMaxSeqId is failed:" + e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return 0;
    }

    /**
     * 获取最早一条消息
     *
     * @param talker    消息所属人user/群聊gid
     * @param tableName 表名
     * @return 消息
     */
    public long getFirstSeqId(String talker, String myFeedId, String tableName) {
        // Finds the smallest SEQ_ID among the talker's non-deleted rows by ORDER BY SEQ_ID ASC
        // LIMIT 1 instead of min(), so when no row matches, moveToFirst fails and 0 is returned.
        // For example, live rows with SEQ_ID 4, 7 and 9 plus a soft-deleted row with 2 give 4.
        Cursor cursor = null;
        try {
            List<String> args = new ArrayList<String>();
            StringBuilder where = new StringBuilder(" where ");
            DBUtils.buildColumn(where, tableName, "TALKER");
            where.append("=?");
            args.add(talker);
            if (!TextUtils.isEmpty(myFeedId) && !TextUtils.equals("-1", myFeedId)) {
                where.append(" AND ");
                DBUtils.buildColumn(where, tableName, "MY_FEED_ID");
                where.append("=?");
                args.add(myFeedId);
            }
            where.append(" AND (");
            // OPERATE_STATUS != 2 drops soft-deleted rows. Under SQL comparison rules, a row whose
            // OPERATE_STATUS is NULL also fails this test and is skipped.
            DBUtils.buildColumn(where, tableName, "OPERATE_STATUS");
            where.append("!=").append(2).append(")");
            where.append(" order by ");
            DBUtils.buildColumn(where, tableName, "SEQ_ID");
            where.append(" ASC limit ");
            where.append(1);
            StringBuilder sql = DBUtils.buildSelectSql(tableName, where.toString(), "SEQ_ID");

            cursor = getDatabase(ChatSingleMessageDao.class).rawQuery(sql.toString(), args.toArray(new String[args.size()]));

            if (cursor == null)
                return 0;

            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "getFirstSeqId is failed:" + e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return 0;
    }

    /**
     * 获取最早一条消息
     *
     * @param talker    消息所属人user/群聊gid
     * @param tableName 表名
     * @return msgId
     */
    public String getFirstMsgId(String talker, String myFeedId, String tableName) {
        // Uses the same filter and ordering as getFirstSeqId but selects MSG_ID, and returns null
        // instead of 0 when nothing matches. Ties in SEQ_ID are not broken by _id here, unlike
        // getLastMsg.
        Cursor cursor = null;
        try {
            List<String> args = new ArrayList<String>();
            StringBuilder where = new StringBuilder(" where ");
            DBUtils.buildColumn(where, tableName, "TALKER");
            where.append("=?");
            args.add(talker);
            if (!TextUtils.isEmpty(myFeedId) && !TextUtils.equals("-1", myFeedId)) {
                where.append(" AND ");
                DBUtils.buildColumn(where, tableName, "MY_FEED_ID");
                where.append("=?");
                args.add(myFeedId);
            }
            where.append(" AND (");
            DBUtils.buildColumn(where, tableName, "OPERATE_STATUS");
            where.append("!=").append(2).append(")");
            where.append(" order by ");
            DBUtils.buildColumn(where, tableName, "SEQ_ID");
            where.append(" ASC limit ");
            where.append(1);
            StringBuilder sql = DBUtils.buildSelectSql(tableName, where.toString(), "MSG_ID");

            cursor = getDatabase(ChatSingleMessageDao.class).rawQuery(sql.toString(), args.toArray(new String[args.size()]));

            if (cursor == null)
                return null;

            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "getFirstSeqId is failed:" + e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * 获取最后一条消息
     *
     * @param tableName 表名
     * @param chatType  消息类型
     * @return 消息
     */
    public ChatMessageBean getLastMsgBySeqId(String talker, String myFeedId, String tableName, int chatType) {
        // Builds the same query as getLastMsg: the talker's non-deleted rows ordered by SEQ_ID
        // descending, with _id descending as the tie-break, and LIMIT 0,1 (offset 0, one row). For
        // example, rows (SEQ_ID 9, _id 40) and (SEQ_ID 9, _id 41) return the row with _id 41.
        Cursor cursor = null;
        try {
            List<String> args = new ArrayList<String>();
            StringBuilder where = new StringBuilder(" where ");
            DBUtils.buildColumn(where, tableName, "TALKER");
            where.append("=?");
            args.add(talker);
            if (!TextUtils.isEmpty(myFeedId) && !TextUtils.equals("-1", myFeedId)) {
                where.append(" AND ");
                DBUtils.buildColumn(where, tableName, "MY_FEED_ID");
                where.append("=?");
                args.add(myFeedId);
            }
            where.append(" AND (");
            DBUtils.buildColumn(where, tableName, "OPERATE_STATUS");
            where.append("!=").append(2).append(")");
            where.append(" order by ");
            DBUtils.buildColumn(where, tableName, "SEQ_ID");
            where.append(" DESC ,");
            DBUtils.buildColumn(where, tableName, "_id");
            where.append(" DESC limit ");
            where.append(0).append(",").append(1);
            // These twenty column names must keep this exact order, because cursor2Bean reads by
            // position; for example, index 11 TOPIC_ID becomes toUserId and index 13 RESERVED
            // becomes pushInfo. Every query in this class that feeds cursor2Bean repeats the same
            // list.
            StringBuilder sql = DBUtils.buildSelectSql(tableName, where.toString(), "_id", "MSG_ID", "MSG_TYPE", "FEED_ID",
                    "CREATE_TIME", "IS_MY_SEND", "TALKER", "RELATION_SOURES_ID", "RELATION_NOTICE_ID",
                    "CONTENT", "SYS_MSG_DES", "TOPIC_ID", "STATUS", "RESERVED", "IS_READ", "SEQ_ID",
                    "MY_FEED_ID", "OPERATE_STATUS","EXT_INFO","FROM_USER_ID");

            cursor = getDatabase(ChatSingleMessageDao.class).rawQuery(sql.toString(), args.toArray(new String[args.size()]));

            if (cursor == null)
                return null;

            if (cursor.moveToFirst()) {
                return cursor2Bean(cursor, chatType);
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "getLastMsg is failed:" + e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * 获取最后一条信息
     *
     * @param talker    消息所属人user/群聊gid
     * @param myFeedId  当前的myFeedId
     * @param tableName 表名
     * @param chatType  消息类型
     * @return 消息
     */
    public ChatMessageBean getLastMsg(String talker, String myFeedId, String tableName, int chatType) {
        // Returns the newest non-deleted message for the talker, or null when nothing matches, the
        // cursor is null or the query throws. myFeedId follows the rule used in getMaxSeqId: empty
        // or "-1" means all feeds.
        Cursor cursor = null;
        try {
            List<String> args = new ArrayList<String>();
            StringBuilder where = new StringBuilder(" where ");
            DBUtils.buildColumn(where, tableName, "TALKER");
            where.append("=?");
            args.add(talker);
            if (!TextUtils.isEmpty(myFeedId) && !TextUtils.equals("-1", myFeedId)) {
                where.append(" AND ");
                DBUtils.buildColumn(where, tableName, "MY_FEED_ID");
                where.append("=?");
                args.add(myFeedId);
            }
            where.append(" AND (");
            DBUtils.buildColumn(where, tableName, "OPERATE_STATUS");
            where.append("!=").append(2).append(")");
            where.append(" order by ");
            DBUtils.buildColumn(where, tableName, "SEQ_ID");
            where.append(" DESC ,");
            DBUtils.buildColumn(where, tableName, "_id");
            where.append(" DESC limit ");
            where.append(0).append(",").append(1);
            StringBuilder sql = DBUtils.buildSelectSql(tableName, where.toString(), "_id", "MSG_ID", "MSG_TYPE", "FEED_ID",
                    "CREATE_TIME", "IS_MY_SEND", "TALKER", "RELATION_SOURES_ID", "RELATION_NOTICE_ID",
                    "CONTENT", "SYS_MSG_DES", "TOPIC_ID", "STATUS", "RESERVED", "IS_READ", "SEQ_ID",
                    "MY_FEED_ID", "OPERATE_STATUS","EXT_INFO","FROM_USER_ID");

            cursor = getDatabase(ChatSingleMessageDao.class).rawQuery(sql.toString(), args.toArray(new String[args.size()]));
            if (cursor == null)
                return null;

            if (cursor.moveToFirst()) {
                return cursor2Bean(cursor, chatType);
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "getLastMsg is failed:" + e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * 根据msgId来获取需要的消息列表
     *
     * @param msgIds    消息id
     * @param tableName 表名
     * @param chatType  消息类型
     * @return 消息
     */
    public List<ChatMessageBean> getChatMsgByIds(String msgIds, String tableName, int chatType) {
        // msgIds goes verbatim into the IN list, as in getRepeatMsgIds, so it must already be a
        // comma-separated SQL list. No ORDER BY is given, so the list comes back in whatever order
        // the database yields. Soft-deleted rows are left out. An empty list means no match; null
        // means a null cursor or an exception.
        Cursor cursor = null;
        try {
            StringBuilder where = new StringBuilder(" where ");
            DBUtils.buildColumn(where, tableName, "MSG_ID");
            where.append(" IN (").append(msgIds).append(")");
            where.append(" AND (");
            DBUtils.buildColumn(where, tableName, "OPERATE_STATUS");
            where.append("!=").append(2).append(")");
            StringBuilder sql = DBUtils.buildSelectSql(tableName, where.toString(), "_id", "MSG_ID", "MSG_TYPE", "FEED_ID",
                    "CREATE_TIME", "IS_MY_SEND", "TALKER", "RELATION_SOURES_ID", "RELATION_NOTICE_ID",
                    "CONTENT", "SYS_MSG_DES", "TOPIC_ID", "STATUS", "RESERVED", "IS_READ", "SEQ_ID",
                    "MY_FEED_ID", "OPERATE_STATUS","EXT_INFO","FROM_USER_ID");

            cursor = getDatabase(ChatSingleMessageDao.class).rawQuery(sql.toString(), null);
            if (cursor == null) {
                return null;
            }
            List<ChatMessageBean> list = new ArrayList<ChatMessageBean>();
            while (cursor.moveToNext()) {
                list.add(cursor2Bean(cursor, chatType));
            }

            return list;
        } catch (Exception e) {
            IMLog.log_e(TAG, "getChatMsgByIds is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * 根据feedId和时间来获取需要的消息列表
     *
     * @param talker    消息所属人user/群聊gid
     * @param myFeedId  当前的myFeedId
     * @param seqId     消息序列
     * @param tableName 表名
     * @param pageSize  获取多少消息
     * @param chatType  聊天类型
     * @return 消息
     */
    public List<ChatMessageBean> getChatMsgList(String talker, String myFeedId, Long seqId, String tableName, int pageSize, int chatType) {
        // Loads one page of history older than seqId. The inner query takes the newest pageSize
        // rows below seqId (SEQ_ID DESC, _id DESC), and the outer query sorts that page ascending.
        // For example, with SEQ_IDs 1 to 10, seqId 8 and pageSize 3, the inner query gives 7, 6, 5
        // and the result is 5, 6, 7. A null or non-positive seqId drops the bound and yields the
        // newest page.
        Cursor cursor = null;
        try {
            String alias = "temptable";
            List<String> args = new ArrayList<String>();
            StringBuilder where = new StringBuilder(" where ");
            DBUtils.buildColumn(where, tableName, "TALKER");
            where.append("=?");
            args.add(talker);
            // Only emptiness is checked here, unlike getMaxSeqId, so a myFeedId of "-1" becomes a
            // real filter that matches rows stored with "-1".
            if (!TextUtils.isEmpty(myFeedId)) {
                where.append(" AND ");
                DBUtils.buildColumn(where, tableName, "MY_FEED_ID");
                where.append("=?");
                args.add(myFeedId);
            }
            // The null check comes first, so unboxing seqId cannot throw. The value is appended to
            // the SQL as a number rather than bound.
            if (null != seqId && seqId > 0L) {
                where.append(" AND ");
                DBUtils.buildColumn(where, tableName, "SEQ_ID");
                where.append(" < ");
                where.append(seqId);
            }
            where.append(" AND (");
            DBUtils.buildColumn(where, tableName, "OPERATE_STATUS");
            where.append("!=").append(2).append(")");
            where.append(" ORDER BY ");
            DBUtils.buildColumn(where, tableName, "SEQ_ID");
            where.append(" DESC ,");
            // _id breaks ties among equal SEQ_ID values. pageSize is appended as it is: 0 gives an
            // empty page, and SQLite treats a negative LIMIT as no limit.
            DBUtils.buildColumn(where, tableName, "_id");
            where.append(" DESC LIMIT ");
            where.append(pageSize);
            // selectSql is the inner query. Appending " )" to it closes the parenthesis opened by
            // passing " (" as the table name in the next call, so the outer statement selects the
            // same twenty columns from the subquery.
            StringBuilder selectSql = DBUtils.buildSelectSql(tableName, where.toString(), "_id", "MSG_ID", "MSG_TYPE", "FEED_ID",
                    "CREATE_TIME", "IS_MY_SEND", "TALKER", "RELATION_SOURES_ID", "RELATION_NOTICE_ID",
                    "CONTENT", "SYS_MSG_DES", "TOPIC_ID", "STATUS", "RESERVED", "IS_READ", "SEQ_ID",
                    "MY_FEED_ID", "OPERATE_STATUS","EXT_INFO","FROM_USER_ID");
            StringBuilder sql = DBUtils.buildSelectSql(" (", selectSql.append(" )").toString(), "_id", "MSG_ID", "MSG_TYPE", "FEED_ID",
                    "CREATE_TIME", "IS_MY_SEND", "TALKER", "RELATION_SOURES_ID", "RELATION_NOTICE_ID",
                    "CONTENT", "SYS_MSG_DES", "TOPIC_ID", "STATUS", "RESERVED", "IS_READ", "SEQ_ID",
                    "MY_FEED_ID", "OPERATE_STATUS","EXT_INFO","FROM_USER_ID");
            // The subquery is named temptable, and the outer ORDER BY refers to its columns
            // through that alias.
            sql.append(" AS ").append(alias);
            sql.append(" ORDER BY ");
            DBUtils.buildColumn(sql, alias, "SEQ_ID");
            sql.append(" ASC ,");
            DBUtils.buildColumn(sql, alias, "_id");
            sql.append(" ASC");
            // Only talker and the optional myFeedId are bound, because seqId and pageSize are
            // already in the text, so args holds one or two entries.
            cursor = getDatabase(ChatSingleMessageDao.class).rawQuery(sql.toString(), args.toArray(new String[args.size()]));

            if (cursor == null)
                return null;

            ArrayList<ChatMessageBean> list = new ArrayList<ChatMessageBean>();
            while (cursor.moveToNext()) {
                list.add(cursor2Bean(cursor, chatType));
            }

            return list;
        } catch (Exception e) {
            IMLog.log_e(TAG, "getChatMsgList is failed:" + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }

        return null;
    }

    /**
     * 根据feedId和时间来获取需要的消息列表
     *
     * @param talker    消息所属人user/群聊gid
     * @param myFeedId  当前的myFeedId
     * @param seqId     消息序列
     * @param tableName 表名
     * @param pageSize  获取多少消息
     * @param chatType  聊天类型
     * @return 消息
     */
    public List<ChatMessageBean> getChatMsgListBySeqId(String talker, String myFeedId, Long seqId, String tableName, int pageSize, int chatType) {
        // Returns messages with SEQ_ID at or above seqId, in ascending order. The inner query
        // still sorts descending before the limit, so a positive pageSize keeps the newest rows,
        // not the ones right after seqId. For example, with SEQ_IDs 1 to 10, seqId 4 and pageSize
        // 3, the inner query gives 10, 9, 8 and the result is 8, 9, 10; with pageSize 0 the result
        // is 4 through 10.
        Cursor cursor = null;
        try {
            String alias = "temptable";
            List<String> args = new ArrayList<String>();
            StringBuilder where = new StringBuilder(" where ");
            DBUtils.buildColumn(where, tableName, "TALKER");
            where.append("=?");
            args.add(talker);
            if (!TextUtils.isEmpty(myFeedId)) {
                where.append(" AND ");
                DBUtils.buildColumn(where, tableName, "MY_FEED_ID");
                where.append("=?");
                args.add(myFeedId);
            }
            if (null != seqId && seqId > 0L) {
                where.append(" AND ");
                DBUtils.buildColumn(where, tableName, "SEQ_ID");
                where.append(" >= ");
                where.append(seqId);
            }
            where.append(" AND (");
            DBUtils.buildColumn(where, tableName, "OPERATE_STATUS");
            where.append("!=").append(2).append(")");
            where.append(" ORDER BY ");
            DBUtils.buildColumn(where, tableName, "SEQ_ID");
            where.append(" DESC ,");
            DBUtils.buildColumn(where, tableName, "_id");
            where.append(" DESC ");
            // The LIMIT clause is left out when pageSize is 0 or below, so every matching row is
            // returned.
            if (pageSize > 0) {
                where.append(" LIMIT ").append(pageSize);
            }
            StringBuilder selectSql = DBUtils.buildSelectSql(tableName, where.toString(), "_id", "MSG_ID", "MSG_TYPE", "FEED_ID",
                    "CREATE_TIME", "IS_MY_SEND", "TALKER", "RELATION_SOURES_ID", "RELATION_NOTICE_ID",
                    "CONTENT", "SYS_MSG_DES", "TOPIC_ID", "STATUS", "RESERVED", "IS_READ", "SEQ_ID",
                    "MY_FEED_ID", "OPERATE_STATUS","EXT_INFO","FROM_USER_ID");

            StringBuilder sql = DBUtils.buildSelectSql(" (", selectSql.append(" )").toString(), "_id", "MSG_ID", "MSG_TYPE", "FEED_ID",
                    "CREATE_TIME", "IS_MY_SEND", "TALKER", "RELATION_SOURES_ID", "RELATION_NOTICE_ID",
                    "CONTENT", "SYS_MSG_DES", "TOPIC_ID", "STATUS", "RESERVED", "IS_READ", "SEQ_ID",
                    "MY_FEED_ID", "OPERATE_STATUS","EXT_INFO","FROM_USER_ID");
            sql.append(" AS ").append(alias);
            sql.append(" ORDER BY ");
            DBUtils.buildColumn(sql, alias, "SEQ_ID");
            sql.append(" ASC ,");
            DBUtils.buildColumn(sql, alias, "_id");
            sql.append(" ASC");
            cursor = getDatabase(ChatSingleMessageDao.class).rawQuery(sql.toString(), args.toArray(new String[args.size()]));

            if (cursor == null)
                return null;

            ArrayList<ChatMessageBean> list = new ArrayList<ChatMessageBean>();
            while (cursor.moveToNext()) {
                list.add(cursor2Bean(cursor, chatType));
            }

            return list;
        } catch (Exception e) {
            IMLog.log_e(TAG, "getChatMsgList is failed:" + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }

        return null;
    }

    /**
     * 插入一条消息
     *
     * @param db        数据库，为空时使用默认库
     * @param insertSql 插入语句，为空时自动生成
     * @param tableName 表名
     * @param msg       消息
     */
    public long addChatMessage(SQLiteDatabase db, String insertSql, String tableName, ChatMessageBean msg) {
        // A null message returns 0 without touching the database. When db is null the default
        // database is used, and when insertSql is empty a fresh insert is built; this lets
        // addChatMessageList pass its transaction's database and one prebuilt statement text.
        if (null == msg)
            return 0;
        SQLiteStatement stmt = null;
        try {
            if (null == db)
                db = getDatabase(ChatSingleMessageDao.class);

            if (TextUtils.isEmpty(insertSql)) {
                // The column order here sets the placeholder indices 1 to 19 that bindValues
                // fills, from RESERVED at 1 to FROM_USER_ID at 19. A caller that supplies its own
                // insertSql must use the same order.
                StringBuilder sql = DBUtils.buildInsertSql(tableName, "RESERVED", "CREATE_TIME", "MSG_TYPE",
                        "CONTENT", "RELATION_NOTICE_ID", "RELATION_SOURES_ID", "MSG_ID", "TALKER", "FEED_ID",
                        "IS_MY_SEND", "SYS_MSG_DES", "TOPIC_ID", "STATUS", "IS_READ", "SEQ_ID", "MY_FEED_ID", "OPERATE_STATUS","EXT_INFO","FROM_USER_ID");
                stmt = db.compileStatement(sql.toString());
            } else {
                stmt = db.compileStatement(insertSql);
            }

            // bindValues returns null only for a null statement or message, and both are excluded
            // by this point. The statement is compiled on every call and closed in finally.
            long rowId = bindValues(stmt, msg).executeInsert();

            // The new row id is reported only for messages whose isCount() is true. Any other
            // message returns 0 even when the insert succeeded, so addChatMessageList counts only
            // the first kind.
            if (msg.isCount()) {
                return rowId;
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "addChatMessage is failed:" + e.getMessage());
        } finally {
            if (null != stmt)
                stmt.close();
        }

        return 0;
    }

    /**
     * 批量插入消息
     *
     * @param msgList   存数据库的的消息
     * @param tableName 存入的表名
     */
    public long addChatMessageList(List<ChatMessageBean> msgList, String tableName) {
        // Locks on AbstractDao.class, the same monitor that the list version of
        // updateMessageOperateStatus uses, so the two batch writers in this class never run at
        // once. All inserts share one transaction on one database. A null msgList throws from
        // size() before the transaction begins.
        synchronized (AbstractDao.class) {
            long savedNum = 0;
            int size = msgList.size();
            SQLiteDatabase db = getDatabase(ChatSingleMessageDao.class);
            StringBuilder insertSql = DBUtils.buildInsertSql(tableName, "RESERVED", "CREATE_TIME", "MSG_TYPE",
                    "CONTENT", "RELATION_NOTICE_ID", "RELATION_SOURES_ID", "MSG_ID", "TALKER", "FEED_ID",
                    "IS_MY_SEND", "SYS_MSG_DES", "TOPIC_ID", "STATUS", "IS_READ", "SEQ_ID", "MY_FEED_ID", "OPERATE_STATUS","EXT_INFO","FROM_USER_ID");

            db.beginTransaction();
            try {
                // addChatMessage catches its own exceptions, so a failing row is only logged: the
                // loop continues and the transaction is still marked successful for the rest. For
                // example, five messages where two have isCount() true and all inserts succeed
                // return 2.
                for (int index = 0; index < size; index++) {
                    ChatMessageBean msg = msgList.get(index);
                    //chatType为52时，feedId取myFeedId
                    if (msg.getChatType() == 52) {
                        // For chatType 52, the message's feedId is overwritten with its myFeedId
                        // before the insert. This changes the caller's bean as well.
                        msg.setFeedId(msg.getMyFeedId());
                    }
                    // insertSql.toString() produces the same text every time, but addChatMessage
                    // still compiles a new statement for each message.
                    if (addChatMessage(db, insertSql.toString(), tableName, msg) > 0) {
                        savedNum++;
                    }
                }

                // Reached only when nothing outside addChatMessage threw; otherwise endTransaction
                // in finally rolls the whole batch back.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                IMLog.log_e(TAG, "addChatMessageList is failed:" + e.getMessage());
            } finally {
                db.endTransaction();
            }

            return savedNum;
        }
    }

    /**
     * 根据群id 更新MSG_TYPE为7的消息的TALKER和MY_FEED_ID
     *
     * @param groupId 群id
     * @param tableName 表名
     */
    public void updateGroupToChat(String groupId, String feedId, String myFeedId, String tableName) {
        // Moves rows with MSG_TYPE 7 from the groupId talker to feedId, and also sets MY_FEED_ID
        // when myFeedId is non-empty; "-1" is not treated specially here. The arguments are
        // collected in placeholder order: feedId, the optional myFeedId, then groupId for the
        // WHERE. For example, an empty myFeedId gives [feedId, groupId].
        List<Object> args = new ArrayList<Object>();
        String sql = "update " + tableName + " SET TALKER =?";
        args.add(feedId);
        if (!TextUtils.isEmpty(myFeedId)) {
            sql += ",MY_FEED_ID =?";
            args.add(myFeedId);
        }
        sql += " where MSG_TYPE =7 AND TALKER =?";
        args.add(groupId);
        try {
            SQLiteDatabase db = getDatabase(ChatSingleMessageDao.class);
            // getDatabase is declared with the SQLCipher type. Casting through Object lets the
            // code test whether the object is a platform SQLiteDatabase and call that class's
            // execSQL; otherwise it calls the SQLCipher execSQL. Both paths run the same SQL with
            // the same arguments, and the same pattern recurs in the methods below.
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                db.execSQL(sql, args.toArray());
            } else {
                ((android.database.sqlite.SQLiteDatabase) (Object) db).execSQL(sql, args.toArray());
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "updateGroupToChat is failed:" + e.getMessage());
        }
    }

    /**
     * 根据talker和myFeedId来更新消息的发送状态
     *
     * @param tableName  表名
     * @param whereValue 消息所属人talker
     * @param userid     当前的myFeedId
     * @param sendStatus 消息状态
     */
    public long updateChatMessage(String whereValue, String userid, int sendStatus, String tableName) {
        // Sets STATUS on every row of one talker and feed. The bind indices assume the built
        // UPDATE puts the SET column before the WHERE columns: 1 is STATUS, 2 is TALKER
        // (whereValue) and 3 is MY_FEED_ID (userid). Returns the number of changed rows, or 0 on
        // failure.
        SQLiteStatement stmt = null;
        long result = 0;
        try {
            StringBuilder sql = DBUtils.buildUpdateSql(tableName, new String[]{"TALKER", "MY_FEED_ID"}, "STATUS");
            stmt = getDatabase(ChatSingleMessageDao.class).compileStatement(sql.toString());
            stmt.bindLong(1, sendStatus);
            stmt.bindString(2, whereValue);
            stmt.bindString(3, userid);

            result = stmt.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "updateChatMessage is failed:" + e.getMessage());
        } finally {
            if (null != stmt)
                stmt.close();
        }

        return result;
    }

    /**
     * 根据talker设置所有消息的已读状态
     *
     * @param talker    消息所属人user/群聊gid
     * @param myFeedId  当前的myFeedId
     * @param tableName 表名
     * @param isRead    已读状态
     */
    public void updateMsgReadByReadStatus(String talker, String myFeedId, String tableName, int isRead) {
        // Sets IS_READ to isRead on all of a talker's rows, soft-deleted or not, and drops the
        // feed filter when myFeedId is empty or "-1". isRead is written into the SQL text as an
        // integer, and only talker and myFeedId are bound. The error log includes the exception's
        // toString rather than only its message.
        List<Object> args = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder("UPDATE ");
        sql.append(tableName).append(" SET ").append("IS_READ").append(" = ").append(isRead).append(" WHERE ").append("TALKER").append(" =?");
        args.add(talker);
        if (!TextUtils.isEmpty(myFeedId) && !TextUtils.equals("-1", myFeedId)) {
            sql.append(" AND ").append("MY_FEED_ID").append(" =?");
            args.add(myFeedId);
        }
        try {
            SQLiteDatabase db = getDatabase(ChatSingleMessageDao.class);
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                db.execSQL(sql.toString(), args.toArray());
            } else {
                ((android.database.sqlite.SQLiteDatabase) (Object) db).execSQL(sql.toString(), args.toArray());
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "updateMsgReadByReadStatus is failed:" + e);
        }
    }

    /**
     * 根据talker清空所有未读的消息
     *
     * @param talker    消息所属人user/群聊gid
     * @param tableName 表名
     */
    public void updateMsgRead(String talker, String myFeedId, String tableName) {
        // Only rows whose IS_READ is 0 change to 1; other values are left alone. For example, one
        // talker's IS_READ values 0, 1 and 2 become 1, 1 and 2.
        List<Object> args = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder("UPDATE ");
        sql.append(tableName).append(" SET ").append("IS_READ").append(" = 1 WHERE ").append("IS_READ").append(" =0 AND ").append("TALKER").append(" =?");
        args.add(talker);
        if (!TextUtils.isEmpty(myFeedId) && !TextUtils.equals("-1", myFeedId)) {
            sql.append(" AND ").append("MY_FEED_ID").append(" =?");
            args.add(myFeedId);
        }
        try {
            SQLiteDatabase db = getDatabase(ChatSingleMessageDao.class);
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                db.execSQL(sql.toString(), args.toArray());
            } else {
                ((android.database.sqlite.SQLiteDatabase) (Object) db).execSQL(sql.toString(), args.toArray());
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "updateMsgRead is failed:" + e);
        }
    }

    /**
     * 根据msgId来更新消息的发送状态
     *
     * @param tableName 表名
     * @param msgId     消息id
     * @param status    消息状态
     */
    public long updateMessageStatus(String tableName, String msgId, int status) {
        // Sets STATUS on the rows with this MSG_ID, with index 1 the new status and index 2 the
        // msgId, the same set-then-where order as in updateChatMessage. Returns the number of
        // changed rows, or 0 when none match or on failure.
        SQLiteStatement stmt = null;
        long updateNum = 0;
        try {
            StringBuilder value = DBUtils.buildUpdateSql(tableName, new String[]{"MSG_ID"}, "STATUS");
            stmt = getDatabase(ChatSingleMessageDao.class).compileStatement(value.toString());
            stmt.bindLong(1, status);
            stmt.bindString(2, msgId);
            updateNum = stmt.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "updateMessageStatus is failed:" + e.getMessage());
        } finally {
            if (null != stmt)
                stmt.close();
        }

        return updateNum;
    }

    /**
     * 根据msgId来更新消息的内容
     *
     * @param tableName 表名
     * @param msgId     消息id
     * @param content   消息内容
     */
    public long updateMessageContent(String tableName, String msgId, String content) {
        // Replaces CONTENT by MSG_ID using the same binding scheme. Soft-deleted rows are updated
        // as well, since OPERATE_STATUS is not checked.
        SQLiteStatement stmt = null;
        long result = 0;
        try {
            StringBuilder value = DBUtils.buildUpdateSql(tableName, new String[]{"MSG_ID"}, "CONTENT");
            stmt = getDatabase(ChatSingleMessageDao.class).compileStatement(value.toString());
            stmt.bindString(1, content);
            stmt.bindString(2, msgId);
            result = stmt.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "updateMessageStatus is failed:" + e.getMessage());
        } finally {
            if (null != stmt)
                stmt.close();
        }

        return result;
    }

    /**
     * 根据msgId来更新消息的seqId
     *
     * @param tableName 表名
     * @param msgId     消息id
     * @param seqId     消息的seqId
     */
    public long updateMessageSeqId(String tableName, String msgId, long seqId) {
        // Overwrites SEQ_ID by MSG_ID. History paging, getMaxSeqId and getFirstSeqId all compare
        // or order by SEQ_ID, so this change moves the message within their results.
        SQLiteStatement stmt = null;
        long result = 0;
        try {
            StringBuilder value = DBUtils.buildUpdateSql(tableName, new String[]{"MSG_ID"}, "SEQ_ID");
            stmt = getDatabase(ChatSingleMessageDao.class).compileStatement(value.toString());
            stmt.bindLong(1, seqId);
            stmt.bindString(2, msgId);
            result = stmt.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "updateMessageSeqId is failed:" + e.getMessage());
        } finally {
            if (null != stmt)
                stmt.close();
        }

        return result;
    }

    /**
     * 更新消息的已读状态
     *
     * @param tableName 表名
     * @param msgId     消息的msgId
     * @param isRead    是否已读
     */
    public long updateMessageReadStatus(String tableName, String msgId, int isRead) {
        // Sets IS_READ for one MSG_ID, while updateMsgRead and updateMsgReadByReadStatus act on a
        // whole talker.
        SQLiteStatement stmt = null;
        long result = 0;
        try {
            StringBuilder value = DBUtils.buildUpdateSql(tableName, new String[]{"MSG_ID"}, "IS_READ");
            stmt = getDatabase(ChatSingleMessageDao.class).compileStatement(value.toString());
            stmt.bindLong(1, isRead);
            stmt.bindString(2, msgId);
            result = stmt.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "updateMessageReadStatus is failed:" + e.getMessage());
        } finally {
            if (null != stmt)
                stmt.close();
        }

        return result;
    }

    /**
     * 根据发送状态查询出消息集合msgId
     *
     * @param tableName  表名
     * @param sendStatus 发送状态
     * @return 消息的msgId
     */
    public List<String> getMsgMsgIdBySendStatus(String tableName, int sendStatus) {
        // Lists the MSG_ID of non-deleted rows whose STATUS equals sendStatus; sendStatus is
        // written into the SQL as an integer. An empty list means no match; null means a null
        // cursor or an exception.
        Cursor cursor = null;
        try {
            StringBuilder where = new StringBuilder(" WHERE ");
            DBUtils.buildColumn(where, tableName, "STATUS");
            where.append(" = ").append(sendStatus);
            where.append(" AND (");
            DBUtils.buildColumn(where, tableName, "OPERATE_STATUS");
            where.append("!=").append(2).append(")");
            StringBuilder sql = DBUtils.buildSelectSql(tableName, where.toString(), "MSG_ID");

            cursor = getDatabase(ChatSingleMessageDao.class).rawQuery(sql.toString(), null);

            if (cursor == null)
                return null;

            List<String> resultList = new ArrayList<String>();
            while (cursor.moveToNext()) {
                resultList.add(cursor.getString(0));
            }

            return resultList;
        } catch (Exception e) {
            IMLog.log_e(TAG, "getMsgMsgIdBySendStatus is failed:" + e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * 将发送状态为3的消息更新为2
     *
     * @param tableName 表名
     */
    public long updateMsgStatus(String tableName) {
        try {
            // Changes STATUS 3 to 2 on every row of the table, whatever its talker or
            // OPERATE_STATUS. Returns 0L whether or not rows changed or the statement failed.
            String sql = "update " + tableName + " SET STATUS =2 where STATUS =3";
            SQLiteDatabase db = getDatabase(ChatSingleMessageDao.class);
            // For a platform database, this branch runs the statement through
            // NBSSQLiteInstrumentation.execSQL instead of calling execSQL on the database
            // directly.
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                db.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, sql);
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "updateMessageStatus is failed:" + e.getMessage());
        }

        return 0L;
    }

    /**
     * 清空会话消息：最后一条标记为删除，其余从表中删除
     *
     * @param talker    聊天ID
     * @param myFeedId  用户ID
     * @param tableName 消息表名
     */
    public int clearChatMessageByTalker(String talker, String myFeedId, String tableName) {
        // Clears a conversation in two steps. First the newest row (SEQ_ID DESC, _id DESC) is
        // marked with OPERATE_STATUS 2, then every other row of the talker is deleted. For
        // example, rows with SEQ_ID 3, 5 and 9 leave only row 9, now marked 2, and the method
        // returns 2; getMaxSeqId, which ignores OPERATE_STATUS, still reports 9.
        List<Object> args = new ArrayList<Object>();
        StringBuilder where = new StringBuilder(" where ");
        DBUtils.buildColumn(where, tableName, "TALKER");
        where.append("=?");
        args.add(talker);
        if (!TextUtils.isEmpty(myFeedId) && !TextUtils.equals("-1", myFeedId)) {
            where.append(" AND ");
            DBUtils.buildColumn(where, tableName, "MY_FEED_ID");
            where.append("=?");
            args.add(myFeedId);
        }
        where.append(" order by ");
        DBUtils.buildColumn(where, tableName, "SEQ_ID");
        where.append(" DESC ,");
        DBUtils.buildColumn(where, tableName, "_id");
        where.append(" DESC limit ");
        where.append(0).append(",").append(1);
        // selectSql is a one-row subquery that picks the newest MSG_ID; its placeholders are
        // talker and the optional myFeedId. It is reused in both the UPDATE and the DELETE, and
        // since it does not filter on OPERATE_STATUS, both steps pick the same row.
        StringBuilder selectSql = DBUtils.buildSelectSql(tableName, where.toString(), "MSG_ID");

        String sql = "update " + tableName + " SET OPERATE_STATUS =2 where MSG_ID = (" + selectSql.toString() + ")";
        SQLiteStatement statement = null;
        try {
            SQLiteDatabase db = getDatabase(ChatSingleMessageDao.class);
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                // args binds only the subquery's placeholders, because the outer UPDATE has none
                // of its own.
                db.execSQL(sql, args.toArray());
            } else {
                ((android.database.sqlite.SQLiteDatabase) (Object) db).execSQL(sql, args.toArray());
            }
            // The DELETE keeps the newest row by excluding its MSG_ID through the same subquery.
            // The bindings assume the outer WHERE placeholders come first and the subquery's
            // second, which gives talker, myFeedId, talker, myFeedId, or talker, talker when there
            // is no feed filter.
            StringBuilder condition = new StringBuilder();
            condition.append(" AND MSG_ID ").append("!=");
            condition.append(" (").append(selectSql.toString()).append(")");
            if (!TextUtils.isEmpty(myFeedId) && !TextUtils.equals("-1", myFeedId)) {
                StringBuilder deleteSql = DBUtils.buildDeleteSql(tableName, "TALKER", "MY_FEED_ID");
                deleteSql.append(condition);
                statement = getDatabase(ChatSingleMessageDao.class).compileStatement(deleteSql.toString());
                statement.bindString(1, talker);
                statement.bindString(2, myFeedId);
                statement.bindString(3, talker);
                statement.bindString(4, myFeedId);
            } else {
                StringBuilder deleteSql = DBUtils.buildDeleteSql(tableName, "TALKER");
                deleteSql.append(condition);
                statement = getDatabase(ChatSingleMessageDao.class).compileStatement(deleteSql.toString());
                statement.bindString(1, talker);
                statement.bindString(2, talker);
            }

            // Returns the number of deleted rows, not counting the marked one, or 0 on failure. No
            // transaction wraps the two steps, so the mark stays in place if the DELETE fails.
            return statement.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "clearChatMessageByTalker is failed:" + e.getMessage());
        } finally {
            if (null != statement)
                statement.close();

        }

        return 0;
    }

    /**
     * 根据myFeedId清空消息：最后一条标记为删除，其余从表中删除
     *
     * @param myFeedId  用户ID
     * @param tableName 消息表名
     */
    public int clearChatMessageByMyFeedId(String myFeedId, String tableName) {
        // Runs the same two steps as clearChatMessageByTalker but keyed on MY_FEED_ID alone, so
        // across all talkers of that feed only the single newest row survives. For example, talker
        // A with SEQ_ID 4 and 6 and talker B with 8 under one feed leave only B's row 8, marked 2,
        // and return 2. myFeedId is bound twice: once for the DELETE's WHERE and once for the
        // subquery.
        StringBuilder where = new StringBuilder(" where ");
        DBUtils.buildColumn(where, tableName, "MY_FEED_ID");
        where.append("=?");
        where.append(" order by ");
        DBUtils.buildColumn(where, tableName, "SEQ_ID");
        where.append(" DESC ,");
        DBUtils.buildColumn(where, tableName, "_id");
        where.append(" DESC limit ");
        where.append(0).append(",").append(1);
        StringBuilder selectSql = DBUtils.buildSelectSql(tableName, where.toString(), "MSG_ID");

        String sql = "update " + tableName + " SET OPERATE_STATUS =2 where MSG_ID = (" + selectSql.toString() + ")";
        SQLiteStatement statement = null;
        try {
            SQLiteDatabase db = getDatabase(ChatSingleMessageDao.class);
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                db.execSQL(sql, new Object[]{myFeedId});
            } else {
                ((android.database.sqlite.SQLiteDatabase) (Object) db).execSQL(sql, new Object[]{myFeedId});
            }
            StringBuilder condition = new StringBuilder();
            condition.append(" AND MSG_ID ").append("!=");
            condition.append(" (").append(selectSql.toString()).append(")");
            StringBuilder deleteSql = DBUtils.buildDeleteSql(tableName, "MY_FEED_ID");
            deleteSql.append(condition);
            statement = getDatabase(ChatSingleMessageDao.class).compileStatement(deleteSql.toString());
            statement.bindString(1, myFeedId);
            statement.bindString(2, myFeedId);
            return statement.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "clearChatMessageByMyFeedId is failed:" + e.getMessage());
        } finally {
            if (null != statement)
                statement.close();

        }

        return 0;
    }

    /**
     * Soft delete: OPERATE_STATUS becomes 2, so the row stays in the table but is left out of most
     * reads. Returns -1 for an empty msgId.
     */
    public long deleteChatMessageById(String msgId, String tablename) {
        return updateMessageOperateStatus(tablename, msgId, 2);
    }

    /**
     * 根据消息id删除消息
     *
     * @param msgId     消息id
     * @param tableName 表名
     */
    public long deleteChatMessageByIdFromDB(String msgId, String tableName) {
        // Removes the rows with this MSG_ID from the table outright, unlike deleteChatMessageById.
        // Returns the number of deleted rows, or 0 on failure.
        SQLiteStatement stmt = null;
        long result = 0;
        try {
            StringBuilder sql = DBUtils.buildDeleteSql(tableName, "MSG_ID");
            stmt = getDatabase(ChatSingleMessageDao.class).compileStatement(sql.toString());
            stmt.bindString(1, msgId);
            result = stmt.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "deleteChatMessageById is failed:" + e.getMessage());
        } finally {
            if (null != stmt)
                stmt.close();
        }

        return result;
    }

    /**
     * 根据noticeId来删除所有消息
     *
     * @param noticeId  删除的通知消息id
     * @param tableName 表名
     */
    public int deleteChatMessageByNoticeId(long noticeId, String tableName, boolean isDeleteFromDB) {
        SQLiteStatement stmt = null;
        int delNum = 0;
        try {
            // isDeleteFromDB chooses between removing the rows with this RELATION_NOTICE_ID and
            // soft-deleting them with OPERATE_STATUS 2. In the update branch, index 1 is the value
            // 2 and index 2 is the noticeId. Either way the result is the affected row count.
            if (isDeleteFromDB) {
                StringBuilder sql = DBUtils.buildDeleteSql(tableName, "RELATION_NOTICE_ID");
                stmt = getDatabase(ChatSingleMessageDao.class).compileStatement(sql.toString());
                stmt.bindLong(1, noticeId);
            } else {
                StringBuilder sql = DBUtils.buildUpdateSql(tableName, new String[]{"RELATION_NOTICE_ID"}, "OPERATE_STATUS");
                stmt = getDatabase(ChatSingleMessageDao.class).compileStatement(sql.toString());
                stmt.bindLong(1, 2L);
                stmt.bindLong(2, noticeId);
            }
            delNum = stmt.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "deleteChatMessageByNoticeId is failed:" + e.getMessage());
        } finally {
            if (null != stmt)
                stmt.close();
        }

        return delNum;
    }

    /**
     * 通过消息msgId，更新status值，进行删除等操作
     *
     * @param tableName 表名
     * @param msgId     消息msgId
     */
    public long updateMessageOperateStatus(String tableName, String msgId, int operateStatus) {
        long delNum = 0;

        // An empty msgId returns -1 before any query runs, which keeps it distinct from 0, meaning
        // no row matched or the update failed.
        if (TextUtils.isEmpty(msgId))
            return -1;

        SQLiteStatement stmt = null;
        try {
            StringBuilder sql = DBUtils.buildUpdateSql(tableName, new String[]{"MSG_ID"}, "OPERATE_STATUS");
            stmt = getDatabase(ChatSingleMessageDao.class).compileStatement(sql.toString());
            stmt.bindLong(1, operateStatus);
            stmt.bindString(2, msgId);
            delNum = stmt.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "updateMessageSeqId is failed:" + e.getMessage());
        } finally {
            if (null != stmt)
                stmt.close();
        }

        return delNum;
    }

    /**
     * 通过消息msgId，更新多条消息status值，进行删除等操作
     *
     * @param tableName 表名
     * @param msgIds    消息msgId List
     */
    public void updateMessageOperateStatus(String tableName, List<String> msgIds, int operateStatus) {
        // Shares the AbstractDao.class lock with addChatMessageList. A null or empty list returns
        // before any database work or transaction.
        synchronized (AbstractDao.class) {
            if (msgIds == null || msgIds.size() == 0) {
                return;
            }
            SQLiteStatement stmt = null;
            SQLiteDatabase db = getDatabase(ChatSingleMessageDao.class);

            StringBuilder sql;
            db.beginTransaction();
            try {
                for (String msgId : msgIds) {
                    // The SQL text is rebuilt on every iteration but compiled only on the first;
                    // later ids rebind indices 1 and 2 on the same statement.
                    sql = DBUtils.buildUpdateSql(tableName, new String[]{"MSG_ID"}, "OPERATE_STATUS");
                    if (stmt == null)
                        stmt = getDatabase(ChatSingleMessageDao.class).compileStatement(sql.toString());
                    stmt.bindLong(1, operateStatus);
                    stmt.bindString(2, msgId);
                    stmt.executeUpdateDelete();
                }
                // Unlike addChatMessageList, a failing update here leaves the loop through the
                // catch and skips setTransactionSuccessful, so endTransaction rolls back every
                // update in the batch. The statement is closed before the transaction ends.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                IMLog.log_e(TAG, "updateMessageSeqId is failed:" + e.getMessage());
            } finally {
                if (stmt != null)
                    stmt.close();
                db.endTransaction();
            }

        }

    }

    /**
     * 机器人会话过期，根据批量id删除消息
     *
     * @param msgIds    删除的消息id
     * @param tableName 表名
     */
    public void clearRebotExpireMessagesById(List<String> msgIds, String tableName) {
        // A null or empty list is logged as an error and ignored; otherwise all ids are
        // soft-deleted in one transaction through the list version of updateMessageOperateStatus.
        if (msgIds == null || msgIds.size() == 0) {
            IMLog.log_e(TAG, "clearRebotExpireMessagesById is failed, msgIds is null");
            return;
        }

        updateMessageOperateStatus(tableName, msgIds, 2);
    }

    /**
     * 根据消息类型来获取消息通知去查询群系统消息 chatType 聊天消息类型 talker 消息所属人user/群聊gid contentType 消息类型
     */
    public List<ChatMessageBean> getChatNoticeMsgList(String talker, String myFeedId, String tableName, int noticeType, int chatType) {
        // Returns all non-deleted rows of the talker, oldest first, restricted to MSG_TYPE equal
        // to noticeType when noticeType is positive. With no LIMIT, the descending inner sort
        // followed by the ascending outer sort yields the same order as one ascending query.
        // myFeedId is checked only for emptiness, as in getChatMsgList.
        Cursor cursor = null;
        try {
            String alias = "temptable";
            List<String> args = new ArrayList<String>();
            StringBuilder where = new StringBuilder(" where ");
            DBUtils.buildColumn(where, tableName, "TALKER");
            where.append("=?");
            args.add(talker);
            if (!TextUtils.isEmpty(myFeedId)) {
                where.append(" AND ");
                DBUtils.buildColumn(where, tableName, "MY_FEED_ID");
                where.append("=?");
                args.add(myFeedId);
            }
            if (noticeType > 0) {
                where.append(" AND ");
                DBUtils.buildColumn(where, tableName, "MSG_TYPE");
                where.append("=").append(noticeType);
            }
            where.append(" AND (");
            DBUtils.buildColumn(where, tableName, "OPERATE_STATUS");
            where.append("!=").append(2).append(")");
            where.append(" ORDER BY ");
            DBUtils.buildColumn(where, tableName, "SEQ_ID");
            where.append(" DESC ,");
            DBUtils.buildColumn(where, tableName, "_id");
            where.append(" DESC");
            StringBuilder selectSql = DBUtils.buildSelectSql(tableName, where.toString(), "_id", "MSG_ID", "MSG_TYPE", "FEED_ID",
                    "CREATE_TIME", "IS_MY_SEND", "TALKER", "RELATION_SOURES_ID", "RELATION_NOTICE_ID",
                    "CONTENT", "SYS_MSG_DES", "TOPIC_ID", "STATUS", "RESERVED", "IS_READ", "SEQ_ID",
                    "MY_FEED_ID", "OPERATE_STATUS","EXT_INFO","FROM_USER_ID");

            StringBuilder sql = DBUtils.buildSelectSql(" (", selectSql.append(" )").toString(), "_id", "MSG_ID", "MSG_TYPE", "FEED_ID",
                    "CREATE_TIME", "IS_MY_SEND", "TALKER", "RELATION_SOURES_ID", "RELATION_NOTICE_ID",
                    "CONTENT", "SYS_MSG_DES", "TOPIC_ID", "STATUS", "RESERVED", "IS_READ", "SEQ_ID",
                    "MY_FEED_ID", "OPERATE_STATUS", "EXT_INFO","FROM_USER_ID");
            sql.append(" AS ").append(alias);
            sql.append(" ORDER BY ");
            DBUtils.buildColumn(sql, alias, "SEQ_ID");
            sql.append(" ASC ,");
            DBUtils.buildColumn(sql, alias, "_id");
            sql.append(" ASC");
            cursor = getDatabase(ChatSingleMessageDao.class).rawQuery(sql.toString(), args.toArray(new String[args.size()]));

            if (cursor == null)
                return null;

            ArrayList<ChatMessageBean> list = new ArrayList<ChatMessageBean>();
            while (cursor.moveToNext()) {
                list.add(cursor2Bean(cursor, chatType));
            }
            return list;
        } catch (Exception e) {
            IMLog.log_e(TAG, "getChatNoticeMsgList is failed:" + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return null;
    }

    /**
     * 获取与talker最后一条未删除消息的myFeedId
     *
     * @param talker    聊天ID
     * @param tableName 消息表名
     */
    public String getMyFeedIdOfLastMsg(String talker, String tableName) {

        // Picks the talker's non-deleted row with the highest _id, not the highest SEQ_ID, and
        // returns its MY_FEED_ID. No feed filter applies, so rows from every feed compete. Returns
        // null when nothing matches or the query fails.
        Cursor cursor = null;
        try {
            StringBuilder where = new StringBuilder(" where ");
            DBUtils.buildColumn(where, tableName, "TALKER");
            where.append("=?");
            where.append(" AND (");
            DBUtils.buildColumn(where, tableName, "OPERATE_STATUS");
            where.append("!=").append(2).append(")");
            where.append(" order by ");
            DBUtils.buildColumn(where, tableName, "_id");
            where.append(" DESC limit ");
            where.append(0).append(",").append(1);
            StringBuilder sql = DBUtils.buildSelectSql(tableName, where.toString(), "MY_FEED_ID");

            cursor = getDatabase(ChatSingleMessageDao.class).rawQuery(sql.toString(), new String[]{talker});

            if (cursor == null)
                return null;

            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "getMyFeedIdOfLastMsg is failed:" + e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Fills the 19 insert placeholders in the column order built by addChatMessage and
     * addChatMessageList. Returns the same statement for chaining, or null when the statement or
     * message is null.
     */
    private SQLiteStatement bindValues(SQLiteStatement stmt, ChatMessageBean msg) {
        if (null == stmt || null == msg) {
            return null;
        }
        // Clears any earlier values, so an optional field that is skipped below ends up NULL
        // instead of keeping an old value.
        stmt.clearBindings();
        final int type = msg.getMsgType();

        // pushInfo, content, talker and sysMsgDes are bound only when non-null, and toUserId
        // likewise; extraInfo and fromUserId are also skipped when empty. A skipped index leaves
        // its column NULL, so an empty extraInfo is stored as NULL.
        if (null != msg.getPushInfo())
            stmt.bindString(1, msg.getPushInfo());

        stmt.bindLong(2, msg.getTimestamp());
        stmt.bindLong(3, type);

        if (null != msg.getContent())
            stmt.bindString(4, msg.getContent());

        stmt.bindLong(5, msg.getRelationNoticeId());
        stmt.bindLong(6, msg.getRelationSourcesId());
        stmt.bindString(7, msg.getMsgId());

        if (null != msg.getTalker())
            stmt.bindString(8, msg.getTalker());

        // An empty or null feedId is stored as "-1". The same rule applies to myFeedId at index
        // 16, and "-1" is the value the read methods treat as "no feed filter".
        final String realFeedId = TextUtils.isEmpty(msg.getFeedId()) ? "-1" : msg.getFeedId();
        stmt.bindString(9, realFeedId);
        stmt.bindLong(10, msg.getIsMySend());

        if (null != msg.getSysMsgDes()) {
            stmt.bindString(11, msg.getSysMsgDes());
        }
        // toUserId goes into TOPIC_ID at index 12, and cursor2Bean reads TOPIC_ID back into
        // toUserId; pushInfo round-trips through RESERVED in the same way.
        if (null != msg.getToUserId()) {
            stmt.bindString(12, msg.getToUserId());
        }

        stmt.bindLong(13, msg.getSendStatus());
        stmt.bindLong(14, msg.getIsRead());
        stmt.bindLong(15, msg.getSeqId());

        final String myFeedId = TextUtils.isEmpty(msg.getMyFeedId()) ? "-1" : msg.getMyFeedId();
        stmt.bindString(16, myFeedId);
        stmt.bindLong(17, msg.getOperateStatus());
        if (!TextUtils.isEmpty(msg.getExtraInfo())) {
            stmt.bindString(18, msg.getExtraInfo());
        }
        if (!TextUtils.isEmpty(msg.getFromUserId())) {
            stmt.bindString(19, msg.getFromUserId());
        }
        return stmt;
    }

    /**
     * Maps one row of the twenty-column select into a bean by position: 0 _id to index, 4
     * CREATE_TIME to timestamp, 12 STATUS to sendStatus, 13 RESERVED to pushInfo, and so on.
     * chatType is not among the selected columns and comes from the caller. A null cursor returns
     * null.
     */
    private ChatMessageBean cursor2Bean(Cursor cursor, int chatType) {
        if (null == cursor) {
            return null;
        }

        ChatMessageBean imMessage = new ChatMessageBean();
        imMessage.setChatType(chatType);
        imMessage.setIndex(cursor.getLong(0));
        imMessage.setMsgId(cursor.getString(1));

        final int type = cursor.getInt(2);
        imMessage.setMsgType(type);

        imMessage.setFeedId(cursor.getString(3));
        imMessage.setTimestamp(cursor.getLong(4));
        imMessage.setIsMySend(cursor.getInt(5));
        imMessage.setTalker(cursor.getString(6));

        final long resourcesId = cursor.getLong(7);
        imMessage.setRelationSourcesId(resourcesId);
        imMessage.setRelationNoticeId(cursor.getLong(8));

        final String content = cursor.getString(9);
        imMessage.setContent(content);
        imMessage.setSysMsgDes(cursor.getString(10));
        imMessage.setToUserId(cursor.getString(11));
        imMessage.setSendStatus(cursor.getInt(12));
        imMessage.setPushInfo(cursor.getString(13));
        imMessage.setIsRead(cursor.getInt(14));
        imMessage.setSeqId(cursor.getLong(15));
        imMessage.setMyFeedId(cursor.getString(16));
        imMessage.setOperateStatus(cursor.getInt(17));
        imMessage.setExtraInfo(cursor.getString(18));
        imMessage.setFromUserId(cursor.getString(19));
        // The message type decides which attached resource is loaded through RelationResourceDBMgr
        // by RELATION_SOURES_ID: 2 voice, 3, 5 and 12 image, 10 video, 14 file; other types load
        // nothing. Each such row costs one more lookup, so a list of media messages runs one extra
        // query per message.
        switch (type) {
            case 2:
                imMessage.setVoiceBean(RelationResourceDBMgr.getmInstance().getVoiceInfoById(resourcesId));
                break;
            case 3:
            case 5:
            case 12:
                imMessage.setImageBean(RelationResourceDBMgr.getmInstance().getImgInfoById(resourcesId));
                break;
            case 10:
                imMessage.setVideoBean(RelationResourceDBMgr.getmInstance().getVideoInfoById(resourcesId));
                break;
            case 14:
                imMessage.setFileBean(RelationResourceDBMgr.getmInstance().getFileInfoById(resourcesId));
                break;
            default:
                break;
        }

        // Runs last, after every column and any resource bean are set, with null as the first
        // argument and the raw content string.
        MsgUtils.buildChatMessageBeanWithContent(null, imMessage, content);

        return imMessage;
    }

    /**
     * Finds rows by TALKER and RELATION_NOTICE_ID and overwrites CONTENT, RESERVED (the pushInfo),
     * MSG_ID and SEQ_ID. Indices 1 to 4 are the SET values and 5 to 6 the WHERE values. A null
     * message returns 0 before any database access.
     */
    public long updateChatMsgByNotice(String tableName, ChatMessageBean msg) {
        SQLiteStatement stmt = null;
        long result = 0;
        if (msg == null) {
            return 0;
        }
        try {
            StringBuilder value = DBUtils.buildUpdateSql(tableName, new String[]{"TALKER", "RELATION_NOTICE_ID"},
                    "CONTENT", "RESERVED", "MSG_ID", "SEQ_ID");
            stmt = getDatabase(ChatRebotMessageDao.class).compileStatement(value.toString());
            stmt.bindString(1, msg.getContent());
            stmt.bindString(2, msg.getPushInfo());
            stmt.bindString(3, msg.getMsgId());
            stmt.bindLong(4, msg.getSeqId());
            stmt.bindString(5, msg.getTalker());
            stmt.bindLong(6, msg.getRelationNoticeId());
            result = stmt.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "updateChatMsgByNotice is failed:" + e.getMessage());
        } finally {
            if (null != stmt)
                stmt.close();
        }
        return result;
    }

    /**
     * 删除单聊或群聊的文件消息（设置OperateStatus = 2）
     *
     * @param resourceIds 资源ID集合
     * @param toId        群聊、单聊ID
     */
    public void deleteChatMsgsByFileId(String resourceIds, String toId, String myFeedId, String tableName) {
        // Soft-deletes one talker's file messages (MSG_TYPE 14) whose RELATION_SOURES_ID is in
        // resourceIds, a comma-separated list placed into the IN clause as text. For example,
        // resourceIds "11,12" with no feed filter binds only [toId]. An empty resourceIds or toId
        // is logged and ignored.
        if (TextUtils.isEmpty(resourceIds) || TextUtils.isEmpty(toId)) {
            IMLog.log_e(TAG, "deleteChatMsgsByFileId is failed resourceId or talker is null");
            return;
        }
        String sql = " update " + tableName + " SET OPERATE_STATUS =2";
        try {
            List<Object> args = new ArrayList<Object>();
            sql += " where RELATION_SOURES_ID in ( "
                    + resourceIds + ")";
            sql += " and MSG_TYPE=14";
            sql += " and TALKER=?";
            args.add(toId);
            if (!TextUtils.isEmpty(myFeedId) && !TextUtils.equals(myFeedId, "-1")) {
                sql += " and MY_FEED_ID=?";
                args.add(myFeedId);
            }
            SQLiteDatabase db = getDatabase(ChatSingleMessageDao.class);
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                db.execSQL(sql, args.toArray());
            } else {
                ((android.database.sqlite.SQLiteDatabase) (Object) db).execSQL(sql, args.toArray());
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "deleteChatMsgsByFileId is failed:\n" + e.getMessage());
        }

    }

    /**
     * 根据uuid获取消息Bean
     *
     * @param msgId     UUID
     * @param tableName 单聊表还是群聊表
     * @param chatType  聊天类型
     */
    public ChatMessageBean getChatMsgByMsgId(String msgId, String tableName, int chatType) {
        // Returns the non-deleted row with this MSG_ID, bound as a parameter, or null when it is
        // absent, soft-deleted or the query fails.
        Cursor cursor = null;
        try {
            StringBuilder where = new StringBuilder(" where ");
            DBUtils.buildColumn(where, tableName, "MSG_ID");
            where.append("=?");
            where.append(" AND (");
            DBUtils.buildColumn(where, tableName, "OPERATE_STATUS");
            where.append("!=").append(2).append(")");
            StringBuilder sql = DBUtils.buildSelectSql(tableName, where.toString(), "_id", "MSG_ID", "MSG_TYPE", "FEED_ID",
                    "CREATE_TIME", "IS_MY_SEND", "TALKER", "RELATION_SOURES_ID", "RELATION_NOTICE_ID",
                    "CONTENT", "SYS_MSG_DES", "TOPIC_ID", "STATUS", "RESERVED", "IS_READ", "SEQ_ID",
                    "MY_FEED_ID", "OPERATE_STATUS","EXT_INFO","FROM_USER_ID");
            cursor = getDatabase(ChatSingleMessageDao.class).rawQuery(sql.toString(), new String[]{msgId});
            if (cursor == null)
                return null;
            if (cursor.moveToFirst()) {
                return cursor2Bean(cursor, chatType);
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "getChatMsgByMsgId is failed:" + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }

        return null;
    }

    /**
     * 根据SQL查询获取消息Bean
     *
     * @param resourceId 资源ID
     * @param talker     群聊、单聊ID
     */
    public ChatMessageBean getMessageBeanByResId(long resourceId, String talker, String myFeedId, String tableName, int chatType) {
        // A negative resourceId or an empty talker returns null, while 0 is accepted. resourceId
        // is written into the text as a number; talker and the optional myFeedId are bound. Only
        // the first matching non-deleted file message is returned.
        if (TextUtils.isEmpty(talker) || resourceId < 0) {
            IMLog.log_e(TAG, "getMessageBeanByResId is failed resourceId or talker is null");
            return null;
        }
        List<String> args = new ArrayList<String>();
        String sql = " where RELATION_SOURES_ID=" + resourceId;
        sql += " and MSG_TYPE=14";
        sql += " and TALKER=?";
        args.add(talker);
        if (!TextUtils.isEmpty(myFeedId) && !TextUtils.equals(myFeedId, "-1")) {
            sql += " and MY_FEED_ID=?";
            args.add(myFeedId);
        }
        StringBuilder where = new StringBuilder(sql);
        where.append(" AND (");
        DBUtils.buildColumn(where, tableName, "OPERATE_STATUS");
        where.append("!=").append(2).append(")");
        Cursor cursor = null;
        try {
            cursor = getDatabase(ChatSingleMessageDao.class).rawQuery(DBUtils.buildSelectSql(tableName, where.toString(), "_id", "MSG_ID", "MSG_TYPE", "FEED_ID",
                    "CREATE_TIME", "IS_MY_SEND", "TALKER", "RELATION_SOURES_ID", "RELATION_NOTICE_ID",
                    "CONTENT", "SYS_MSG_DES", "TOPIC_ID", "STATUS", "RESERVED", "IS_READ", "SEQ_ID",
                    "MY_FEED_ID", "OPERATE_STATUS","EXT_INFO","FROM_USER_ID").toString(), args.toArray(new String[args.size()]));
            if (cursor != null && cursor.moveToFirst()) {
                return cursor2Bean(cursor, chatType);
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "getMessageBeanByResId is failed:\n" + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return null;
    }

    /**
     * 通过资源ID找到所有的MsgBean
     */
    public List<ChatMessageBean> getMsgIdByResourcesId(String resourcesId, String talker, String myFeedId, String tableName, int chatType) {

        // Returns full message beans, not only ids, for all non-deleted file messages of the
        // talker whose RELATION_SOURES_ID is in the comma-separated resourcesId list. Empty input
        // or a failure returns null; a successful query with no match returns an empty list.
        if (TextUtils.isEmpty(resourcesId) || TextUtils.isEmpty(talker)) {
            IMLog.log_e(TAG, "getMsgIdByResourcesId is failed resourceId or talker is null");
            return null;
        }
        List<ChatMessageBean> msgIdList = null;
        List<String> args = new ArrayList<String>();
        String sql = " where RELATION_SOURES_ID in ( "
                + resourcesId + ")";
        sql += " and MSG_TYPE=14";
        sql += " and TALKER=?";
        args.add(talker);
        if (!TextUtils.isEmpty(myFeedId) && !TextUtils.equals(myFeedId, "-1")) {
            sql += " and MY_FEED_ID=?";
            args.add(myFeedId);
        }
        StringBuilder where = new StringBuilder(sql);
        where.append(" AND (");
        DBUtils.buildColumn(where, tableName, "OPERATE_STATUS");
        where.append("!=").append(2).append(")");

        Cursor cursor = null;
        try {
            cursor = getDatabase(ChatSingleMessageDao.class).rawQuery(DBUtils.buildSelectSql(tableName, where.toString(), "_id", "MSG_ID", "MSG_TYPE", "FEED_ID",
                    "CREATE_TIME", "IS_MY_SEND", "TALKER", "RELATION_SOURES_ID", "RELATION_NOTICE_ID",
                    "CONTENT", "SYS_MSG_DES", "TOPIC_ID", "STATUS", "RESERVED", "IS_READ", "SEQ_ID",
                    "MY_FEED_ID", "OPERATE_STATUS","EXT_INFO","FROM_USER_ID").toString(), args.toArray(new String[args.size()]));
            if (cursor != null) {
                msgIdList = new ArrayList<ChatMessageBean>();
                while (cursor.moveToNext()) {
                    msgIdList.add(cursor2Bean(cursor, chatType));
                }
                return msgIdList;
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "getMsgIdByResourcesId is failed:\n" + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return null;
    }
}
