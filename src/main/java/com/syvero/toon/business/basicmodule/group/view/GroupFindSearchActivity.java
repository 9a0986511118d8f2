/*
 * Searches for groups and shows either the rows found, loaded page by page, or a no-data notice
 * above recommended groups. Submitting the search field asks the presenter to load results.
 * Pull-down and pull-up gestures and row taps are also passed to the presenter. Search results and
 * recommended feeds both go through showRows, which turns them into one TNPFeed list for a single
 * adapter that is created on first use and reused afterwards. Visibility of the notice and the
 * list is set separately, through isShowSearchNoDataView and isShowPullToRefreshListView.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.group.R;
import com.syvero.toon.business.basicmodule.group.adapter.CContactListAdapter;
import com.syvero.toon.business.basicmodule.group.bean.TNPSearchSnapshot;
import com.syvero.toon.business.basicmodule.group.configs.GroupConfigs;
import com.syvero.toon.business.basicmodule.group.contract.GroupFindSearchContract;
import com.syvero.toon.business.basicmodule.group.presenter.GroupFindSearchPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * Searching groups around the user: the rows found, page by page, or, when nothing is found,
 * a notice over groups recommended instead. A row opens its group.
 */
public class GroupFindSearchActivity extends BaseTitleActivity implements GroupFindSearchContract.View {
    private GroupFindSearchContract.Presenter mPresenter;
    private EditText etSearch;
    private TextView tvNoData;
    private PullToRefreshListView mListView;
    private CContactListAdapter mAdapter;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mPresenter = new GroupFindSearchPresenter(this);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.find_group).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_group_find_search, null);
        etSearch = (EditText) view.findViewById(R.id.et_group_find_search);
        tvNoData = (TextView) view.findViewById(R.id.tv_group_find_no_data);
        mListView = (PullToRefreshListView) view.findViewById(R.id.lv_group_find);
        // BOTH enables pull-down and pull-up; both gestures are wired to the presenter in
        // setViewListener.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a load; the first argument is always "" here, and
                // the text is sent untrimmed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mPresenter.loadData("", etSearch.getText().toString(), GroupConfigs.GROUP);
                }
                // Returns true for every action, so the keyboard's other actions are consumed too
                // and do nothing.
                return true;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands the presenter the position exactly as the pull-to-refresh list reports it.
                mPresenter.openGroupFrame(position);
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The presenter receives the refresh view itself, so ending the refresh animation
                // is left to it.
                mPresenter.onPullDownToRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.onPullUpToRefresh(refreshView);
            }
        });
    }

    @Override
    public void showFindGroupView(List<TNPSearchSnapshot> searchGroupList, List<Object> searchGroupList1) {
        showRows(searchGroupList1);
    }

    @Override
    public void isShowSearchNoDataView(boolean isShowNoData) {
        tvNoData.setVisibility(isShowNoData ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRecommendGroupView(List<Object> recommendGroupList) {
        // Recommended feeds go through the same adapter, so they replace any search rows currently
        // shown.
        showRows(recommendGroupList);
    }

    @Override
    public void isShowPullToRefreshListView(boolean show) {
        mListView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows search rows and recommended feeds alike, in the presenter's order.
     */
    private void showRows(List<Object> rows) {
        // Snapshots become new feeds with the id, title, subtitle, avatar id and count copied; any
        // other row must already be a TNPFeed or the cast throws ClassCastException. For example,
        // [snapshot S, feed F] becomes [feed built from S, F], in the same order.
        List<TNPFeed> feeds = new ArrayList<>();
        for (Object row : rows) {
            if (row instanceof TNPSearchSnapshot) {
                TNPSearchSnapshot snapshot = (TNPSearchSnapshot) row;
                TNPFeed feed = new TNPFeed();
                feed.setFeedId(snapshot.getFeedId());
                feed.setTitle(snapshot.getTitle());
                feed.setSubtitle(snapshot.getSubtitle());
                feed.setAvatarId(snapshot.getAvatarId());
                feed.setCount(snapshot.getCount());
                feeds.add(feed);
            } else {
                feeds.add((TNPFeed) row);
            }
        }
        // The list is made visible whenever rows arrive, even when the list is empty.
        isShowPullToRefreshListView(true);
        // The adapter is built only on the first call, and every later call passes the whole new
        // list to setData.
        if (mAdapter == null) {
            mAdapter = new CContactListAdapter(this, feeds, true);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(feeds);
        }
    }

    @Override
    public void setPresenter(GroupFindSearchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }
}
