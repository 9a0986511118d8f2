package com.syvero.toon.message.chat.contract;

import android.content.Context;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.toon.im.process.chat.MessageFileBean;

import java.util.List;

import rx.Observable;

/**
 * A list of videos to tick: the view shows them and redraws a ticked row.
 */
public interface ChatVideoFileContact {
    interface View extends IBaseView<Presenter> {

        void showVideoFiles(List<MessageFileBean> videos);

        void refreshItem(MessageFileBean bean, int position);
    }

    interface Model {

        /**
         * The videos of the given mime types on the device, newest first.
         */
        Observable<List<MessageFileBean>> getVideoFiles(Context context, String... mimeTypes);
    }

    interface Presenter extends IBasePresenter<View> {

        void getVideoFiles();

        void chooseVideo(MessageFileBean bean, int position);
    }
}
