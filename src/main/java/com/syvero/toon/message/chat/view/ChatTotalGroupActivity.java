/*
 * Shows every group chat for one feed and lets the user open, search, create or leave a chat. The
 * presenter is built in initDataForActivity with the feed id from the "myFeedId" extra, and it
 * calls back into this view. showListChatGroup and showEmptyView toggle the list against the empty
 * state. showItemLongClickPop drives the quit flow, and cancelLoading ends its loading dialog.
 * Click handlers check mPresenter for null because onDestroy releases and clears it before the
 * views are dropped.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.customconfigs.ChangeUIUtils;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.dialog.view.MultiVerticLineDialog;
import com.syvero.toon.message.chat.adapter.ChatTotalGroupAdapter;
import com.syvero.toon.message.chat.contract.ChatTotalGroupContract;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.presenter.ChatTotalGroupPresenter;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.view.ChatGroupSearchPopWindow;
import com.tangxiaolv.router.Resolve;
import com.toon.im.R;
import com.toon.im.process.chat.TNPFeedGroupChat;
import com.toon.im.utils.log.IMLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 总群聊列表
 */
@SuppressWarnings("Convert2Lambda")
@NBSInstrumented
public class ChatTotalGroupActivity extends BaseTitleActivity implements ChatTotalGroupContract.View {

    private View mEmptyView;
    private View mContentView;

    private FrameLayout mFlSearchHint;
    private View mCreateChatGroupView;

    private PullToRefreshListView mListView;

    private ChatTotalGroupContract.Presenter mPresenter;

    private ChatTotalGroupAdapter mAdapter;

    /**
     * Used when the intent has no "myFeedId" extra. It is passed to the presenter, the create
     * screen, the chat screen and the search popup.
     */
    private String mCurFeedId = "-1";

    /**
     * Built once on the first long press and reused afterwards. Its listener reads
     * mCurQuitGroupChat, so each press must refresh that field before showing it.
     */
    private MultiVerticLineDialog mQuitDialog;

    /**
     * Group picked by the latest long press. It is read only after the user confirms in the nested
     * dialog.
     */
    private TNPFeedGroupChat mCurQuitGroupChat;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.chat_total_group_activity_title);
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // initView runs here, before initDataForActivity creates the presenter. Listeners wired
        // now must therefore tolerate a null mPresenter.
        View view = View.inflate(this, R.layout.activity_total_chatgroup, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mEmptyView = view.findViewById(R.id.scl_chat_total_group_empty);
        mCreateChatGroupView = view.findViewById(R.id.tv_chat_total_group_empty_create);
        mContentView = view.findViewById(R.id.ll_chat_total_group_list);
        mFlSearchHint = (FrameLayout) view.findViewById(R.id.fl_chat_group_search_hint);
        mListView = (PullToRefreshListView) view.findViewById(R.id.activity_total_chatgroup_listview);
        // Pulling is disabled, so this widget only shows the list and never fires refresh
        // callbacks.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);

        mAdapter = new ChatTotalGroupAdapter(this);
        mListView.setAdapter(mAdapter);

        initCustomization();
        initListener();
    }

    private void initCustomization() {
        try {
            // Each customization value is looked up by key. Any exception, such as a
            // ClassCastException when a value is not an Integer, is caught below, and the button
            // keeps the styling from its layout.
            ChangeUIUtils.getInstance().changeUI(mCreateChatGroupView, "63_0_button_text_color_color");
            // The colour and stroke are applied only when the background is a GradientDrawable;
            // any other background is left untouched.
            if (mCreateChatGroupView.getBackground() instanceof GradientDrawable) {
                GradientDrawable drawable = (GradientDrawable) mCreateChatGroupView.getBackground();
                int buttonColorId = (Integer) ChangeUIUtils.getInstance().getChangeUIValue("63_0_button_color_normal_color");
                // A resource id of 0 or less means no override, so the layout colour stays.
                if (buttonColorId > 0) {
                    drawable.setColor(getResources().getColor(buttonColorId));
                }

                int borderColorId = (Integer) ChangeUIUtils.getInstance().getChangeUIValue("63_0_button_border_color_color");
                if (borderColorId > 0) {
                    // The border is 1 pixel wide, with its colour taken from the configured
                    // resource.
                    drawable.setStroke(1, getResources().getColor(borderColorId));
                }
            }
        } catch (Exception e) {
            IMLog.log_i("ChatTotalGroupActivity", "initCustomization is failed");
        }
    }

    @Override
    public void initDataForActivity() {
        if (getIntent() != null && getIntent().hasExtra("myFeedId")) {
            mCurFeedId = getIntent().getStringExtra("myFeedId");
        }

        mPresenter = new ChatTotalGroupPresenter(this);
        mPresenter.setFeedId(mCurFeedId);
        // The feed id must be set before initRxBus, so the presenter knows which feed it is
        // loading when it starts listening.
        mPresenter.initRxBus();
    }

    private void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                if (mPresenter != null) {
                    // The presenter maps the row position to a group. openChatGroup handles a null
                    // result.
                    TNPFeedGroupChat groupChat = mPresenter.getItemClickObject(position);
                    openChatGroup(groupChat);
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPresenter != null) {
                    // The presenter decides what to show and calls back showItemLongClickPop with
                    // the chosen group.
                    mPresenter.onItemLongClick(position);
                }
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });

        mFlSearchHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Search opens a separate fragment with no arguments rather than the popup in
                // mSearchPop.
                MessageModel.getInstance().openSingleFragment(ChatTotalGroupActivity.this, "", null, ChatGroupSearchFragment.class);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mCreateChatGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The current feed id is passed so that the new group is created under this feed.
                MessageModel.getInstance().openChatGroupCreateChooseMemberOrCardActivity(ChatTotalGroupActivity.this, mCurFeedId);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void showListChatGroup(List<TNPFeedGroupChat> groupChatList) {
        // The content is shown even for an empty list, so the presenter must call showEmptyView
        // itself when there are no groups.
        mContentView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        if (mAdapter != null) {
            mAdapter.setData(groupChatList);
        }
    }

    @Override
    public void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(ChatTotalGroupContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onDestroy() {

        // The presenter is released first, so it can no longer call back into views that are about
        // to be cleared.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }

        mEmptyView = null;
        mFlSearchHint = null;
        mCreateChatGroupView = null;
        mListView = null;
        mAdapter = null;
        mCurFeedId = null;

        // The keyboard is hidden before the popup reference is dropped, so it does not outlive the
        // screen.
        if (mSearchPop != null) {
            mSearchPop.hideKeyBoard();
            mSearchPop = null;
        }

        super.onDestroy();
    }

    private void openChatGroup(TNPFeedGroupChat groupChat) {
        // A missing group or an empty group id is only logged, and no screen opens.
        if (groupChat == null || TextUtils.isEmpty(groupChat.getGroupId())) {
            IMLog.log_e(ChatTotalGroupActivity.class.getSimpleName(), "openChatGroup.error: groupChat is null or groupId is null");
            return;
        }
        new ChatModel().openChatGroupActivity(this, mCurFeedId, groupChat.getGroupId(), 0);
    }

    @Override
    public void showItemLongClickPop(TNPFeedGroupChat bean) {
        // This runs before the dialog is created or shown. The shared listener therefore acts on
        // this bean, even when the dialog already exists from an earlier press.
        mCurQuitGroupChat = bean;
        if (mQuitDialog == null) {
            mQuitDialog = new MultiVerticLineDialog(this);
            List<String> dataList = new ArrayList<>();
            dataList.add(getString(R.string.remove_and_quit_chat_group));
            dataList.add(getString(R.string.cancel));
            mQuitDialog.setItemData(dataList, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSEventTraceEngine.onItemClickEnter(view, position, this);
                    mQuitDialog.dismiss();
                    // Row 0 is remove-and-quit and row 1 is cancel, matching the order of
                    // dataList. Cancel only dismisses the dialog.
                    if (position == 0) {
                        MessageModel.getInstance().showDialogWithTitle(ChatTotalGroupActivity.this, getString(R.string.remove_and_quit_chat_group_tip),
                                getString(R.string.remove_and_quit_chat_group_hint),
                                getString(R.string.cancel), getString(R.string.ok), new Resolve<Integer>() {
                                    @Override
                                    public void call(Integer result) {
                                        // Only a result of 1 from the confirmation dialog goes
                                        // ahead; any other value does nothing.
                                        if (1 == result) {

                                            // Without a network connection, a toast is shown and
                                            // no request is sent, so no loading dialog is left
                                            // open.
                                            if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
                                                ToastUtil.showVerboseToast(getString(R.string.message_no_net_hint));
                                            } else {
                                                // This loading dialog stays up until the presenter
                                                // calls cancelLoading.
                                                showLoadingDialog(true, getString(R.string.message_send_request_hint));

                                                if (mPresenter != null) {
                                                    mPresenter.removeAndQuitChatGroup(mCurQuitGroupChat);
                                                }
                                            }

                                        }
                                    }
                                });
                    }
                    NBSEventTraceEngine.onItemClickExit();
                }
            });
        }
        mQuitDialog.show();
    }

    @Override
    public void cancelLoading() {
        dismissLoadingDialog();
    }


    private ChatGroupSearchPopWindow mSearchPop;

    private void showSearchPop() {
        if (mSearchPop == null) {
            // Created once with the feed id current at that moment, then reused and anchored below
            // the header.
            mSearchPop = new ChatGroupSearchPopWindow(this, mCurFeedId);
        }
        mSearchPop.showAsDown(mHeader.getView());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
