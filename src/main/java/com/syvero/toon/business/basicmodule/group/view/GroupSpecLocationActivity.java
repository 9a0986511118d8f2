/*
 * Shows the user's common locations in a list with a selected position and saves the chosen one
 * through a GroupSpecLocationContract presenter that makes all decisions. initDataFromFront reads
 * a version value from the user module router and the current address from the intent, builds the
 * presenter and makes it load data at once. The presenter answers through setAdapterData,
 * setPosition, isRightBtnEnable and showTextViewPrompt. Row taps, the add-address link, the back
 * and finish buttons and activity results are all forwarded to it.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.group.R;
import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.business.basicmodule.group.adapter.SpecLocationAdapter;
import com.syvero.toon.business.basicmodule.group.contract.GroupSpecLocationContract;
import com.syvero.toon.business.basicmodule.group.presenter.GroupSpecLocationPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.UserModuleRouter;

import java.util.List;

@NBSInstrumented
public class GroupSpecLocationActivity extends BaseTitleActivity implements GroupSpecLocationContract.View {

    private SpecLocationAdapter mAdapter;
    private NoScrollListView mLocationListView;
    private GroupSpecLocationContract.Presenter mPresenter;
    private View mView;

    @Override
    public View onCreateContentView() {
        // The adapter is created before initView because initView attaches it to the list.
        mAdapter = new SpecLocationAdapter(this);
        return initView();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Both stay empty strings when no update time is reported or the intent has no extras.
        String updateTime = "";
        String mLocationData = "";
        UserModuleRouter userModuleRouter = new UserModuleRouter();
        // The null check is on the update time, but the value passed on is the getConmLocaVersion
        // result.
        if (userModuleRouter.getCommonLocationUpdateTime() != null) {
            updateTime = userModuleRouter.getConmLocaVersion();
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            mLocationData = getIntent().getStringExtra("address");
        }
        // loadData runs as soon as the presenter is built, so the presenter may start pushing data
        // to the view from here.
        mPresenter = new GroupSpecLocationPresenter(this, updateTime, mLocationData);
        mPresenter.loadData();
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder hb = new Header.Builder(this, container);
        hb.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.onBackButtonClick();
                NBSEventTraceEngine.onClickEventExit();
            }
        }).setTitle(R.string.event_surround_location_to);

        hb.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Finish saves only when the presenter reports a choice; otherwise the tap does
                // nothing.
                if (mPresenter.isChoose()) {
                    mPresenter.saveCardLocation();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return hb.build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
    }

    private View initView() {
        // mView is kept because setAdapterData scrolls it, which requires the layout's root to be
        // a ScrollView for that cast.
        mView = View.inflate(getContext(), R.layout.activity_spec_location, null);
        mLocationListView = (NoScrollListView) mView.findViewById(R.id.location_list);
        TextView mAddLocationView = (TextView) mView.findViewById(R.id.tv_add_location);
        mLocationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                mPresenter.onItemClickListener(parent, view, position, id);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        mAddLocationView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.onAddNewAddressClick();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mLocationListView.setAdapter(mAdapter);
        return mView;
    }

    @Override
    public void isRightBtnEnable(boolean isEnable) {
        // mHeader is the base class's header that holds the finish button added in onCreateHeader.
        mHeader.setRightBtnEnable(isEnable);
    }

    @Override
    public void setAdapterData(List<TNPUserCommonPosition> locationList, int position) {
        // A null list, or an adapter already cleared by onDestroy, skips the update; after new
        // data the root ScrollView returns to the top because the non-scrolling list sits inside
        // it.
        if (locationList != null && mAdapter != null) {
            mAdapter.setData(locationList, position);
            ((ScrollView) mView).scrollTo(0, 0);
        }
    }

    @Override
    public void setPosition(int position) {
        mAdapter.setPosition(position);
    }

    @Override
    public void showTextViewPrompt(String text) {
        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), text);
    }

    @Override
    public void setPresenter(GroupSpecLocationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode and data reach the presenter; resultCode is not forwarded.
        mPresenter.onActivityResult(requestCode, data);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is nulled after super.onDestroy, and the presenter is nulled after its own
        // teardown call, so a late setAdapterData sees a null adapter and does nothing.
        mAdapter = null;
        mPresenter.onDestroyPresenter();
        mPresenter = null;
    }
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // This is the same lifecycle reporting as on the settings screen: the class name goes to
        // the agent first, then super runs.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
