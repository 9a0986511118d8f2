package com.syvero.toon.message.chat.model;

import com.syvero.toon.message.chat.dao.ChatMsgDBMgr;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.toon.im.process.chat.ChatMessageBean;
import com.toon.im.process.utils.MsgUtils;

import java.util.List;

/**
 * The stored messages of a chat by its chat type: a single chat (52) or a group chat (53, whose
 * messages are stored under MsgUtils.rebuildId(53, groupId)).
 */
public class ChatSingleModel {
    private int mChatType = 52;

    public void setChatType(int chatType) {
        mChatType = chatType;
    }

    /**
     * The newest pageSize messages before seqId (all when seqId is 0), oldest first.
     */
    public List<ChatMessageBean> getChatMsgList(String talker, String myFeedId, long seqId, int pageSize) {
        return ChatMsgDBMgr.getmInstance().getChatMsgList(MsgUtils.rebuildId(mChatType, talker), myFeedId, seqId, BusinessNoticeModel.chatTable(mChatType), pageSize, mChatType);
    }

    /**
     * The messages from seqId on, at most pageSize of them (0: all), oldest first.
     */
    public List<ChatMessageBean> getChatMsgListBySeqId(String talker, String myFeedId, long seqId, int pageSize) {
        return ChatMsgDBMgr.getmInstance().getChatMsgListBySeqId(MsgUtils.rebuildId(mChatType, talker), myFeedId, seqId, BusinessNoticeModel.chatTable(mChatType), pageSize, mChatType);
    }

    public void updateUnReadSingleMessage(String myFeedId, String talker) {
        ChatMsgDBMgr.getmInstance().updateMsgRead(MsgUtils.rebuildId(mChatType, talker), myFeedId, BusinessNoticeModel.chatTable(mChatType));
    }
}
