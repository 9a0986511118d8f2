/*
 * Renders a chat message that carries a file, picking the left layout when mListType is -1 and the
 * right layout otherwise, and keeps its status text, size text and progress view in step with file
 * transfers. On attach it asks SysCloudManager for upload or download reference ids, adds mMsgCode
 * (the hash of the message id) and registers the single shared callback with ChatAttachmentManager
 * under that key; on detach it removes the callback under the same offset keys. The callback
 * writes status and percentage into the MessageFileBean, redraws through showFileStatus and
 * publishes RefreshFileEvent on RxBus. The fields isSync and previewInit decide whether the send
 * view or the download view draws the state.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.OnClickListenerThrottle;
import com.syvero.toon.message.chat.bean.RefreshFileEvent;
import com.syvero.toon.message.chat.customviews.FileProgressView;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.syvero.toon.message.chat.utils.ChatUtils;
import com.syvero.toon.message.utils.ChatAttachmentManager;
import com.toon.im.R;
import com.toon.im.process.chat.ChatMessageBean;
import com.toon.im.process.chat.MessageFileBean;
import com.toon.im.utils.log.IMLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MessageFileItem extends MessageBaseItemFactory {
    private RelativeLayout mFileLayout;
    private TextView mFileSize;
    private TextView mFileStatus;
    private ImageView mFileIcon;
    private TextView mFileTitle;

    private FileProgressView mProgress;

    private RelativeLayout mRlProgress;

    /**
     * Hash of the message id, or 0 when the bean or id is empty; set in fillView and added to
     * every reference id, so listener keys depend on this message as well as the file.
     */
    private int mMsgCode;
    /**
     * Set when the user opens a file that is not yet downloading or downloaded; it forces the
     * download view to draw state 1 until finish, cancel or fail clears it.
     */
    private boolean previewInit;
    /**
     * Id of the bean in the last refresh event sent, used to drop repeated type 1 events.
     */
    private long oldResId;

    public MessageFileItem(Context context) {
        super(context, null, 0);
    }

    public MessageFileItem(Context context, ChatActionListener listener, int listType) {
        super(context, listener, listType);
    }

    //刷新文件下载状态
    private void sendRefreshFileItem(MessageFileBean bean, int reType) {
        // Type 1 events go out only when the bean id differs from the previous event's. Any event,
        // type 3 included, stores the id. Example: start on bean 7 sends, a later fail on bean 7
        // is dropped, and after a type 3 finish for 7 a new start for 7 is dropped too.
        if (reType == 1 && bean.getId() == oldResId) {
            return;
        }
        oldResId = bean.getId();
        RefreshFileEvent event = new RefreshFileEvent();
        event.setRefreshType(reType);
        event.setFileBean(bean);
        RxBus.getInstance().send(event);
    }

    @Override
    protected View buildItemView(ViewGroup parent) {
        View view;
        // Only -1 selects the left layout and its download-side view ids; every other value uses
        // the right layout and its send-side ids.
        if (mListType == -1) {
            view = View.inflate(mContext, R.layout.item_chat_file_left, parent);
            mFileLayout = (RelativeLayout) view.findViewById(R.id.layout_file_left);
            mFileSize = (TextView) view.findViewById(R.id.tv_file_size_left);
            mFileStatus = (TextView) view.findViewById(R.id.tv_file_download_status_left);
            mFileIcon = (ImageView) view.findViewById(R.id.img_file_icon_left);
            mFileTitle = (TextView) view.findViewById(R.id.txt_file_title_left);
            mRlProgress = (RelativeLayout) view.findViewById(R.id.rl_file_progress_left);
            mProgress = (FileProgressView) view.findViewById(R.id.file_progress_left);
        } else {
            view = View.inflate(mContext, R.layout.item_chat_file_right, parent);
            mFileLayout = (RelativeLayout) view.findViewById(R.id.layout_file_right);
            mFileSize = (TextView) view.findViewById(R.id.tv_file_size_right);
            mFileStatus = (TextView) view.findViewById(R.id.tv_file_send_status_right);
            mFileIcon = (ImageView) view.findViewById(R.id.img_file_icon_right);
            mFileTitle = (TextView) view.findViewById(R.id.txt_file_title_right);
            mRlProgress = (RelativeLayout) view.findViewById(R.id.rl_file_progress_right);
            mProgress = (FileProgressView) view.findViewById(R.id.file_progress_right);
        }
        return view;
    }

    @Override
    protected void showChatMessageView(ChatMessageBean msgBean) {
        // fillView reads mChatMessageBean rather than the msgBean argument.
        fillView();
    }

    @Override
    protected void setItemViewListener() {
        // A click first resets the status, so the progress bar shows at 0 at once, then passes the
        // message to the listener; with no listener nothing happens.
        mFileLayout.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mChatActionListener != null) {
                    initDownloadStatus();
                    mChatActionListener.onFileDisplay(mChatMessageBean);
                }
            }
        });
    }

    /**
     * 查看未下载或未完成的文件，直接显示状态为1，初始进度；
     */
    private void initDownloadStatus() {
        MessageFileBean fileBean = mChatMessageBean.getFileBean();
        // A null status, or any status except 1 (progress shown) and 2 (downloaded), resets
        // progress to 0 and redraws. Because previewInit is set, showFileDownloadStatus treats the
        // file as state 1 before any transfer callback arrives. On the send side with isSync
        // false, the send view is drawn instead, so the flag has no visible effect there.
        if (fileBean != null && (fileBean.getStatus() == null || (fileBean.getStatus() != 1 && fileBean.getStatus() != 2))) {
            previewInit = true;
            fileBean.setProgress(0);
            showFileStatus(fileBean);
        } else {
            previewInit = false;
        }
    }


    @Override
    protected void setHandleMsgItem(List<String> handleMessageList, ChatMessageBean chatBean) {
        super.setHandleMsgItem(handleMessageList, chatBean);
        // Entries are only appended after the base class has filled the list.
        if (chatBean == null)
            return;
        if (handleMessageList == null)
            handleMessageList = new ArrayList<>();

        // This branch tests for 1, unlike the -1 test used elsewhere. A cancel-send entry is added
        // while the send status is 3; on the other side a cancel-download entry is added while the
        // file status is 1.
        if (mListType == 1) {
            if (chatBean.getSendStatus() == 3) {
                handleMessageList.add("取消发送");
            }
        } else {
            MessageFileBean fileBean = chatBean.getFileBean();
            if (fileBean != null && fileBean.getStatus() != null && fileBean.getStatus() == 1) {
                handleMessageList.add("取消下载");
            }

        }

    }

    @Override
    public void onViewAttach() {
        super.onViewAttach();
        if (mChatMessageBean != null) {
            // Registration uses mMsgCode, so it needs fillView to have run for this message first.
            registerListener(mChatMessageBean.getFileBean());
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        if (mChatMessageBean != null) {
            unRegisterListener(mChatMessageBean.getFileBean());
        }

    }

    /**
     * 注册监听,如果必要
     */
    private void registerListener(MessageFileBean file) {
        if (file == null) {
            IMLog.log_i("MessageFileItem", "registerListener data is null");
            return;
        }

        int downLoadReferenceId = -1;
        int upLoadReferenceId = -1;

        // The receiving side only tracks a download keyed by the file URL.
        if (mListType == -1) {
            downLoadReferenceId = SysCloudManager.getInstance().getDownloadReferenceId(file.getUrl(), null);
        } else {
            // An upload is tracked only for an existing, non-empty local file whose message send
            // status is not 1; isSync false then routes drawing to the send view.
            if (!TextUtils.isEmpty(file.getLocalPath()) && new File(file.getLocalPath()).exists() && new File(file.getLocalPath()).length() != 0 && mChatMessageBean.getSendStatus() != 1) {
                upLoadReferenceId = SysCloudManager.getInstance().getUploadReferenceId(file.getLocalPath());
                isSync = false;
            }

            // With no upload found and a URL present, the item tracks a download instead and sets
            // isSync. The download view then shows its sent labels rather than downloaded ones. If
            // neither branch runs, isSync keeps its value from the previous bind.
            if (!TextUtils.isEmpty(file.getUrl()) && upLoadReferenceId == -1) {
                isSync = true;
                downLoadReferenceId = SysCloudManager.getInstance().getDownloadReferenceId(file.getUrl(), null);
            }
        }

        // Example: reference id 12 with mMsgCode 1000 gives key 1012; int addition wraps on
        // overflow.
        if (upLoadReferenceId != -1) {
            upLoadReferenceId += mMsgCode;
            ChatAttachmentManager.peekInstance().registerListener(upLoadReferenceId, callback);
        }

        if (downLoadReferenceId != -1) {
            downLoadReferenceId += mMsgCode;
            ChatAttachmentManager.peekInstance().registerListener(downLoadReferenceId, callback);
        }

    }

    /**
     * 放弃监听
     */
    private void unRegisterListener(MessageFileBean file) {
        if (file == null) {
            IMLog.log_i("MessageFileItem", "unRegisterListener data is null");
            return;
        }

        // Both ids are looked up whatever the list type, and the callback is removed under each id
        // found plus mMsgCode.
        int downLoadReferenceId = SysCloudManager.getInstance().getDownloadReferenceId(file.getUrl(), null);
        int upLoadReferenceId = SysCloudManager.getInstance().getUploadReferenceId(file.getLocalPath());

        if (downLoadReferenceId != -1)
            ChatAttachmentManager.peekInstance().unRegisterListener(downLoadReferenceId + mMsgCode, callback);
        if (upLoadReferenceId != -1)
            ChatAttachmentManager.peekInstance().unRegisterListener(upLoadReferenceId + mMsgCode, callback);
    }

    private void fillView() {
        // A message id with a given hashCode, say 1000, gives mMsgCode 1000; an empty id gives 0,
        // so all such messages share the raw reference ids.
        mMsgCode = (mChatMessageBean == null || TextUtils.isEmpty(mChatMessageBean.getMsgId())) ? 0 : mChatMessageBean.getMsgId().hashCode();
        setItemViewLongClick(mFileLayout);
        showFile();
    }

    private void showFile() {
        // With no file bean the views keep whatever a previous message left in them.
        if (mChatMessageBean == null || mChatMessageBean.getFileBean() == null)
            return;

        MessageFileBean fileInfo = mChatMessageBean.getFileBean();
        showFileStatus(fileInfo);
        // A null size leaves the size text empty, not "0".
        mFileSize.setText(fileInfo.getSize() != null ? Formatter.formatFileSize(mContext, fileInfo.getSize()) : "");
        mFileTitle.setText(!TextUtils.isEmpty(fileInfo.getTitle()) ? fileInfo.getTitle() : "");
        // The icon resource is chosen from the MIME type through ChatUtils.
        int filePic = ChatUtils.getInstance().getIconResFromMime(fileInfo.getMimeType());
        mFileIcon.setImageResource(filePic);
    }

    private void showFileStatus(MessageFileBean fileInfo) {
        if (fileInfo == null) {
            return;
        }
        // Only the sender side without isSync uses the message send status; receivers and synced
        // senders use the file bean's status.
        if (mListType != -1 && !isSync) {//发送方
            showFileSendStatus(fileInfo);
        } else {
            showFileDownloadStatus(fileInfo);
        }
    }

    private void showFileDownloadStatus(MessageFileBean fileInfo) {
        // Reset on every draw because case 3 switches the text to -65536, and that color would
        // otherwise stick on a reused view.
        mFileStatus.setTextColor(-8946036);
        int fileStatus;
        String progress_show;
        // previewInit overrides the stored status so a freshly opened file shows progress at once.
        if (previewInit) {
            fileStatus = 1;
        } else {
            fileStatus = fileInfo.getStatus() != null ? fileInfo.getStatus() : 0;

        }
        switch (fileStatus) {
            case 0:
                mFileStatus.setVisibility(View.VISIBLE);
                mFileStatus.setText(isSync ? "已发送" : "未下载");
                mRlProgress.setVisibility(View.INVISIBLE);

                break;
            case 1:
                mFileStatus.setVisibility(View.GONE);
                mRlProgress.setVisibility(View.VISIBLE);
                long progress = 0;
                if (fileInfo.getProgress() != null)
                    progress = fileInfo.getProgress();
                // The bytes done are computed as (size / 100) * percent with integer division.
                // Example: size 2048 at 50 gives 20 * 50 = 1000 bytes, and at 100 gives 2000, a
                // little under the full size.
                progress_show = fileInfo.getSize() != null
                        ? mContext.getResources().getString(R.string.chat_file_status_process, String.valueOf(
                        Formatter.formatFileSize(mContext, (fileInfo.getSize() / 100) * progress)),
                        Formatter.formatFileSize(mContext, fileInfo.getSize())) : "";
                mProgress.setCurrent(progress);
                mFileSize.setText(progress_show);
                break;
            // Any status outside 0 to 4 matches no case and leaves the views unchanged.
            case 2:
                mFileStatus.setVisibility(View.VISIBLE);
                mFileStatus.setText(isSync ? "已发送" : "已下载");
                mRlProgress.setVisibility(View.INVISIBLE);
                mFileSize.setText(fileInfo.getSize() != null ? Formatter.formatFileSize(mContext, fileInfo.getSize()) : "");
                break;
            case 3:
                mFileStatus.setVisibility(View.VISIBLE);
                mFileStatus.setTextColor(-65536);
                mFileStatus.setText("下载失败");
                mRlProgress.setVisibility(View.INVISIBLE);
                mFileSize.setText(fileInfo.getSize() != null ? Formatter.formatFileSize(mContext, fileInfo.getSize()) : "");
                break;
            case 4:
                mFileStatus.setVisibility(View.VISIBLE);
                mFileStatus.setText("取消下载");
                mRlProgress.setVisibility(View.INVISIBLE);
                mFileSize.setText(fileInfo.getSize() != null ? Formatter.formatFileSize(mContext, fileInfo.getSize()) : "");
                break;
        }

    }

    private void showFileSendStatus(MessageFileBean fileInfo) {
        String progress_show;
        // Send status 3 shows progress, 1 sent, 2 failed in the status color, 5 cancelled; any
        // other value changes nothing.
        if (mChatMessageBean.getSendStatus() == 3) {
            mRlProgress.setVisibility(View.VISIBLE);
            mFileStatus.setTextColor(-8946036);
            mFileStatus.setText("发送中");
            mFileStatus.setVisibility(View.VISIBLE);
            long progress = 0;
            if (fileInfo.getProgress() != null)
                progress = fileInfo.getProgress();
            progress_show = fileInfo.getSize() != null
                    ? mContext.getResources().getString(R.string.chat_file_status_process, String.valueOf(
                    Formatter.formatFileSize(mContext, (fileInfo.getSize() / 100) * progress)),
                    Formatter.formatFileSize(mContext, fileInfo.getSize())) : "";
            mProgress.setCurrent(progress);
            mFileSize.setText(progress_show);
        } else if (mChatMessageBean.getSendStatus() == 1) {
            mRlProgress.setVisibility(View.INVISIBLE);
            mFileStatus.setTextColor(-8946036);
            mFileStatus.setText("已发送");
            mFileStatus.setVisibility(View.VISIBLE);
            mFileSize.setText(fileInfo.getSize() != null ? Formatter.formatFileSize(mContext, fileInfo.getSize()) : "");
        } else if (mChatMessageBean.getSendStatus() == 2) {
            mRlProgress.setVisibility(View.INVISIBLE);
            mFileStatus.setTextColor(-65536);
            mFileStatus.setText("发送失败");
            mFileStatus.setVisibility(View.VISIBLE);
            mFileSize.setText(fileInfo.getSize() != null ? Formatter.formatFileSize(mContext, fileInfo.getSize()) : "");
        } else if (mChatMessageBean.getSendStatus() == 5) {
            mRlProgress.setVisibility(View.INVISIBLE);
            mFileStatus.setTextColor(-8946036);
            mFileStatus.setText("已取消");
            mFileStatus.setVisibility(View.VISIBLE);
            mFileSize.setText(fileInfo.getSize() != null ? Formatter.formatFileSize(mContext, fileInfo.getSize()) : "");
        }

    }

    /**
     * True when a sender-side item follows a download of its file rather than an upload; set in
     * registerListener, read by showFileStatus and the callback.
     */
    private boolean isSync;

    /**
     * One instance serves both upload and download keys. Each method reads the current
     * mChatMessageBean, so it acts on whatever message is bound when the event arrives.
     */
    FileTransferCallback callback = new FileTransferCallback() {
        @Override
        public void onStart(int referenceId) {
            if (mChatMessageBean != null && mChatMessageBean.getFileBean() != null) {
                MessageFileBean msgFile = mChatMessageBean.getFileBean();
                sendRefreshFileItem(msgFile, 1);
            }
        }

        @Override
        public void onProgress(int referenceId, long curLen, long total) {
            if (mChatMessageBean != null && mChatMessageBean.getFileBean() != null) {
                // A total of 0 counts as complete. Otherwise, with curLen 512 and total 2048, 512
                // * 100 / 2048 gives 25; values above 100 are clamped.
                int percent = 100;
                if (total != 0) {
                    percent = (int) (curLen * 100 / total);
                    if (percent > 100)
                        percent = 100;
                }
                MessageFileBean msgFile = mChatMessageBean.getFileBean();
                // Only download tracking writes the file status; during an upload only the
                // percentage changes, and the send status still decides the view.
                if (mListType == -1 || isSync)
                    msgFile.setStatus(1);
                msgFile.setProgress(percent);
                showFileStatus(msgFile);
            }
        }

        @Override
        public void onFinish(final int referenceId, final String fileUrl) {
            if (mChatMessageBean != null && mChatMessageBean.getFileBean() != null) {
                MessageFileBean msgFile = mChatMessageBean.getFileBean();
                // A finished download stores the received path, marks status 2 and asks
                // CameraUtils to rescan that path for media.
                if (mListType == -1 || isSync) {
                    msgFile.setLocalPath(fileUrl);
                    msgFile.setStatus(2);
                    CameraUtils.refreshingMediaScanner(mContext, fileUrl);
                }
                previewInit = false;
                showFileStatus(msgFile);
                // Type 3 always sends and is not filtered by oldResId.
                sendRefreshFileItem(msgFile, 3);
            }
        }

        @Override
        public void onCancel(final int referenceId) {
            if (mChatMessageBean != null && mChatMessageBean.getFileBean() != null) {
                MessageFileBean msgFile = mChatMessageBean.getFileBean();
                if (mListType == -1 || isSync)
                    msgFile.setStatus(4);
                previewInit = false;
                showFileStatus(msgFile);

                // Registration is posted through mFileLayout, so it runs after this callback
                // returns, on that view's handler, using the key the callback was called with.
                mFileLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        //重新添加监听
                        ChatAttachmentManager.peekInstance().registerListener(referenceId, callback);
                    }
                });
                // A type 1 event, so it is dropped if the same bean was the last refreshed.
                sendRefreshFileItem(msgFile, 1);
            }
        }

        @Override
        public void onFail(final int referenceId) {
            if (mChatMessageBean != null && mChatMessageBean.getFileBean() != null) {
                MessageFileBean msgFile = mChatMessageBean.getFileBean();
                if (mListType == -1 || isSync)
                    msgFile.setStatus(3);
                previewInit = false;
                showFileStatus(msgFile);

                // Same posted re-registration as for cancel, so a failed transfer can still report
                // a later retry.
                mFileLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        //重新添加监听
                        ChatAttachmentManager.peekInstance().registerListener(referenceId, callback);
                    }
                });
                sendRefreshFileItem(msgFile, 1);
            }
        }
    };
}
