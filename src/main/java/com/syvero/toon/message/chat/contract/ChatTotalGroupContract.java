/*
 * Contract for a list of all group chats. The view shows the list, an empty state, the end of
 * loading and a long-press popup. The presenter takes the user's feed id, position-based clicks
 * and remove-and-quit requests.
 */
package com.syvero.toon.message.chat.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.toon.im.process.chat.TNPFeedGroupChat;

import java.util.List;

public interface ChatTotalGroupContract {
    interface View extends IBaseView<Presenter>{

        void showListChatGroup(List<TNPFeedGroupChat> list);

        void showEmptyView();

        void cancelLoading();

        void showItemLongClickPop(TNPFeedGroupChat feedGroupChatBean);

    }

    interface Presenter extends IBasePresenter<View>{

        void initRxBus();

        void setFeedId(String myFeedId);

        void onItemLongClick(int position);

        /**
         * Turns a list position into its group chat object, matching onItemLongClick, which also
         * works by position.
         */
        TNPFeedGroupChat getItemClickObject(int positiont);

        void removeAndQuitChatGroup(TNPFeedGroupChat chatGroupBean);
    }

}
