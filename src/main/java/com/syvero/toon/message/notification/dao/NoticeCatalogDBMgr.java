/*
 * Reads and writes rows of the notice_catalog table in the SQLCipher database returned by
 * getDatabase(NoticeCatalogDao.class), for two kinds of record: app entries keyed by the App_code
 * column and category entries keyed by CatalogId. Each query builds its SQL with DBUtils, runs it
 * through rawQuery, maps the rows and closes the cursor in a finally block; on failure it logs and
 * returns null, 0, -1 or false instead of throwing. The batch writers addOrUpdateType and
 * addOrUpdateAppInfo lock on AbstractDao.class and open one transaction. They look up each item to
 * decide between an update helper and an insert helper. Those helpers compile the shared SQL and
 * fill it through the matching bindValues overload, whose parameter indexes must line up with the
 * column order the SQL was built with.
 */
package com.syvero.toon.message.notification.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.NoticeCatalogDao;
import com.syvero.db.utils.DBUtils;
import com.syvero.toon.message.notification.bean.TNPNoticeTypeVo;
import com.syvero.toon.message.notification.bean.TNPNotificationAppInfo;
import com.toon.im.utils.log.IMLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

public class NoticeCatalogDBMgr extends BaseDao {
    private static final String TAG = NoticeCatalogDBMgr.class.getSimpleName();

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference before construction has finished.
     */
    private static volatile NoticeCatalogDBMgr instance;

    public static NoticeCatalogDBMgr getInstance() {
        if (instance == null) {
            synchronized (NoticeCatalogDBMgr.class) {
                if (instance == null) {
                    instance = new NoticeCatalogDBMgr();
                }
            }
        }
        // Runs on every call, not only when the instance is first created, so each caller gets the
        // singleton after connectionToonDB has been invoked.
        instance.connectionToonDB();
        return instance;
    }

    @Override
    public void initAccess() {

    }

    /**
     * 查询所有应用
     *
     * @return
     */
    public List<TNPNotificationAppInfo> getAppInfoList() {
        Cursor cursor = null;

        try {
            // The column order here is a contract with cursor2NoticeApp, which reads indexes 0 to
            // 6 by position: App_code, Name, NoticeImg, Btn_number, Status, Title_pin_yin,
            // ChatFlag. Reordering these columns shifts every field it fills.
            StringBuilder builder = DBUtils.buildSelectSql("notice_catalog", null,
                    NoticeCatalogDao.Properties.App_code.columnName,
                    NoticeCatalogDao.Properties.Name.columnName,
                    NoticeCatalogDao.Properties.NoticeImg.columnName,
                    NoticeCatalogDao.Properties.Btn_number.columnName,
                    NoticeCatalogDao.Properties.Status.columnName,
                    NoticeCatalogDao.Properties.Title_pin_yin.columnName,
                    NoticeCatalogDao.Properties.ChatFlag.columnName);

            // No selection arguments are passed because the statement has no placeholders.
            cursor = getDatabase(NoticeCatalogDao.class).rawQuery(builder.toString(), null);
            if (cursor == null) {
                return null;
            }
            // An empty table yields an empty list, whereas a null return means the cursor was null
            // or the query threw.
            List<TNPNotificationAppInfo> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                TNPNotificationAppInfo bean = cursor2NoticeApp(cursor);
                list.add(bean);
            }
            return list;
        } catch (Exception e) {
            IMLog.log_e(TAG, "getAppInfoList is failed " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 根据应用的id 查询 应用详细信息
     *
     * @param appCode
     * @return
     */
    public TNPNotificationAppInfo getAppInfo(String appCode) {
        Cursor cursor = null;

        // The single placeholder is bound to appCode, so the value never becomes part of the SQL
        // text.
        String where = " where " + NoticeCatalogDao.Properties.App_code.columnName + "=?";
        try {
            StringBuilder builder = DBUtils.buildSelectSql("notice_catalog", where,
                    NoticeCatalogDao.Properties.App_code.columnName,
                    NoticeCatalogDao.Properties.Name.columnName,
                    NoticeCatalogDao.Properties.NoticeImg.columnName,
                    NoticeCatalogDao.Properties.Btn_number.columnName,
                    NoticeCatalogDao.Properties.Status.columnName,
                    NoticeCatalogDao.Properties.Title_pin_yin.columnName,
                    NoticeCatalogDao.Properties.ChatFlag.columnName);

            cursor = getDatabase(NoticeCatalogDao.class).rawQuery(builder.toString(), new String[]{appCode});
            // Only the first matching row is mapped; any further rows sharing the same App_code
            // are ignored.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor2NoticeApp(cursor);
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "getAppInfo is failed " + e.getMessage());

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 根据应用的id 查询 btn_number
     *
     * @param appCode
     * @return
     */
    public int getBtnNumberBySessionId(String appCode) {
        Cursor cursor = null;

        String where = " where " + NoticeCatalogDao.Properties.App_code.columnName + "=?";
        try {
            StringBuilder builder = DBUtils.buildSelectSql("notice_catalog", where,
                    NoticeCatalogDao.Properties.Btn_number.columnName);

            cursor = getDatabase(NoticeCatalogDao.class).rawQuery(builder.toString(), new String[]{appCode});
            // Reads index 0 because Btn_number is the only selected column.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "getAppInfo is failed " + e.getMessage());

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Zero is returned both when no row matches and when the query fails, so callers cannot
        // tell either case apart from a stored value of 0.
        return 0;
    }

    /**
     * 获取应用数量
     *
     * @return
     */
    public long getAppCount() {
        Cursor cursor = null;

        try {
            // count(*) returns exactly one row with one column, which is read as a long below.
            StringBuilder builder = DBUtils.buildSelectSql("notice_catalog", null, "count(*)");
            cursor = getDatabase(NoticeCatalogDao.class).rawQuery(builder.toString(), null);
            if (cursor == null) {
                // -1 marks a failed query, as opposed to 0, which means the table has no rows.
                return -1;
            }
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "getAppCount is failed " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * 查询应用分类类型
     *
     * @return
     */
    public List<Integer> getCatalogIds() {
        Cursor cursor = null;
        // Passed in the where slot but holds only an ORDER BY clause, so every row is selected and
        // the ids come back sorted ascending by DisplayOrder.
        String where = " ORDER BY " + NoticeCatalogDao.Properties.DisplayOrder.columnName;
        try {
            StringBuilder builder = DBUtils.buildSelectSql("notice_catalog", where, NoticeCatalogDao.Properties.CatalogId.columnName);
            cursor = getDatabase(NoticeCatalogDao.class).rawQuery(builder.toString(), null);
            if (cursor == null) {
                return null;
            }
            List<Integer> list = new ArrayList<Integer>();
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                list.add(id);
            }
            return list;
        } catch (Exception e) {
            IMLog.log_e(TAG, "getCatalogIds is failed " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * The where argument is really a complete SQL statement with one placeholder. When it is null
     * or empty, a default delete keyed on CatalogId is built, and key is bound to that
     * placeholder.
     */
    public void deleteCatalog(String where, String key) {
        SQLiteStatement stmt = null;
        try {
            if (TextUtils.isEmpty(where)) {
                StringBuilder builder = DBUtils.buildDeleteSql("notice_catalog", NoticeCatalogDao.Properties.CatalogId.columnName);
                where = builder.toString();
            }
            stmt = getDatabase(NoticeCatalogDao.class).compileStatement(where);
            // The key is parsed as an integer, so "7" binds as 7; a non-numeric key throws
            // NumberFormatException, which is caught and logged, and nothing is deleted.
            stmt.bindLong(1, Integer.parseInt(key));
            stmt.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "deleteCatalog is failed:" + e.getMessage());
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * 根据应用的id 删除应用信息
     *
     * @param where
     * @param key
     */
    public void deleteAppInfo(String where, String key) {
        SQLiteStatement stmt = null;
        try {
            if (TextUtils.isEmpty(where)) {
                StringBuilder builder = DBUtils.buildDeleteSql("notice_catalog", NoticeCatalogDao.Properties.App_code.columnName);
                where = builder.toString();
            }
            stmt = getDatabase(NoticeCatalogDao.class).compileStatement(where);
            stmt.bindString(1, key);
            stmt.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "deleteAppInfo is failed:" + e.getMessage());
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * A null db falls back to the shared database, and an empty sql falls back to an insert whose
     * five columns match indexes 1 to 5 in bindValues(TNPNoticeTypeVo): Name, NoticeImg,
     * DisplayOrder, Status, CatalogId.
     */
    private void addCatalog(SQLiteDatabase db, String sql, TNPNoticeTypeVo bean) {
        SQLiteStatement stmt = null;
        try {
            if (db == null) {
                db = getDatabase(NoticeCatalogDao.class);
            }

            if (TextUtils.isEmpty(sql)) {
                StringBuilder builder = DBUtils.buildInsertSql("notice_catalog",
                        NoticeCatalogDao.Properties.Name.columnName,
                        NoticeCatalogDao.Properties.NoticeImg.columnName,
                        NoticeCatalogDao.Properties.DisplayOrder.columnName,
                        NoticeCatalogDao.Properties.Status.columnName,
                        NoticeCatalogDao.Properties.CatalogId.columnName);

                sql = builder.toString();
            }
            stmt = db.compileStatement(sql);
            // bindValues returns null for a null bean. The resulting NullPointerException is
            // caught below and logged, so the row is simply skipped.
            bindValues(stmt, bean).executeInsert();
        } catch (Exception e) {
            IMLog.log_e(TAG, "addCatalog is failed:" + e.getMessage());
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * Mirrors addCatalog for app entries. The seven insert columns are ordered Name, NoticeImg,
     * Btn_number, Status, Title_pin_yin, ChatFlag, App_code, matching indexes 1 to 7 in
     * bindValues(TNPNotificationAppInfo).
     */
    private void addAppInfo(SQLiteDatabase db, String sql, TNPNotificationAppInfo bean) {
        SQLiteStatement stmt = null;
        try {
            if (db == null) {
                db = getDatabase(NoticeCatalogDao.class);
            }

            if (TextUtils.isEmpty(sql)) {
                StringBuilder builder = DBUtils.buildInsertSql("notice_catalog",
                        NoticeCatalogDao.Properties.Name.columnName,
                        NoticeCatalogDao.Properties.NoticeImg.columnName,
                        NoticeCatalogDao.Properties.Btn_number.columnName,
                        NoticeCatalogDao.Properties.Status.columnName,
                        NoticeCatalogDao.Properties.Title_pin_yin.columnName,
                        NoticeCatalogDao.Properties.ChatFlag.columnName,
                        NoticeCatalogDao.Properties.App_code.columnName);

                sql = builder.toString();
            }
            stmt = db.compileStatement(sql);
            bindValues(stmt, bean).executeInsert();
        } catch (Exception e) {
            IMLog.log_e(TAG, "addAppInfo is failed:" + e.getMessage());
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * bindValues fills indexes 1 to 4 with the values being set and index 5 with CatalogId, so the
     * statement must place the key placeholder after the four SET placeholders.
     */
    private void updateCatalog(SQLiteDatabase db, String sql, TNPNoticeTypeVo bean) {
        SQLiteStatement stmt = null;
        try {
            if (db == null) {
                db = getDatabase(NoticeCatalogDao.class);
            }

            if (TextUtils.isEmpty(sql)) {
                StringBuilder builder = DBUtils.buildUpdateSql("notice_catalog", new String[]{NoticeCatalogDao.Properties.CatalogId.columnName},
                        NoticeCatalogDao.Properties.Name.columnName,
                        NoticeCatalogDao.Properties.NoticeImg.columnName,
                        NoticeCatalogDao.Properties.DisplayOrder.columnName,
                        NoticeCatalogDao.Properties.Status.columnName);
                sql = builder.toString();
            }

            // Each call compiles a fresh statement, so bindings from an earlier row cannot leak
            // into this one.
            stmt = db.compileStatement(sql);
            bindValues(stmt, bean).executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "updateCatalog is failed:" + e.getMessage());
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * 更新应用
     *
     * @param db
     * @param sql
     * @param bean
     */
    public void updateAppInfo(SQLiteDatabase db, String sql, TNPNotificationAppInfo bean) {
        SQLiteStatement stmt = null;
        try {
            if (db == null) {
                db = getDatabase(NoticeCatalogDao.class);
            }

            if (TextUtils.isEmpty(sql)) {
                StringBuilder builder = DBUtils.buildUpdateSql("notice_catalog", new String[]{NoticeCatalogDao.Properties.App_code.columnName},
                        NoticeCatalogDao.Properties.Name.columnName,
                        NoticeCatalogDao.Properties.NoticeImg.columnName,
                        NoticeCatalogDao.Properties.Btn_number.columnName,
                        NoticeCatalogDao.Properties.Status.columnName,
                        NoticeCatalogDao.Properties.Title_pin_yin.columnName,
                        NoticeCatalogDao.Properties.ChatFlag.columnName);
                sql = builder.toString();
            }

            stmt = db.compileStatement(sql);
            bindValues(stmt, bean).executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, "updateAppInfo is failed:" + e.getMessage());
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * Checks whether any notice_catalog row has the given CatalogId by selecting only Id and
     * testing the row count. Null cursors and query errors both report false, which sends
     * addOrUpdateType down the insert path.
     */
    public boolean isExist(String key) {
        StringBuilder b = new StringBuilder(" where ");
        DBUtils.buildColumn(b, "notice_catalog", NoticeCatalogDao.Properties.CatalogId.columnName);
        b.append("=?");
        Cursor cursor = null;
        try {
            StringBuilder builder = DBUtils.buildSelectSql("notice_catalog", b.toString(), NoticeCatalogDao.Properties.Id.columnName);
            cursor = getDatabase(NoticeCatalogDao.class).rawQuery(builder.toString(), new String[]{key});
            if (cursor == null) {
                return false;
            }
            if (cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "isExist is failed:" + e.getMessage());

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Same existence test keyed on App_code, used by addOrUpdateAppInfo to choose between update
     * and insert.
     */
    private boolean isAppInfoExist(String key) {
        StringBuilder b = new StringBuilder(" where ");
        DBUtils.buildColumn(b, "notice_catalog", NoticeCatalogDao.Properties.App_code.columnName);
        b.append("=?");
        Cursor cursor = null;
        try {
            StringBuilder builder = DBUtils.buildSelectSql("notice_catalog", b.toString(), NoticeCatalogDao.Properties.Id.columnName);
            cursor = getDatabase(NoticeCatalogDao.class).rawQuery(builder.toString(), new String[]{key});
            if (cursor == null) {
                return false;
            }
            if (cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "isAppInfoExist is failed:" + e.getMessage());

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /*
    * 添加或更新分类信息
    * */
    public void addOrUpdateType(List<TNPNoticeTypeVo> list) {
        // Locks on the shared AbstractDao class object, so this batch cannot interleave with
        // addOrUpdateAppInfo or any other code that synchronizes on the same class.
        synchronized (AbstractDao.class) {
            if (list == null) {
                return;
            }
            int n = list.size();
            SQLiteDatabase db = getDatabase(NoticeCatalogDao.class);
            // Both statements are built once before the loop and reused as text for every item;
            // only the bound values change.
            StringBuilder builder = DBUtils.buildUpdateSql("notice_catalog", new String[]{NoticeCatalogDao.Properties.CatalogId.columnName},
                    NoticeCatalogDao.Properties.Name.columnName,
                    NoticeCatalogDao.Properties.NoticeImg.columnName,
                    NoticeCatalogDao.Properties.DisplayOrder.columnName,
                    NoticeCatalogDao.Properties.Status.columnName);
            String updateSql = builder.toString();
            StringBuilder builder1 = DBUtils.buildInsertSql("notice_catalog",
                    NoticeCatalogDao.Properties.Name.columnName,
                    NoticeCatalogDao.Properties.NoticeImg.columnName,
                    NoticeCatalogDao.Properties.DisplayOrder.columnName,
                    NoticeCatalogDao.Properties.Status.columnName,
                    NoticeCatalogDao.Properties.CatalogId.columnName);
            String insertSql = builder1.toString();
            // The whole batch commits as one transaction. The per-row helpers catch their own
            // exceptions, so a bad row is logged and skipped while the other rows still commit.
            db.beginTransaction();
            try {
                for (int i = 0; i < n; i++) {
                    TNPNoticeTypeVo bean = list.get(i);
                    // Null entries are skipped rather than aborting the batch.
                    if (bean == null) {
                        continue;
                    }
                    if (isExist(bean.getCatalogId())) {
                        updateCatalog(db, updateSql, bean);
                    } else {
                        addCatalog(db, insertSql, bean);
                    }
                }
                // endTransaction in the finally block commits only if this line was reached; an
                // exception escaping the loop rolls back every row written in this call.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                IMLog.log_e(TAG, "addOrUpdateType is failed:" + e.getMessage());
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * 存储应用信息要本地库
     *
     * @param list
     */
    public void addOrUpdateAppInfo(List<TNPNotificationAppInfo> list) {
        // Same locking and transaction pattern as addOrUpdateType, applied to app entries keyed on
        // App_code.
        synchronized (AbstractDao.class) {
            if (list == null) {
                return;
            }
            int n = list.size();
            SQLiteDatabase db = getDatabase(NoticeCatalogDao.class);
            StringBuilder builder = DBUtils.buildUpdateSql("notice_catalog", new String[]{NoticeCatalogDao.Properties.App_code.columnName},
                    NoticeCatalogDao.Properties.Name.columnName,
                    NoticeCatalogDao.Properties.NoticeImg.columnName,
                    NoticeCatalogDao.Properties.Btn_number.columnName,
                    NoticeCatalogDao.Properties.Status.columnName,
                    NoticeCatalogDao.Properties.Title_pin_yin.columnName,
                    NoticeCatalogDao.Properties.ChatFlag.columnName);
            String updateSql = builder.toString();
            StringBuilder builder1 = DBUtils.buildInsertSql("notice_catalog",
                    NoticeCatalogDao.Properties.Name.columnName,
                    NoticeCatalogDao.Properties.NoticeImg.columnName,
                    NoticeCatalogDao.Properties.Btn_number.columnName,
                    NoticeCatalogDao.Properties.Status.columnName,
                    NoticeCatalogDao.Properties.Title_pin_yin.columnName,
                    NoticeCatalogDao.Properties.ChatFlag.columnName,
                    NoticeCatalogDao.Properties.App_code.columnName);
            String insertSql = builder1.toString();
            db.beginTransaction();
            try {
                for (int i = 0; i < n; i++) {
                    TNPNotificationAppInfo bean = list.get(i);
                    if (bean == null) {
                        continue;
                    }
                    // getAppId is the value bindValues writes to App_code, so the existence check
                    // and the write use the same key.
                    if (isAppInfoExist(bean.getAppId())) {
                        updateAppInfo(db, updateSql, bean);
                    } else {
                        addAppInfo(db, insertSql, bean);
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                IMLog.log_e(TAG, "addOrUpdateAppInfo is failed:" + e.getMessage());
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * A null or empty sessionId returns 0 without querying. Otherwise it is matched against
     * App_code and the first row's ChatFlag is returned, with 0 also meaning no match or a failed
     * query.
     */
    public int getChatFlagBySessionId(String sessionId) {
        if (!TextUtils.isEmpty(sessionId)) {
            Cursor cursor = null;

            String where = " where " + NoticeCatalogDao.Properties.App_code.columnName + "=?";
            try {
                StringBuilder builder = DBUtils.buildSelectSql("notice_catalog", where, NoticeCatalogDao.Properties.ChatFlag.columnName);

                cursor = getDatabase(NoticeCatalogDao.class).rawQuery(builder.toString(), new String[]{sessionId});
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            } catch (Exception e) {
                IMLog.log_e(TAG, "getAppInfo is failed " + e.getMessage());

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return 0;
    }

    /**
     * Binds by position for the category statements. A null field skips its index, and SQLite
     * treats a parameter left unbound on a freshly compiled statement as NULL.
     */
    private SQLiteStatement bindValues(SQLiteStatement stmt, TNPNoticeTypeVo bean) {
        if (stmt == null || bean == null) {
            return null;
        }

        if (bean.getCatalog() != null) {
            stmt.bindString(1, bean.getCatalog());
        }

        if (bean.getNoticeimg() != null) {
            stmt.bindString(2, bean.getNoticeimg());
        }

        if (bean.getDisplayOrder() != null) {
            stmt.bindString(3, bean.getDisplayOrder());
        }

        // Status is always bound, because the getter's value is never checked for null here.
        stmt.bindLong(4, bean.getStatus());

        if (!TextUtils.isEmpty(bean.getCatalogId())) {
            // CatalogId is stored as text on the bean but bound as an integer, so "12" binds as
            // 12. An empty id leaves index 5 unbound, and a non-numeric id throws inside the
            // caller's try block.
            stmt.bindLong(5, Integer.parseInt(bean.getCatalogId()));
        }
        return stmt;
    }

    /**
     * Binds by position for the app statements, with the same skip-means-NULL rule as the category
     * overload.
     */
    private SQLiteStatement bindValues(SQLiteStatement stmt, TNPNotificationAppInfo bean) {
        if (stmt == null || bean == null) {
            return null;
        }

        if (bean.getAppTitle() != null) {
            stmt.bindString(1, bean.getAppTitle());
        }

        if (bean.getAppLittleIcon() != null) {
            stmt.bindString(2, bean.getAppLittleIcon());
        }
        if (null != bean.getBtnNumber()) {
            stmt.bindLong(3, bean.getBtnNumber());
        }

        // The bean's isDelete value is written to the column that the insert and update lists call
        // Status, and cursor2NoticeApp reads it back the same way.
        stmt.bindLong(4, bean.getIsDelete());

        // An empty pinyin string is treated like null and left unbound, so it is stored as NULL
        // rather than as an empty string.
        if (!TextUtils.isEmpty(bean.getAppTitlePinyin())) {
            stmt.bindString(5, bean.getAppTitlePinyin());
        }

        if (bean.getChatFlag() != null) {
            stmt.bindLong(6, bean.getChatFlag());
        }

        if (!TextUtils.isEmpty(bean.getAppId())) {
            stmt.bindString(7, bean.getAppId());
        }
        return stmt;
    }

    /**
     * Maps a row by position, which assumes the cursor was produced by the seven-column select
     * used in getAppInfoList and getAppInfo. Index 4, the Status column, fills isDelete, matching
     * how bindValues writes that column.
     */
    private TNPNotificationAppInfo cursor2NoticeApp(Cursor cursor) {
        TNPNotificationAppInfo bean = new TNPNotificationAppInfo();

        bean.setAppId(cursor.getString(0));
        bean.setAppTitle(cursor.getString(1));
        bean.setAppLittleIcon(cursor.getString(2));
        bean.setBtnNumber(cursor.getInt(3));
        bean.setIsDelete(cursor.getInt(4));
        bean.setAppTitlePinyin(cursor.getString(5));
        bean.setChatFlag(cursor.getInt(6));

        return bean;
    }

}
