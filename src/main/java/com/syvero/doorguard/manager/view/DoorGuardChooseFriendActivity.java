/*
 * Lets the user pick one contact from a searchable list and returns it to the calling screen as an
 * activity result. Launch extras are read in initDataFromFront, and a presenter is created there
 * with the send flag. Each onStart asks the presenter for the staff feed of mFeedId. Results
 * arrive through upDataUI, which keeps the full list in mContacts. Typing in the search view
 * either asks the presenter to filter that list or restores it. setListViewData and setAdapterData
 * copy whatever list is shown into mData, the one list the adapter is bound to.
 */
package com.syvero.doorguard.manager.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.doorguard.R;
import com.syvero.doorguard.common.CustomSearchView;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.manager.contract.DoorGuardSendToFriendListActivityContract;
import com.syvero.doorguard.manager.presenter.DoorGuardChooseFriendPresenter;
import com.syvero.doorguard.user.adapter.DoorGuardFriendListAdapter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.skin.ToonResourcesManager;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class DoorGuardChooseFriendActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener, DoorGuardSendToFriendListActivityContract.View, TraceFieldInterface {

    protected static final String TAG = DoorGuardChooseFriendActivity.class.getSimpleName();

    private DoorGuardSendToFriendListActivityContract.Presenter mPresenter;

    private ListView mListView;
    private RelativeLayout mNoDataArea;
    private TextView mEmptyNotice;
    /**
     * Read from the "friendChoose" extra and passed only to the presenter's constructor.
     */
    private boolean chooseToSend = false;
    /**
     * Backing list of the adapter; it is cleared and refilled in place, never replaced, so
     * notifyDataSetChanged is enough to refresh the view.
     */
    private List<TNPFeed> mData = new ArrayList<TNPFeed>();
    /**
     * Full, unfiltered result of the last upDataUI call; search filtering starts from this list,
     * and an empty search text restores it.
     */
    private List<TNPFeed> mContacts;

    public static final int CARD_TOP = 0;

    public static final int LAST_CARD_INDEX = 0;
    private DoorGuardFriendListAdapter mAdapter;
    /**
     * Stays false when the activity is started without extras, and then item taps return nothing.
     */
    private boolean isSingle;
    private String mTitle;
    private String mFeedId;
    private CustomSearchView customSearchView;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(mTitle);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // A cancelled result tells the caller no contact was chosen; the soft keyboard is
                // hidden before finish.
                setResult(Activity.RESULT_CANCELED);
                customSearchView.hideSoft();
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // With extras present but no "source" key, single mode defaults to true; e.g. an
            // Intent carrying only "title" still returns the tapped contact.
            isSingle = bundle.getBoolean("source", true);
            mTitle = bundle.getString("title", getResources().getString(R.string.title_choose_people));
            mFeedId = bundle.getString("feedId", mFeedId);
            chooseToSend = bundle.getBoolean("friendChoose", false);
        }

        // The new presenter is not kept here; mPresenter is assigned only through setPresenter,
        // and onStart and the search listener both call through it.
        new DoorGuardChooseFriendPresenter(this, chooseToSend);
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_door_guard_contact_select, null);
        initView(view);
        return view;
    }

    private void initView(View mView) {
        customSearchView = new CustomSearchView(getContext(), mView);
        customSearchView.addListener();
        customSearchView.setListener(new CustomSearchView.OnSearchListener() {
            @Override
            public void onFocus(boolean hasFocus) {
            }

            @Override
            public void onEditTextChange(String change) {
                if (!TextUtils.isEmpty(change)){
                    // The full mContacts list is passed, not the displayed mData, so each
                    // keystroke filters from all contacts rather than from the previous filter
                    // result.
                    mPresenter.getContactsByKeyWords(change,mContacts);
                }else{
                    setListViewData(mContacts);
                }
            }
        });
        mListView = (ListView) mView.findViewById(R.id.lv_contact);
        mNoDataArea = (RelativeLayout) mView.findViewById(R.id.rl_no_data);
        mEmptyNotice = (TextView) mView.findViewById(R.id.tv_notice);
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // Runs on every start, so coming back to this screen reloads the list; mFeedId is null
        // when no "feedId" extra was given.
        mPresenter.obtainStaffFeedByUserId(mFeedId);
    }

    @Override
    public void upDataUI(final List staff) {
        MyLog.e(staff);
        // Posted to the main thread so the view updates below run there, whatever thread calls
        // upDataUI.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The previous list object is emptied before mContacts is pointed at staff, so any
                // other holder of that old list sees it empty.
                if (mContacts != null) {
                    mContacts.clear();
                }
                mContacts = staff;
                dismissLoadingDialog();
                setListViewData(mContacts);
            }
        });

    }

    @Override
    public void setViewListener() {
        mListView.setOnItemClickListener(DoorGuardChooseFriendActivity.this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        TNPFeed data = (TNPFeed) parent.getAdapter().getItem(position);
        if (null != data) {
            // Only single mode returns a result; otherwise the tap is just traced and the screen
            // stays open.
            if (isSingle) {
                Intent intnet = new Intent();
                intnet.putExtra(CommonConfig.CONTACT_FEED, data);
                setResult(Activity.RESULT_OK, intnet);
                finish();
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void setListViewData(List<? extends TNPFeed> friends) {
        // Copies into a fresh list, so a null input becomes an empty list and shows the no-data
        // area.
        ArrayList<TNPFeed> datas = new ArrayList<>();
        if (friends != null) {
            datas.addAll(friends);
        }

        setAdapterData(datas, LAST_CARD_INDEX, CARD_TOP);
    }

    /**
     * 初始化 adapter
     *
     * @param mDataList
     * @param lastCardIndex
     * @param cardTop
     */
    public void setAdapterData(List<? extends TNPFeed> mDataList, int lastCardIndex, int cardTop) {

        // When called from setListViewData, mDataList is a fresh copy, so clearing mData first
        // cannot empty the source.
        mData.clear();
        mData.addAll(mDataList);

        // Example: three contacts show the list and hide the no-data area; zero contacts hide the
        // list and show the notice text taken from the skin resources.
        if (mDataList.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mNoDataArea.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            mNoDataArea.setVisibility(View.VISIBLE);
            mEmptyNotice.setText(ToonResourcesManager.getInstance(this).getString("relation_521_001"));
        }

        // The adapter is created once on mData; later calls only notify it that the refilled
        // contents changed.
        if (mAdapter == null) {
            mAdapter = new DoorGuardFriendListAdapter(this, mData);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(DoorGuardSendToFriendListActivityContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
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
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
