/*
 * Reads and writes the media records behind chat messages: voice, video, file and image rows in
 * message_voiceinfo, message_videoinfo, message_fileinfo and message_imginfo. Callers reach it
 * through a lazily created singleton, and each fetch of that singleton also calls
 * connectionToonDB. Inserts and updates build SQL with DBUtils and fill the placeholders through
 * one bind helper per media type, so each helper's positional order must match the column lists
 * given to the builder. Reads map cursor columns by index into beans, and both image queries share
 * cursor2Img. Image and file listings also consult the single or group chat message tables to
 * filter rows, and each database call logs its failures instead of throwing.
 */
package com.syvero.toon.message.chat.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.ChatGroupMessageDao;
import com.syvero.db.dao.entity.ChatSingleMessageDao;
import com.syvero.db.dao.entity.MessageFileInfoDao;
import com.syvero.db.dao.entity.MessageImgInfoDao;
import com.syvero.db.dao.entity.MessageVideoInfoDao;
import com.syvero.db.dao.entity.MessageVoiceInfoDao;
import com.syvero.db.utils.DBUtils;
import com.toon.im.process.chat.MessageFileBean;
import com.toon.im.process.chat.MessageImageBean;
import com.toon.im.process.chat.MessageVideoBean;
import com.toon.im.process.chat.MessageVoiceBean;
import com.toon.im.utils.log.IMLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * Extends BaseDao and keeps no per-call state of its own. Apart from the shared instance, every
 * method works only with its arguments and the database returned by getDatabase, so calls can be
 * made in any order.
 */
@NBSInstrumented
public class RelationResourceDBMgr extends BaseDao {
    /**
     * Volatile so that the double-checked locking in getmInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile RelationResourceDBMgr mInstance;
    private final static String TAG = RelationResourceDBMgr.class.getSimpleName();

    /**
     * The constructor is public, so code can create extra instances beside the shared one, and
     * such instances get no connectionToonDB call from getmInstance.
     */
    public RelationResourceDBMgr() {
    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads that both saw null from
     * creating two instances.
     */
    public static RelationResourceDBMgr getmInstance() {
        if (mInstance == null) {
            synchronized (RelationResourceDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new RelationResourceDBMgr();
                }
            }
        }
        // Runs on every call, not only on first creation, so callers always get the instance after
        // connectionToonDB has been invoked.
        mInstance.connectionToonDB();
        return mInstance;
    }

    /**
     * Left empty; this class needs no extra setup from BaseDao's access hook.
     */
    @Override
    public void initAccess() {

    }

    /**
     * 语音
     **/
    public MessageVoiceBean getVoiceInfoById(long resourceId) {
        // Looks up one voice row by VoiceId. The id is a long, so concatenating it directly into
        // the where clause yields plain digits, e.g. resourceId 42 gives " where <VoiceId
        // column>=42".
        String condition = " where " + MessageVoiceInfoDao.Properties.VoiceId.columnName + "=" + resourceId;
        // The select order defines the cursor indexes read below: 0 length, 1 local path, 2 url, 3
        // status, 4 id, 5 belongTo. Reordering these columns requires changing the getX calls to
        // match.
        String sql = DBUtils.buildSelectSql("message_voiceinfo", condition,
                MessageVoiceInfoDao.Properties.VoiceLen.columnName,
                MessageVoiceInfoDao.Properties.VoiceLocalPath.columnName,
                MessageVoiceInfoDao.Properties.VoiceUrl.columnName,
                MessageVoiceInfoDao.Properties.Status.columnName,
                MessageVoiceInfoDao.Properties.VoiceId.columnName,
                MessageVoiceInfoDao.Properties.BelongTo.columnName).toString();
        Cursor cursor = null;
        MessageVoiceBean voiceMessageInfo = null;
        try {
            cursor = getDatabase(MessageVoiceInfoDao.class).rawQuery(sql, null);
            // Only the first matching row is used. When nothing matches, voiceMessageInfo stays
            // null, which is also what a failed query returns, so callers cannot tell "absent"
            // from "error".
            if (cursor != null && cursor.moveToFirst()) {
                voiceMessageInfo = new MessageVoiceBean();
                voiceMessageInfo.setVoiceLen(cursor.getInt(0));
                voiceMessageInfo.setVoiceLocalPath(cursor.getString(1));
                voiceMessageInfo.setVoiceUrl(cursor.getString(2));
                voiceMessageInfo.setStatus(cursor.getInt(3));
                voiceMessageInfo.setVoiceId(cursor.getLong(4));
                voiceMessageInfo.setBelongTo(cursor.getString(5));
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "getVoiceInfoById is failed:" + e);
            // Returning inside catch still runs the finally block, so the cursor is closed on the
            // error path too.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return voiceMessageInfo;
    }

    /**
     * 保存一条语音消息
     *
     * @param voiceMessageInfo
     * @return
     */
    public long addVoiceMessage(MessageVoiceBean voiceMessageInfo) {
        // -1 is the result for a null bean or a failed insert. It matches executeInsert's own
        // value for a failed insert, so callers check a single sentinel.
        long result = -1;
        if (voiceMessageInfo == null) {
            return result;
        }
        SQLiteStatement statement = null;
        try {
            SQLiteDatabase database = getDatabase(MessageVoiceInfoDao.class);
            // Column order here fixes the placeholder positions that bindVoiceValues fills: url 1,
            // length 2, status 3, modify time 4, belongTo 5, local path 6, VoiceId 7.
            String sql = DBUtils.buildInsertSql("message_voiceinfo",
                    MessageVoiceInfoDao.Properties.VoiceUrl.columnName,
                    MessageVoiceInfoDao.Properties.VoiceLen.columnName,
                    MessageVoiceInfoDao.Properties.Status.columnName,
                    MessageVoiceInfoDao.Properties.LastModifyTime.columnName,
                    MessageVoiceInfoDao.Properties.BelongTo.columnName,
                    MessageVoiceInfoDao.Properties.VoiceLocalPath.columnName,
                    MessageVoiceInfoDao.Properties.VoiceId.columnName).toString();
            statement = database.compileStatement(sql);
            // bindVoiceValues clears old bindings first, and any field it skips because it is null
            // is left as SQL NULL in the new row.
            statement = bindVoiceValues(statement, voiceMessageInfo);
            // executeInsert yields the new row's rowid, or -1 if the insert did not happen.
            result = statement.executeInsert();
        } catch (Exception e) {
            IMLog.log_e(TAG, "addVoiceMessage is failed:" + e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }

        return result;
    }

    /**
     * 更新一条语音消息
     *
     * @param voiceMessageInfo
     * @return
     */
    public long updateVoiceMessage(MessageVoiceBean voiceMessageInfo) {
        // Uses VoiceId as the key and rewrites the other six columns from the bean, so any null
        // bean field overwrites the stored value with NULL instead of leaving it unchanged.
        long result = -1;
        if (voiceMessageInfo == null) {
            return result;
        }
        SQLiteStatement statement = null;
        try {
            SQLiteDatabase database = getDatabase(MessageVoiceInfoDao.class);
            // The six set columns follow the same order as the first six insert columns, so
            // bindVoiceValues positions 1 to 6 fill them, and its position 7 carries the VoiceId
            // used as the key.
            StringBuilder builder = DBUtils.buildUpdateSql("message_voiceinfo",
                    new String[]{MessageVoiceInfoDao.Properties.VoiceId.columnName},
                    MessageVoiceInfoDao.Properties.VoiceUrl.columnName,
                    MessageVoiceInfoDao.Properties.VoiceLen.columnName,
                    MessageVoiceInfoDao.Properties.Status.columnName,
                    MessageVoiceInfoDao.Properties.LastModifyTime.columnName,
                    MessageVoiceInfoDao.Properties.BelongTo.columnName,
                    MessageVoiceInfoDao.Properties.VoiceLocalPath.columnName);
            String sql = builder.toString();
            statement = database.compileStatement(sql);
            statement = bindVoiceValues(statement, voiceMessageInfo);
            // executeUpdateDelete returns the number of rows changed, so 0 means no row had this
            // VoiceId.
            result = statement.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "updateVoiceMessage is failed:" + e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }

        return result;
    }

    /**
     * 更新voice信息某个状态的标志
     *
     * @param status
     */
    public long updateVoiceMessageStatus(int status, long voiceId) {
        // Result is 1 after the statement runs without an exception and 0 after a logged failure.
        // It does not report how many rows matched, so an unknown voiceId still returns 1.
        long result = 0;
        // Every status change also stamps LastModifyTime with the current wall-clock milliseconds.
        long currentTime = System.currentTimeMillis();
        // All three values are numeric, so they are concatenated as literals, e.g. status 2 and
        // voiceId 42 give "...=2,...=<now> where <VoiceId column>=42".
        String sql = "update message_voiceinfo set " +
                MessageVoiceInfoDao.Properties.Status.columnName + "=" + status + "," +
                MessageVoiceInfoDao.Properties.LastModifyTime.columnName + "=" + currentTime + " where " +
                MessageVoiceInfoDao.Properties.VoiceId.columnName + "=" + voiceId;

        try {
            SQLiteDatabase database = getDatabase(MessageVoiceInfoDao.class);
            // Selects how execSQL is invoked. If the handle is an
            // android.database.sqlite.SQLiteDatabase, the call goes through the NBS
            // instrumentation wrapper; otherwise it runs directly on the handle.
            if (!((Object) database instanceof android.database.sqlite.SQLiteDatabase)) {
                database.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, sql);
            }

            // Assigns and returns in one step. The trailing return below is reached only from the
            // catch path, with result still 0.
            return result = 1;
        } catch (Exception e) {
            IMLog.log_e(TAG, "updateVoiceMessageStatus is failed:" + e);
        }

        return result;
    }

    /**
     * 删除发给某人的语音消息
     *
     * @param belongTo
     * @param feedId
     */
    public void removeVoiceMessageByBelongTo(String belongTo, String feedId) {
        SQLiteStatement statement = null;
        try {
            String sql;
            // Case 1: a belongTo is given and the feed id is empty or "-1", so every voice row for
            // that belongTo is deleted regardless of feed. Example: ("a", "-1") deletes all rows
            // with belongTo "a".
            if (!TextUtils.isEmpty(belongTo) && (TextUtils.isEmpty(feedId) || TextUtils.equals("-1", feedId))) {
                sql = DBUtils.buildDeleteSql("message_voiceinfo",
                        MessageVoiceInfoDao.Properties.BelongTo.columnName).toString();
                statement = getDatabase(MessageVoiceInfoDao.class).compileStatement(sql);
                statement.bindString(1, belongTo);
            } else if (TextUtils.isEmpty(belongTo) && !TextUtils.isEmpty(feedId) && !TextUtils.equals("-1", feedId)) {
                sql = DBUtils.buildDeleteSql("message_voiceinfo",
                        MessageVoiceInfoDao.Properties.FeedId.columnName).toString();
                statement = getDatabase(MessageVoiceInfoDao.class).compileStatement(sql);
                statement.bindString(1, feedId);
            } else {
                sql = DBUtils.buildDeleteSql("message_voiceinfo",
                        MessageVoiceInfoDao.Properties.BelongTo.columnName,
                        MessageVoiceInfoDao.Properties.FeedId.columnName).toString();
                statement = getDatabase(MessageVoiceInfoDao.class).compileStatement(sql);
                statement.bindString(1, belongTo);
                statement.bindString(2, feedId);
            }

            // The number of deleted rows is discarded, so callers get no signal whether anything
            // was removed.
            statement.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "removeVoiceMessageByBelongTo is failed:" + e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * 删除指定id的语音消息
     *
     * @param voiceId
     */
    public void removeVoiceMessageByVoiceId(long voiceId) {
        SQLiteStatement statement = null;
        // The SQL is built outside the try because the builder does not touch the database; only
        // compiling and executing can fail and are caught.
        StringBuilder sql = DBUtils.buildDeleteSql("message_voiceinfo",
                MessageVoiceInfoDao.Properties.VoiceId.columnName);
        try {
            statement = getDatabase(MessageVoiceInfoDao.class).compileStatement(sql.toString());
            statement.bindLong(1, voiceId);
            statement.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "removeVoiceMessageByVoiceId is failed:" + e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * 视频
     **/
    public MessageVideoBean getVideoInfoById(long resourceId) {
        // Fetches one video row by VideoId, with the id concatenated as digits in the same way as
        // getVoiceInfoById.
        String condition = " where " + MessageVideoInfoDao.Properties.VideoId.columnName + "=" + resourceId;
        // Cursor indexes follow this list: 0 length, 1 local path, 2 url, 3 digest, 4 status, 5
        // id, 6 cover local path, 7 belongTo, 8 cover url, 9 width, 10 height.
        String sql = DBUtils.buildSelectSql("message_videoinfo", condition,
                MessageVideoInfoDao.Properties.VideoLen.columnName,
                MessageVideoInfoDao.Properties.VideoLocalPath.columnName,
                MessageVideoInfoDao.Properties.VideoUrl.columnName,
                MessageVideoInfoDao.Properties.Digest.columnName,
                MessageVideoInfoDao.Properties.Status.columnName,
                MessageVideoInfoDao.Properties.VideoId.columnName,
                MessageVideoInfoDao.Properties.VideoPicLocalPath.columnName,
                MessageVideoInfoDao.Properties.BelongTo.columnName,
                MessageVideoInfoDao.Properties.VideoPicUrl.columnName,
                MessageVideoInfoDao.Properties.VideoPicWidth.columnName,
                MessageVideoInfoDao.Properties.VideoPicHeight.columnName).toString();
        Cursor cursor = null;
        MessageVideoBean videoMessageInfo = null;
        try {
            cursor = getDatabase(MessageVoiceInfoDao.class).rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                videoMessageInfo = new MessageVideoBean();
                videoMessageInfo.setVideoLen(cursor.getInt(0));
                videoMessageInfo.setVideoLocalPath(cursor.getString(1));
                videoMessageInfo.setVideoUrl(cursor.getString(2));
                videoMessageInfo.setDigest(cursor.getString(3));
                videoMessageInfo.setStatus(cursor.getInt(4));
                videoMessageInfo.setVideoId(cursor.getLong(5));
                videoMessageInfo.setVideoPicLocalPath(cursor.getString(6));
                videoMessageInfo.setBelongTo(cursor.getString(7));
                videoMessageInfo.setVideoPicUrl(cursor.getString(8));
                videoMessageInfo.setVideoPicWidth(cursor.getLong(9));
                videoMessageInfo.setVideoPicHeight(cursor.getLong(10));
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "getVideoInfoById is failed:" + e);
            // As with voice, a query failure and a missing row both yield null to the caller.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return videoMessageInfo;
    }

    /**
     * 插入视频信息
     *
     * @param videoMessageInfo
     * @return
     */
    public long addMessageVideoInfo(MessageVideoBean videoMessageInfo) {
        // Returns -1 for a null bean; otherwise the rowid from executeInsert, or -1 when the
        // insert fails.
        long result = -1;
        if (videoMessageInfo == null) {
            return result;
        }
        SQLiteStatement statement = null;
        try {
            SQLiteDatabase database = getDatabase(MessageVoiceInfoDao.class);
            // The order of these eleven columns is the position order bindVideoValues uses, with
            // VideoId last at position 11.
            String sql = DBUtils.buildInsertSql("message_videoinfo",
                    MessageVideoInfoDao.Properties.VideoUrl.columnName,
                    MessageVideoInfoDao.Properties.VideoLen.columnName,
                    MessageVideoInfoDao.Properties.Status.columnName,
                    MessageVideoInfoDao.Properties.LastModifyTime.columnName,
                    MessageVideoInfoDao.Properties.BelongTo.columnName,
                    MessageVideoInfoDao.Properties.VideoPicUrl.columnName,
                    MessageVideoInfoDao.Properties.VideoPicLocalPath.columnName,
                    MessageVideoInfoDao.Properties.VideoLocalPath.columnName,
                    MessageVideoInfoDao.Properties.VideoPicWidth.columnName,
                    MessageVideoInfoDao.Properties.VideoPicHeight.columnName,
                    MessageVideoInfoDao.Properties.VideoId.columnName).toString();
            statement = database.compileStatement(sql);
            statement = bindVideoValues(statement, videoMessageInfo);
            result = statement.executeInsert();
        } catch (Exception e) {
            IMLog.log_e(TAG, "addVedioMessageInfo is failed:" + e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }

        return result;
    }

    /**
     * 更新视频信息
     *
     * @param videoMessageInfo
     * @return
     */
    public long updateVideoMessage(MessageVideoBean videoMessageInfo) {
        // The result starts at 0 and has no null-bean guard. A null bean makes bindVideoValues
        // return null, and the resulting exception is caught and logged, so the method returns 0.
        long result = 0;
        SQLiteStatement statement = null;
        try {
            SQLiteDatabase database = getDatabase(MessageVideoInfoDao.class);
            // The ten set columns repeat the insert's first ten in the same order, so
            // bindVideoValues positions 1 to 10 fill them and position 11 supplies the VideoId
            // key.
            StringBuilder builder = DBUtils.buildUpdateSql("message_videoinfo",
                    new String[]{MessageVideoInfoDao.Properties.VideoId.columnName},
                    MessageVideoInfoDao.Properties.VideoUrl.columnName,
                    MessageVideoInfoDao.Properties.VideoLen.columnName,
                    MessageVideoInfoDao.Properties.Status.columnName,
                    MessageVideoInfoDao.Properties.LastModifyTime.columnName,
                    MessageVideoInfoDao.Properties.BelongTo.columnName,
                    MessageVideoInfoDao.Properties.VideoPicUrl.columnName,
                    MessageVideoInfoDao.Properties.VideoPicLocalPath.columnName,
                    MessageVideoInfoDao.Properties.VideoLocalPath.columnName,
                    MessageVideoInfoDao.Properties.VideoPicWidth.columnName,
                    MessageVideoInfoDao.Properties.VideoPicHeight.columnName);
            String sql = builder.toString();
            statement = database.compileStatement(sql);
            // Binding and executing are chained, so the count of updated rows (0 when no row has
            // that VideoId) becomes the result.
            result = bindVideoValues(statement, videoMessageInfo).executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "updateVideoMessage is failed:" + e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }

        return result;
    }

    /**
     * 删除发给某人的视频消息
     *
     * @param belongTo
     * @param feedId
     */
    public void removeVideoMessageByBelongTo(String belongTo, String feedId) {
        SQLiteStatement statement = null;
        try {
            String sql;
            // The same three-way choice as the voice delete: belongTo only when the feed id is
            // empty or "-1", feed id only when belongTo is empty, and both columns otherwise.
            if (!TextUtils.isEmpty(belongTo) && (TextUtils.isEmpty(feedId) || TextUtils.equals("-1", feedId))) {
                sql = DBUtils.buildDeleteSql("message_videoinfo",
                        MessageVideoInfoDao.Properties.BelongTo.columnName).toString();
                // Statements here are compiled on the handle that getDatabase returns for
                // MessageVoiceInfoDao, while the SQL targets message_videoinfo.
                statement = getDatabase(MessageVoiceInfoDao.class).compileStatement(sql);
                statement.bindString(1, belongTo);
            } else if (TextUtils.isEmpty(belongTo) && !TextUtils.isEmpty(feedId) && !TextUtils.equals("-1", feedId)) {
                sql = DBUtils.buildDeleteSql("message_videoinfo",
                        MessageVideoInfoDao.Properties.FeedId.columnName).toString();
                statement = getDatabase(MessageVoiceInfoDao.class).compileStatement(sql);
                statement.bindString(1, feedId);
            } else {
                sql = DBUtils.buildDeleteSql("message_videoinfo",
                        MessageVideoInfoDao.Properties.BelongTo.columnName,
                        MessageVideoInfoDao.Properties.FeedId.columnName).toString();
                statement = getDatabase(MessageVoiceInfoDao.class).compileStatement(sql);
                statement.bindString(1, belongTo);
                statement.bindString(2, feedId);
            }

            statement.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "removeVideoMessageByBelongTo is failed:" + e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * 删除指定id的视频消息
     *
     * @param videoId
     */
    public void removeVideoMessageByVideoId(long videoId) {
        SQLiteStatement statement = null;
        // The delete SQL is built before the try, and only the database work inside it is caught.
        String sql = DBUtils.buildDeleteSql("message_videoinfo",
                MessageVideoInfoDao.Properties.VideoId.columnName).toString();
        try {
            statement = getDatabase(MessageVideoInfoDao.class).compileStatement(sql);
            statement.bindLong(1, videoId);
            statement.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "removeVideoMessageByVideoId is failed:" + e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * 文件
     **/
    public MessageFileBean getFileInfoById(long resourceId) {
        // Fetches one file row by its Id column, with the id concatenated as digits.
        String condition = " where " + MessageFileInfoDao.Properties.Id.columnName + "=" + resourceId;
        // Cursor indexes: 0 url, 1 size, 2 status, 3 create time, 4 local path, 5 mime type, 6
        // title, 7 belongTo, 8 feed id, 9 progress. Id is not selected because it is taken from
        // the argument.
        String sql = DBUtils.buildSelectSql("message_fileinfo", condition,
                MessageFileInfoDao.Properties.Url.columnName,
                MessageFileInfoDao.Properties.Size.columnName,
                MessageFileInfoDao.Properties.Status.columnName,
                MessageFileInfoDao.Properties.CreateTime.columnName,
                MessageFileInfoDao.Properties.LocalPath.columnName,
                MessageFileInfoDao.Properties.MimeType.columnName,
                MessageFileInfoDao.Properties.Title.columnName,
                MessageFileInfoDao.Properties.BelongTo.columnName,
                MessageFileInfoDao.Properties.FeedId.columnName,
                MessageFileInfoDao.Properties.Progress.columnName).toString();
        Cursor cursor = null;
        MessageFileBean fileMessageInfo = null;
        try {
            cursor = getDatabase(MessageFileInfoDao.class).rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                fileMessageInfo = new MessageFileBean();
                // The bean's id comes from the resourceId argument. This equals the row's Id,
                // since the where clause matched on it.
                fileMessageInfo.setId(resourceId);
                fileMessageInfo.setUrl(cursor.getString(0));
                fileMessageInfo.setSize(cursor.getLong(1));
                fileMessageInfo.setStatus(cursor.getInt(2));
                fileMessageInfo.setCreateTime(cursor.getLong(3));
                fileMessageInfo.setLocalPath(cursor.getString(4));
                fileMessageInfo.setMimeType(cursor.getString(5));
                fileMessageInfo.setTitle(cursor.getString(6));
                fileMessageInfo.setBelongTo(cursor.getString(7));
                fileMessageInfo.setFeedId(cursor.getString(8));
                fileMessageInfo.setProgress(cursor.getInt(9));
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "getFileInfoById is failed:" + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return fileMessageInfo;
    }

    /**
     * 根据url查找本地路径
     *
     * @param url
     * @return
     */
    public String getLocalPathByUrl(String url, String tableName, Class tableClass, String urlCol, String localPathCol) {
        // A generic lookup over any table: the caller passes the table name, the DAO class used to
        // pick the database, and the names of the url and local-path columns. Only the url travels
        // as a bound argument, while table and column names are concatenated into the SQL.
        String condition = " where " + urlCol + "=?";
        String sql = DBUtils.buildSelectSql(tableName, condition,
                localPathCol).toString();
        Cursor cursor = null;
        String localPath = null;
        try {
            // String.valueOf turns a null url into the text "null", so a null argument searches
            // for that literal instead of failing to bind.
            cursor = getDatabase(tableClass).rawQuery(sql, new String[]{String.valueOf(url)});
            // When several rows share the url, only the local path of the first returned row is
            // used; null means no match or a failed query.
            if (cursor != null && cursor.moveToFirst()) {
                localPath = cursor.getString(0);
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "getLocalPathByUrl is failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return localPath;
    }

    /**
     * 插入文件信息
     *
     * @param fileMessageInfo
     * @return
     */
    public long addMessageFileInfo(MessageFileBean fileMessageInfo) {
        // Returns -1 for a null bean; otherwise the rowid from executeInsert, or -1 on failure.
        long result = -1;
        if (fileMessageInfo == null) {
            return result;
        }
        SQLiteStatement statement = null;
        try {
            SQLiteDatabase database = getDatabase(MessageFileInfoDao.class);
            // These eleven columns set bindFileValues' positions, with Id last at position 11.
            String sql = DBUtils.buildInsertSql("message_fileinfo",
                    MessageFileInfoDao.Properties.Url.columnName,
                    MessageFileInfoDao.Properties.Size.columnName,
                    MessageFileInfoDao.Properties.Status.columnName,
                    MessageFileInfoDao.Properties.CreateTime.columnName,
                    MessageFileInfoDao.Properties.LocalPath.columnName,
                    MessageFileInfoDao.Properties.MimeType.columnName,
                    MessageFileInfoDao.Properties.Title.columnName,
                    MessageFileInfoDao.Properties.BelongTo.columnName,
                    MessageFileInfoDao.Properties.FeedId.columnName,
                    MessageFileInfoDao.Properties.Progress.columnName,
                    MessageFileInfoDao.Properties.Id.columnName).toString();
            statement = database.compileStatement(sql);
            statement = bindFileValues(statement, fileMessageInfo);
            result = statement.executeInsert();
        } catch (Exception e) {
            IMLog.log_e(TAG, "addFileMessageInfo is failed:" + e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }

        return result;
    }

    /**
     * 更新文件信息
     *
     * @param fileMessageInfo
     * @return
     */
    public long updateFileMessage(MessageFileBean fileMessageInfo) {
        // No null-bean guard: a null bean leads to a caught and logged exception, and the method
        // returns 0.
        long result = 0;
        SQLiteStatement statement = null;
        try {
            SQLiteDatabase database = getDatabase(MessageFileInfoDao.class);
            // The ten set columns keep the insert's first ten in order, so bindFileValues
            // positions 1 to 10 fill them and position 11 supplies the Id key.
            StringBuilder builder = DBUtils.buildUpdateSql("message_fileinfo",
                    new String[]{MessageFileInfoDao.Properties.Id.columnName},
                    MessageFileInfoDao.Properties.Url.columnName,
                    MessageFileInfoDao.Properties.Size.columnName,
                    MessageFileInfoDao.Properties.Status.columnName,
                    MessageFileInfoDao.Properties.CreateTime.columnName,
                    MessageFileInfoDao.Properties.LocalPath.columnName,
                    MessageFileInfoDao.Properties.MimeType.columnName,
                    MessageFileInfoDao.Properties.Title.columnName,
                    MessageFileInfoDao.Properties.BelongTo.columnName,
                    MessageFileInfoDao.Properties.FeedId.columnName,
                    MessageFileInfoDao.Properties.Progress.columnName);
            String sql = builder.toString();
            statement = database.compileStatement(sql);
            // The updated-row count is returned, so 0 means no file row has that Id or the update
            // failed.
            result = bindFileValues(statement, fileMessageInfo).executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "updateVideoMessage is failed:" + e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }

        return result;
    }

    /**
     * 删除指定id的文件消息
     *
     * @param fileId
     */
    public void removeFileMessageByFileId(long fileId) {
        SQLiteStatement statement = null;
        // Built outside the try for the same reason as the other single-id deletes: only database
        // work can fail here.
        String sql = DBUtils.buildDeleteSql("message_fileinfo",
                MessageFileInfoDao.Properties.Id.columnName).toString();
        try {
            statement = getDatabase(MessageFileInfoDao.class).compileStatement(sql);
            statement.bindLong(1, fileId);
            statement.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "removeFileMessageByFileId is failed:" + e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * 删除发给某人的文件消息
     *
     * @param belongTo
     * @param feedId
     */
    public void removeFileMessageByBelongTo(String belongTo, String feedId) {
        SQLiteStatement statement = null;
        try {
            String sql;
            // The same three-way choice as the other BelongTo deletes. With belongTo set and the
            // feed id empty or "-1", every file row for that belongTo goes.
            if (!TextUtils.isEmpty(belongTo) && (TextUtils.isEmpty(feedId) || TextUtils.equals("-1", feedId))) {
                sql = DBUtils.buildDeleteSql("message_fileinfo",
                        MessageFileInfoDao.Properties.BelongTo.columnName).toString();
                statement = getDatabase(MessageFileInfoDao.class).compileStatement(sql);
                statement.bindString(1, belongTo);
            } else if (TextUtils.isEmpty(belongTo) && !TextUtils.isEmpty(feedId) && !TextUtils.equals("-1", feedId)) {
                sql = DBUtils.buildDeleteSql("message_fileinfo",
                        MessageFileInfoDao.Properties.FeedId.columnName).toString();
                statement = getDatabase(MessageFileInfoDao.class).compileStatement(sql);
                statement.bindString(1, feedId);
            } else {
                sql = DBUtils.buildDeleteSql("message_fileinfo",
                        MessageFileInfoDao.Properties.BelongTo.columnName,
                        MessageFileInfoDao.Properties.FeedId.columnName).toString();
                statement = getDatabase(MessageFileInfoDao.class).compileStatement(sql);
                statement.bindString(1, belongTo);
                statement.bindString(2, feedId);
            }

            statement.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "removeFileMessageByBelongTo is failed:" + e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * 图片
     **/
    public MessageImageBean getImgInfoById(long resourceId) {
        // Looks up one image row by ImgId, concatenated as digits.
        String condition = " where " + MessageImgInfoDao.Properties.ImgId.columnName + "=" + resourceId;
        // These seventeen columns must stay in the order cursor2Img reads, indexes 0 to 16,
        // starting with width and height and ending with progress and size.
        String sql = DBUtils.buildSelectSql("message_imginfo", condition,
                MessageImgInfoDao.Properties.ImageWidth.columnName,
                MessageImgInfoDao.Properties.ImageHeigh.columnName,
                MessageImgInfoDao.Properties.ThumbImageUrl.columnName,
                MessageImgInfoDao.Properties.BigImageUrl.columnName,
                MessageImgInfoDao.Properties.ThumbImagePath.columnName,
                MessageImgInfoDao.Properties.BigImagePath.columnName,
                MessageImgInfoDao.Properties.ImagePath.columnName,
                MessageImgInfoDao.Properties.ImagePathUrl.columnName,
                MessageImgInfoDao.Properties.Digest.columnName,
                MessageImgInfoDao.Properties.Status.columnName,
                MessageImgInfoDao.Properties.ImgId.columnName,
                MessageImgInfoDao.Properties.FeedId.columnName,
                MessageImgInfoDao.Properties.BelongTo.columnName,
                MessageImgInfoDao.Properties.PicFormat.columnName,
                MessageImgInfoDao.Properties.IsOriginal.columnName,
                MessageImgInfoDao.Properties.Progress.columnName,
                MessageImgInfoDao.Properties.ImageSize.columnName).toString();

        MessageImageBean imgMessageInfo = null;
        Cursor cursor = null;
        try {
            cursor = getDatabase(MessageImgInfoDao.class).rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The row mapping is shared with getImgInfoByBelongTo, so both selects must list
                // the same columns in the same order.
                imgMessageInfo = cursor2Img(cursor);
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "getImgInfoById is failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Unlike the voice and video lookups, the catch here does not return early. A failure
        // after the bean was built still returns that bean; otherwise the result is null.
        return imgMessageInfo;
    }

    /**
     * 根据好友ID查找图片信息
     *
     * @param belongTo
     * @param feedId
     * @return
     */
    public List<MessageImageBean> getImgInfoByBelongTo(String belongTo, String feedId) {
        // Lists the images of one conversation. The query joins the chat message table by its
        // resource id, keeps rows with a nonzero width, an OperateStatus that is null or 0 and
        // MsgType 3, and orders them by the message SeqId.
        String condition;
        String leftJoin;
        // The pieces are assembled separately and appended after the select as join, then where,
        // then order by, because buildSelectSql is called below with a null condition.
        String orderJoin = " ORDER BY ";
        String[] args;
        // The width and belongTo filters apply to both chat kinds; the branches below add the
        // message-table filters and choose the joined table.
        condition = " where " + MessageImgInfoDao.Properties.ImageWidth.columnName + "!=0" + " AND " +
                MessageImgInfoDao.Properties.BelongTo.columnName + "=?";
        leftJoin = " left join ";
        // A real feed id selects the single-chat table, and an empty id or "-1" selects the
        // group-chat table. Example: ("a", "f1") joins chat_single_message and binds ["a", "f1"],
        // while ("a", "-1") joins chat_group_message and binds only ["a"].
        if (!TextUtils.isEmpty(feedId) && !TextUtils.equals("-1", feedId)) {
            // The image FeedId is qualified with the table name, so it resolves to message_imginfo
            // instead of any same-named column in the joined table.
            condition += " AND " +
                    DBUtils.buildColumn(new StringBuilder(), "message_imginfo", MessageImgInfoDao.Properties.FeedId.columnName).toString() + "=?" +
                    " AND (" + ChatSingleMessageDao.Properties.OperateStatus.columnName + " is null or " + ChatSingleMessageDao.Properties.OperateStatus.columnName + " = 0" + ") AND " + ChatSingleMessageDao.Properties.MsgType.columnName + " = 3";
            // Argument order must follow the placeholder order in the condition, belongTo first
            // and then feed id. String.valueOf turns a null belongTo into the text "null".
            args = new String[]{String.valueOf(belongTo), feedId};
            //单聊
            leftJoin += "chat_single_message" + " on " + ChatSingleMessageDao.Properties.RelationSouresId.columnName + "=";
            orderJoin += ChatSingleMessageDao.Properties.SeqId.columnName;
        } else {
            //群聊
            condition += " AND (" + ChatGroupMessageDao.Properties.OperateStatus.columnName + " is null or " + ChatGroupMessageDao.Properties.OperateStatus.columnName + " = 0" + ") AND " + ChatGroupMessageDao.Properties.MsgType.columnName + " = 3";
            args = new String[]{String.valueOf(belongTo)};
            // The join and order-by columns come from the group message DAO here. The SQL text is
            // "left join <table> on <resource id column>=", with the image id column appended
            // after the branches.
            leftJoin += "chat_group_message" + " on " + ChatGroupMessageDao.Properties.RelationSouresId.columnName + "=";
            orderJoin += ChatGroupMessageDao.Properties.SeqId.columnName;
        }
        // Completes the join condition for both branches as message_imginfo's ImgId, qualified
        // because the joined table is also in scope.
        leftJoin += DBUtils.buildColumn(new StringBuilder(), "message_imginfo", MessageImgInfoDao.Properties.ImgId.columnName);
        StringBuilder builder = DBUtils.buildSelectSql("message_imginfo",
                null,
                MessageImgInfoDao.Properties.ImageWidth.columnName,
                MessageImgInfoDao.Properties.ImageHeigh.columnName,
                MessageImgInfoDao.Properties.ThumbImageUrl.columnName,
                MessageImgInfoDao.Properties.BigImageUrl.columnName,
                MessageImgInfoDao.Properties.ThumbImagePath.columnName,
                MessageImgInfoDao.Properties.BigImagePath.columnName,
                MessageImgInfoDao.Properties.ImagePath.columnName,
                MessageImgInfoDao.Properties.ImagePathUrl.columnName,
                MessageImgInfoDao.Properties.Digest.columnName,
                DBUtils.buildColumn(new StringBuilder(), "message_imginfo", MessageImgInfoDao.Properties.Status.columnName).toString(),
                DBUtils.buildColumn(new StringBuilder(), "message_imginfo", MessageImgInfoDao.Properties.ImgId.columnName).toString(),
                DBUtils.buildColumn(new StringBuilder(), "message_imginfo", MessageImgInfoDao.Properties.FeedId.columnName).toString(),
                MessageImgInfoDao.Properties.BelongTo.columnName,
                MessageImgInfoDao.Properties.PicFormat.columnName,
                MessageImgInfoDao.Properties.IsOriginal.columnName,
                MessageImgInfoDao.Properties.Progress.columnName,
                MessageImgInfoDao.Properties.ImageSize.columnName);
        // The final SQL reads: select <columns> from message_imginfo left join <chat table> on ...
        // where ... ORDER BY <SeqId column>.
        builder.append(leftJoin).append(condition).append(orderJoin);

        Cursor cursor = null;
        List<MessageImageBean> list;
        try {
            // rawQuery binds args positionally against the "?" marks in the condition only, since
            // the join and order-by text carry none.
            cursor = getDatabase(MessageImgInfoDao.class).rawQuery(builder.toString(), args);
            if (cursor == null) {
                return null;
            }
            list = new ArrayList<>();
            // moveToNext starts before the first row, so every row is mapped, and an empty result
            // gives an empty list instead of null.
            while (cursor.moveToNext()) {
                MessageImageBean chatMessageItem = cursor2Img(cursor);
                list.add(chatMessageItem);
            }

        } catch (Exception e) {
            IMLog.log_e(TAG, "getImgInfoByBelongTo is failed:" + e);
            // null is returned both for a null cursor and for any exception, while an empty list
            // means the query ran and found nothing.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 添加一条图片信息
     *
     * @param imgMessageInfo
     * @return
     */
    public long addImgMessage(MessageImageBean imgMessageInfo) {
        // No null-bean guard. A null bean makes bindImgValues return null, the exception is
        // caught, and the result stays -1.
        long result = -1;
        SQLiteStatement statement = null;
        try {
            SQLiteDatabase database = getDatabase(MessageImgInfoDao.class);
            // This eighteen-column order defines bindImgValues' positions, with ImgId last at
            // position 18.
            StringBuilder builder = DBUtils.buildInsertSql("message_imginfo",
                    MessageImgInfoDao.Properties.BigImageUrl.columnName,
                    MessageImgInfoDao.Properties.BigImagePath.columnName,
                    MessageImgInfoDao.Properties.ThumbImageUrl.columnName,
                    MessageImgInfoDao.Properties.ThumbImagePath.columnName,
                    MessageImgInfoDao.Properties.ImagePath.columnName,
                    MessageImgInfoDao.Properties.ImagePathUrl.columnName,
                    MessageImgInfoDao.Properties.FeedId.columnName,
                    MessageImgInfoDao.Properties.ImageWidth.columnName,
                    MessageImgInfoDao.Properties.ImageHeigh.columnName,
                    MessageImgInfoDao.Properties.ImageSize.columnName,
                    MessageImgInfoDao.Properties.Status.columnName,
                    MessageImgInfoDao.Properties.LastModifyTime.columnName,
                    MessageImgInfoDao.Properties.Reserved.columnName,
                    MessageImgInfoDao.Properties.BelongTo.columnName,
                    MessageImgInfoDao.Properties.PicFormat.columnName,
                    MessageImgInfoDao.Properties.IsOriginal.columnName,
                    MessageImgInfoDao.Properties.Progress.columnName,
                    MessageImgInfoDao.Properties.ImgId.columnName);
            String sql = builder.toString();
            statement = database.compileStatement(sql);
            // Chaining bind and insert means the returned rowid, or -1, comes straight from
            // executeInsert.
            result = bindImgValues(statement, imgMessageInfo).executeInsert();
        } catch (Exception e) {
            IMLog.log_e(TAG, "addImgMessage is failed:" + e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }

        return result;
    }

    /**
     * 删除发给某人的图片消息
     *
     * @param belongTo
     * @param feedId
     */
    public void removeImgMessageByBelongTo(String belongTo, String feedId) {
        SQLiteStatement statement = null;
        try {
            String sql;
            if (!TextUtils.isEmpty(belongTo) && (TextUtils.isEmpty(feedId) || TextUtils.equals("-1", feedId))) {
                // The same three-way choice as the other BelongTo deletes: belongTo alone when the
                // feed id is empty or "-1", feed id alone when belongTo is empty, and both
                // otherwise.
                sql = DBUtils.buildDeleteSql("message_imginfo",
                        MessageImgInfoDao.Properties.BelongTo.columnName).toString();
                statement = getDatabase(MessageImgInfoDao.class).compileStatement(sql);
                statement.bindString(1, belongTo);
            } else if (TextUtils.isEmpty(belongTo) && !TextUtils.isEmpty(feedId) && !TextUtils.equals("-1", feedId)) {
                sql = DBUtils.buildDeleteSql("message_imginfo",
                        MessageImgInfoDao.Properties.FeedId.columnName).toString();
                statement = getDatabase(MessageImgInfoDao.class).compileStatement(sql);
                statement.bindString(1, feedId);
            } else {
                sql = DBUtils.buildDeleteSql("message_imginfo",
                        MessageImgInfoDao.Properties.BelongTo.columnName,
                        MessageImgInfoDao.Properties.FeedId.columnName).toString();
                statement = getDatabase(MessageImgInfoDao.class).compileStatement(sql);
                statement.bindString(1, belongTo);
                statement.bindString(2, feedId);
            }

            statement.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "removeImgMessageByBelongTo is failed:" + e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * 删除指定id的图片消息
     *
     * @param imgId
     */
    public void removeImgMessageByImgId(long imgId) {
        SQLiteStatement statement = null;
        // Removes the single image row with this ImgId, and the number of deleted rows is not
        // reported.
        String sql = DBUtils.buildDeleteSql("message_imginfo",
                MessageImgInfoDao.Properties.ImgId.columnName).toString();
        try {
            statement = getDatabase(MessageImgInfoDao.class).compileStatement(sql);
            statement.bindLong(1, imgId);
            statement.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "removeVideoMessageByVideoId is failed:" + e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * 更新图片信息
     *
     * @param imgMessageInfo
     * @return
     */
    public long updateImgMessage(MessageImageBean imgMessageInfo) {
        long result = 0;
        SQLiteStatement statement = null;
        try {
            SQLiteDatabase database = getDatabase(MessageImgInfoDao.class);
            // The seventeen set columns repeat the insert's first seventeen in order, so
            // bindImgValues positions 1 to 17 fill them and position 18 supplies the ImgId key.
            StringBuilder builder = DBUtils.buildUpdateSql("message_imginfo",
                    new String[]{MessageImgInfoDao.Properties.ImgId.columnName},
                    MessageImgInfoDao.Properties.BigImageUrl.columnName,
                    MessageImgInfoDao.Properties.BigImagePath.columnName,
                    MessageImgInfoDao.Properties.ThumbImageUrl.columnName,
                    MessageImgInfoDao.Properties.ThumbImagePath.columnName,
                    MessageImgInfoDao.Properties.ImagePath.columnName,
                    MessageImgInfoDao.Properties.ImagePathUrl.columnName,
                    MessageImgInfoDao.Properties.FeedId.columnName,
                    MessageImgInfoDao.Properties.ImageWidth.columnName,
                    MessageImgInfoDao.Properties.ImageHeigh.columnName,
                    MessageImgInfoDao.Properties.ImageSize.columnName,
                    MessageImgInfoDao.Properties.Status.columnName,
                    MessageImgInfoDao.Properties.LastModifyTime.columnName,
                    MessageImgInfoDao.Properties.Reserved.columnName,
                    MessageImgInfoDao.Properties.BelongTo.columnName,
                    MessageImgInfoDao.Properties.PicFormat.columnName,
                    MessageImgInfoDao.Properties.IsOriginal.columnName,
                    MessageImgInfoDao.Properties.Progress.columnName);

            String sql = builder.toString();
            statement = database.compileStatement(sql);
            // The updated-row count is the result, 0 when no image row has that ImgId or the
            // update failed.
            result = bindImgValues(statement, imgMessageInfo).executeUpdateDelete();
        } catch (Exception e) {

            IMLog.log_e(TAG, "updateImgMessage is failed:" + e);

        } finally {
            if (statement != null) {
                statement.close();
            }
        }

        return result;
    }

    /**
     * Fills the voice placeholders by fixed position, 1 url through 7 VoiceId, and so serves both
     * the insert and the update. It returns the same statement for chaining, or null when either
     * argument is null.
     */
    private SQLiteStatement bindVoiceValues(SQLiteStatement statement, MessageVoiceBean voiceMessageInfo) {
        if (statement == null || voiceMessageInfo == null) {
            return null;
        }
        // Clearing first makes every placeholder that is not bound below NULL instead of a value
        // left over from a previous bind on this statement.
        statement.clearBindings();
        // Nullable text fields are bound only when present, so a missing url is written as NULL.
        if (voiceMessageInfo.getVoiceUrl() != null) {
            statement.bindString(1, voiceMessageInfo.getVoiceUrl());
        }
        // Length and modify time default to 0 when missing, so those columns never receive NULL
        // from this helper.
        statement.bindLong(2, voiceMessageInfo.getVoiceLen() == null ? 0 : voiceMessageInfo.getVoiceLen());
        if (voiceMessageInfo.getStatus() != null) {
            statement.bindLong(3, voiceMessageInfo.getStatus());
        }
        statement.bindLong(4, voiceMessageInfo.getLastModifyTime() == null ? 0 : voiceMessageInfo.getLastModifyTime());
        if (voiceMessageInfo.getBelongTo() != null) {
            statement.bindString(5, voiceMessageInfo.getBelongTo());
        }
        if (voiceMessageInfo.getVoiceLocalPath() != null) {
            statement.bindString(6, voiceMessageInfo.getVoiceLocalPath());
        }
        // An id of null or -1 leaves position 7 as NULL. An insert then stores NULL in VoiceId,
        // and an update whose key is that placeholder matches no row, because "= NULL" is never
        // true in SQL.
        if (voiceMessageInfo.getVoiceId() != null && voiceMessageInfo.getVoiceId() != -1) {
            statement.bindLong(7, voiceMessageInfo.getVoiceId());
        }

        return statement;
    }

    /**
     * Fills the video placeholders 1 to 11 in the order of addMessageVideoInfo's column list,
     * returning the statement for chaining or null when either argument is null.
     */
    private SQLiteStatement bindVideoValues(SQLiteStatement statement, MessageVideoBean videoMessageInfo) {
        if (statement == null || videoMessageInfo == null) {
            return null;
        }

        // Cleared so that unbound positions become NULL for this execution.
        statement.clearBindings();
        if (videoMessageInfo.getVideoUrl() != null) {
            statement.bindString(1, videoMessageInfo.getVideoUrl());
        }
        // Length and modify time default to 0, while status, urls, paths and cover dimensions stay
        // NULL when missing.
        statement.bindLong(2, videoMessageInfo.getVideoLen() == null ? 0 : videoMessageInfo.getVideoLen());
        if (videoMessageInfo.getStatus() != null) {
            statement.bindLong(3, videoMessageInfo.getStatus());
        }
        statement.bindLong(4, videoMessageInfo.getLastModifyTime() == null ? 0 : videoMessageInfo.getLastModifyTime());
        if (videoMessageInfo.getBelongTo() != null) {
            statement.bindString(5, videoMessageInfo.getBelongTo());
        }
        if (videoMessageInfo.getVideoPicUrl() != null) {
            statement.bindString(6, videoMessageInfo.getVideoPicUrl());
        }
        if (videoMessageInfo.getVideoPicLocalPath() != null) {
            statement.bindString(7, videoMessageInfo.getVideoPicLocalPath());
        }
        if (videoMessageInfo.getVideoLocalPath() != null) {
            statement.bindString(8, videoMessageInfo.getVideoLocalPath());
        }
        if (videoMessageInfo.getVideoPicWidth() != null) {
            statement.bindLong(9, videoMessageInfo.getVideoPicWidth());
        }
        if (videoMessageInfo.getVideoPicHeight() != null) {
            statement.bindLong(10, videoMessageInfo.getVideoPicHeight());
        }
        // As with voice, a null or -1 id leaves the last placeholder NULL, both as the inserted
        // VideoId and as the update key.
        if (videoMessageInfo.getVideoId() != null && videoMessageInfo.getVideoId() != -1) {
            statement.bindLong(11, videoMessageInfo.getVideoId());
        }

        return statement;
    }

    /**
     * Fills the file placeholders 1 to 11 in the order of addMessageFileInfo's column list,
     * returning the statement or null when either argument is null.
     */
    private SQLiteStatement bindFileValues(SQLiteStatement statement, MessageFileBean fileMessageInfo) {
        if (statement == null || fileMessageInfo == null) {
            return null;
        }

        statement.clearBindings();
        if (fileMessageInfo.getUrl() != null) {
            statement.bindString(1, fileMessageInfo.getUrl());
        }
        // Size and create time default to 0 when missing; text fields and status stay NULL.
        statement.bindLong(2, fileMessageInfo.getSize() == null ? 0 : fileMessageInfo.getSize());
        if (fileMessageInfo.getStatus() != null) {
            statement.bindLong(3, fileMessageInfo.getStatus());
        }
        statement.bindLong(4, fileMessageInfo.getCreateTime() == null ? 0 : fileMessageInfo.getCreateTime());
        if (fileMessageInfo.getLocalPath() != null) {
            statement.bindString(5, fileMessageInfo.getLocalPath());
        }
        if (fileMessageInfo.getMimeType() != null) {
            statement.bindString(6, fileMessageInfo.getMimeType());
        }
        if (fileMessageInfo.getTitle() != null) {
            statement.bindString(7, fileMessageInfo.getTitle());
        }
        if (fileMessageInfo.getBelongTo() != null) {
            statement.bindString(8, fileMessageInfo.getBelongTo());
        }
        if (fileMessageInfo.getFeedId() != null) {
            statement.bindString(9, fileMessageInfo.getFeedId());
        }
        // Progress is always bound, as 0 when missing, so a stored file row never gets a NULL
        // progress from this helper.
        if (fileMessageInfo.getProgress() != null) {
            statement.bindLong(10, fileMessageInfo.getProgress());
        } else {
            statement.bindLong(10, 0);
        }
        // A null or -1 id leaves position 11 NULL for both the insert and the update key.
        if (fileMessageInfo.getId() != null && fileMessageInfo.getId() != -1) {
            statement.bindLong(11, fileMessageInfo.getId());
        }

        return statement;
    }

    /**
     * Fills the eighteen image placeholders in the order of addImgMessage's column list, returning
     * the statement or null when either argument is null.
     */
    private SQLiteStatement bindImgValues(SQLiteStatement statement, MessageImageBean imgMessageInfo) {
        if (statement == null || imgMessageInfo == null) {
            return null;
        }

        statement.clearBindings();
        if (imgMessageInfo.getBigImageUrl() != null) {
            statement.bindString(1, imgMessageInfo.getBigImageUrl());
        }

        if (imgMessageInfo.getBigImagePath() != null) {
            statement.bindString(2, imgMessageInfo.getBigImagePath());
        }
        if (imgMessageInfo.getThumbImageUrl() != null) {
            statement.bindString(3, imgMessageInfo.getThumbImageUrl());
        }

        if (imgMessageInfo.getThumbImagePath() != null) {
            statement.bindString(4, imgMessageInfo.getThumbImagePath());
        }

        if (imgMessageInfo.getImagePath() != null) {
            statement.bindString(5, imgMessageInfo.getImagePath());
        }
        if (imgMessageInfo.getImagePathUrl() != null) {
            statement.bindString(6, imgMessageInfo.getImagePathUrl());
        }
        if (imgMessageInfo.getFeedId() != null) {
            statement.bindString(7, imgMessageInfo.getFeedId());
        }

        // Width, height, size, status and modify time are always bound, each as 0 when missing. A
        // missing width therefore stores 0, and getImgInfoByBelongTo filters such rows out.
        statement.bindLong(8, imgMessageInfo.getImageWidth() == null ? 0 : imgMessageInfo.getImageWidth());
        statement.bindLong(9, imgMessageInfo.getImageHeigh() == null ? 0 : imgMessageInfo.getImageHeigh());
        statement.bindLong(10, imgMessageInfo.getImageSize() == null ? 0 : imgMessageInfo.getImageSize());
        statement.bindLong(11, imgMessageInfo.getStatus() == null ? 0 : imgMessageInfo.getStatus());
        statement.bindLong(12, imgMessageInfo.getLastModifyTime() == null ? 0 : imgMessageInfo.getLastModifyTime());

        if (imgMessageInfo.getReserved() != null) {
            statement.bindString(13, imgMessageInfo.getReserved());
        }
        if (imgMessageInfo.getBelongTo() != null) {
            statement.bindString(14, imgMessageInfo.getBelongTo());
        }
        if (imgMessageInfo.getPicFormat() != null) {
            statement.bindLong(15, imgMessageInfo.getPicFormat());
        }
        if (imgMessageInfo.getIsOriginal() != null) {
            statement.bindString(16, imgMessageInfo.getIsOriginal());
        }
        // Progress is always bound as well, defaulting to 0.
        if (imgMessageInfo.getProgress() != null) {
            statement.bindLong(17, imgMessageInfo.getProgress());
        } else {
            statement.bindLong(17, 0);
        }

        // A null or -1 image id leaves position 18 NULL for both the insert and the update key.
        if (imgMessageInfo.getImgId() != null && imgMessageInfo.getImgId() != -1) {
            statement.bindLong(18, imgMessageInfo.getImgId());
        }

        return statement;
    }

    /**
     * Maps the current cursor row by index without moving the cursor. The caller must have
     * positioned it on a row of a select whose seventeen columns follow getImgInfoById's order.
     */
    private MessageImageBean cursor2Img(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        MessageImageBean imgMsgInfo = new MessageImageBean();
        // Column indexes run from 0 width to 16 size; getInt and getLong on a NULL column yield 0,
        // so missing numbers come back as 0.
        imgMsgInfo.setImageWidth(cursor.getInt(0));
        imgMsgInfo.setImageHeigh(cursor.getInt(1));
        imgMsgInfo.setThumbImageUrl(cursor.getString(2));
        imgMsgInfo.setBigImageUrl(cursor.getString(3));
        imgMsgInfo.setThumbImagePath(cursor.getString(4));
        imgMsgInfo.setBigImagePath(cursor.getString(5));
        imgMsgInfo.setImagePath(cursor.getString(6));
        imgMsgInfo.setImagePathUrl(cursor.getString(7));
        imgMsgInfo.setDigest(cursor.getString(8));
        imgMsgInfo.setStatus(cursor.getInt(9));
        imgMsgInfo.setImgId(cursor.getLong(10));
        imgMsgInfo.setFeedId(cursor.getString(11));
        imgMsgInfo.setBelongTo(cursor.getString(12));
        imgMsgInfo.setPicFormat(cursor.getInt(13));
        imgMsgInfo.setIsOriginal(cursor.getString(14));
        imgMsgInfo.setProgress(cursor.getInt(15));
        imgMsgInfo.setImageSize(cursor.getInt(16));
        return imgMsgInfo;
    }

    /**
     * 通过mimeType查找各种文件
     *
     * @param belongTo
     * @param feedId
     * @return
     */
    public List<MessageFileBean> getFileInfos(String belongTo, String feedId, String... mimetypes) {
        //查找需要过滤掉的文件消息id
        List<Long> fileIds = getFileWithStatus(belongTo, feedId);
        // Lists file rows for a belongTo, optionally narrowed by feed id and by a set of mime
        // types. File ids that getFileWithStatus reports from the chat message table, called above
        // just before this line, are skipped, so that lookup runs first and its null result
        // disables the filter.
        List<String> args = new ArrayList<>();
        // belongTo is always the first bound argument, and each later clause appends its own
        // argument, so the args list stays in placeholder order.
        String condition = " where " + MessageFileInfoDao.Properties.BelongTo.columnName + "=?";
        args.add(belongTo);
        // A real feed id, not empty and not "-1", adds a FeedId equality with its argument.
        if (!TextUtils.isEmpty(feedId) && !TextUtils.equals(feedId, "-1")) {
            condition += " and " + MessageFileInfoDao.Properties.FeedId.columnName + "=?";
            args.add(feedId);
        }
        if (!TextUtils.isEmpty(feedId) && !TextUtils.equals(feedId, "-1")) {
            condition += " and " + MessageFileInfoDao.Properties.FeedId.columnName + "=?";
            args.add(feedId);
        }
        // A non-empty mime list builds one parenthesized OR group; with no mime types there is no
        // mime filter. Example: ("a", "-1", "x", "y") gives " where belongTo=? and (MimeType=? or
        // MimeType=?)" with args ["a", "x", "y"].
        if (mimetypes.length > 0) {
            condition += " and " + "(" + MessageFileInfoDao.Properties.MimeType.columnName + "=?";
            args.add(String.valueOf(mimetypes[0]));
            String con = "";
            // The loop skips index 0 because the first mime type was already added with the
            // opening parenthesis, and it adds one " or ...=?" with an argument per remaining
            // type.
            for (int i = 0; i < mimetypes.length; i++) {
                if (i != 0) {
                    con += " or " + MessageFileInfoDao.Properties.MimeType.columnName + "=?";
                    args.add(String.valueOf(mimetypes[i]));
                }
            }
            condition += con + ")";
        }
        // Eleven columns are selected, and the file Id at index 10 is used both for the exclusion
        // test and for the bean.
        String sql = DBUtils.buildSelectSql("message_fileinfo", condition,
                MessageFileInfoDao.Properties.Url.columnName,
                MessageFileInfoDao.Properties.Size.columnName,
                MessageFileInfoDao.Properties.Status.columnName,
                MessageFileInfoDao.Properties.CreateTime.columnName,
                MessageFileInfoDao.Properties.LocalPath.columnName,
                MessageFileInfoDao.Properties.MimeType.columnName,
                MessageFileInfoDao.Properties.Title.columnName,
                MessageFileInfoDao.Properties.BelongTo.columnName,
                MessageFileInfoDao.Properties.FeedId.columnName,
                MessageFileInfoDao.Properties.Progress.columnName,
                MessageFileInfoDao.Properties.Id.columnName).toString();
        Cursor cursor = null;
        List<MessageFileBean> list = null;
        try {
            // The list is converted to a String array so its order maps one to one onto the "?"
            // marks.
            cursor = getDatabase(MessageFileInfoDao.class).rawQuery(sql, args.toArray(new String[0]));
            if (cursor == null) {
                return null;
            } else {
                list = new ArrayList<>();
            }
            while (cursor.moveToNext()) {
                // List.contains boxes the long and compares it with equals, so any row whose Id
                // appears among the excluded ids is skipped before a bean is built.
                if (fileIds != null && fileIds.contains(cursor.getLong(10))) {
                    continue;
                }
                MessageFileBean info = new MessageFileBean();
                info.setUrl(cursor.getString(0));
                info.setSize(cursor.getLong(1));
                info.setStatus(cursor.getInt(2));
                info.setCreateTime(cursor.getLong(3));
                info.setLocalPath(cursor.getString(4));
                info.setMimeType(cursor.getString(5));
                info.setTitle(cursor.getString(6));
                info.setBelongTo(cursor.getString(7));
                info.setFeedId(cursor.getString(8));
                info.setProgress(cursor.getInt(9));
                info.setId(cursor.getLong(10));
                list.add(info);
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "getFileInfos is failed:" + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * A pass-through to getFileInfos with the same arguments and result.
     */
    public List<MessageFileBean> getFileInfosByMimeType(String belongTo, String feedId, String... mimetypes) {

        return getFileInfos(belongTo, feedId, mimetypes);
    }

    /**
     * Collects the RelationSouresId values of chat messages with OperateStatus 1 and MsgType 14
     * for this conversation. getFileInfos uses them as file ids to leave out, and the result is
     * null when the query fails.
     */
    private List<Long> getFileWithStatus(String belongTo, String myFeedId) {
        // Column names come from ChatSingleMessageDao even when the group table is queried, so
        // both chat tables must share these column names.
        String conditionLong = " where " + ChatSingleMessageDao.Properties.OperateStatus.columnName + "= 1" + " and " +
                ChatSingleMessageDao.Properties.MsgType.columnName + "=14";
        String[] args;
        // A belongTo starting with "gc_" filters by Talker only; any other belongTo also requires
        // MyFeedId to equal the given feed id. Example: ("gc_1", x) binds ["gc_1"], while ("u1",
        // "f1") binds ["u1", "f1"].
        if (belongTo.startsWith("gc_")) {
            conditionLong = conditionLong + " and " + ChatSingleMessageDao.Properties.Talker.columnName + "=?";
            args = new String[]{belongTo};
        } else {
            conditionLong = conditionLong + " and " + ChatSingleMessageDao.Properties.Talker.columnName + "=?" + " and " +
                    ChatSingleMessageDao.Properties.MyFeedId.columnName + "=?";
            args = new String[]{belongTo, String.valueOf(myFeedId)};
        }
        String myTableName;
        // The same prefix test picks the table, so a "gc_" belongTo reads chat_group_message and
        // anything else reads chat_single_message.
        if (belongTo.startsWith("gc_")) {
            myTableName = "chat_group_message";
        } else {
            myTableName = "chat_single_message";
        }
        // A single column is selected, so each row supplies one id at index 0.
        String longql = DBUtils.buildSelectSql(myTableName, conditionLong, ChatSingleMessageDao.Properties.RelationSouresId.columnName).toString();
        List<Long> list = null;
        Cursor cursor = null;
        try {
            // Whichever table is named, the handle comes from getDatabase for
            // ChatSingleMessageDao.
            cursor = getDatabase(ChatSingleMessageDao.class).rawQuery(longql, args);
            if (cursor == null) {
                return null;
            } else {
                list = new ArrayList<>();
            }
            while (cursor.moveToNext()) {
                list.add(cursor.getLong(0));
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "getFileStatus is failed:" + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Deletes every file row whose Id is in the given text list. An empty or null string only logs
     * and returns without touching the database.
     */
    public void removeFileInfosById(String ids) {
        if (TextUtils.isEmpty(ids)) {
            IMLog.log_e(TAG, "removeFileInfosById is failed resourceId is null");
            return;
        }

        try {
            // The text is placed verbatim inside the parentheses, so it must already be
            // comma-separated ids, e.g. "3,7" yields "... in (3,7)".
            String sql = "delete from message_fileinfo" +
                    " where " + MessageFileInfoDao.Properties.Id.columnName + " in (" + ids + ")";
            SQLiteDatabase database = getDatabase(MessageFileInfoDao.class);
            // Dispatches execSQL the same way as updateVoiceMessageStatus: through the
            // instrumentation wrapper when the handle is an android SQLiteDatabase, and directly
            // otherwise.
            if (!((Object) database instanceof android.database.sqlite.SQLiteDatabase)) {
                database.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, sql);
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "removeFileInfosById is failed:" + e);
        }
    }

}
