package com.syvero.toon.message.provider;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.message.chat.bean.TNPGroupChatInput;
import com.syvero.toon.message.chat.dao.ChatGroupDBMgr;
import com.syvero.toon.message.chat.dao.ChatMsgDBMgr;
import com.syvero.toon.message.chat.model.ChatGroupOperateModel;
import com.syvero.toon.message.notification.dao.ChatSessionDBMgr;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;
import com.toon.im.process.chat.TNPFeedGroupChat;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The message module's provider: what other modules ask of the chats, group chats and unread
 * counts kept here.
 */
@RouterModule(host = "messageProvider", scheme = "toon")
public class MessageProvider implements IRouter {
    private static final int[] CHAT_TYPES = {52, 53, 51};

    /**
     * Marks every message and notice read.
     */
    @RouterPath("/clearAllUnRead")
    public void clearAllUnRead() {
        ChatSessionDBMgr.getInstance().clearAllUnRead();
    }

    /**
     * Leaves, under title, every group chat of my card feedId on the group chat server, one after
     * another; gives the replies once all are left.
     */
    @RouterPath("/removeAllChatGroupByFeedId")
    public Observable<List<Pair<MetaBean, Object>>> removeAllChatGroupByFeedId(final String feedId, final String title, String userId) {
        return Observable.from(ChatGroupDBMgr.getInstance().getChatGroups(feedId))
                .concatMap(new Func1<TNPFeedGroupChat, Observable<Pair<MetaBean, Object>>>() {
                    @Override
                    public Observable<Pair<MetaBean, Object>> call(TNPFeedGroupChat group) {
                        TNPGroupChatInput input = new TNPGroupChatInput();
                        input.setFeedId(feedId);
                        input.setGroupChatId(group.getGroupId());
                        input.setTitle(title);
                        return new ChatGroupOperateModel().quitChatGroup(input);
                    }
                }).toList();
    }

    /**
     * Deletes the chats between talker (every talker when empty) and my card feedId.
     */
    @RouterPath("/deleteChatInfo")
    public void deleteChatInfo(String talker, String feedId) {
        for (int chatType : CHAT_TYPES) {
            deleteChatInfoByType(chatType, talker, feedId);
        }
    }

    /**
     * The same for the chats of one chat type; each keeps its newest message, marked deleted.
     */
    @RouterPath("/deleteChatInfoByType")
    public void deleteChatInfoByType(int chatType, String talker, String feedId) {
        String table = BusinessNoticeModel.chatTable(chatType);
        if (TextUtils.isEmpty(talker)) {
            ChatMsgDBMgr.getmInstance().clearChatMessageByMyFeedId(feedId, table);
        } else {
            ChatMsgDBMgr.getmInstance().clearChatMessageByTalker(talker, feedId, table);
        }
    }
}
