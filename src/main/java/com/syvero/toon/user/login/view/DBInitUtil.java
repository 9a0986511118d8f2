package com.syvero.toon.user.login.view;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.CardFieldConfigDao;
import com.syvero.db.dao.entity.CardInfoDao;
import com.syvero.db.dao.entity.ChatGroupDao;
import com.syvero.db.dao.entity.ChatGroupMemberDao;
import com.syvero.db.dao.entity.ChatGroupMessageDao;
import com.syvero.db.dao.entity.ChatNoticeMessageDao;
import com.syvero.db.dao.entity.ChatRebotMessageDao;
import com.syvero.db.dao.entity.ChatSingleMessageDao;
import com.syvero.db.dao.entity.ContactFeedDao;
import com.syvero.db.dao.entity.FeedDao;
import com.syvero.db.dao.entity.GroupCategoryDao;
import com.syvero.db.dao.entity.GroupFeedDao;
import com.syvero.db.dao.entity.GroupInfoDao;
import com.syvero.db.dao.entity.MessageFileInfoDao;
import com.syvero.db.dao.entity.MessageImgInfoDao;
import com.syvero.db.dao.entity.MessageVideoInfoDao;
import com.syvero.db.dao.entity.MessageVoiceInfoDao;
import com.syvero.db.dao.entity.MyForumDao;
import com.syvero.db.dao.entity.NoticeCatalogDao;
import com.syvero.db.dao.entity.PersionalInterestDao;
import com.syvero.db.dao.entity.SelfDescriptionDao;
import com.syvero.db.dao.entity.ToonCardDao;
import com.syvero.db.dao.entity.VersionDao;
import com.syvero.db.utils.DBUtils;
import com.syvero.toon.common.utils.AppContextUtils;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;

/**
 * Opens the app's database at start, creates the tables that are missing and hands it to the
 * database managers.
 */
public class DBInitUtil {
    private static final String DB_NAME = "toon.db";

    public DBInitUtil() {
        File file = AppContextUtils.getAppContext().getDatabasePath(DB_NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file.getPath(), "", null);
        DBUtils.createTable(db, ChatSingleMessageDao.TABLENAME, ChatSingleMessageDao.Properties.class);
        DBUtils.createTable(db, ChatGroupMessageDao.TABLENAME, ChatGroupMessageDao.Properties.class);
        DBUtils.createTable(db, ChatRebotMessageDao.TABLENAME, ChatRebotMessageDao.Properties.class);
        DBUtils.createTable(db, MessageVoiceInfoDao.TABLENAME, MessageVoiceInfoDao.Properties.class);
        DBUtils.createTable(db, MessageVideoInfoDao.TABLENAME, MessageVideoInfoDao.Properties.class);
        DBUtils.createTable(db, MessageFileInfoDao.TABLENAME, MessageFileInfoDao.Properties.class);
        DBUtils.createTable(db, MessageImgInfoDao.TABLENAME, MessageImgInfoDao.Properties.class);
        DBUtils.createTable(db, ChatNoticeMessageDao.TABLENAME, ChatNoticeMessageDao.Properties.class);
        DBUtils.createTable(db, NoticeCatalogDao.TABLENAME, NoticeCatalogDao.Properties.class);
        DBUtils.createTable(db, CardInfoDao.TABLENAME, CardInfoDao.Properties.class);
        DBUtils.createTable(db, CardFieldConfigDao.TABLENAME, CardFieldConfigDao.Properties.class);
        DBUtils.createTable(db, FeedDao.TABLENAME, FeedDao.Properties.class);
        DBUtils.createTable(db, VersionDao.TABLENAME, VersionDao.Properties.class);
        DBUtils.createTable(db, GroupInfoDao.TABLENAME, GroupInfoDao.Properties.class);
        DBUtils.createTable(db, GroupFeedDao.TABLENAME, GroupFeedDao.Properties.class);
        DBUtils.createTable(db, GroupCategoryDao.TABLENAME, GroupCategoryDao.Properties.class);
        DBUtils.createTable(db, ToonCardDao.TABLENAME, ToonCardDao.Properties.class);
        DBUtils.createTable(db, SelfDescriptionDao.TABLENAME, SelfDescriptionDao.Properties.class);
        DBUtils.createTable(db, PersionalInterestDao.TABLENAME, PersionalInterestDao.Properties.class);
        DBUtils.createTable(db, ContactFeedDao.TABLENAME, ContactFeedDao.Properties.class);
        DBUtils.createTable(db, MyForumDao.TABLENAME, MyForumDao.Properties.class);
        DBUtils.createTable(db, ChatGroupDao.TABLENAME, ChatGroupDao.Properties.class);
        DBUtils.createTable(db, ChatGroupMemberDao.TABLENAME, ChatGroupMemberDao.Properties.class);
        BaseDao.setToonDB(db);
    }
}
