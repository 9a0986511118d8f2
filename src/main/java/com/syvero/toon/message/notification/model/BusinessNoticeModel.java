package com.syvero.toon.message.notification.model;

import android.support.v4.util.Pair;

import com.syvero.db.dao.entity.ChatGroupMessageDao;
import com.syvero.db.dao.entity.ChatRebotMessageDao;
import com.syvero.db.dao.entity.ChatSingleMessageDao;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.chat.dao.ChatMsgDBMgr;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.dao.ChatSessionDBMgr;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The conversations (sessions) of the message list: their unread counts and their switches, such
 * as pinned on top (status bit 1), kept on the server and in the app's preferences.
 */
public class BusinessNoticeModel {
    private static final String DOMAIN = "api.groupchat.syvero.com";
    private static final String SESSION_STATUS = "session_status_";

    /**
     * The switches of a conversation (0 when none is set).
     */
    public int getSessionStatusById(String sessionId, String myFeedId, int chatType) {
        Integer status = SharedPreferencesUtil.getInstance().getObject(statusKey(sessionId, myFeedId, chatType), Integer.class);
        return status == null ? 0 : status;
    }

    /**
     * Pins the conversation on top or takes it down, on the server and then here.
     */
    public void setConversationSwitchList(final String sessionId, final String myFeedId, final int chatType, final boolean isTop,
                                          final ToonCallback<Object> callback) {
        Map<String, Object> input = new HashMap<>();
        input.put("sessionId", sessionId);
        input.put("feedId", myFeedId);
        input.put("chatType", chatType);
        input.put("topStatus", isTop ? 1 : 0);
        ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, "/user/setConversationSwitch", input)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<MetaBean, Object>>() {
                    @Override
                    public void call(Pair<MetaBean, Object> reply) {
                        if (reply.first.getCode() != 0) {
                            callback.onFail(reply.first.getCode());
                            return;
                        }
                        int status = getSessionStatusById(sessionId, myFeedId, chatType);
                        SharedPreferencesUtil.getInstance().setObject(statusKey(sessionId, myFeedId, chatType), isTop ? status | 1 : status & ~1);
                        callback.onSuccess(reply.first, reply.second);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        callback.onFail(e instanceof RxError ? ((RxError) e).errorCode : ErrorCodeUtil.CODE_NO_REPLY);
                    }
                });
    }

    private static String statusKey(String sessionId, String myFeedId, int chatType) {
        return SESSION_STATUS + chatType + "_" + sessionId + (myFeedId == null ? "" : "_" + myFeedId);
    }

    /**
     * Marks the conversation's messages read.
     */
    public void clearUnReadMessageCount(String talker, String myFeedId, int chatType) {
        ChatMsgDBMgr.getmInstance().updateMsgRead(talker, myFeedId, chatTable(chatType));
    }

    /**
     * The message table of a chat type: 53 group, 51 robot, else single.
     */
    public static String chatTable(int chatType) {
        return chatType == 53 ? ChatGroupMessageDao.TABLENAME
                : chatType == 51 ? ChatRebotMessageDao.TABLENAME : ChatSingleMessageDao.TABLENAME;
    }

    public long getUnReadMessageCount(String talker, String myFeedId) {
        return ChatSessionDBMgr.getInstance().getUnReadMessageCount(talker, myFeedId);
    }

    /**
     * Unread notices of the notice session sessionId.
     */
    public long getUnReadCount(String sessionId, String myFeedId) {
        return ChatSessionDBMgr.getInstance().getUnReadNoticeCount(sessionId, myFeedId);
    }

    /**
     * Everything unread in all conversations.
     */
    public long getSessionUnReadCount() {
        return ChatSessionDBMgr.getInstance().getUnReadCount();
    }

    /**
     * The card as my card myFeedId knows it, from the stored cards; null when it isn't stored.
     */
    public TNPFeed getFeedForRemark(String myFeedId, String feedId) {
        return MessageModel.getInstance().getFeedByFeedId(feedId);
    }
}
