package com.syvero.toon.message.chat.contract;

import android.view.MotionEvent;
import android.webkit.WebView;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.ui.view.Header;
import com.toon.im.process.chat.ChatMessageBean;
import com.toon.im.process.chat.MessageFileBean;

/**
 * The preview of a chat's file: in a web view when it can be, else its transfer and how to open
 * it. The view follows the file's transfer (isUpload tells which way it goes).
 */
public interface ChatFilePreviewContract {
    interface View extends IBaseView<Presenter> {

        boolean isFileAvailable(MessageFileBean fileBean);

        void htmlPrepared(String path);

        void htmlFailed();

        void onStart(int referenceId, boolean isUpload);

        void onProcess(int referenceId, long current, long total, boolean isUpload);

        void onFinish(int referenceId, String data, boolean isUpload);

        void onCancel(int referenceId, boolean isUpload);

        void onFail(int referenceId, boolean isUpload);
    }

    interface Presenter extends IBasePresenter<View> {

        boolean canPreviewByWebview(MessageFileBean fileBean);

        void preparedHtml(MessageFileBean fileBean);

        /**
         * Shows or hides the title bar as the web page is scrolled.
         */
        void handleTitle(Header header, WebView webView, MotionEvent event);

        void registerListener(ChatMessageBean bean);

        void startFilePreview(MessageFileBean fileBean);

        void doReSendFile(ChatMessageBean bean);

        void cancelTask(ChatMessageBean bean);

        void showSettingPop(android.view.View anchor, MessageFileBean fileBean, String collectionId, int from);
    }
}
