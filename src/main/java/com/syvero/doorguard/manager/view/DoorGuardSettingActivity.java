/*
 * Lists communities supplied by the presenter and opens DoorGuardPropertyManagerActivity for the
 * tapped one. The presenter is created in onCreateContentView and asked to load data on every
 * onResume. It answers through showListData or showEmptyView, which toggle two groups of views so
 * that only one group is visible at a time. A tap reads the tapped community from communityList
 * and passes its ids, title, administrator ids and attendance flag on as Intent extras.
 */
package com.syvero.doorguard.manager.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.doorguard.R;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.manager.contract.DoorGuardSettingActivityContract;
import com.syvero.doorguard.manager.presenter.DoorGuardSettingActivityPresenter;
import com.syvero.doorguard.user.adapter.DoorGuardAdminCommunityAdapter;
import com.syvero.doorguard.user.bean.TNPDoorGuardAdminCommunityResult;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import java.util.List;

@NBSInstrumented
public class DoorGuardSettingActivity extends BaseTitleActivity implements DoorGuardSettingActivityContract.View, AdapterView.OnItemClickListener, TraceFieldInterface {

    /**
     * Assigned only in onCreateContentView; setPresenter has an empty body, so a presenter passed
     * to it is ignored.
     */
    private DoorGuardSettingActivityContract.Presenter mPresenter;
    private ListView mListView;

    /**
     * Same list the adapter was last given in showListData, so a tap position indexes both alike.
     */
    private List<TNPDoorGuardAdminCommunityResult> communityList;
    private TextView mCommunityHint;
    private DoorGuardAdminCommunityAdapter mAdapter;
    private ImageView imageNotManager;
    private TextView tvNotManager;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.dg_setting);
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
        // The presenter is created before the layout is inflated and receives this activity as its
        // view.
        mPresenter = new DoorGuardSettingActivityPresenter(this);
        View view = View.inflate(this, R.layout.activity_door_guard_setting_main, null);
        mListView = (ListView) view.findViewById(R.id.lv_available_community);
        mCommunityHint = (TextView) view.findViewById(R.id.tv_community_list_hint);
        imageNotManager = (ImageView) view.findViewById(R.id.image_not_manager);
        tvNotManager = (TextView) view.findViewById(R.id.tv_not_manager);
        return view;
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // mListView is set in onCreateContentView; if this ran before that, it would throw a
        // NullPointerException.
        mListView.setOnItemClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, so returning from the management screen refreshes the community
        // list.
        mPresenter.initData();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The adapter reference is dropped and the presenter is told to clean up before the base
        // class tears the activity down.
        mAdapter = null;
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The position is checked against the adapter count, then the item is read from
        // communityList; both come from the same data in showListData. E.g. with three
        // communities, positions 0 to 2 pass the check.
        if (position < mAdapter.getCount()) {
            TNPDoorGuardAdminCommunityResult communityInfo = communityList.get(position);
            // A null entry is logged and skipped; the trace exit is called before returning so
            // every enter call stays paired with an exit.
            if(communityInfo == null){
                MyLog.e("小区信息获取失败");
                NBSEventTraceEngine.onItemClickExit();
                return;
            }
            Intent intent = new Intent(this, DoorGuardPropertyManagerActivity.class);
            String communityId = communityInfo.getCommunityId();
            String communityFeedId = communityInfo.getCommunityFeedId();
            String communityName = communityInfo.getTitle();
            String administratorId = communityInfo.getAdministratorId();
            String administratorFeedId = communityInfo.getAdministratorFeedId();
            String isAttendance = communityInfo.getAllowAttend();
            // Extras are looked up by these exact string keys, so the receiving screen has to use
            // the same literals.
            intent.putExtra("community_id", communityId);
            intent.putExtra("community_feed_id", communityFeedId);
            intent.putExtra("community_name", communityName);
            intent.putExtra("administrator_id", administratorId);
            intent.putExtra("administrator_feed_id", administratorFeedId);
            intent.putExtra("administrator_is_attendance", isAttendance);
            startActivity(intent);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void showListData(List<TNPDoorGuardAdminCommunityResult> data) {
        // communityList is replaced before the adapter is touched, so later taps index the new
        // data.
        communityList = data;
        imageNotManager.setVisibility(View.GONE);
        tvNotManager.setVisibility(View.GONE);
        mCommunityHint.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.VISIBLE);
        // The first result builds the adapter; later results swap its data and notify it, keeping
        // the same adapter on the list.
        if (mAdapter == null) {
            mAdapter = new DoorGuardAdminCommunityAdapter(this, data);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyView() {

        // Inverse of showListData: imageNotManager and tvNotManager show, while the hint and the
        // list hide.
        imageNotManager.setVisibility(View.VISIBLE);
        tvNotManager.setVisibility(View.VISIBLE);

        mCommunityHint.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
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
