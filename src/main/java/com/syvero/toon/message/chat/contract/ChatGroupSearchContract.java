/*
 * Links a group chat search screen to its presenter and to a model whose searchChatGroup returns
 * matching group chats for a string. The presenter also opens a chosen chat and has an initRxBus
 * setup call.
 */
package com.syvero.toon.message.chat.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.toon.im.process.chat.TNPFeedGroupChat;

import java.util.List;

public interface ChatGroupSearchContract {
    interface View extends IBaseView<Presenter> {

        void showSearchList(List<TNPFeedGroupChat> list);

        void hideKeyBoard();
    }

    interface Model{

        List<TNPFeedGroupChat> searchChatGroup(String s);
    }

    interface Presenter extends IBasePresenter<View>{

        void searchChatGroup(String str);

        void onGoChatGroup(TNPFeedGroupChat chatGroupBean);

        void initRxBus();

    }

}
