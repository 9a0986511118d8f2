package com.syvero.toon.message.chat.model;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember;
import com.syvero.toon.message.chat.dao.ChatGroupDBMgr;
import com.toon.im.process.chat.TNPFeedGroupChat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Group chats and their members: read from the database, changed on the group chat server.
 */
public class ChatGroupMemberModel {
    static final String DOMAIN = "api.groupchat.syvero.com";

    public List<TNPFeedGroupChat> getChatGroupByFeedIdFromDB(String feedId, int... type) {
        return ChatGroupDBMgr.getInstance().getChatGroups(feedId, type);
    }

    public TNPFeedGroupChat getChatGroupDesByIdFromDB(String chatId) {
        return ChatGroupDBMgr.getInstance().getChatGroup(chatId);
    }

    /**
     * My card that is in the group chat, or null.
     */
    public String getMyFeedIdByChatId(String chatId) {
        TNPFeedGroupChat group = getChatGroupDesByIdFromDB(chatId);
        return group == null ? null : group.getMyFeedId();
    }

    public List<TNPFeedGroupChat> searchChatGroupFromDB(String keyword) {
        return ChatGroupDBMgr.getInstance().searchChatGroups(keyword);
    }

    public List<TNPFeedGroupChatMember> getChatGroupMembersFromDB(String chatId) {
        return ChatGroupDBMgr.getInstance().getMembers(chatId);
    }

    /**
     * Takes the cards out of the group chat on the server and then from the database; a refusal
     * ends the Observable with an RxError of its code.
     */
    public Observable<Pair<MetaBean, Object>> removeChatGroupMembers(final List<String> feedIds, final String meChatId, String myFeedId) {
        Map<String, Object> input = new HashMap<>();
        input.put("groupChatId", meChatId);
        input.put("feedId", myFeedId);
        input.put("memberFeedIds", feedIds);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, "/user/removeGroupChatMembers", input)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<Pair<MetaBean, Object>>() {
                    @Override
                    public void call(Pair<MetaBean, Object> reply) {
                        if (reply.first.getCode() != 0) {
                            throw RxError.create(1, reply.first.getCode(), reply.first.getMessage());
                        }
                        for (String feedId : feedIds) {
                            ChatGroupDBMgr.getInstance().removeMember(meChatId, feedId);
                        }
                    }
                });
    }
}
