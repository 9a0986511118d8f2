/*
 * First step of applying for a card: lists nearby communities and returns the tapped one. The
 * presenter is created in initDataForActivity and loads the list, and hands back a ready adapter
 * through setAdapter. A row tap finishes with RESULT_OK carrying the community's id and name.
 * Location updates are stopped when the screen is destroyed.
 */
package com.syvero.doorguard.user.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.doorguard.R;
import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.user.adapter.DoorGuardCommunityAdapter;
import com.syvero.doorguard.user.bean.TNPDoorGuardCommunityListResult;
import com.syvero.doorguard.user.contract.DoorGuardCommunityActivityContract;
import com.syvero.doorguard.user.presenter.DoorGuardCommunityActivityPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * 申请门卡第一步：列出当前位置附近的小区，选中的小区 id 与名称作为结果返回
 */
public class DoorGuardCommunityActivity extends BaseTitleActivity implements DoorGuardCommunityActivityContract.View,
        AdapterView.OnItemClickListener {
    /**
     * Assigned only by the cast in setPresenter, so it must be registered before
     * initDataForActivity calls initData.
     */
    private DoorGuardCommunityActivityContract.Present mPresenter;
    private ListView mListView;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.dg_choose_community)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        finish();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                })
                .build();
    }

    @Override
    public View onCreateContentView() {
        mListView = new ListView(this);
        return mListView;
    }

    @Override
    public void initDataForActivity() {
        new DoorGuardCommunityActivityPresenter(this);
        mPresenter.initData();
    }

    @Override
    public void setViewListener() {
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void setAdapter(DoorGuardCommunityAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Reads the item from the adapter, so the adapter the presenter supplies must return
        // TNPDoorGuardCommunityListResult items.
        TNPDoorGuardCommunityListResult community = (TNPDoorGuardCommunityListResult) parent.getAdapter().getItem(position);
        Intent data = new Intent();
        data.putExtra(DGConstants.EXTRA_COMMUNITY_ID, community.getCommunityId());
        data.putExtra(DGConstants.EXTRA_COMMUNITY_NAME, community.getCommunityName());
        // The result is set only here. Leaving with the back button finishes without setting any
        // result.
        setResult(RESULT_OK, data);
        finish();
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void setPresenter(Object presenter) {
        mPresenter = (DoorGuardCommunityActivityContract.Present) presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // GPS is stopped before the presenter is released, so no further location fixes arrive for
        // this screen.
        DGCommonProvider.stopLocationGPS();
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }
}
