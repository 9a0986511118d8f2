package com.syvero.toon.message.chat.model;

import com.syvero.db.dao.entity.ChatSingleMessageDao;
import com.syvero.toon.message.chat.dao.ChatMsgDBMgr;
import com.toon.im.process.chat.ChatMessageBean;

import java.util.List;

/**
 * The stored messages of a single chat (52).
 */
public class ChatSingleModel {
    private static final String TABLE = ChatSingleMessageDao.TABLENAME;

    /**
     * The newest pageSize messages before seqId (all when seqId is 0), oldest first.
     */
    public List<ChatMessageBean> getChatMsgList(String talker, String myFeedId, long seqId, int pageSize) {
        return ChatMsgDBMgr.getmInstance().getChatMsgList(talker, myFeedId, seqId, TABLE, pageSize, 52);
    }

    /**
     * The messages from seqId on, at most pageSize of them (0: all), oldest first.
     */
    public List<ChatMessageBean> getChatMsgListBySeqId(String talker, String myFeedId, long seqId, int pageSize) {
        return ChatMsgDBMgr.getmInstance().getChatMsgListBySeqId(talker, myFeedId, seqId, TABLE, pageSize, 52);
    }

    public void updateUnReadSingleMessage(String myFeedId, String talker) {
        ChatMsgDBMgr.getmInstance().updateMsgRead(talker, myFeedId, TABLE);
    }
}
