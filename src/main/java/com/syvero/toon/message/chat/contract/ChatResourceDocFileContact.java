package com.syvero.toon.message.chat.contract;

import android.os.Bundle;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.toon.im.process.chat.MessageFileBean;

import java.util.List;

/**
 * The documents (or other files) of one chat, with ticks in select mode.
 */
public interface ChatResourceDocFileContact {
    interface View extends IBaseView<Presenter> {

        /**
         * The chat and kind of files shown: talker, myFeedId, chatType and view_type.
         */
        Bundle getMyArguments();

        void showDocFiles(List<MessageFileBean> values);

        void changeSelectState(boolean isSelected);

        void refreshAdapter(int[] indexArray);
    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * Reads the files again, shows them and returns them.
         */
        List<MessageFileBean> getDocFiles();

        void chooseDocFile(MessageFileBean fileBean, int position);

        void refreshState();
    }
}
