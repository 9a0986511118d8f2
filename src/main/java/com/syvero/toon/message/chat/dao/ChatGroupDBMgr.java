/*
 * Reads and deletes rows of the group chat table and its member table with raw SQL on the database
 * the base class connects to. getInstance shares one instance and reconnects it on every call. The
 * three group lookups each build a WHERE clause with ? placeholders plus a matching argument list,
 * and all of them go through queryGroups, which maps the selected columns by position.
 * removeChatGroup deletes one card's group row first and only then decides, through getChatGroup,
 * whether the shared member rows can go too.
 */
package com.syvero.toon.message.chat.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.ChatGroupDao;
import com.syvero.db.dao.entity.ChatGroupMemberDao;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember;
import com.toon.im.process.chat.TNPFeedGroupChat;

import java.util.ArrayList;
import java.util.List;

/**
 * The group chats of my cards (chat_group) and their members (chat_group_member).
 */
public class ChatGroupDBMgr extends BaseDao {
    /**
     * The order of these columns fixes the cursor indexes 0 to 5 that queryGroups reads, so
     * reordering them or inserting one shifts every later setter.
     */
    private static final String GROUP_COLUMNS = ChatGroupDao.Properties.GroupId.columnName + ","
            + ChatGroupDao.Properties.MyFeedId.columnName + "," + ChatGroupDao.Properties.GroupName.columnName + ","
            + ChatGroupDao.Properties.GroupHeadImage.columnName + "," + ChatGroupDao.Properties.CreatorFeedId.columnName + ","
            + ChatGroupDao.Properties.DisturbStatus.columnName;

    private static ChatGroupDBMgr instance;

    public static synchronized ChatGroupDBMgr getInstance() {
        if (instance == null) {
            instance = new ChatGroupDBMgr();
        }
        // Runs on every call, not only on creation, so a caller always gets an instance that has
        // been asked to connect.
        instance.connectionToonDB();
        return instance;
    }

    @Override
    public void initAccess() {
    }

    /**
     * The group chats of my card feedId ("-1" or empty: of all my cards), of the given types
     * when any are given, in the order they were stored.
     */
    public List<TNPFeedGroupChat> getChatGroups(String feedId, int... types) {
        // "1=1" lets each filter be appended with " AND " whether or not an earlier one was added;
        // with no filter every row matches.
        StringBuilder where = new StringBuilder(" WHERE 1=1");
        List<String> args = new ArrayList<>();
        // A null, empty or "-1" feedId adds no card filter.
        if (!TextUtils.isEmpty(feedId) && !TextUtils.equals("-1", feedId)) {
            where.append(" AND ").append(ChatGroupDao.Properties.MyFeedId.columnName).append("=?");
            args.add(feedId);
        }
        // Example: types {1, 3} appends " AND <type column> IN (?,?)" and the arguments "1" and
        // "3", bound as strings.
        if (types != null && types.length > 0) {
            where.append(" AND ").append(ChatGroupDao.Properties.Type.columnName).append(" IN (");
            for (int i = 0; i < types.length; i++) {
                where.append(i > 0 ? ",?" : "?");
                args.add(String.valueOf(types[i]));
            }
            where.append(")");
        }
        return queryGroups(where.toString(), args);
    }

    public TNPFeedGroupChat getChatGroup(String groupId) {
        List<String> args = new ArrayList<>();
        args.add(groupId);
        List<TNPFeedGroupChat> groups = queryGroups(" WHERE " + ChatGroupDao.Properties.GroupId.columnName + "=?", args);
        // Several rows can share a groupId, one per card of mine, so this returns the first by Id,
        // or null when none is stored.
        return groups.isEmpty() ? null : groups.get(0);
    }

    /**
     * The group chats whose name holds keyword.
     */
    public List<TNPFeedGroupChat> searchChatGroups(String keyword) {
        List<String> args = new ArrayList<>();
        // "/" is escaped first so the "/" added before % and _ isn't doubled; e.g. "50%_a/b"
        // becomes "%50/%/_a//b%", which matches those characters literally.
        args.add("%" + keyword.replace("/", "//").replace("%", "/%").replace("_", "/_") + "%");
        return queryGroups(" WHERE " + ChatGroupDao.Properties.GroupName.columnName + " LIKE ? ESCAPE '/'", args);
    }

    private List<TNPFeedGroupChat> queryGroups(String where, List<String> args) {
        List<TNPFeedGroupChat> groups = new ArrayList<>();
        Cursor cursor = getDatabase(ChatGroupDao.class).rawQuery("SELECT " + GROUP_COLUMNS + " FROM " + ChatGroupDao.TABLENAME
                + where + " ORDER BY " + ChatGroupDao.Properties.Id.columnName, args.toArray(new String[args.size()]));
        // The finally block closes the cursor even when a getter throws partway.
        try {
            while (cursor.moveToNext()) {
                TNPFeedGroupChat group = new TNPFeedGroupChat();
                group.setGroupId(cursor.getString(0));
                group.setMyFeedId(cursor.getString(1));
                group.setGroupName(cursor.getString(2));
                group.setGroupHeadImage(cursor.getString(3));
                group.setCreatorFeedId(cursor.getString(4));
                group.setDisturbStatus(cursor.getInt(5));
                groups.add(group);
            }
        } finally {
            cursor.close();
        }
        return groups;
    }

    /**
     * The members of a group chat, in the order they were stored.
     */
    public List<TNPFeedGroupChatMember> getMembers(String groupId) {
        List<TNPFeedGroupChatMember> members = new ArrayList<>();
        Cursor cursor = getDatabase(ChatGroupMemberDao.class).rawQuery("SELECT " + ChatGroupMemberDao.Properties.FeedId.columnName + ","
                + ChatGroupMemberDao.Properties.Title.columnName + "," + ChatGroupMemberDao.Properties.AvatarId.columnName
                + " FROM " + ChatGroupMemberDao.TABLENAME + " WHERE " + ChatGroupMemberDao.Properties.GroupId.columnName
                + "=? ORDER BY " + ChatGroupMemberDao.Properties.Id.columnName, new String[]{groupId});
        try {
            while (cursor.moveToNext()) {
                TNPFeedGroupChatMember member = new TNPFeedGroupChatMember();
                // The member query doesn't select the group id column, so it is taken from the
                // argument.
                member.setGroupId(groupId);
                member.setFeedId(cursor.getString(0));
                member.setTitle(cursor.getString(1));
                member.setAvatarId(cursor.getString(2));
                members.add(member);
            }
        } finally {
            cursor.close();
        }
        return members;
    }

    public void removeMember(String groupId, String feedId) {
        // Deletes every row matching both ids; when none match nothing changes.
        getDatabase(ChatGroupMemberDao.class).execSQL("DELETE FROM " + ChatGroupMemberDao.TABLENAME + " WHERE "
                + ChatGroupMemberDao.Properties.GroupId.columnName + "=? AND "
                + ChatGroupMemberDao.Properties.FeedId.columnName + "=?", new Object[]{groupId, feedId});
    }

    /**
     * Forgets a group chat of my card myFeedId, and its members once no card of mine keeps it.
     */
    public void removeChatGroup(String groupId, String myFeedId) {
        getDatabase(ChatGroupDao.class).execSQL("DELETE FROM " + ChatGroupDao.TABLENAME + " WHERE "
                + ChatGroupDao.Properties.GroupId.columnName + "=? AND "
                + ChatGroupDao.Properties.MyFeedId.columnName + "=?", new Object[]{groupId, myFeedId});
        // Member rows are shared by all my cards in the group, so they are deleted only when this
        // lookup, run after the delete above, finds no remaining group row.
        if (getChatGroup(groupId) == null) {
            getDatabase(ChatGroupMemberDao.class).execSQL("DELETE FROM " + ChatGroupMemberDao.TABLENAME + " WHERE "
                    + ChatGroupMemberDao.Properties.GroupId.columnName + "=?", new Object[]{groupId});
        }
    }
}
