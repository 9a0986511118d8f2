/*
 * Pairs a member-search screen with its presenter. The presenter takes a search string and
 * requests to open a member's frame or delete a member, given the group chat. The view shows the
 * matching TNPFeed list, a removal dialog, a loading dialog and toasts, and its refreshAdapter
 * takes the single affected feed.
 */
package com.syvero.toon.message.chat.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.toon.im.process.chat.TNPFeedGroupChat;

import java.util.List;

public interface ChatGroupMemberSearchContract {
    interface View extends IBaseView<Presenter> {

        void hideKeyBoard();

        void showSearchList(List<TNPFeed> list);

        void showRemoveMemberDialog(TNPFeed feed);

        void showRemoveLoadingDialog(String msg);

        void cancelRemoveLoadingDialog();

        void showToast(String msg);

        void refreshAdapter(TNPFeed feed);
    }

    interface Presenter extends IBasePresenter<View> {

        void searchChatGroupMembers(String s);

        void onGoToFrame(TNPFeed contactBean);

        void deleteChatGroupMember(TNPFeed contactBean, String myFeedId, TNPFeedGroupChat groupChat);
    }

}
