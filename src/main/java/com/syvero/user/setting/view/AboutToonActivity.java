package com.syvero.user.setting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;
import com.syvero.user.setting.adapter.CommonSettingItemAdapter;
import com.syvero.user.setting.config.SettingConfigs;
import com.syvero.user.setting.contract.AboutToonContract;
import com.syvero.user.setting.presenter.AboutToonPresenter;
import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

import syvero.com.user.R;

/**
 * 关于中青通
 */
@NBSInstrumented
public class AboutToonActivity extends BaseTitleActivity implements AboutToonContract.View, AdapterView.OnItemClickListener,
        TraceFieldInterface {
    private RecyclerView list;
    private AboutToonContract.Presenter mPresenter;

    /**
     * This is the inner item adapter. It is created on the first resume, and after that it is only
     * refreshed with setData.
     */
    private CommonSettingItemAdapter adapter;

    private CommonSettingFooterView footerView;

    /**
     * This wrapper is what the RecyclerView actually holds. It is created once and reused.
     */
    private HeaderAndFooterRecyclerViewAdapter mAdapter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The position is resolved through the inner adapter, and a position with no item is
        // ignored.
        TNPUserCommonSettingItem item = adapter.getItem(position);
        if (item != null) {
            onItemClick(item.getId());
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void setPresenter(AboutToonContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSettingView();
    }

    private void showSettingView() {
        // The first resume builds the adapter and listener. Each later resume loads the
        // presenter's list into the same adapter.
        if (adapter == null) {
            adapter = new CommonSettingItemAdapter(this, mPresenter.getListData());
            adapter.setOnItemClickListener(this);
            setListAdapter(adapter);
        } else {
            adapter.setData(mPresenter.getListData());
        }
    }

    private void setListAdapter(RecyclerView.Adapter adapter) {
        // The wrapper is created only on the first call. Later calls attach the same wrapper
        // again, still around the adapter it was first given.
        if (mAdapter == null) {
            mAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        }
        list.setAdapter(mAdapter);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onItemClick(int id) {
        // Only ids 0, 2, 4 and 15 do anything, and any other id is ignored. For example, the ZQB
        // about list yields ids 2 and 4, which open the two protocol screens.
        switch (id) {
            case 0:
                mPresenter.openNewFunctionIntroduction();
                break;
            case 2:
                mPresenter.openUserProtocolToon();
                break;
            case 4:
                mPresenter.openServiceUserProtocolToon();
                break;
            case 15:
                Map<String, Object> map = new HashMap<>();
                map.put("context", this);
                // onActivityResult checks for this same request code to route the chosen file
                // back.
                map.put("requestCode", SettingConfigs.REQEESET_CODE_TEST);
                AndroidRouter.open("toon", "CustomizationProvider", "/updateResChooseFile", map).call();
                break;
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout mLayout) {
        Header.Builder builder = new Header.Builder(this, mLayout);
        initHeaderTitle(builder);
        builder.setBackButton(new View.OnClickListener() {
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
        // Must run before setVersionInfo below and before the first onResume, since both use
        // mPresenter.
        mPresenter = (AboutToonPresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(AboutToonPresenter.class, this);
        View mView = View.inflate(this, R.layout.activity_about_toon, null);
        LinearLayout llAbout = (LinearLayout) mView.findViewById(R.id.ll_about_toon);
        list = (RecyclerView) mView.findViewById(R.id.common_setting_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        footerView = (CommonSettingFooterView) SpecialStartActivitiesUtil.getInstance().getCurrentVersionView(CommonSettingFooterView.class, this);
        llAbout.addView(footerView);
        // Called last, after the footer is attached, because the version it reports is written
        // into footerView.
        mPresenter.setVersionInfo();
        return mView;
    }

    protected void setToonRight() {
        if (footerView != null && footerView.getCopyRight() != null) {
            footerView.getCopyRight().setText(getString(R.string.user_title_3));
        }
    }

    protected void initHeaderTitle(Header.Builder builder) {
        // The title is the user_title_2 format string filled with CommonConfig.APP_NAME.
        builder.setTitle(String.format(getResources().getString(R.string.user_title_2), CommonConfig.APP_NAME));
    }


    @Override
    public void setBuildVersion(String version) {
        // If the footer has no build-version view, the version is dropped.
        if (footerView != null && footerView.getBuildVersion() != null) {
            footerView.getBuildVersion().setText(version);
        }
    }

    /**
     * DESC:自定义换肤的接口
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the file-pick request code is handled. A null result is dropped, and any other
        // result, whatever its resultCode, is passed to the router with the code and intent.
        switch (requestCode) {
            case SettingConfigs.REQEESET_CODE_TEST:
                if (data != null) {

                    Map<String, Object> map = new HashMap<>();
                    map.put("context", this);
                    map.put("resultCode", resultCode);
                    map.put("data", data);
                    AndroidRouter.open("toon", "CustomizationProvider", "/updateResFile", map).call();
                }
                break;
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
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
