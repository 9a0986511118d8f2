package com.syvero.toon.message.chat.contract;

import android.content.Context;
import android.content.Intent;

import com.toon.im.process.chat.ChatMessageBean;

import java.util.List;

/**
 * What every conversation screen has: its messages and background, and the presenter that loads
 * them for one talker and one of my cards.
 */
public interface ChatBaseContract {
    interface View {

        Context getContext();

        /**
         * Takes the presenter that drives the conversation.
         */
        void setChatPresenter(Presenter presenter);

        void showMessages(List<ChatMessageBean> messages);

        void clearChatMessages();

        void setChatBackground(String path);
    }

    interface Presenter {

        void setChatInfo(String myFeedId, String talker, int chatType);

        /**
         * The header's right-hand button was tapped.
         */
        void onNormalIconClick();

        /**
         * The picture of a message's sender (the card feedId) was long pressed.
         */
        void onMessageHeadLongClick(String feedId);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void setOnPause();

        void onDestroyPresenter();
    }
}
