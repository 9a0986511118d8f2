/*
 * Shows a chat's shared files in a grid, with a header button that toggles select mode and a
 * bottom bar that deletes the chosen files. initDataForActivity creates the presenter, hands it
 * talker, myFeedId and chatType from the launching intent, and starts loading. The presenter then
 * drives the screen through refreshView, changePageSelectedStatus, updateSelectedIndex, the two
 * preview openers and showToast. User input flows the other way: the right header button, grid
 * taps and the delete bar each call into the presenter, and deletion runs only after a
 * confirmation dialog. The lifecycle overrides report to the monitoring agent before calling
 * super.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.adapter.ChatResourcesAdapter;
import com.syvero.toon.message.chat.contract.ChatResourcesContract;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.presenter.ChatResourcesPresenter;
import com.syvero.toon.message.moudle.MessageModel;
import com.tangxiaolv.router.Resolve;
import com.toon.im.R;
import com.toon.im.process.chat.ChatMessageBean;
import com.toon.im.process.chat.MessageFileBean;

import java.util.List;

@NBSInstrumented
public class ChatResourcesActivity extends BaseTitleActivity implements ChatResourcesContract.View, TraceFieldInterface{

    private GridView mGridView;

    private ImageView mIvDelete;

    private ChatResourcesContract.Presenter mPresenter;
    private ChatResourcesAdapter mAdapter;
    private LinearLayout mLlDelete;
    /**
     * Right-button labels loaded in onCreateHeader: the select text is shown outside select mode
     * and the cancel text inside it.
     */
    private String mRightSelectedTitle = null;
    private String mRightDeletedTitle = null;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(getString(R.string.chat_file))
                .setBackButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        onBackPressed();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
        // Cached here because changePageSelectedStatus swaps the right button between these two
        // labels later.
        mRightSelectedTitle = getString(R.string.select);
        mRightDeletedTitle = getString(R.string.cancel);
        builder.setRightButton(mRightSelectedTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Each tap asks the presenter to flip select mode; taps before the presenter
                // exists are dropped.
                if(mPresenter != null){
                    mPresenter.changeSelectedStatus();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Stored in mHeader so refreshView and changePageSelectedStatus can reach the right
        // button.
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_chat_resources, null);
        // Registered as the grid's empty view, so GridView shows it by itself whenever the adapter
        // has no items.
        View tvEmpty = view.findViewById(R.id.tv_chat_resources_empty);
        mLlDelete = (LinearLayout) view.findViewById(R.id.ll_chat_files_delete);
        mIvDelete = (ImageView) view.findViewById(R.id.iv_chat_resources_delete);
        mLlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The confirmation dialog opens only when the presenter reports that something can
                // be deleted.
                if(mPresenter != null && mPresenter.isCanDelete()) {
                    showDeletePop();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mGridView = (GridView) view.findViewById(R.id.gv_chat_resources);
        mGridView.setEmptyView(tvEmpty);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                if(mPresenter != null ){
                    mPresenter.handleOnItemClick(position);
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        return view;
    }

    @Override
    public void initDataForActivity() {
        // The presenter must exist before the intent is read, because the chat info is pushed
        // straight into it.
        mPresenter = new ChatResourcesPresenter(this);
        Intent intentData = getIntent();
        if(intentData != null) {
            String talker = intentData.getStringExtra("talker");
            String myFeedId = intentData.getStringExtra("myFeedId");
            // A missing chatType extra defaults to 0. With a null intent no chat info is set, but
            // loadData still runs.
            int chatType = intentData.getIntExtra("chatType" ,0);
            mPresenter.setChatInfo(talker,myFeedId,chatType);
        }
        mPresenter.loadData();
    }

    @Override
    public void setPresenter(ChatResourcesContract.Presenter presenter) {
        // Lets the presenter replace the instance created in initDataForActivity.
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void openFilePreview(ChatMessageBean chatMessageBean) {
        ChatModel chatModel = new ChatModel();
        chatModel.openFilePreviewActivity(this, chatMessageBean);
    }

    @Override
    public void openVideoPreview(ChatMessageBean chatMessageBean) {
        Bundle data = new Bundle();
        // Only the file bean travels, under the videoInfo key, to a ChatVideoPlayFragment opened
        // with an empty title.
        data.putSerializable("videoInfo", chatMessageBean.getFileBean());
        MessageModel.getInstance().openSingleFragment(this, "", data, ChatVideoPlayFragment.class);
    }

    @Override
    public void refreshView(boolean isSelected, int[] selectedIndexArray, List<MessageFileBean> mChatMessageBeans) {
        // The adapter is built on the first call and reused afterwards; later calls only refresh
        // its data.
        if(mAdapter == null){
            mAdapter = new ChatResourcesAdapter(this, mChatMessageBeans);
            mGridView.setAdapter(mAdapter);
        }
        // A null or empty list greys the right button with color c6 and disables it. This method
        // never re-enables the button; only changePageSelectedStatus does.
        if((mChatMessageBeans == null || mChatMessageBeans.size() == 0)
                && mHeader != null && mHeader.getRightButton() != null){
            mHeader.getRightButton().setTextColor(getResources().getColor(R.color.c6));
            mHeader.setRightBtnEnable(false);
        }
        mAdapter.refreshData(isSelected , selectedIndexArray, mChatMessageBeans );
    }

    @Override
    public void showDeletePop(){

        // Dialog codes other than 1 and 2 are ignored, and deletion also requires the presenter to
        // still be set.
        MessageModel.getInstance().showDialogWithTitle(this, getString(R.string.chat_file_confirm_delete)
                , "", getString(R.string.cancel), getString(R.string.delete), new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        if (result == 1) {//点击删除按钮弹出框的回调
                            if(mPresenter != null) {
                                mPresenter.deleteFiles();
                            }
                        } else if (result == 2){//点击取消按钮弹出框的回调
                            mIvDelete.setPressed(false);
                        }
                    }
                });
    }

    @Override
    public void changePageSelectedStatus(boolean select, int[] selectedIndexArray, List<MessageFileBean> mChatMessageBeans) {
        // While selecting, the button reads cancel, otherwise select. For example, select true
        // with 3 files shows cancel, enabled, in the theme's title-bar color, while an empty list
        // keeps the button disabled and grey in either mode.
        if(mHeader != null && mHeader.getRightButton() != null) {
            mHeader.getRightButton().setText(select ? mRightDeletedTitle : mRightSelectedTitle);
            if ((mChatMessageBeans == null || mChatMessageBeans.size() == 0)) {
                mHeader.setRightBtnEnable(false);
                mHeader.getRightButton().setTextColor(this.getResources().getColor(R.color.c6));
            }else {
                mHeader.setRightBtnEnable(true);
                mHeader.getRightButton().setTextColor(ThemeUtil.getTitleBarRightTxtColor());
            }
        }
        // The delete bar is visible only in select mode.
        mLlDelete.setVisibility(select ? View.VISIBLE : View.GONE);
        // Before refreshView has run there is no adapter, so only the header and the delete bar
        // change.
        if(mAdapter != null) {
            mAdapter.refreshData(select, selectedIndexArray, mChatMessageBeans);
        }
    }

    @Override
    public void updateSelectedIndex(int[] selectedArray) {
        // Ignored until refreshView has created the adapter.
        if(mAdapter != null){
            mAdapter.updateSelectedIndex(selectedArray);
        }
    }

    @Override
    public void showToast(int tipId) {
        ToastUtil.showTextViewPromptShort(this, getString(tipId));
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports to the monitoring agent first and then calls super.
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
