/*
 * Screen listing the groups of one category, whose id and name come from the launching intent. The
 * name also titles the header, with a generic group title as the fallback. The presenter is
 * created unconditionally and asked to load data in initDataForActivity. Pages arrive through
 * updateListView, which appends them to the adapter and switches between the list and an
 * empty-data view. Pulling up asks the presenter for the next page, refreshListView ends that
 * loading indicator, and item taps go to the presenter with the adapter and position.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.group.R;
import com.syvero.toon.bean.DiscoveryListBean;
import com.syvero.toon.business.basicmodule.group.adapter.TendsSearchGroupAdapter;
import com.syvero.toon.business.basicmodule.group.contract.ContactClassifyGroupContract;
import com.syvero.toon.business.basicmodule.group.presenter.ContactClassifyGroupPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;

import java.util.List;

/**
 * 地区群分类组页面
 */
@NBSInstrumented
public class ContactClassifyGroupActivity extends BaseTitleActivity implements ContactClassifyGroupContract.View {
    /**
     * Created unconditionally in initDataFromFront, so it is non-null from then until onDestroy
     * clears it.
     */
    private ContactClassifyGroupContract.Presenter mPresenter;
    private PullToRefreshRecyclerView mRefreshListView;
    private TendsSearchGroupAdapter mAdapter;
    private String mCategoryId;
    private String mCategoryName;
    private TextView tvClassify;
    private View mView;
    private RecyclerView listView;


    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Without extras, the id and name stay null and are passed to the presenter as null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mCategoryId = getIntent().getStringExtra("category_id");
            mCategoryName = getIntent().getStringExtra("category_name");
        }
        mPresenter = new ContactClassifyGroupPresenter(this);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.loadGroupData(mCategoryId, mCategoryName);
    }

    @Override
    public Header onCreateHeader(RelativeLayout parentView) {
        Header.Builder builder = new Header.Builder(this, parentView);
        // A null or empty category name falls back to the generic group string resource.
        if (!TextUtils.isEmpty(mCategoryName)) {
            builder.setTitle(mCategoryName);
        } else {
            builder.setTitle(R.string.group);
        }
        Header header = builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        }).build();

        return header;
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(this, R.layout.activity_contact_classify_group, null);
        tvClassify = (TextView) mView.findViewById(R.id.tv_classify_group);
        mRefreshListView = (PullToRefreshRecyclerView) mView.findViewById(R.id.lv_around_group);
        // Only the pull-up gesture loads more; pull-down refresh and scroll-triggered loading are
        // turned off.
        mRefreshListView.setPullLoadEnabled(true);
        mRefreshListView.setPullRefreshEnabled(false);
        mRefreshListView.setScrollLoadEnabled(false);
        listView = mRefreshListView.getRefreshableView();
        listView.setLayoutManager(new LinearLayoutManager(this));
        //这句就是禁用掉overScrollMode
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter starts with no list; once this has run, updateListView takes its append
        // branch for every page.
        mAdapter = new TendsSearchGroupAdapter(this, null);
        mAdapter.setChangeBackground(true);
        listView.setAdapter(mAdapter);
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                mPresenter.onAroundItemClick(mAdapter, position);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down is disabled, but if it fires, the indicator is closed at once without
                // reloading anything.
                mRefreshListView.onPullDownRefreshComplete();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Requests the page after the presenter's current one, for example page 2 when the
                // current page is 1; refreshListView ends the pull-up indicator.
                mPresenter.getData(mPresenter.getCurrentPager() + 1);
            }
        });
    }

    @Override
    public void updateListView(List<DiscoveryListBean> result) {
        // Only reached with a null adapter if onCreateContentView has not run; a new adapter is
        // then built from this page.
        if (mAdapter == null) {
            mAdapter = new TendsSearchGroupAdapter(this, result);
            mAdapter.setChangeBackground(true);
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.setChangeBackground(true);
            // Results are appended rather than replacing earlier pages, so the item count grows
            // across pages.
            mAdapter.addListAtEnd(result);
        }
        // Emptiness is judged on the total count after appending, so an empty later page keeps the
        // list visible; only a total of zero hides the heading and list and shows the empty view.
        if (mAdapter.getItemCount() == 0) {
            tvClassify.setVisibility(View.GONE);
            mRefreshListView.setVisibility(View.GONE);
            showEmptyData();

        } else {
            tvClassify.setVisibility(View.VISIBLE);
            tvClassify.setText(R.string.group_around);
            mRefreshListView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showEmptyData() {
        // Passes the empty-group icon, a string key and two fixed size values to the base class's
        // no-data view.
        showNoDataView(R.drawable.icon_empty_group, "group_444_0015", 210, 210);
    }

    @Override
    public void refreshListView() {
        mRefreshListView.onPullUpRefreshComplete();
    }

    @Override
    public void setPresenter(ContactClassifyGroupContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the inflated root view and lets the presenter release its resources before
        // clearing the reference.
        mView = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Lifecycle events are reported to the NBS agent before delegating to the superclass, here
        // and in the three hooks below.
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
