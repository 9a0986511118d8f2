package com.syvero.toon.business.basicmodule.group.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.GroupInfoDao;
import com.syvero.db.utils.DBUtils;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.group.TNPGroupOutputForm;
import com.toon.logger.log.ToonLog;

import java.util.List;

/**
 * The group cache in group_info: per group feed, its basic info (data1), its registered apps,
 * links and group chats, and its recommended apps, each kept as JSON so a screen can show the
 * last known state when the network fails.
 */
public class GroupInfoDBMgr extends BaseDao {
    private static GroupInfoDBMgr mInstance;

    private GroupInfoDBMgr() {
    }

    public static GroupInfoDBMgr getInstance() {
        synchronized (GroupInfoDBMgr.class) {
            if (mInstance == null) {
                mInstance = new GroupInfoDBMgr();
            }
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
    }

    /**
     * The cached basic info of the group, or null when there is none.
     */
    public TNPGroupOutputForm getData1(String feedId) {
        String json = read(feedId, GroupInfoDao.Properties.Data1.columnName);
        return json == null ? null : new Gson().fromJson(json, TNPGroupOutputForm.class);
    }

    public void addOrUpdateGroupBasicInfo(String feedId, TNPGroupOutputForm info) {
        write(feedId, GroupInfoDao.Properties.Data1.columnName, info);
    }

    /**
     * Sets the members-public flag ("1" public, "0" not) of the cached basic info.
     */
    public void updateGroupMemberIsOpen(String feedId, String isOpen) {
        TNPGroupOutputForm info = getData1(feedId);
        if (info != null) {
            info.setMembersIsOpenToOut(Integer.parseInt(isOpen));
            addOrUpdateGroupBasicInfo(feedId, info);
        }
    }

    public List<TNPGetListRegisterAppOutput> getRegisteredApps(String feedId) {
        String json = read(feedId, GroupInfoDao.Properties.RegisteredApps.columnName);
        return json == null ? null : new Gson().<List<TNPGetListRegisterAppOutput>>fromJson(json,
                new TypeToken<List<TNPGetListRegisterAppOutput>>() {
                }.getType());
    }

    public void addOrUpdateGroupRegisterApp(String feedId, List<TNPGetListRegisterAppOutput> apps) {
        write(feedId, GroupInfoDao.Properties.RegisteredApps.columnName, apps);
    }

    public TNPToonAppListOutput getGroupRecommend(String feedId) {
        String json = read(feedId, GroupInfoDao.Properties.GroupRecommend.columnName);
        return json == null ? null : new Gson().fromJson(json, TNPToonAppListOutput.class);
    }

    public void addOrUpdateGroupRecommend(String feedId, TNPToonAppListOutput recommend) {
        write(feedId, GroupInfoDao.Properties.GroupRecommend.columnName, recommend);
    }

    private String read(String feedId, String column) {
        if (TextUtils.isEmpty(feedId)) {
            return null;
        }
        String where = " WHERE " + GroupInfoDao.Properties.FeedId.columnName + "=?";
        Cursor cursor = getDatabase(GroupInfoDao.class).rawQuery(
                DBUtils.buildSelectSql(GroupInfoDao.TABLENAME, where, column).toString(), new String[]{feedId});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Sets one column of the group's row, making the row when there is none; a null value or an
     * empty feedId writes nothing, and errors are logged.
     */
    private void write(String feedId, String column, Object value) {
        if (TextUtils.isEmpty(feedId) || value == null) {
            return;
        }
        try {
            String id = GroupInfoDao.Properties.FeedId.columnName;
            getDatabase(GroupInfoDao.class).execSQL("INSERT OR IGNORE INTO " + GroupInfoDao.TABLENAME
                    + " (" + id + ") VALUES (?)", new Object[]{feedId});
            getDatabase(GroupInfoDao.class).execSQL(DBUtils.buildUpdateSql(GroupInfoDao.TABLENAME,
                    new String[]{id}, column).toString(), new Object[]{new Gson().toJson(value), feedId});
        } catch (Exception e) {
            ToonLog.log_e("database", "group_info write failed:" + e.getMessage());
        }
    }
}
