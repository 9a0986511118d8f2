/*
 * Declares the contracts for a group chat settings screen. The view shows the name, receipt and
 * pin state, the member list, dialogs and toasts. The model reads members locally or through
 * Observables. The presenter handles navigation, setting changes, quitting and adding members.
 */
package com.syvero.toon.message.chat.contract;

import android.support.v4.util.Pair;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember;
import com.syvero.toon.message.chat.bean.TNPGroupChatInput;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

import rx.Observable;

public interface ChatGroupOperateContract {
    interface View extends IBaseView<Presenter>{

        void setChatGroupName(String chatName);

        void setChatCheckStatus(boolean isReceiptMessage);

        void setChatTopStatus(boolean isTopChat);

        void setChatGroupMembers(List<TNPFeedGroupChatMember> list, boolean isShowFriendRemark);

        void showOperateLoadingDialog(String msg);

        void cancelOperateLoadingDialog();

        void showQuitChatGroupFailDialog();

        /**
         * Takes a length argument before the text, unlike the single-String showToast in the other
         * contracts.
         */
        void showToast(int length, String msg);

        void showOverMembersSizeDialog();
    }

    /**
     * updateChatGroupMembers, quitChatGroup and addChatGroupMembers have the same signatures as in
     * ChatGroupMemberContract.Model, so one class could implement those three for both contracts.
     */
    interface Model{

        Observable<List<TNPFeedGroupChatMember>> updateChatGroupMembers(String chatId);

        /**
         * Returns the list directly, so the caller waits for it, while updateChatGroupMembers
         * above hands back an Observable instead.
         */
        List<TNPFeedGroupChatMember> getChatGroupMembers(String chatId);

        /**
         * needDisturb is passed as a plain boolean, and the result is the same MetaBean and Object
         * pair that the other server calls use.
         */
        Observable<Pair<MetaBean, Object>> setDisturbStatus(String meChatId,String myFeedId,boolean needDisturb);

        Observable<Pair<MetaBean, Object>> quitChatGroup(TNPGroupChatInput chatInputDto);

        Observable<Pair<MetaBean, Object>> addChatGroupMembers(List<TNPFeed> contactBeens, String meChatId, String myFeedId);
    }

    interface Presenter extends IBasePresenter<View>{

        void onGoChatGroupMember(String meChatId, String myFeedId,int maxMember,int requestCode);

        void getChatGroupMembers(String meChatId, String myFeedId);

        void onGoToChooseContact(String meChatId, String myFeedId,int requestCode);

        void onGoChatGroupQrCode(String meChatId, String myFeedId);

        void onSetChatBackground(String spKey);

        void setTopChat(String meChatId, String myFeedId,boolean isTop);

        void setDisturbStatus(String meChatId, String myFeedId,boolean needDisturb);

        void onQuitChatGroup(String meChatId, String myFeedId);

        void openChatFiles(String meChatId, String myFeedId);

        void onGoToRemoveMember(String meChatId, String myFeedId,int requestCode);

        void getChatGroupInfo(String meChatId);

        void onClearGroupChatMessages(String meChatId,String myFeedId);

        void backFromSingleAdd();

        void onGoFrame(String meChatId);

        void setResultDataBack();

        void changeGroupName(String meChatId, String myFeedId,int requestCode);

        void reportClickListener(String meChatId, String myFeedId, String sessionName);

        /**
         * Takes new members as feed id strings, while the model's addChatGroupMembers takes
         * TNPFeed objects.
         */
        void addNewMemberToGroup(String meChatId,String myFeedId,List<String> feedList);

        void openChatDBDataActivity(String meChatId, String myFeedId);
    }

}
