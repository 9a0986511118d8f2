package com.syvero.db.dao.entity;

/**
 * Columns of chat_group_message: the messages of group chats, laid out as chat_single_message.
 */
public class ChatGroupMessageDao {
    public static final String TABLENAME = "chat_group_message";

    public static class Properties extends ChatSingleMessageDao.Properties {
    }
}
