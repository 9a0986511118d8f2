package com.syvero.toon.message.chat.contract;

import android.graphics.drawable.Drawable;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.toon.im.process.chat.TNPFeedGroupChat;

/**
 * The QR code screen of a group chat: the group, its code, and saving the code as a picture.
 */
public interface ChatGroupQrCodeContract {
    interface View extends IBaseView<Presenter> {

        void setChatGroupInfo(TNPFeedGroupChat groupChat);

        void setChatGroupQrCode(Drawable drawable);
    }

    interface Model {

        TNPFeedGroupChat getChatGroupInfo(String groupId);
    }

    interface Presenter extends IBasePresenter<View> {

        void getChatGroupInfo(String groupId);

        void createChatGroupQrCode(String myFeedId, String talker);

        void saveChatGroupQrCode(android.view.View view);
    }
}
