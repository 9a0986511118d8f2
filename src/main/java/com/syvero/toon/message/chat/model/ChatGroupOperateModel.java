package com.syvero.toon.message.chat.model;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.message.chat.bean.TNPGroupChatInput;
import com.syvero.toon.message.chat.dao.ChatGroupDBMgr;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * What my card does to a group chat on the group chat server.
 */
public class ChatGroupOperateModel {

    /**
     * Leaves the group chat; once the server agrees, the group is forgotten here too. A refusal
     * ends the Observable with an RxError of the refusal's code.
     */
    public Observable<Pair<MetaBean, Object>> quitChatGroup(final TNPGroupChatInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(ChatGroupMemberModel.DOMAIN, "/user/quitGroupChat", input)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<Pair<MetaBean, Object>>() {
                    @Override
                    public void call(Pair<MetaBean, Object> reply) {
                        if (reply.first.getCode() != 0) {
                            throw RxError.create(1, reply.first.getCode(), reply.first.getMessage());
                        }
                        ChatGroupDBMgr.getInstance().removeChatGroup(input.getGroupChatId(), input.getFeedId());
                    }
                });
    }
}
