/*
 * Drives the file preview screen. registerListener stores the message and subscribes one callback
 * to its download and upload transfers in ChatAttachmentManager; that callback forwards each
 * transfer event to the view, flagged as upload or download. canPreviewByWebview chooses between
 * preparedHtml, which hands the web view a page, and startFilePreview, which passes the file to
 * another app. onDestroyPresenter unsubscribes and drops the view; events arriving later are
 * ignored by the null checks.
 */
package com.syvero.toon.message.chat.presenter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.message.chat.contract.ChatFilePreviewContract;
import com.syvero.toon.message.notification.view.BottomMenuPopWindow;
import com.syvero.toon.message.utils.ChatAttachmentManager;
import com.toon.im.R;
import com.toon.im.process.chat.ChatMessageBean;
import com.toon.im.process.chat.MessageFileBean;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * The file preview: a downloaded text or web page shows in the web view (text as a page of its
 * own), any other file is followed through its transfer and opened with another app.
 */
public class ChatFilePreviewPresenter implements ChatFilePreviewContract.Presenter {
    private ChatFilePreviewContract.View mView;
    private ChatMessageBean mBean;
    /**
     * A single final instance, so the object registered in registerListener is the same one
     * unregistered in onDestroyPresenter.
     */
    private final FileTransferCallback mCallback = new FileTransferCallback() {
        @Override
        public void onStart(int referenceId) {
            // The view is null after onDestroyPresenter, and transfer events can still arrive
            // then.
            if (mView != null) {
                mView.onStart(referenceId, isUpload(referenceId));
            }
        }

        @Override
        public void onProgress(int referenceId, long curLen, long total) {
            if (mView != null) {
                mView.onProcess(referenceId, curLen, total, isUpload(referenceId));
            }
        }

        @Override
        public void onFinish(int referenceId, String data) {
            if (mView != null) {
                // A finished upload reports the message's local file; a finished download reports
                // the data the transfer returned.
                mView.onFinish(referenceId, isUpload(referenceId) ? mBean.getFileBean().getLocalPath() : data, isUpload(referenceId));
            }
        }

        @Override
        public void onCancel(int referenceId) {
            if (mView != null) {
                mView.onCancel(referenceId, isUpload(referenceId));
            }
        }

        @Override
        public void onFail(int referenceId) {
            if (mView != null) {
                mView.onFail(referenceId, isUpload(referenceId));
            }
        }
    };

    public ChatFilePreviewPresenter(ChatFilePreviewContract.View view) {
        mView = view;
    }

    private boolean isUpload(int key) {
        // Only the message's upload key counts as an upload; any other key, or no message yet, is
        // reported as a download.
        return mBean != null && key == ChatAttachmentManager.peekInstance().getTransferKey(mBean, true);
    }

    @Override
    public boolean canPreviewByWebview(MessageFileBean fileBean) {
        // Both the MIME type and the view's availability check must pass, so a text file not yet
        // downloaded goes the other-app route.
        return fileBean != null && ("text/plain".equals(fileBean.getMimeType()) || "text/html".equals(fileBean.getMimeType()))
                && mView.isFileAvailable(fileBean);
    }

    @Override
    public void preparedHtml(MessageFileBean fileBean) {
        // HTML is loaded straight from its local path.
        if ("text/html".equals(fileBean.getMimeType())) {
            mView.htmlPrepared(fileBean.getLocalPath());
            return;
        }
        try {
            // The buffer is sized to the file's length; readFully throws an IOException if fewer
            // bytes can be read.
            byte[] bytes = new byte[(int) new File(fileBean.getLocalPath()).length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(fileBean.getLocalPath()))) {
                in.readFully(bytes);
            }
            // Decoded as UTF-8; bytes that aren't valid UTF-8 become replacement characters.
            String text = new String(bytes, StandardCharsets.UTF_8);
            // e.g. "notes.txt" is written to "notes.txt.html" in the app's file cache, overwriting
            // the page from an earlier preview.
            File page = new File(CommonFilePathConfig.DIR_APP_CACHE_FILE, new File(fileBean.getLocalPath()).getName() + ".html");
            try (FileOutputStream out = new FileOutputStream(page)) {
                // Escaping makes markup in the text show literally, pre keeps its line breaks and
                // spacing, and the meta tag tells the web view the page is UTF-8.
                out.write(("<html><head><meta charset=\"utf-8\"></head><body><pre>" + Html.escapeHtml(text)
                        + "</pre></body></html>").getBytes(StandardCharsets.UTF_8));
            }
            mView.htmlPrepared(page.getPath());
        } catch (IOException e) {
            // A failure to read the text or write the page both end in htmlFailed.
            mView.htmlFailed();
        }
    }

    @Override
    public void handleTitle(Header header, WebView webView, MotionEvent event) {
        // Checked only when the finger lifts: the header hides while the page is scrolled down and
        // shows again at the top.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            header.getView().setVisibility(webView.getScrollY() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void registerListener(ChatMessageBean bean) {
        mBean = bean;
        ChatAttachmentManager manager = ChatAttachmentManager.peekInstance();
        // false looks up the download transfer, true the upload one.
        for (boolean upload : new boolean[]{false, true}) {
            int key = manager.getTransferKey(bean, upload);
            // -1 means the message has no transfer of that kind.
            if (key != -1) {
                manager.registerListener(key, mCallback);
            }
        }
    }

    @Override
    public void startFilePreview(MessageFileBean fileBean) {
        openWithOtherApp(mView.getContext(), fileBean.getLocalPath(), fileBean.getMimeType());
    }

    /**
     * Hands the file at path to an app that shows files of mimeType.
     */
    static void openWithOtherApp(Context context, String path, String mimeType) {
        // An empty path opens nothing and shows no prompt.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), mimeType);
        // NEW_TASK lets a context that isn't an Activity start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Shown when no installed app handles the MIME type.
            ToastUtil.showTextViewPrompt(context.getString(R.string.chat_file_no_app));
        }
    }

    @Override
    public void doReSendFile(ChatMessageBean bean) {
        ChatAttachmentManager.peekInstance().reSendFile(bean);
    }

    @Override
    public void cancelTask(ChatMessageBean bean) {
        ChatAttachmentManager.peekInstance().cancelTask(bean);
    }

    @Override
    public void showSettingPop(View anchor, final MessageFileBean fileBean, String collectionId, int from) {
        BottomMenuPopWindow menu = new BottomMenuPopWindow(anchor.getContext(), new BottomMenuPopWindow.IHandleClickListener() {
            @Override
            public void handleClick(String data) {
                // The menu's only item opens the file when it is available, otherwise asks to
                // download it first; the clicked item's text isn't used.
                if (mView != null && mView.isFileAvailable(fileBean)) {
                    startFilePreview(fileBean);
                } else {
                    ToastUtil.showTextViewPrompt(R.string.chat_file_download_tip);
                }
            }
        });
        menu.setDataList(Collections.singletonList(anchor.getContext().getString(R.string.chat_video_more_open)));
        menu.show(anchor);
    }

    @Override
    public void onDestroyPresenter() {
        ChatAttachmentManager manager = ChatAttachmentManager.peekInstance();
        if (mBean != null) {
            for (boolean upload : new boolean[]{false, true}) {
                // Keys are looked up again here for both kinds, using the message stored by
                // registerListener.
                manager.unRegisterListener(manager.getTransferKey(mBean, upload), mCallback);
            }
        }
        // From here on the callback's null checks drop every transfer event.
        mView = null;
    }
}
