/*
 * Shows the group chats of one feed and lets the user quit one. The list is read from the local
 * database into mDataList, and every view update is posted as UPDATE_UI to a main-looper Handler.
 * That Handler shows either the empty view or the list. Quitting first cancels the conversation's
 * pinned state when its status has that bit set, then calls the quit service and removes the group
 * from mDataList on success. An RxBus subscription reloads the list whenever an Intent arrives
 * with isFinishChat true.
 */
package com.syvero.toon.message.chat.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.db.dao.entity.FeedDao;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.message.chat.bean.TNPGroupChatInput;
import com.syvero.toon.message.chat.contract.ChatTotalGroupContract;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.model.ChatGroupOperateModel;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.toon.im.R;
import com.toon.im.process.chat.TNPFeedGroupChat;
import com.toon.im.process.utils.MsgUtils;
import com.toon.im.utils.log.IMLog;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ChatTotalGroupPresenter implements ChatTotalGroupContract.Presenter {

    /**
     * handleMessage does not check msg.what, so any message sent to mHandler causes a refresh.
     */
    private static final int UPDATE_UI = 1000;
    private static final int CHAT_GROUP_TYPE = 1;
    private ChatTotalGroupContract.View mView;
    private ChatGroupMemberModel mModel;
    private List<TNPFeedGroupChat> mDataList;
    /**
     * Used when setFeedId receives an empty id before any real one. An empty id later keeps the
     * previous value.
     */
    private String mCurFeedId = "-1";
    private TNPFeedGroupChat mCurQuitGroupChat;
    private Subscription mSubscription;

    public ChatTotalGroupPresenter(ChatTotalGroupContract.View view) {
        this.mDataList = null;
        this.mView = view;
        mModel = new ChatGroupMemberModel();
    }

    //从DB获取Group数据
    @Override
    public void setFeedId(String feedId) {
        // For example, setFeedId("") on a new presenter queries the database with "-1".
        if (!TextUtils.isEmpty(feedId)) {
            mCurFeedId = feedId;
        }
        mDataList = mModel.getChatGroupByFeedIdFromDB(mCurFeedId, CHAT_GROUP_TYPE);
        // The refresh goes through the main-looper Handler, so the view is updated on the main
        // thread whichever thread called this.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(UPDATE_UI);
        }
    }

    @Override
    public void initRxBus() {
        //接收到退群 消息 刷新页面
        mSubscription = RxBus.getInstance().toObservable(Intent.class).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Intent>() {
            @Override
            public void call(Intent intent) {
                // Intents without isFinishChat, or with it false, are ignored.
                if (intent != null) {
                    boolean isQuitChatGroup = intent.getBooleanExtra("isFinishChat", false);
                    if (isQuitChatGroup) {
                        //从DB获取群
                        mDataList = mModel.getChatGroupByFeedIdFromDB(mCurFeedId, CHAT_GROUP_TYPE);
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(UPDATE_UI);
                        }
                    }
                }
            }
        });
    }

    @Override
    public TNPFeedGroupChat getItemClickObject(int position) {
        // Returns null when no list is loaded or the position is past the end.
        return mDataList == null || position >= mDataList.size() ? null : mDataList.get(position);
    }

    @Override
    public void onItemLongClick(int position) {
        if (mView != null && mDataList != null && position < mDataList.size()) {
            mView.showItemLongClickPop(mDataList.get(position));
        }
    }

    @Override
    public void removeAndQuitChatGroup(TNPFeedGroupChat bean) {
        if (bean == null) {
            if (mView != null) {
                mView.cancelLoading();
                ToastUtil.showVerboseToast(mView.getContext().getString(R.string.chat_group_quit_fail));
            }
            return;
        }
        mCurQuitGroupChat = bean;
        BusinessNoticeModel businessNoticeModel = new BusinessNoticeModel();
        String talker = MsgUtils.rebuildId(53, mCurQuitGroupChat.getGroupId());
        int currentTopStatus = businessNoticeModel.getSessionStatusById(talker, null, 53);
        // Only the lowest status bit is tested. Status 3 cancels the pin first; status 2 quits
        // directly.
        if ((currentTopStatus & 1) == 1) {//当前聊天设置了置顶，退群时应该取消
            // The quit goes ahead only after the pin is cancelled. If cancelling fails, the
            // loading state ends with the failure toast and the group is not quit.
            businessNoticeModel.setConversationSwitchList(talker, null, 53, false, new ToonCallback<Object>() {
                @Override
                public void onSuccess(MetaBean meta, Object data) {
                    quitChatGroup();
                }

                @Override
                public void onFail(int code) {
                    IMLog.log_d(ChatTotalGroupPresenter.class.getSimpleName(), "cancel conversation top status is fail, failCode=" + code);
                    if (mView != null) {
                        mView.cancelLoading();
                        ToastUtil.showVerboseToast(mView.getContext().getString(R.string.chat_group_quit_fail));
                    }
                }
            });
        } else {
            quitChatGroup();
        }
    }

    @Override
    public void onDestroyPresenter() {
        this.mView = null;
        this.mModel = null;
        mCurFeedId = null;
        if (mSubscription != null) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
                mSubscription = null;
            }
        }

        if (mDataList != null) {
            mDataList.clear();
            mDataList = null;
        }
    }

    /**
     * Builds the quit request from the stored group: its own feed id, the rebuilt chat id and the
     * feed title read from the local feed table. The result is observed on the main thread.
     */
    private void quitChatGroup() {
        String myFeedId = mCurQuitGroupChat.getMyFeedId();
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "TZ0014", null, null, "4");
        TNPGroupChatInput quitGroupChat = new TNPGroupChatInput();
        quitGroupChat.setFeedId(myFeedId);
        quitGroupChat.setGroupChatId(MsgUtils.rebuildChatId(mCurQuitGroupChat.getGroupId()));
        quitGroupChat.setTitle(MessageModel.getInstance().getFeedByColumnName(myFeedId, FeedDao.Properties.Title.columnName));
        new ChatGroupOperateModel().quitChatGroup(quitGroupChat)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<MetaBean, Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.cancelLoading();
                            ToastUtil.showVerboseToast(mView.getContext().getString(R.string.chat_group_quit_fail));
                        }
                    }

                    @Override
                    public void onNext(Pair<MetaBean, Object> metaBeanObjectPair) {
                        if (mView != null) {
                            mView.cancelLoading();
                            ToastUtil.showVerboseToast(mView.getContext().getString(R.string.chat_group_quit_success));
                        }
                        // After a successful quit with no loaded list, the toast is the only
                        // effect and no refresh is posted.
                        if (mDataList == null || mDataList.size() == 0) {
                            return;
                        }
                        mDataList.remove(mCurQuitGroupChat);
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(UPDATE_UI);
                        }
                    }
                });
    }

    //更新UI
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // After onDestroyPresenter, pending refresh messages do nothing.
            if (mView == null) {
                return;
            }

            if (mDataList == null || mDataList.size() == 0) {
                mView.showEmptyView();
            } else {
                mView.showListChatGroup(mDataList);
            }
        }
    };


}
