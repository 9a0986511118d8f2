package com.syvero.toon.message.chat.contract;

/**
 * The group notices conversation (50): the notices, its title and clearing them.
 */
public interface ChatGroupNoticeContract {
    interface View extends ChatBaseContract.View {

        void showGroupNoticeSetPop();
    }

    interface Presenter extends ChatBaseContract.Presenter {

        void getGroupNoticeMessages(String talker);

        void setGroupNoticeTitle(String title, String avatarId);

        void onClearGroupNoticeMessage(String talker);
    }
}
