/*
 * Shows a single or group conversation's messages and loads older pages as the user scrolls up.
 * initChatInfo creates the presenter, registers its receiver, and installs the scroll listener.
 * initChatData then requests the page at the SEQ_ID argument and the chat background. The
 * presenter's callbacks all edit the inherited mMessages, notify mAdapter and reposition
 * mChatListView. onDestroyView unregisters and releases the presenter once.
 */
package com.syvero.toon.message.chat.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.message.chat.contract.ChatSingleContract;
import com.syvero.toon.message.chat.presenter.ChatSinglePresenter;
import com.toon.im.R;
import com.toon.im.process.chat.ChatMessageBean;

import java.util.Iterator;
import java.util.List;

/**
 * The messages of a single or group chat: the newest page first (or the page from the message
 * ChatActivity opens at), older pages when the list is scrolled to its top.
 */
public class ChatSingleFragment extends ChatBaseFragment implements ChatSingleContract.ChatSingleView {
    private ChatSingleContract.ChatSinglePresenter mPresenter;

    @Override
    protected void initChatInfo(String myFeedId, String talker) {
        // The result is not kept: the next lines rely on the presenter's constructor handing
        // itself back through setPresenter.
        new ChatSinglePresenter(this);
        mPresenter.setChatInfo(myFeedId, talker, chatType);
        mPresenter.registerReceiverOperate();
        mPresenter.markContact(myFeedId, talker);
        mPresenter.setPanelAvatar(myFeedId);
        mChatListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads only when scrolling stops with the first row visible and at least one
                // message loaded, so the oldest seqId is known.
                if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0 && !mMessages.isEmpty()) {
                    View top = view.getChildAt(0);
                    // The top child's pixel offset, or 0 if none is laid out, is passed along so
                    // the view can be restored after older messages are inserted.
                    mPresenter.getPullDownChatMessages(mMessages.get(0).getSeqId(), top == null ? 0 : top.getTop());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void initChatData() {
        // Bundle.getLong returns 0 when SEQ_ID is absent.
        mPresenter.getSingleChatMessages(talker, myFeedId, getArguments().getLong(ChatActivity.SEQ_ID));
        mPresenter.getSingleChatBackground(talker, myFeedId);
    }

    @Override
    public void setPresenter(ChatSingleContract.ChatSinglePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLocationMessages(List<ChatMessageBean> messages, long seqId) {
        showMessages(messages);
        for (int i = 0; i < mMessages.size(); i++) {
            // Selects the first message with the requested seqId; if none matches, the list stays
            // where showMessages left it.
            if (mMessages.get(i).getSeqId() == seqId) {
                mChatListView.setSelection(i);
                return;
            }
        }
    }

    @Override
    public void showPullDownMessages(List<ChatMessageBean> messages, int offset) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        // Older messages go in front, and selecting index messages.size() with the saved offset
        // keeps the former top row in place; with 20 loaded and offset -15, old row 0 becomes row
        // 20, still 15px above the top.
        mMessages.addAll(0, messages);
        mAdapter.notifyDataSetChanged();
        mChatListView.setSelectionFromTop(messages.size(), offset);
    }

    @Override
    public void receiveChatMessage(ChatMessageBean message) {
        mMessages.add(message);
        mAdapter.notifyDataSetChanged();
        mChatListView.setSelection(mMessages.size() - 1);
    }

    @Override
    public void addChatMessages(int position, List<ChatMessageBean> messages) {
        // The position is clamped into 0..size, so -3 inserts at the start and 99 in a list of 10
        // appends.
        mMessages.addAll(Math.min(Math.max(position, 0), mMessages.size()), messages);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getCurrentLastPosition() {
        // Returns the size, not size - 1: the index at which a new message would be appended.
        return mMessages.size();
    }

    /**
     * A withdrawn message (catalogId 1) leaves the list.
     */
    @Override
    public void updateOperateMessage(String msgId, int catalogId) {
        if (catalogId != 1) {
            return;
        }
        // Iterator removal avoids ConcurrentModificationException and drops every message with
        // that id, not just the first.
        for (Iterator<ChatMessageBean> it = mMessages.iterator(); it.hasNext(); ) {
            if (msgId.equals(it.next().getMsgId())) {
                it.remove();
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateOperateMessage(List<String> msgIds, int catalogId) {
        for (String msgId : msgIds) {
            // Each id notifies the adapter separately.
            updateOperateMessage(msgId, catalogId);
        }
    }

    @Override
    public void hideControl() {
        SysUtils.dismissKeyBoard(mContext);
    }

    @Override
    public void setPanelAvatar(String avatarId) {
        // The avatar view is looked up in the host's layout, not in this fragment's views.
        ImageView avatar = (ImageView) mContext.findViewById(R.id.chat_panel_avatar);
        ToonImageLoader.getInstance().displayImage(avatarId, avatar);
    }

    @Override
    public void onDestroyView() {
        // The presenter is nulled after release, so a second call skips this block.
        if (mPresenter != null) {
            mPresenter.unRegisterReceiverOperate();
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        super.onDestroyView();
    }
}
