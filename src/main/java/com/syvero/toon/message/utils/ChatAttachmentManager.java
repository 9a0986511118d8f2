/*
 * Downloads and re-uploads message files through SysCloudManager, and passes each transfer's
 * events on to the screens that registered for them. downloadFile and reSendFile mark the message
 * as running, then give the cloud a Dispatcher that holds the hash of the message id. When the
 * cloud reports back with its own reference id, the Dispatcher first records the end state on the
 * beans and in the database. It then forwards the event to the callbacks stored under that
 * reference id plus the hash. Screens get the same key from getTransferKey and register under it;
 * events sent before a screen registers are not replayed.
 */
package com.syvero.toon.message.utils;

import android.text.TextUtils;

import com.google.gson.JsonParser;
import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.message.chat.dao.ChatMsgDBMgr;
import com.syvero.toon.message.chat.dao.RelationResourceDBMgr;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.toon.im.process.chat.ChatMessageBean;
import com.toon.im.process.chat.MessageFileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Moves the files of file messages to and from the file cloud, keeps the stored message in step,
 * and tells the screens that follow a transfer. A screen follows one message's transfer under the
 * key of that message: the transfer's reference id plus the hash of the message's id, so the same
 * file in two messages is followed apart.
 */
public class ChatAttachmentManager {
    /**
     * Created on the first peekInstance call; because that method is synchronized, only one
     * instance is ever made.
     */
    private static ChatAttachmentManager sInstance;

    /**
     * Maps a transfer key to the callbacks following it; a key's list stays in the map after its
     * last callback is removed.
     */
    private final Map<Integer, List<FileTransferCallback>> mListeners = new ConcurrentHashMap<>();

    public static synchronized ChatAttachmentManager peekInstance() {
        if (sInstance == null) {
            sInstance = new ChatAttachmentManager();
        }
        return sInstance;
    }

    public void registerListener(int key, FileTransferCallback callback) {
        List<FileTransferCallback> callbacks = mListeners.get(key);
        if (callbacks == null) {
            callbacks = new CopyOnWriteArrayList<>();
            mListeners.put(key, callbacks);
        }
        // Registering the same callback twice under one key is ignored, so it receives each event
        // once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unRegisterListener(int key, FileTransferCallback callback) {
        List<FileTransferCallback> callbacks = mListeners.get(key);
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    /**
     * The key the message's download (or upload) is followed under, -1 when it has none.
     */
    public int getTransferKey(ChatMessageBean bean, boolean isUpload) {
        MessageFileBean file = bean.getFileBean();
        // An upload is keyed by the local path and a download by the URL; a missing file bean or
        // an empty source gives -1.
        String source = file == null ? null : isUpload ? file.getLocalPath() : file.getUrl();
        if (TextUtils.isEmpty(source)) {
            return -1;
        }
        // Example: an upload whose path hashes to -5 gives 2147483643 after the mask, plus the
        // msgId hash. The int sum may wrap, just as the sum in Dispatcher does.
        return (isUpload ? source.hashCode() & Integer.MAX_VALUE
                : SysCloudManager.getInstance().getDownloadReferenceId(source, null)) + msgCode(bean);
    }

    private static int msgCode(ChatMessageBean bean) {
        // A null or empty msgId adds 0, so messages without an id are keyed by the transfer alone.
        return TextUtils.isEmpty(bean.getMsgId()) ? 0 : bean.getMsgId().hashCode();
    }

    /**
     * Downloads the message's file into the app's file folder (status 1 while it runs, 2 when it
     * is there, 3 failed, 4 cancelled).
     */
    public void downloadFile(final ChatMessageBean bean) {
        final MessageFileBean file = bean.getFileBean();
        if (file == null || TextUtils.isEmpty(file.getUrl())) {
            return;
        }
        // Only the last path part of the title is used, so title "docs/a.pdf" is saved as "a.pdf"
        // directly in the cache folder; with no title, the URL's hash becomes the name.
        String name = TextUtils.isEmpty(file.getTitle()) ? String.valueOf(file.getUrl().hashCode()) : new File(file.getTitle()).getName();
        // getName of "/" is empty and "." or ".." would name a folder, so these fall back to the
        // URL hash.
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            name = String.valueOf(file.getUrl().hashCode());
        }
        // The running state is set on the bean only; the database is written when settle records
        // the end.
        file.setStatus(1);
        SysCloudManager.getInstance().downloadToonFile(file.getUrl(), new File(CommonFilePathConfig.DIR_APP_CACHE_FILE, name).getPath(),
                new Dispatcher(msgCode(bean)) {
                    @Override
                    void settle(int status, String data) {
                        // On finish, data is taken as the saved file's path.
                        if (status == 2) {
                            file.setLocalPath(data);
                            file.setProgress(100);
                        }
                        // Failures and cancels keep the old local path and progress, but still
                        // store the new status.
                        file.setStatus(status);
                        RelationResourceDBMgr.getmInstance().updateFileMessage(file);
                    }
                });
    }

    /**
     * Uploads the message's file again (send status 3 while it runs, 1 sent, 2 failed, 5
     * cancelled) and keeps the file's new address.
     */
    public void reSendFile(final ChatMessageBean bean) {
        final MessageFileBean file = bean.getFileBean();
        // A resend needs the local file still on disk; otherwise nothing changes, not even the
        // send status.
        if (file == null || TextUtils.isEmpty(file.getLocalPath()) || !new File(file.getLocalPath()).exists()) {
            return;
        }
        bean.setSendStatus(3);
        SysCloudManager.getInstance().uploadToonFile(file.getLocalPath(), new Dispatcher(msgCode(bean)) {
            @Override
            void settle(int status, String data) {
                // Maps the Dispatcher's end codes to send statuses: finished 2 becomes sent 1,
                // cancelled 4 becomes 5, and failed 3 becomes 2.
                bean.setSendStatus(status == 2 ? 1 : status == 4 ? 5 : 2);
                if (status == 2) {
                    // The finish data is JSON whose pubUrl becomes the file's new URL; the file
                    // row is written only on success.
                    file.setUrl(JsonParser.parseString(data).getAsJsonObject().get("pubUrl").getAsString());
                    RelationResourceDBMgr.getmInstance().updateFileMessage(file);
                }
                // The message's send status is written for every end, in the table chosen by its
                // chat type.
                String table = BusinessNoticeModel.chatTable(bean.getChatType());
                ChatMsgDBMgr.getmInstance().updateMessageStatus(table, bean.getMsgId(), bean.getSendStatus());
            }
        });
    }

    /**
     * Stops the message's running download.
     */
    public void cancelTask(ChatMessageBean bean) {
        MessageFileBean file = bean.getFileBean();
        if (file != null) {
            // The reference id comes from the URL alone, with no message hash added, so this stops
            // the cloud's download of that URL; uploads are not cancelled here.
            SysCloudManager.getInstance().cancelTransfer(SysCloudManager.getInstance().getDownloadReferenceId(file.getUrl(), null));
        }
    }

    /**
     * Hands a transfer's steps to the screens following it, after settle has recorded its end
     * (2 finished, 3 failed, 4 cancelled).
     */
    private abstract class Dispatcher implements FileTransferCallback {
        /**
         * Hash of the message id this transfer serves; it is added to each reference id to find
         * the screens' key.
         */
        private final int mMsgCode;

        Dispatcher(int msgCode) {
            mMsgCode = msgCode;
        }

        abstract void settle(int status, String data);

        private List<FileTransferCallback> listeners(int referenceId) {
            List<FileTransferCallback> callbacks = mListeners.get(referenceId + mMsgCode);
            // Returns a snapshot, empty when no one follows the key, so a callback may unregister
            // while an event is being delivered.
            return callbacks == null ? new ArrayList<FileTransferCallback>() : new ArrayList<>(callbacks);
        }

        @Override
        public void onStart(int referenceId) {
            for (FileTransferCallback callback : listeners(referenceId)) {
                // Screens receive the combined key, not the cloud's reference id, which matches
                // what they registered under.
                callback.onStart(referenceId + mMsgCode);
            }
        }

        @Override
        public void onProgress(int referenceId, long curLen, long total) {
            for (FileTransferCallback callback : listeners(referenceId)) {
                callback.onProgress(referenceId + mMsgCode, curLen, total);
            }
        }

        @Override
        public void onFinish(int referenceId, String data) {
            // settle runs before the screens hear of the end, so a screen that reads the bean or
            // database in its callback sees the final status.
            settle(2, data);
            for (FileTransferCallback callback : listeners(referenceId)) {
                callback.onFinish(referenceId + mMsgCode, data);
            }
        }

        @Override
        public void onCancel(int referenceId) {
            settle(4, null);
            for (FileTransferCallback callback : listeners(referenceId)) {
                callback.onCancel(referenceId + mMsgCode);
            }
        }

        @Override
        public void onFail(int referenceId) {
            settle(3, null);
            for (FileTransferCallback callback : listeners(referenceId)) {
                callback.onFail(referenceId + mMsgCode);
            }
        }
    }
}
