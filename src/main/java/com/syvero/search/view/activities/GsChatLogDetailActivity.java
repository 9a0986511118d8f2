/*
 * Shows the chat log entries that match a search for one conversation. The launcher passes
 * talkerId, myFeedId and searchKey as extras. initDataFromFront hands the intent to the presenter.
 * The list uses the presenter's adapter, and the header title is read from the presenter when the
 * header is built. setTipMsg and setTitle update the tip line and title afterwards. Loading has no
 * visible start here, and a failure only dismisses the loading dialog.
 */
package com.syvero.search.view.activities;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.customconfigs.ChangeUIUtils;
import com.syvero.search.R;
import com.syvero.search.databinding.ActivityGrouChatDetailBinding;
import com.syvero.search.mvp.view.IView;
import com.syvero.search.mvp.view.impl.BaseActivity;
import com.syvero.search.presenter.GsChatLogDetailPresenter;
import com.syvero.toon.common.ui.view.Header;

public class GsChatLogDetailActivity extends BaseActivity<GsChatLogDetailPresenter> implements IView {

    ActivityGrouChatDetailBinding binding;
    RecyclerView rv;

    /**
     * @param context
     * @param talkerId 当前会话的talkerId
     * @param myFeedId 当前自己的feedId
     * @param searchKey
     */
    public static void startToGroupChatDetailActivity(Context context, String talkerId, String myFeedId, String searchKey) {
        // These three extra names are the keys the intent carries; the presenter receives the
        // whole intent.
        Intent intent = new Intent(context, GsChatLogDetailActivity.class);
        intent.putExtra("talkerId", talkerId);
        intent.putExtra("myFeedId", myFeedId);
        intent.putExtra("searchKey", searchKey);
        context.startActivity(intent);
    }

    @Override
    public void initDataFromFront() {
        // The base setup runs first, then the presenter gets the intent.
        super.initDataFromFront();
        //从intent中获取数据
        getPresenter().getIntentData(getIntent());
    }

    @Override
    public View getView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_grou_chat_detail, container, false);
        // Restyles the tip area through ChangeUIUtils with a named configuration key before the
        // root is returned.
        ChangeUIUtils.getInstance().changeUI(binding.tipRl, "5_0_background_color_backgroundColor");
        initDatas();
        return binding.getRoot();
    }

    public void initDatas() {
        //初始化滑动列表窗口
        initRecyclerView();
    }

    /**
     * 设置提示信息
     */
    public void setTipMsg(String tipsMsg) {
        binding.tipsMsg.setText(tipsMsg);
    }

    /**
     * 初始化滑动列表窗口
     */
    private void initRecyclerView() {
        // The list is the refreshable child of the pull-to-refresh wrapper. Its adapter belongs to
        // the presenter, which changes the displayed data through it.
        rv = binding.pullToRefresh.getRefreshableView();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(getPresenter().getGsAdapter());
    }

    @Override
    public GsChatLogDetailPresenter bindPresenter() {
        return new GsChatLogDetailPresenter(this);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        container.setVisibility(View.VISIBLE);
        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title is read from the presenter at build time. Later changes go through setTitle.
        builder.setTitle(getPresenter().getTitle());
        return builder.build();
    }

    /**
     * 设置头部内容
     */
    public void setTitle(String title) {
        // Changes the text of the header already built by onCreateHeader.
        getHeader().setTitle(title);
    }


    @Override
    public void onShowLoading(int method) {
    }

    @Override
    public void onRefreshDatas() {

    }

    @Override
    public void showLoadingDialog(boolean isBlankLayoutShow) {
        // Only delegates to the base class, with the same behaviour.
        super.showLoadingDialog(isBlankLayoutShow);
    }

    @Override
    public void onFail(int failType, String method) {
        // Every failure type is handled the same way. The dialog is dismissed and no error view is
        // shown.
        dismissLoadingDialog();
    }
}
