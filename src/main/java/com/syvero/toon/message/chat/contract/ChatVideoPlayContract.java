/*
 * Connects a video player screen that can be told to play or pause with a presenter that handles
 * the more button.
 */
package com.syvero.toon.message.chat.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.toon.im.process.chat.MessageFileBean;

public interface ChatVideoPlayContract {
    interface View extends IBaseView<Presenter>{

        void playVideo();

        void pauseVideo();

    }

    interface Presenter extends IBasePresenter<View>{

        /**
         * Spells out android.view.View because the nested View interface of this contract would
         * otherwise shadow it.
         */
        void onMorePress(android.view.View view, MessageFileBean fileBean, String meChatId, String myFeedId, int position);

    }

}
