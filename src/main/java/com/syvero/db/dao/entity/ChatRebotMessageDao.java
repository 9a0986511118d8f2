package com.syvero.db.dao.entity;

/**
 * Columns of chat_rebot_message: the messages of robot chats, laid out as chat_single_message.
 */
public class ChatRebotMessageDao {
    public static final String TABLENAME = "chat_rebot_message";

    public static class Properties extends ChatSingleMessageDao.Properties {
    }
}
