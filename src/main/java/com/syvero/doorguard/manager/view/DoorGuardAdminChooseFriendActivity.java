/*
 * Shows a searchable list of contacts for a feed and, in single-choice mode, returns the tapped
 * contact to the caller. initDataFromFront reads the mode, title and feed id from the intent and
 * creates the presenter. onStart asks the presenter for the feed's staff, and upDataUI stores them
 * in mContacts and renders them. Typing in the search box sends the keyword and the full list to
 * the presenter for filtering, while clearing the box renders mContacts again. All rendering goes
 * through setAdapterData, which switches between the list and an empty-state area.
 */
package com.syvero.doorguard.manager.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.doorguard.R;
import com.syvero.doorguard.common.CustomSearchView;
import com.syvero.doorguard.manager.contract.DoorGuardSendToFriendListActivityContract;
import com.syvero.doorguard.manager.presenter.DoorGuardSendToFriendListActivityPresenter;
import com.syvero.doorguard.user.adapter.DoorGuardFriendListAdapter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.skin.ToonResourcesManager;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * 门禁-选择好友列表
 */

@Deprecated
@NBSInstrumented
public class DoorGuardAdminChooseFriendActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener, DoorGuardSendToFriendListActivityContract.View {

    /**
     * With CARD_TOP, this is the position passed to setSelectionFromTop on each refresh, so an
     * updated list scrolls back to the first row, flush with the top.
     */
    public static final int LAST_CARD_INDEX = 0;
    public static final int CARD_TOP = 0;
    protected static final String TAG = "DoorGuardSendToFriendListActivity";

    /**
     * The full unfiltered contact list; search results are rendered without replacing it, so an
     * empty query can bring it back.
     */
    private List<TNPFeed> mContacts = new ArrayList<>();

    public static final String RETURN_DATAS = "contactFeed";
    private DoorGuardFriendListAdapter mAdapter = null;

    private String mTitle;
    private String mBackTitle;
    private String mFeedId;

    private ListView mListView;
    private RelativeLayout mNoDataArea;
    private TextView mEmptyNotice;
    private DoorGuardSendToFriendListActivityContract.Presenter mPresenter;
    /**
     * Read from the "source" extra; only in single mode does a tap return a result.
     */
    private boolean isSingle;
    private CustomSearchView customSearchView;


    private void initView(View mView) {
        customSearchView = new CustomSearchView(getContext(), mView);
        customSearchView.addListener();
        customSearchView.setListener(new CustomSearchView.OnSearchListener() {
            @Override
            public void onFocus(boolean hasFocus) {

            }

            @Override
            public void onEditTextChange(String change) {
                // A non-empty query is filtered by the presenter against mContacts; clearing the
                // text shows the full list again.
                if (!TextUtils.isEmpty(change)) {
                    mPresenter.getContactsByKeyWords(change, mContacts);
                } else {
                    setListViewData(mContacts);
                }
            }
        });
        mListView = (ListView)mView.findViewById(R.id.lv_contact);

        mNoDataArea = (RelativeLayout)mView. findViewById(R.id.rl_no_data);

        mEmptyNotice = (TextView)mView. findViewById(R.id.tv_notice);

    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // mPresenter is assigned only through setPresenter, so it must be set by the time onStart
        // calls it.
        new DoorGuardSendToFriendListActivityPresenter(this);

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // The defaults apply only when extras exist: with no extras at all, isSingle stays
            // false, and mTitle and mFeedId stay null.
            isSingle = bundle.getBoolean("source", true);
            mTitle = bundle.getString("title", getResources().getString(R.string.title_choose_people));
            mBackTitle = bundle.getString("backTitle", getResources().getString(R.string.cancel));
            mFeedId = bundle.getString("feedId");


        }
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();

        // Runs on every start, so coming back to the screen reloads the staff list and replaces
        // the current one.
        mPresenter.obtainStaffFeedByUserId(mFeedId);
    }

    @Override
    public void upDataUI(List<TNPFeed> staff) {
        // Clears and refills the same list object rather than replacing it; the loading dialog is
        // dismissed here once the data arrives.
        if (mContacts != null) {
            mContacts.clear();
        }
        mContacts.addAll(staff);
        dismissLoadingDialog();
        setListViewData(mContacts);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> view, View view1, int i, long l) {
        NBSEventTraceEngine.onItemClickEnter(view1, i, this);
        // The item comes from the adapter rather than mContacts, so a tap during a search resolves
        // against the filtered rows.
        TNPFeed data = (TNPFeed)view.getAdapter().getItem(i);
        if (data != null) {
            // In multi mode a tap does nothing here; in single mode the contact goes back under
            // CommonConfig.CONTACT_FEED with RESULT_OK.
            if (isSingle) {
                Intent bundle = new Intent();
                bundle.putExtra(CommonConfig.CONTACT_FEED, data);
                setResult(RESULT_OK, bundle);
                finish();
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void setListViewData(List<? extends TNPFeed> friends) {
        // Copies the rows into a fresh list, so on this path the adapter gets a copy rather than
        // mContacts itself, and a null input renders as the empty state.
        List<TNPFeed> datas = new ArrayList<>();
        if (friends != null) {
            datas.addAll(friends);
        }
        setAdapterData(datas, LAST_CARD_INDEX, CARD_TOP);
    }


    public void setAdapterData(List<? extends TNPFeed> mDataList, int lastCardIndex, int cardTop) {
        // An empty list hides the ListView and shows the no-data area with a notice text taken
        // from the skin resources.
        if (mDataList.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mNoDataArea.setVisibility(View.GONE);
            // The adapter is built once; later updates reuse it and jump to the top, while the
            // first fill keeps the default position.
            if (mAdapter == null) {
                mAdapter = new DoorGuardFriendListAdapter(this, mDataList);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.changeData(mDataList);
                mListView.setSelectionFromTop(lastCardIndex, cardTop);
            }
        } else {
            mListView.setVisibility(View.GONE);
            mNoDataArea.setVisibility(View.VISIBLE);
            mEmptyNotice.setText(ToonResourcesManager.getInstance(DoorGuardAdminChooseFriendActivity.this).getString("relation_521_001"));
        }
    }

    @Override
    public void setPresenter(DoorGuardSendToFriendListActivityContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return DoorGuardAdminChooseFriendActivity.this;
    }


    @Override
    public View onCreateContentView() {
        View view = View.inflate(DoorGuardAdminChooseFriendActivity.this, R.layout.activity_door_guard_contact_select, null);
        initView(view);
        return view;
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {

        Header.Builder builder = new Header.Builder(this, rootView);

        // mTitle was read from the intent in initDataFromFront.
        builder.setTitle(mTitle);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Back reports RESULT_CANCELED and hides the soft keyboard before finishing.
                setResult(RESULT_CANCELED);
                customSearchView.hideSoft();
                DoorGuardAdminChooseFriendActivity.this.finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return builder.build();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // This lifecycle override and the ones below only add tracing hooks around the superclass
        // calls.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }


}
