/*
 * Presenter for searching group chats. searchChatGroup remembers the last query and sends the
 * model's results, or null for an empty query, to the view. initRxBus listens for Intents on RxBus
 * and re-runs that remembered query on the main thread when one carries isFinishChat=true, so the
 * list refreshes after the user leaves a group. onGoChatGroup opens the chosen group.
 * onDestroyPresenter must be called to drop the subscription.
 */
package com.syvero.toon.message.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.message.chat.contract.ChatGroupSearchContract;
import com.syvero.toon.message.chat.model.ChatGroupSearchModel;
import com.syvero.toon.message.chat.model.ChatModel;
import com.toon.im.process.chat.TNPFeedGroupChat;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ChatGroupSearchPresenter implements ChatGroupSearchContract.Presenter {
    /**
     * Kept so onDestroyPresenter can cancel the bus subscription.
     */
    private Subscription mSubscription;
    private ChatGroupSearchContract.View mSearchView;
    private ChatGroupSearchContract.Model mSearchModel;
    private Activity mContext;
    /**
     * The last query, replayed when the bus signals a refresh.
     */
    private String mSearch;


    public ChatGroupSearchPresenter(Activity context, ChatGroupSearchContract.View view) {
        this.mContext = context;
        this.mSearchView = view;
        this.mSearchModel = new ChatGroupSearchModel();
    }

    @Override
    public void searchChatGroup(String search) {
        // Stored before the empty check, so a refresh repeats an empty query too and clears the
        // list again.
        this.mSearch = search;
        if (TextUtils.isEmpty(search)) {
            // Null rather than an empty list tells the view there is no active search.
            mSearchView.showSearchList(null);
        } else {
            mSearchView.showSearchList(mSearchModel.searchChatGroup(search));
        }
    }

    @Override
    public void initRxBus() {
        // Only Intent events are received, and observeOn moves handling to the UI thread, where
        // the view may be touched.
        mSubscription = RxBus.getInstance().toObservable(Intent.class).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent o) {
                        if (o != null) {
                            // Defaults to false, so Intents without this extra are ignored.
                            boolean isQuitChatGroup = o.getBooleanExtra("isFinishChat", false);
                            if (isQuitChatGroup) //退出群聊内容
                                searchChatGroup(mSearch);
                        }
                    }
                });
    }

    /**
     * 点击进入对应的群聊窗口
     */
    @Override
    public void onGoChatGroup(TNPFeedGroupChat groupChat) {
        // A group id is needed to open the chat, so clicks on incomplete entries are ignored.
        if (groupChat == null || TextUtils.isEmpty(groupChat.getGroupId()))
            return;
        ChatModel model = new ChatModel();
        model.openChatGroupActivity(mContext, groupChat.getMyFeedId(), groupChat.getGroupId(), 0);
    }

    @Override
    public void onDestroyPresenter() {
        mSearchView = null;
        mSearchModel = null;
        mContext = null;
        // Unsubscribing first stops later bus events from calling searchChatGroup, which would
        // otherwise reach the now-null view.
        if (mSubscription != null) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
            mSubscription = null;
        }
    }
}
