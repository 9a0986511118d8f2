/*
 * Loads the group notices of a talker from the group message table and stamps each one with the
 * title given to setGroupNoticeTitle. That call has to come first, or the notices show no sender
 * name. Clearing and marking read act on the same table and talker. The more icon only opens the
 * notice settings popup, and a long press on a notice's head does nothing.
 */
package com.syvero.toon.message.chat.presenter;

import com.syvero.db.dao.entity.ChatGroupMessageDao;
import com.syvero.toon.message.chat.contract.ChatGroupNoticeContract;
import com.syvero.toon.message.chat.dao.ChatMsgDBMgr;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.toon.im.process.chat.ChatMessageBean;

import java.util.List;

/**
 * The group notices (50) of my cards: stored with the group messages under the notices' talker,
 * each shown as sent by the notices' title.
 */
public class ChatGroupNoticePresenter extends ChatBasePresenter implements ChatGroupNoticeContract.Presenter {
    private ChatGroupNoticeContract.View mView;
    /**
     * Sender name given to every notice. It is null until setGroupNoticeTitle runs.
     */
    private String mTitle;

    public ChatGroupNoticePresenter(ChatGroupNoticeContract.View view) {
        mView = view;
        setChatBaseView(view);
    }

    @Override
    public void getGroupNoticeMessages(String talker) {
        // Read from the group message table using mChatType, which the base presenter holds. A
        // null result reaches the view unchanged.
        List<ChatMessageBean> notices = ChatMsgDBMgr.getmInstance().getChatNoticeMsgList(talker, null,
                ChatGroupMessageDao.TABLENAME, 0, mChatType);
        if (notices != null) {
            for (ChatMessageBean notice : notices) {
                notice.setSenderName(mTitle);
            }
        }
        mView.showMessages(notices);
    }

    @Override
    public void setGroupNoticeTitle(String title, String avatarId) {
        mTitle = title;
    }

    @Override
    public void onClearGroupNoticeMessage(String talker) {
        ChatMsgDBMgr.getmInstance().clearChatMessageByTalker(talker, null, ChatGroupMessageDao.TABLENAME);
    }

    @Override
    public void onNormalIconClick() {
        mView.showGroupNoticeSetPop();
    }

    @Override
    protected void getFeedByMessageHeadLongClick(TNPFeed tnpFeed) {
    }

    @Override
    public void setOnPause() {
        // Leaving the screen marks the stored notices read, for the talker held by the base
        // presenter.
        ChatMsgDBMgr.getmInstance().updateMsgRead(mTalker, null, ChatGroupMessageDao.TABLENAME);
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        mView = null;
    }
}
