/*
 * Lists the files stored for one chat and handles select mode over them. setChatInfo has to come
 * first, because it builds the owner id that loadData queries by. In normal mode a tap finds the
 * file's message and opens a video or file preview. In select mode taps flip entries of mSelected.
 * deleteFiles removes the ticked files' messages and file records, sends refresh type 3 on RxBus
 * so open conversations reload, then reloads the list and leaves select mode.
 */
package com.syvero.toon.message.chat.presenter;

import android.text.TextUtils;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.message.chat.contract.ChatResourcesContract;
import com.syvero.toon.message.chat.dao.ChatMsgDBMgr;
import com.syvero.toon.message.chat.dao.RelationResourceDBMgr;
import com.syvero.toon.message.chat.utils.RefreshChatActivityEvent;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.toon.im.R;
import com.toon.im.process.chat.ChatMessageBean;
import com.toon.im.process.chat.MessageFileBean;
import com.toon.im.process.utils.MsgUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The files of one chat, from the stored file messages: opening one, or in select mode ticking
 * some (1 in the selected array) and deleting them with their messages.
 */
public class ChatResourcesPresenter implements ChatResourcesContract.Presenter {
    private ChatResourcesContract.View mView;
    private String mBelongTo;
    private String mMyFeedId;
    private int mChatType;
    private List<MessageFileBean> mFiles = new ArrayList<>();
    /**
     * Parallel to mFiles, with 1 for a ticked file. It is rebuilt at the same length every time
     * mFiles or the mode changes.
     */
    private int[] mSelected = new int[0];
    private boolean mSelecting;

    public ChatResourcesPresenter(ChatResourcesContract.View view) {
        mView = view;
    }

    @Override
    public void setChatInfo(String talker, String myFeedId, int chatType) {
        mBelongTo = MsgUtils.rebuildId(chatType, talker);
        mMyFeedId = myFeedId;
        mChatType = chatType;
    }

    @Override
    public void loadData() {
        // An empty owner id, as before setChatInfo runs, yields an empty list without a database
        // query.
        List<MessageFileBean> files = TextUtils.isEmpty(mBelongTo) ? null
                : RelationResourceDBMgr.getmInstance().getFileInfos(mBelongTo, mMyFeedId);
        mFiles = files == null ? new ArrayList<MessageFileBean>() : files;
        // Reloading drops every tick, because the positions may no longer match the same files.
        mSelected = new int[mFiles.size()];
        mView.refreshView(mSelecting, mSelected, mFiles);
    }

    @Override
    public void changeSelectedStatus() {
        mSelecting = !mSelecting;
        mSelected = new int[mFiles.size()];
        mView.changePageSelectedStatus(mSelecting, mSelected, mFiles);
    }

    @Override
    public boolean isCanDelete() {
        // Returns true at the first tick. With none, a toast says no file is chosen and false is
        // returned.
        for (int selected : mSelected) {
            if (selected == 1) {
                return true;
            }
        }
        mView.showToast(R.string.chat_file_no_choose);
        return false;
    }

    @Override
    public void handleOnItemClick(int position) {
        if (position < 0 || position >= mFiles.size()) {
            return;
        }
        if (mSelecting) {
            mSelected[position] = mSelected[position] == 1 ? 0 : 1;
            mView.updateSelectedIndex(mSelected);
            return;
        }
        MessageFileBean file = mFiles.get(position);
        ChatMessageBean message = ChatMsgDBMgr.getmInstance().getMessageBeanByResId(file.getId(), mBelongTo, mMyFeedId, table(), mChatType);
        // A file whose message is not found still previews, carried by a fresh message set to send
        // status 1.
        if (message == null) {
            message = new ChatMessageBean();
            message.setSendStatus(1);
        }
        message.setFileBean(file);
        // Only video/ types get the video preview. Any other or missing mime type gets the file
        // preview.
        if (file.getMimeType() != null && file.getMimeType().startsWith("video/")) {
            mView.openVideoPreview(message);
        } else {
            mView.openFilePreview(message);
        }
    }

    @Override
    public void deleteFiles() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < mSelected.length; i++) {
            if (mSelected[i] == 1) {
                // Ids are joined with commas and no spaces. For example, ticks at positions 0 and
                // 2 over ids 7, 8, 9 give "7,9". The same string goes to both deletes.
                ids.append(ids.length() > 0 ? "," : "").append(mFiles.get(i).getId());
            }
        }
        ChatMsgDBMgr.getmInstance().deleteChatMsgsByFileId(ids.toString(), mBelongTo, mMyFeedId, table());
        RelationResourceDBMgr.getmInstance().removeFileInfosById(ids.toString());
        RxBus.getInstance().send(new RefreshChatActivityEvent(3));
        // Select mode is switched off before loadData, so its refreshView already shows normal
        // mode. The page is then told of the mode change, with the ticks loadData has just reset.
        mSelecting = false;
        loadData();
        mView.changePageSelectedStatus(mSelecting, mSelected, mFiles);
    }

    private String table() {
        return BusinessNoticeModel.chatTable(mChatType);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
