/*
 * Stores, reads and removes notice messages in the chat_notice_message table of a SQLCipher
 * database, through one shared instance made on demand. Inserts go through a compiled statement
 * filled by bindValues, updates by BizNo go through ContentValues from bindContentValues, and most
 * other work is raw SQL. Every bean-returning query selects its columns through
 * commonQueryStatement, and cursor2Bean reads those columns by position, so the two must change
 * together. Removal is either a soft mark that sets OperateStatus to 2, honoured by the paged
 * session query and isNoticeDelete, or a hard row delete. Query and update methods catch their own
 * exceptions, log them and return a fallback value.
 */
package com.syvero.toon.message.notification.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.ChatNoticeMessageDao;
import com.syvero.db.utils.DBUtils;
import com.syvero.toon.message.chat.bean.ChatSyncBean;
import com.toon.im.process.notice.NoticeMessageBean;
import com.toon.im.process.utils.MsgUtils;
import com.toon.im.utils.log.IMLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * Data access object over BaseDao. No database handle is kept in a field: each method calls
 * getDatabase(ChatNoticeMessageDao.class) when it runs, so every operation uses whatever database
 * BaseDao hands back at that moment.
 */
@NBSInstrumented
public class ChatNoticeMsgDBMgr extends BaseDao {
    /**
     * Log tag for every error line here; each message puts the method name in front of the caught
     * exception or its message.
     */
    private static final String TAG = ChatNoticeMsgDBMgr.class.getSimpleName();

    /**
     * Volatile, so that a thread reading it outside the lock in getInstance sees a fully built
     * object and not a half-published one.
     */
    private static volatile ChatNoticeMsgDBMgr mInstance;

    /**
     * Double-checked creation: the second null test inside the class lock stops two threads that
     * both saw null from building two instances. connectionToonDB runs on every call, not only the
     * first, so each caller triggers it before it receives the instance.
     */
    public static ChatNoticeMsgDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (ChatNoticeMsgDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new ChatNoticeMsgDBMgr();
                }
            }
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    /**
     * Left empty: this class adds no access setup of its own to what BaseDao does.
     */
    @Override
    public void initAccess() {

    }

    /**
     * 根据通知id列表获取ChatSyncBean列表
     */
    public List<ChatSyncBean> getArrangeBean(String noticeIds) {
        // noticeIds is pasted verbatim into IN (...), so the caller passes a ready comma-separated
        // list such as "3,7,9". Only rows whose Show_flag has bit 5 set (value 32) count, and
        // GROUP BY yields one row per session. A null noticeIds becomes the text "null", giving IN
        // (null), which matches nothing and so returns an empty list.
        String selection = " where " + ChatNoticeMessageDao.Properties.Id.columnName + " IN (" + noticeIds + ")" + " AND " + ChatNoticeMessageDao.Properties.Show_flag.columnName + " & (1<<5) != 0"
                + " GROUP BY " + ChatNoticeMessageDao.Properties.Session_id.columnName;
        Cursor cursor = null;
        try {
            // Selects session_id, biz_no and count(id) per group, read back as columns 0, 1 and 2.
            // Biz_no is not aggregated, so for a group of several rows SQLite takes it from one of
            // them.
            cursor = getDatabase(ChatNoticeMessageDao.class).rawQuery(DBUtils.buildSelectSql("chat_notice_message", selection, ChatNoticeMessageDao.Properties.Session_id.columnName,
                    ChatNoticeMessageDao.Properties.Biz_no.columnName, "count(" + ChatNoticeMessageDao.Properties.Id.columnName + ")").toString(), null);
            if (cursor != null) {
                List<ChatSyncBean> chatSyncBeans = new ArrayList<>();
                ChatSyncBean bean;
                while (cursor.moveToNext()) {
                    bean = new ChatSyncBean();
                    bean.setSessionId(cursor.getString(0));
                    bean.setConversationId(cursor.getString(1));
                    // The count is stored negated: a session with 3 matching notices gives a bean
                    // whose count is -3.
                    bean.setCount(0 - cursor.getLong(2));
                    chatSyncBeans.add(bean);
                }
                // No matches give an empty list. Null comes back only when the cursor is null or
                // the query throws.
                return chatSyncBeans;
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "getArrangeBean is failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 根据msgId判断数据库中是否已经存在该通知消息
     *
     * @param msgId String型,消息的msgId
     * @return boolean型, 传入的msgId在数据库中存在返回true, 否则返回false
     */
    public boolean isExistMsgId(String msgId) {
        // Only whether any row exists matters. The id column is selected just to have something to
        // select, and the answer is the cursor's row count.
        StringBuilder str = new StringBuilder(" where ");
        str.append(ChatNoticeMessageDao.Properties.MsgId.columnName).append("=?");
        Cursor cursor = null;
        int count;
        try {
            // String.valueOf turns a null msgId into the text "null", so the query looks for that
            // literal instead of failing.
            cursor = getDatabase(ChatNoticeMessageDao.class).rawQuery(DBUtils.buildSelectSql("chat_notice_message", str.toString(), ChatNoticeMessageDao.Properties.Id.columnName)
                    .toString(), new String[]{String.valueOf(msgId)});
            if (cursor == null) {
                return false;
            }
            count = cursor.getCount();
            if (count > 0) {
                return true;
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "isExistMsgId is failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Returns the database id of a row whose biz_no equals BizNo, or -1 when there is no such row,
     * the cursor is null or the query throws.
     */
    public long isExistBizNo(String BizNo) {
        StringBuilder str = new StringBuilder(" where ");
        str.append(ChatNoticeMessageDao.Properties.Biz_no.columnName).append("=?");
        Cursor cursor = null;
        long id;
        try {
            cursor = getDatabase(ChatNoticeMessageDao.class).rawQuery(DBUtils.buildSelectSql("chat_notice_message", str.toString(), ChatNoticeMessageDao.Properties.Id.columnName)
                    .toString(), new String[]{String.valueOf(BizNo)});
            if (cursor == null) {
                return -1;
            }
            // An empty result makes moveToFirst false. With several rows sharing the biz_no, there
            // is no ORDER BY, so which id comes back is up to SQLite.
            if (!cursor.moveToFirst()) {
                return -1;
            }
            id = cursor.getLong(0);
            return id;
        } catch (Exception e) {
            IMLog.log_e(TAG, "isExistBizNo is failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * 根据BizNo判断这条通知消息是否删除
     *
     * @param BizNo 通知消息的业务编号
     * @return long型, 传入的BizNo在数据库中存在,且被删除，返回id, 否则返回-1
     */
    public long isNoticeDelete(String BizNo) {
        // OperateStatus 2 is the value written by deleteChatMessageById and deleteMsgBySessionId,
        // so only soft-marked rows are found. A row removed by a hard delete no longer exists and
        // gives -1.
        StringBuilder str = new StringBuilder(" where ");
        str.append(ChatNoticeMessageDao.Properties.Biz_no.columnName).append("=? AND ")
                .append(ChatNoticeMessageDao.Properties.OperateStatus.columnName).append("=2");
        Cursor cursor = null;
        long id;
        try {
            cursor = getDatabase(ChatNoticeMessageDao.class).rawQuery(DBUtils.buildSelectSql("chat_notice_message", str.toString(), ChatNoticeMessageDao.Properties.Id.columnName)
                    .toString(), new String[]{String.valueOf(BizNo)});
            if (cursor == null) {
                return -1;
            }
            if (!cursor.moveToFirst()) {
                return -1;
            }
            id = cursor.getLong(0);
            return id;
        } catch (Exception e) {
            IMLog.log_e(TAG, "isNoticeDelete is failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * 根据BizNo判断这条通知消息是否查看或处理
     *
     * @param BizNo 通知消息的业务编号
     * @return long型, 传入的BizNo在数据库中存在,且被查看或处理，返回id, 否则返回-1
     */
    public long isNoticeReadOrHandle(String BizNo) {
        // Only IsRead = 1 is tested and IsHandle is not consulted. A row with IsHandle 1 but
        // IsRead 0 therefore returns -1.
        StringBuilder str = new StringBuilder(" where ");
        str.append(ChatNoticeMessageDao.Properties.Biz_no.columnName).append("=? AND ")
                .append(ChatNoticeMessageDao.Properties.IsRead.columnName).append("=1");
        Cursor cursor = null;
        long id;
        try {
            cursor = getDatabase(ChatNoticeMessageDao.class).rawQuery(DBUtils.buildSelectSql("chat_notice_message", str.toString(), ChatNoticeMessageDao.Properties.Id.columnName)
                    .toString(), new String[]{String.valueOf(BizNo)});
            if (cursor == null) {
                return -1;
            }
            if (!cursor.moveToFirst()) {
                return -1;
            }
            id = cursor.getLong(0);
            return id;
        } catch (Exception e) {
            IMLog.log_e(TAG, "isNoticeReadOrHandle is failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }


    /**
     * 根据session_id和已读状态值更新数据库中的已读/未读属性值
     * myFeedId 有效时同时用myFeedId过滤
     *
     * @param session_id String型,消息中的session_id
     * @param IsRead     int型,消息已读/未读的状态值
     * @param myFeedId
     */
    public void updateMsgReadByReadStatus(String session_id, String myFeedId, int IsRead) {
        // IsRead is an int, so it is concatenated as a number literal. The session id goes in as a
        // bound parameter; a null one becomes the text "null" through String.valueOf.
        String updateSql = "UPDATE " + "chat_notice_message" + " SET " + ChatNoticeMessageDao.Properties.IsRead.columnName + " = " + IsRead + " WHERE " + ChatNoticeMessageDao.Properties.Session_id.columnName + "=?";
        List<Object> bindArgs = new ArrayList<>();
        bindArgs.add(String.valueOf(session_id));
        // The ToId filter is added only for a usable feed id: an empty string or "-1" leaves every
        // receiver's rows in scope. The same rule appears in updateMsgReadBySessionId,
        // getAllNoticeMessages and getNoticeMessagesBySessionId.
        if (!TextUtils.isEmpty(myFeedId) && !TextUtils.equals("-1", myFeedId)) {
            updateSql += " AND " + ChatNoticeMessageDao.Properties.ToId.columnName + "=?";
            bindArgs.add(myFeedId);
        }
        try {
            SQLiteDatabase database = getDatabase(ChatNoticeMessageDao.class);
            // Casting to Object lets instanceof compile against the unrelated android
            // SQLiteDatabase type. When the handle is one, the statement runs through the
            // NBSSQLiteInstrumentation wrapper; otherwise it runs straight on the SQLCipher
            // database. The same two-way dispatch is repeated in every execSQL and update below.
            if (!((Object) database instanceof android.database.sqlite.SQLiteDatabase)) {
                database.execSQL(updateSql, bindArgs.toArray());
            } else {
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, updateSql, bindArgs.toArray());
            }
        } catch (Exception e) {
            // Failure is only logged. The method returns nothing, so the caller cannot tell
            // whether any row changed.
            IMLog.log_e(TAG, "updateMsgReadByReadStatus is failed:" + e.getMessage());
        }
    }

    /**
     * 根据session_id将数据库中的消息更新为已读
     * myFeedId 有效时同时用myFeedId过滤
     *
     * @param session_id String型,消息中的session_id
     * @param myFeedId
     */
    public void updateMsgReadBySessionId(String session_id, String myFeedId) {
        // Same statement shape and feed filter as updateMsgReadByReadStatus, with IsRead fixed at
        // 1 instead of taken from a parameter.
        String updateSql = "UPDATE " + "chat_notice_message" + " SET " + ChatNoticeMessageDao.Properties.IsRead.columnName + " = 1 WHERE " + ChatNoticeMessageDao.Properties.Session_id.columnName + "=?";
        List<Object> bindArgs = new ArrayList<>();
        bindArgs.add(String.valueOf(session_id));
        if (!TextUtils.isEmpty(myFeedId) && !TextUtils.equals("-1", myFeedId)) {
            updateSql += " AND " + ChatNoticeMessageDao.Properties.ToId.columnName + "=?";
            bindArgs.add(myFeedId);
        }
        try {
            SQLiteDatabase database = getDatabase(ChatNoticeMessageDao.class);
            if (!((Object) database instanceof android.database.sqlite.SQLiteDatabase)) {
                database.execSQL(updateSql, bindArgs.toArray());
            } else {
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, updateSql, bindArgs.toArray());
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "updateMsgReadBySessionId is failed:" + e.getMessage());
        }
    }

    /**
     * The row id is a long concatenated into the SQL. The IsRead = 0 condition makes the statement
     * touch nothing when the row is already read or has a different IsRead value.
     */
    public void updateMsgReadByNoticeId(long id) {
        String updateSql = "UPDATE " + "chat_notice_message" + " SET " + ChatNoticeMessageDao.Properties.IsRead.columnName + " = 1 WHERE " + ChatNoticeMessageDao.Properties.Id.columnName + "=" + id + " AND " + ChatNoticeMessageDao.Properties.IsRead.columnName + "=0";
        try {
            SQLiteDatabase database = getDatabase(ChatNoticeMessageDao.class);
            if (!((Object) database instanceof android.database.sqlite.SQLiteDatabase)) {
                database.execSQL(updateSql);
            } else {
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, updateSql);
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "updateMsgReadByNoticeId is failed:" + e);
        }
    }

    /**
     * 根据feedId读取所有的离线消息
     *
     * @param feedId
     * @return
     */
    public List<NoticeMessageBean> getAllNoticeMessages(String feedId) {
        // Without a usable feedId there is no WHERE clause and selectionArgs stays null because no
        // placeholder exists. Every row of the table then comes back, newest Time_stamp first.
        String where = "";
        String[] selectionArgs = null;
        if (!TextUtils.isEmpty(feedId) && !TextUtils.equals("-1", feedId)) {
            where = " WHERE " + ChatNoticeMessageDao.Properties.ToId.columnName + "=?";
            selectionArgs = new String[]{feedId};
        }
        where = where + " ORDER BY " + ChatNoticeMessageDao.Properties.Time_stamp.columnName + " DESC ";

        Cursor cursor = null;
        try {
            // commonQueryStatement supplies the fixed column order that cursor2Bean reads by
            // index.
            cursor = commonQueryStatement(where, selectionArgs);
            if (cursor != null) {
                List<NoticeMessageBean> noticeMessageBeans = new ArrayList<>();
                while (cursor.moveToNext()) {
                    noticeMessageBeans.add(cursor2Bean(cursor));
                }
                // No ShowType or OperateStatus filter is applied here, so hidden and soft-deleted
                // rows are included. No rows give an empty list; only a null cursor or a thrown
                // exception gives null.
                return noticeMessageBeans;
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, " getNoticeMessagesBySessionId is failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 根据session_id查询这个session_id下所有没有被隐藏、没有被删除的离线消息
     * *  (ShowType == 0 || ShowType | 0 == 0 || ShowType == null || ShowType & 1 == 1)
     *
     * @param session_id
     * @param myFeedId
     * @param seqId      小于0时按时间升序查询全部，否则按时间和seqId倒序查询15条(大于0时只查seqId更小的)
     * @param msgHandleStatus 查看的消息类型
     * @return
     */
    public List<NoticeMessageBean> getNoticeMessagesBySessionId(String session_id, String myFeedId, long seqId, String msgHandleStatus) {

        // An empty or null session id returns null before any query is run.
        if (TextUtils.isEmpty(session_id)) {
            return null;
        }
        // The clause is built in this order: session, then optional ToId, then optional handle
        // status. Next comes a visibility test keeping rows whose ShowType is 0, NULL or odd (2 is
        // dropped, 3 is kept), then a test keeping rows whose OperateStatus is NULL, 0 or has bit
        // 1 clear, which drops the 2 written by a soft delete. In SQLite, & and | bind tighter
        // than = and !=, so each test compares the masked value.
        String where = " where " + ChatNoticeMessageDao.Properties.Session_id.columnName + "=?";
        List<String> selectionArgs = new ArrayList<>();
        selectionArgs.add(session_id);

        if (!TextUtils.isEmpty(myFeedId) && !TextUtils.equals("-1", myFeedId)) {
            where += " AND " + ChatNoticeMessageDao.Properties.ToId.columnName + "=?";
            selectionArgs.add(myFeedId);
        }

        // The handle-status filter is skipped for an empty value and for the literal 查看全部消息, which
        // leaves all statuses in.
        if (!TextUtils.isEmpty(msgHandleStatus) && !TextUtils.equals(msgHandleStatus, "查看全部消息")) {
            where += " AND " + ChatNoticeMessageDao.Properties.MsgHandleStatus.columnName + "=?";
            selectionArgs.add(msgHandleStatus);
        }

        where += " AND (" + ChatNoticeMessageDao.Properties.ShowType.columnName + " = 0 OR " + ChatNoticeMessageDao.Properties.ShowType.columnName + " | 0 = 0 OR "
                + ChatNoticeMessageDao.Properties.ShowType.columnName + " is null OR " + ChatNoticeMessageDao.Properties.ShowType.columnName + " & 1 = 1)";

        where += " AND (" + ChatNoticeMessageDao.Properties.OperateStatus.columnName + " is null OR " + ChatNoticeMessageDao.Properties.OperateStatus.columnName + "| 0 = 0 OR "
                + ChatNoticeMessageDao.Properties.OperateStatus.columnName + " & (1<<1) != 2)";
        // seqId chooses the mode. A negative value returns every match, oldest Time_stamp first.
        // Zero returns the 15 newest by Time_stamp then SeqId. A positive value, for example 120,
        // returns up to 15 of the newest rows whose SeqId is below 120.
        if (seqId >= 0) {
            if (seqId > 0) {
                where += " AND " + ChatNoticeMessageDao.Properties.SeqId.columnName + "<" + seqId;
            }
            where += " ORDER BY " + ChatNoticeMessageDao.Properties.Time_stamp.columnName + " DESC , " + ChatNoticeMessageDao.Properties.SeqId.columnName + " DESC limit(15)";
        } else {
            where += " ORDER BY " + ChatNoticeMessageDao.Properties.Time_stamp.columnName + " ASC ";
        }

        Cursor cursor = null;
        try {
            // The array holds one to three arguments in the order session, feed, status, matching
            // the order in which the placeholders were appended above.
            cursor = commonQueryStatement(where, selectionArgs.toArray(new String[selectionArgs.size()]));
            if (cursor != null) {
                List<NoticeMessageBean> noticeMessageBeans = new ArrayList<>();
                while (cursor.moveToNext()) {
                    noticeMessageBeans.add(cursor2Bean(cursor));
                }
                return noticeMessageBeans;
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, " getNoticeMessagesBySessionId is failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 根据数据库id查询一条通知消息
     *
     * @param id
     * @return
     */
    public NoticeMessageBean getNoticeMessagesById(long id) {
        // Looks up by primary id concatenated into the SQL. Only the first row is turned into a
        // bean; no match or an error gives null.
        String where = " where " + ChatNoticeMessageDao.Properties.Id.columnName + "=" + id;
        Cursor cursor = null;
        try {
            cursor = commonQueryStatement(where);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return cursor2Bean(cursor);
                }
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, " getNoticeMessagesById is failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 插入一条新的消息记录进本地数据库
     *
     * @param bean 消息MessageBean对象
     * @return 本条消息插入数据库中的id和插入的状态,成功则返回大于0的值,失败则返回-1
     */
    public long addNoticeMessage(NoticeMessageBean bean) {
        // -1 is the result both for a null bean and for any exception raised while compiling,
        // binding or inserting.
        long id = -1;
        if (bean != null) {
            SQLiteStatement statement = null;
            try {
                SQLiteDatabase db = getDatabase(ChatNoticeMessageDao.class);
                // Lists 28 columns, and their order fixes placeholder positions 1 to 28 that
                // bindValues fills. OperateStatus is not among them, so a new row gets whatever
                // default the table defines for that column.
                String insertSql = DBUtils.buildInsertSql("chat_notice_message", ChatNoticeMessageDao.Properties.MsgId.columnName, ChatNoticeMessageDao.Properties.Catalog.columnName,
                        ChatNoticeMessageDao.Properties.Content.columnName, ChatNoticeMessageDao.Properties.Content_type.columnName, ChatNoticeMessageDao.Properties.Action_type.columnName,
                        ChatNoticeMessageDao.Properties.Summary.columnName, ChatNoticeMessageDao.Properties.IsHandle.columnName, ChatNoticeMessageDao.Properties.IsHide.columnName,
                        ChatNoticeMessageDao.Properties.Time_stamp.columnName, ChatNoticeMessageDao.Properties.HandleTime.columnName, ChatNoticeMessageDao.Properties.Show_flag.columnName,
                        ChatNoticeMessageDao.Properties.StartTime.columnName, ChatNoticeMessageDao.Properties.EndTime.columnName, ChatNoticeMessageDao.Properties.SubCatalog.columnName,
                        ChatNoticeMessageDao.Properties.Catalog_id.columnName, ChatNoticeMessageDao.Properties.Session_id.columnName, ChatNoticeMessageDao.Properties.FromId.columnName,
                        ChatNoticeMessageDao.Properties.ToId.columnName, ChatNoticeMessageDao.Properties.Biz_no.columnName, ChatNoticeMessageDao.Properties.IsRead.columnName,
                        ChatNoticeMessageDao.Properties.HeadFeed.columnName, ChatNoticeMessageDao.Properties.HeadFlag.columnName, ChatNoticeMessageDao.Properties.BubbleFlag.columnName,
                        ChatNoticeMessageDao.Properties.SeqId.columnName, ChatNoticeMessageDao.Properties.SubCatalog_id.columnName, ChatNoticeMessageDao.Properties.FromUserId.columnName,
                        ChatNoticeMessageDao.Properties.ShowType.columnName, ChatNoticeMessageDao.Properties.MsgHandleStatus.columnName
                ).toString();

                statement = db.compileStatement(insertSql);
                // bindValues hands back the same statement it filled. executeInsert returns the
                // new row id, which the SQLite API reports as -1 when the insert fails.
                id = bindValues(statement, bean).executeInsert();
            } catch (Exception e) {
                IMLog.log_e(TAG, "addNoticeMessage is failed:" + e);
            } finally {
                if (statement != null) {
                    // The compiled statement is closed whether the insert succeeded or threw.
                    statement.close();
                }
            }
        }
        return id;
    }

    /**
     * 根据BizNo更新数据库中的一条消息记录
     *
     * @param bean 消息MessageBean对象
     * @return 始终返回-1
     */
    public long updateNoticeMessage(NoticeMessageBean bean) {
        // Every row whose biz_no equals the bean's BizNo is overwritten with the bean's values,
        // and IsRead is reset to 0 through bindContentValues. The method returns -1 whatever
        // happens, so callers cannot learn how many rows changed.
        if (bean != null) {
            try {
                SQLiteDatabase db = getDatabase(ChatNoticeMessageDao.class);
                ContentValues values = bindContentValues(bean);
                if (values != null) {
                    if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                        db.update("chat_notice_message", values, ChatNoticeMessageDao.Properties.Biz_no.columnName + "=?", new String[]{String.valueOf(bean.getBizNo())});
                    } else {
                        NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db, "chat_notice_message", values, ChatNoticeMessageDao.Properties.Biz_no.columnName + "=?", new String[]{String.valueOf(bean.getBizNo())});
                    }
                }
            } catch (Exception e) {
                IMLog.log_e(TAG, "updateNoticeMessage is failed:" + e);
            }
        }
        return -1;
    }

    /**
     * 删除发给feedId的所有离线消息
     *
     * @return 删除的条数, 失败返回0
     */
    public long clearNoticeMessages(String feedId) {
        // Hard-deletes every row addressed to feedId, matched on ToId, and returns how many rows
        // went. It returns 0 when nothing matched or any step threw.
        SQLiteStatement statement = null;
        long delNum = 0;
        try {
            String clearNoticeMsgSql = DBUtils
                    .buildDeleteSql(
                            "chat_notice_message",
                            ChatNoticeMessageDao.Properties.ToId.columnName)
                    .toString();
            SQLiteDatabase db = getDatabase(ChatNoticeMessageDao.class);
            statement = db.compileStatement(clearNoticeMsgSql);
            // The single placeholder comes from buildDeleteSql's ToId condition.
            statement.bindString(1, feedId);
            delNum = statement.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "clearNoticeMessages is failed:" + e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
        return delNum;
    }

    /**
     * 将一条通知消息标记为删除
     *
     * @param msgId String型,消息中的msgId
     */
    public int deleteChatMessageById(String msgId) {
        // An empty msgId gives -1, kept apart from 0, which means no row matched or the update
        // failed.
        if (TextUtils.isEmpty(msgId)) {
            return -1;
        }
        SQLiteStatement statement = null;
        int resule = 0;
        try {
            // buildUpdateSql is given MsgId as the condition column and OperateStatus as the
            // column to set. The binds below show placeholder 1 is the new OperateStatus and
            // placeholder 2 is the msgId.
            String deleteSql = DBUtils
                    .buildUpdateSql(
                            "chat_notice_message",
                            new String[]{ChatNoticeMessageDao.Properties.MsgId.columnName},
                            ChatNoticeMessageDao.Properties.OperateStatus.columnName)
                    .toString();
            SQLiteDatabase db = getDatabase(ChatNoticeMessageDao.class);
            statement = db.compileStatement(deleteSql);
            statement.bindLong(1, 2); //设置operateStatus为2，标记为删除
            statement.bindString(2, msgId);
            // The result is the number of rows marked; every row sharing that msgId is marked.
            resule = statement.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "deleteChatMessageById is failed:" + e.getMessage());
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
        return resule;
    }

    /**
     * Hard-removes the single row with this primary id, unlike deleteChatMessageById, which only
     * marks. It returns the number of rows deleted, 0 for no match or failure.
     */
    public int deleteChatMessageByNoticeId(long id) {
        SQLiteStatement statement = null;
        int resule = 0;
        try {
            String deleteSql = DBUtils
                    .buildDeleteSql(
                            "chat_notice_message",
                            ChatNoticeMessageDao.Properties.Id.columnName)
                    .toString();
            SQLiteDatabase db = getDatabase(ChatNoticeMessageDao.class);
            statement = db.compileStatement(deleteSql);
            statement.bindLong(1, id);
            resule = statement.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "deleteChatMessageByNoticeId is failed:" + e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
        return resule;
    }

    /**
     * 根据msgId获取数据库中的id
     *
     * @param msgId String型,获取这条消息中的msgId
     * @return long型, 若获取成功, 则返回大于0的id值, 失败则返回-1
     */
    public long getNoticeIdById(String msgId) {
        // Same lookup as isExistMsgId, but returns the first row's primary id. It returns -1 for
        // an empty msgId, for no match and for a failed query.
        if (TextUtils.isEmpty(msgId)) {
            return -1;
        }
        long id = -1;
        String where = " where "
                + ChatNoticeMessageDao.Properties.MsgId.columnName + "=?";
        Cursor cursor = null;
        try {
            cursor = getDatabase(ChatNoticeMessageDao.class).rawQuery(
                    DBUtils.buildSelectSql("chat_notice_message", where,
                            ChatNoticeMessageDao.Properties.Id.columnName).toString(), new String[]{msgId});

            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getLong(0);
                return id;
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, " getNoticeIdById is failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return id;
    }


    /**
     * For where clauses that carry no placeholders, such as getNoticeMessagesById's literal id.
     */
    private Cursor commonQueryStatement(String where) throws Exception {
        return commonQueryStatement(where, null);
    }

    /**
     * Column positions: 0 MsgId, 1 Catalog, 2 Content, 3 Content_type, 4 Action_type, 5 Summary, 6
     * Biz_no, 7 IsHandle, 8 IsHide, 9 Time_stamp, 10 HandleTime, 11 Show_flag, 12 StartTime, 13
     * EndTime, 14 SubCatalog, 15 Catalog_id, 16 FromId, 17 ToId, 18 HeadFeed, 19 HeadFlag, 20
     * BubbleFlag, 21 SeqId, 22 SubCatalog_id, 23 Session_id, 24 FromUserId. Inserting a column
     * here shifts every later index in cursor2Bean. Exceptions propagate to callers, which close
     * the cursor.
     */
    private Cursor commonQueryStatement(String where, String[] selectionArgs) throws Exception {

        Cursor cursor = getDatabase(ChatNoticeMessageDao.class).rawQuery(
                DBUtils.buildSelectSql("chat_notice_message", where, ChatNoticeMessageDao.Properties.MsgId.columnName, ChatNoticeMessageDao.Properties.Catalog.columnName,
                        ChatNoticeMessageDao.Properties.Content.columnName, ChatNoticeMessageDao.Properties.Content_type.columnName, ChatNoticeMessageDao.Properties.Action_type.columnName,
                        ChatNoticeMessageDao.Properties.Summary.columnName, ChatNoticeMessageDao.Properties.Biz_no.columnName, ChatNoticeMessageDao.Properties.IsHandle.columnName,
                        ChatNoticeMessageDao.Properties.IsHide.columnName, ChatNoticeMessageDao.Properties.Time_stamp.columnName, ChatNoticeMessageDao.Properties.HandleTime.columnName,
                        ChatNoticeMessageDao.Properties.Show_flag.columnName, ChatNoticeMessageDao.Properties.StartTime.columnName, ChatNoticeMessageDao.Properties.EndTime.columnName,
                        ChatNoticeMessageDao.Properties.SubCatalog.columnName, ChatNoticeMessageDao.Properties.Catalog_id.columnName, ChatNoticeMessageDao.Properties.FromId.columnName,
                        ChatNoticeMessageDao.Properties.ToId.columnName, ChatNoticeMessageDao.Properties.HeadFeed.columnName, ChatNoticeMessageDao.Properties.HeadFlag.columnName,
                        ChatNoticeMessageDao.Properties.BubbleFlag.columnName, ChatNoticeMessageDao.Properties.SeqId.columnName, ChatNoticeMessageDao.Properties.SubCatalog_id.columnName,
                        ChatNoticeMessageDao.Properties.Session_id.columnName, ChatNoticeMessageDao.Properties.FromUserId.columnName).toString(), selectionArgs);
        return cursor;
    }

    private NoticeMessageBean cursor2Bean(Cursor cursor) {
        NoticeMessageBean bean = null;
        if (cursor != null) {
            // Content is read first because MsgUtils.buildNoticeWithContent builds the bean from
            // it. When that yields null, a bare bean is used instead. The column reads that follow
            // overwrite the matching fields, so stored column values take precedence over anything
            // parsed from the content.
            String content = cursor.getString(2);
            bean = MsgUtils.buildNoticeWithContent(null, content);
            if (bean == null) {
                bean = new NoticeMessageBean();
            }
            bean.setMsgId(cursor.getString(0));
            bean.setCatalog(cursor.getString(1));
            bean.setContent(content);
            bean.setContentType(cursor.getInt(3));
            bean.setActionType(cursor.getInt(4));
            bean.setSummary(cursor.getString(5));
            bean.setBizNo(cursor.getString(6));
            // Column 7 (IsHandle) fills the finish flag, column 8 (IsHide) is skipped, column 9
            // (Time_stamp) fills the kai time and column 10 (HandleTime) fills the expire time.
            bean.setFinishFlag(cursor.getInt(7));
            bean.setKaiTime(cursor.getLong(9));
            bean.setExpireTime(cursor.getLong(10));
            bean.setShowFlag(cursor.getLong(11));
            bean.setStartTime(cursor.getLong(12));
            bean.setEndTime(cursor.getLong(13));
            bean.setSubCatalog(cursor.getString(14));
            bean.setCatalogId(cursor.getInt(15));
            bean.setFrom(cursor.getString(16));
            bean.setTo(cursor.getString(17));
            bean.setHeadFeed(cursor.getString(18));
            bean.setHeadFlag(cursor.getInt(19));
            bean.setBubbleFlag(cursor.getInt(20));
            bean.setSeqId(cursor.getLong(21));
            bean.setSubCatalogId(cursor.getInt(22));
            // Column 23 is Session_id, and it is stored into the bean's app info field.
            bean.setAppInfo(cursor.getString(23));
            bean.setFromUserId(cursor.getString(24));
        }
        return bean;
    }

    /**
     * Fills the insert statement from addNoticeMessage by position. clearBindings runs first so no
     * value from an earlier use of the statement carries over. Any position left unbound, such as
     * a null string field, is inserted as NULL. A null statement or bean yields null;
     * addNoticeMessage only calls this with both present.
     */
    private SQLiteStatement bindValues(SQLiteStatement statement, NoticeMessageBean bean) {
        if (statement != null && bean != null) {
            statement.clearBindings();
            statement.bindString(1, bean.getMsgId());
            if (bean.getCatalog() != null) {
                statement.bindString(2, bean.getCatalog());
            }
            if (bean.getContent() != null) {
                statement.bindString(3, bean.getContent());
            }
            statement.bindLong(4, bean.getContentType());
            statement.bindLong(5, bean.getActionType());
            if (bean.getSummary() != null) {
                statement.bindString(6, bean.getSummary());
            }
            statement.bindLong(7, bean.getFinishFlag());
            // Position 8 (IsHide) is skipped, so a newly inserted row has NULL there.
            statement.bindLong(9, bean.getKaiTime());
            statement.bindLong(10, bean.getExpireTime());
            statement.bindLong(11, bean.getShowFlag());
            statement.bindLong(12, bean.getStartTime());
            statement.bindLong(13, bean.getEndTime());
            if (bean.getSubCatalog() != null) {
                statement.bindString(14, bean.getSubCatalog());
            }
            statement.bindLong(15, bean.getCatalogId());
            if (bean.getFrom() != null) {
                // The sender is bound twice: position 16 is Session_id and 17 is FromId, so a new
                // row's session id equals its sender. When getFrom is null, both stay NULL.
                statement.bindString(16, bean.getFrom());
                statement.bindString(17, bean.getFrom());
            }
            if (bean.getTo() != null) {
                statement.bindString(18, bean.getTo());
            }
            if (bean.getBizNo() != null) {
                statement.bindString(19, bean.getBizNo());
            }
            // A newly inserted notice always starts unread.
            statement.bindLong(20, 0); //isRead value
            if (bean.getHeadFeed() != null) {
                statement.bindString(21, bean.getHeadFeed());
            }
            statement.bindLong(22, bean.getHeadFlag());
            statement.bindLong(23, bean.getBubbleFlag());
            statement.bindLong(24, bean.getSeqId());
            statement.bindLong(25, bean.getSubCatalogId());
            if (bean.getFromUserId() != null) {
                statement.bindString(26, bean.getFromUserId());
            }
            statement.bindLong(27, bean.getShowType());
            if (bean.getMsgHandleStatus() != null) {
                statement.bindString(28, bean.getMsgHandleStatus());
            }
        } else {
            statement = null;
        }
        return statement;
    }

    /**
     * Builds the values for updateNoticeMessage. Empty or null catalog, content, summary,
     * subCatalog, headFeed and fromUserId are written as "" rather than NULL. IsHide and
     * OperateStatus are absent, so an update leaves those stored columns as they were.
     */
    private ContentValues bindContentValues(NoticeMessageBean bean) {
        ContentValues values = null;
        if (bean != null) {
            values = new ContentValues();
            values.put(ChatNoticeMessageDao.Properties.MsgId.columnName, bean.getMsgId());
            values.put(ChatNoticeMessageDao.Properties.Catalog.columnName, TextUtils.isEmpty(bean.getCatalog()) ? "" : bean.getCatalog());
            values.put(ChatNoticeMessageDao.Properties.Content.columnName, TextUtils.isEmpty(bean.getContent()) ? "" : bean.getContent());
            values.put(ChatNoticeMessageDao.Properties.Content_type.columnName, bean.getContentType());
            values.put(ChatNoticeMessageDao.Properties.Action_type.columnName, bean.getActionType());
            values.put(ChatNoticeMessageDao.Properties.Summary.columnName, TextUtils.isEmpty(bean.getSummary()) ? "" : bean.getSummary());
            values.put(ChatNoticeMessageDao.Properties.IsHandle.columnName, bean.getFinishFlag());
            // Any update by BizNo makes the row unread again.
            values.put(ChatNoticeMessageDao.Properties.IsRead.columnName, 0); //isRead value
            values.put(ChatNoticeMessageDao.Properties.Time_stamp.columnName, bean.getKaiTime());
            values.put(ChatNoticeMessageDao.Properties.HandleTime.columnName, bean.getExpireTime());
            values.put(ChatNoticeMessageDao.Properties.Show_flag.columnName, bean.getShowFlag());
            values.put(ChatNoticeMessageDao.Properties.StartTime.columnName, bean.getStartTime());
            values.put(ChatNoticeMessageDao.Properties.EndTime.columnName, bean.getEndTime());
            values.put(ChatNoticeMessageDao.Properties.SubCatalog.columnName, TextUtils.isEmpty(bean.getSubCatalog()) ? "" : bean.getSubCatalog());
            values.put(ChatNoticeMessageDao.Properties.Catalog_id.columnName, bean.getCatalogId());
            // The session id is taken from the sender, matching what bindValues writes on insert.
            values.put(ChatNoticeMessageDao.Properties.Session_id.columnName, bean.getFrom());
            values.put(ChatNoticeMessageDao.Properties.FromId.columnName, bean.getFrom());
            values.put(ChatNoticeMessageDao.Properties.ToId.columnName, bean.getTo());
            values.put(ChatNoticeMessageDao.Properties.Biz_no.columnName, bean.getBizNo());
            values.put(ChatNoticeMessageDao.Properties.HeadFeed.columnName, TextUtils.isEmpty(bean.getHeadFeed()) ? "" : bean.getHeadFeed());
            values.put(ChatNoticeMessageDao.Properties.FromUserId.columnName, TextUtils.isEmpty(bean.getFromUserId()) ? "" : bean.getFromUserId());
            values.put(ChatNoticeMessageDao.Properties.HeadFlag.columnName, bean.getHeadFlag());
            values.put(ChatNoticeMessageDao.Properties.BubbleFlag.columnName, bean.getBubbleFlag());
            values.put(ChatNoticeMessageDao.Properties.SeqId.columnName, bean.getSeqId());
            values.put(ChatNoticeMessageDao.Properties.SubCatalog_id.columnName, bean.getSubCatalogId());
            values.put(ChatNoticeMessageDao.Properties.ShowType.columnName, bean.getShowType());
            // A null handle status is left out, so the update keeps whatever status the row
            // already holds.
            if (bean.getMsgHandleStatus() != null) {
                values.put(ChatNoticeMessageDao.Properties.MsgHandleStatus.columnName, bean.getMsgHandleStatus());
            }
        }
        return values;
    }

    /**
     * 根据SessionId删除离线消息, 最新一条只标记为删除
     *
     * @return 删除的条数, 失败返回0
     */
    public long deleteMsgBySessionId(String sessionId) {
        // Builds a subquery that picks the msgId of the session's latest row: highest SeqId, ties
        // broken by highest Id, limited to one.
        StringBuilder selectMsgStringBuilder = new StringBuilder();
        selectMsgStringBuilder.append(" where ").append(ChatNoticeMessageDao.Properties.Session_id.columnName).append("=?");
        selectMsgStringBuilder.append(" order by ").append(ChatNoticeMessageDao.Properties.SeqId.columnName).append(" desc ,");
        selectMsgStringBuilder.append(ChatNoticeMessageDao.Properties.Id.columnName).append(" desc limit 1 ");
        String selectMsgString = DBUtils.buildSelectSql("chat_notice_message", selectMsgStringBuilder.toString(), ChatNoticeMessageDao.Properties.MsgId.columnName).toString();

        // Step one soft-marks that latest row with OperateStatus 2 instead of deleting it, so it
        // stays in the table.
        String recentMsg = "update " + "chat_notice_message" + " SET " + ChatNoticeMessageDao.Properties.OperateStatus.columnName
                + "=2 where " + ChatNoticeMessageDao.Properties.MsgId.columnName + "=(" + selectMsgString + ")";
        SQLiteStatement statement = null;
        long delNum = 0;
        try {
            SQLiteDatabase db =  getDatabase(ChatNoticeMessageDao.class);
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                db.execSQL(recentMsg, new Object[]{String.valueOf(sessionId)});
            } else {
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, recentMsg, new Object[]{String.valueOf(sessionId)});
            }

            StringBuilder whereStringBuilder = new StringBuilder();
            // Step two deletes the session's other rows, those whose msgId differs from the
            // subquery's result. The subquery runs again, but step one changed neither SeqId nor
            // Id, so it picks the same row. Its own ? plus buildDeleteSql's session ? need the
            // session id bound twice.
            whereStringBuilder.append(" and ").append(ChatNoticeMessageDao.Properties.MsgId.columnName).append("!=(").append(selectMsgString).append(")");

            String clearNoticeMsgSql = DBUtils
                    .buildDeleteSql(
                            "chat_notice_message",
                            ChatNoticeMessageDao.Properties.Session_id.columnName)
                    .append(whereStringBuilder).toString();
            db = getDatabase(ChatNoticeMessageDao.class);
            statement = db.compileStatement(clearNoticeMsgSql);
            statement.bindString(1, sessionId);
            statement.bindString(2, sessionId);
            // Only hard-deleted rows are counted. A session of 5 distinct messages gives 1 marked
            // and 4 deleted, returning 4. For an empty session the subquery is NULL: nothing is
            // updated, and msgId != NULL is never true, so nothing is deleted and 0 is returned.
            delNum = statement.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "deleteMsgBySessionId is failed:" + e.getMessage());
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
        return delNum;
    }

    /**
     * 根据session_id获取数据库中该session下所有没有处理过的消息列表
     *
     * @param sessionId
     * @return
     */
    public List<NoticeMessageBean> getUnprocessedNoticeMsgsBySessionId(String sessionId) {
        // Returns the session's rows with IsHandle 0, oldest first. No ShowType or OperateStatus
        // filter is applied, so hidden and soft-marked rows are included.
        String where = " where " + ChatNoticeMessageDao.Properties.Session_id.columnName + "=? and " + ChatNoticeMessageDao.Properties.IsHandle.columnName + "=0 order by " + ChatNoticeMessageDao.Properties.Time_stamp.columnName + " asc ";

        Cursor cursor = null;
        try {
            cursor = commonQueryStatement(where, new String[]{String.valueOf(sessionId)});
            if (cursor != null) {
                List<NoticeMessageBean> noticeMessageBeans = new ArrayList<>();
                while (cursor.moveToNext()) {
                    noticeMessageBeans.add(cursor2Bean(cursor));
                }
                return noticeMessageBeans;
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, " getUnprocessedNoticeMsgsBySessionId is failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public List<Integer> getExpireNoticeMsgsBySessionId(String sessionId) {
        // HandleTime is compared with the current time in seconds, and -1 means no expiry. With
        // the clock at 5000 s, a HandleTime of 4800 is selected, while 5200 and -1 are not. The
        // current time is read once, when this string is built.
        String where = " where " + ChatNoticeMessageDao.Properties.Session_id.columnName + "=?"
                + " and " + ChatNoticeMessageDao.Properties.HandleTime.columnName + "!=-1"
                + " and " + ChatNoticeMessageDao.Properties.HandleTime.columnName + "<=" + System.currentTimeMillis() / 1000;
        Cursor cursor = null;
        try {
            cursor = getDatabase(ChatNoticeMessageDao.class).rawQuery(
                    DBUtils.buildSelectSql("chat_notice_message", where,
                            ChatNoticeMessageDao.Properties.Id.columnName).toString(), new String[]{String.valueOf(sessionId)});
            if (cursor != null) {
                List<Integer> integers = new ArrayList<>();
                while (cursor.moveToNext()) {
                    // Ids are collected as Integer values, the type clearExpireMsgs accepts.
                    integers.add(cursor.getInt(0));
                }
                return integers;
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, " getExpireNoticeMsgsBySessionId is failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * A null or empty list is logged and nothing runs. Otherwise the ids are joined into the IN
     * list, so [4, 9, 12] becomes in (4,9,12), and those rows are hard-deleted.
     */
    public void clearExpireMsgs(List<Integer> noticeIds) {
        if (noticeIds == null || noticeIds.size() == 0) {
            IMLog.log_e(TAG, "clearExpireMsgs is failed, noticeIds is null");
            return;
        }
        try {
            String sql = "delete from " + "chat_notice_message" + " where "
                    + ChatNoticeMessageDao.Properties.Id.columnName + " in (" + TextUtils.join(",", noticeIds) + ")";
            SQLiteDatabase db =  getDatabase(ChatNoticeMessageDao.class);
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                db.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, sql);
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "clearExpireMsgs is failed:" + e);
        }
    }

    /**
     * 获取conversationId下所有未隐藏消息的处理状态集合
     *
     * @param conversationId
     */
    public Set<String> getMsgHandleStatusList(String conversationId) {
        // Returns the distinct, non-empty handle statuses of a conversation's rows that pass the
        // same ShowType test as getNoticeMessagesBySessionId. OperateStatus is not checked, so
        // soft-marked rows still add their status. An empty conversationId gives null.
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        String where = " where " + ChatNoticeMessageDao.Properties.Session_id.columnName + "=?";
        where += " AND (" + ChatNoticeMessageDao.Properties.ShowType.columnName + " = 0 OR " + ChatNoticeMessageDao.Properties.ShowType.columnName + " | 0 = 0 OR "
                + ChatNoticeMessageDao.Properties.ShowType.columnName + " is null OR " + ChatNoticeMessageDao.Properties.ShowType.columnName + " & 1 = 1)";
        Cursor cursor = null;
        try {
            cursor = getDatabase(ChatNoticeMessageDao.class).rawQuery(
                    DBUtils.buildSelectSql("chat_notice_message", where, ChatNoticeMessageDao.Properties.MsgHandleStatus.columnName).toString(), new String[]{conversationId});
            if (cursor != null) {
                Set<String> msgType = new HashSet<>();
                while (cursor.moveToNext()) {
                    String msgHandleStatus = cursor.getString(0);
                    if (!TextUtils.isEmpty(msgHandleStatus)) {
                        msgType.add(msgHandleStatus);
                    }
                }
                return msgType;
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, " getMsgHandleStatusList is failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 根据消息处理状态筛选消息(筛选状态)
     *
     * @param msgType 消息的处理状态
     */
    public List<NoticeMessageBean> getNoticeMsgListByHandleStatus(String conversationId, String msgType) {
        // Requires an exact handle-status match with the same ShowType test, oldest first. Unlike
        // getNoticeMessagesBySessionId, there is no all-statuses literal and no OperateStatus
        // condition.
        String where = " where " + ChatNoticeMessageDao.Properties.Session_id.columnName + "=? and "
                + ChatNoticeMessageDao.Properties.MsgHandleStatus.columnName + "=? and ( "
                + ChatNoticeMessageDao.Properties.ShowType.columnName + " = 0 OR " + ChatNoticeMessageDao.Properties.ShowType.columnName + " | 0 = 0 OR "
                + ChatNoticeMessageDao.Properties.ShowType.columnName + " is null OR " + ChatNoticeMessageDao.Properties.ShowType.columnName + " & 1 = 1 )"
                + " order by " + ChatNoticeMessageDao.Properties.Time_stamp.columnName + " asc ";
        Cursor cursor = null;
        try {
            cursor = commonQueryStatement(where, new String[]{String.valueOf(conversationId), String.valueOf(msgType)});
            if (cursor != null) {
                List<NoticeMessageBean> noticeMessageBeans = new ArrayList<>();
                while (cursor.moveToNext()) {
                    noticeMessageBeans.add(cursor2Bean(cursor));
                }
                return noticeMessageBeans;
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "getNoticeMsgListByHandleStatus is failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * return  最大序列号
     */
    public long getMaxSeqId(String sessionId) {
        // An empty sessionId returns 0 without a query. Otherwise the result is the largest SeqId
        // over all the session's rows, soft-marked ones included. A failed query leaves the value
        // at 0.
        long seqId = 0;
        if (TextUtils.isEmpty(sessionId)) {
            return seqId;
        }
        String selectSeqIdSQL = " select max(" + ChatNoticeMessageDao.Properties.SeqId.columnName + ") from " + "chat_notice_message";
        selectSeqIdSQL += " WHERE " + ChatNoticeMessageDao.Properties.Session_id.columnName + "= ?";
        Cursor cursor = null;
        try {
            cursor = getDatabase(ChatNoticeMessageDao.class).rawQuery(selectSeqIdSQL, new String[]{sessionId});
            if (cursor != null && cursor.moveToFirst()) {
                seqId = cursor.getLong(0);
                return seqId;
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "getMaxSeqId is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return seqId;
    }
}
