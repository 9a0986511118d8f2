/*
 * Lets the user pick one item from a serialized list passed in EXTRA_BEANS. Each change of the
 * search text asks the presenter to filter the full list. The presenter answers through
 * onSearchResult, which replaces the shown list and rebuilds the adapter from the item names. A
 * tap returns the item at that position of the shown list as EXTRA_BEAN with RESULT_OK.
 */
package com.syvero.doorguard.manager.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.doorguard.R;
import com.syvero.doorguard.common.CustomSearchView;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.manager.contract.DoorGuardSimpleChoseListContract;
import com.syvero.doorguard.manager.presenter.DoorGuardSimpleChoseListPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 简单选择列表：列出传入的条目（EXTRA_BEANS），按名称搜索，选中的条目以 EXTRA_BEAN 返回
 */
public class DoorGuardSimpleChoseListActivity extends BaseTitleActivity implements DoorGuardSimpleChoseListContract.View,
        AdapterView.OnItemClickListener {
    private DoorGuardSimpleChoseListContract.Presenter mPresenter;
    /**
     * The full list from the caller. It is never changed and always serves as the source for
     * search.
     */
    private ArrayList<Bean> mBeans;
    /**
     * The list currently on screen, in adapter order. onItemClick indexes into it, so it must be
     * replaced together with the adapter.
     */
    private List<Bean> mShown = new ArrayList<>();
    private ListView mListView;
    private View mNoData;

    /**
     * 一个可选条目
     */
    public static class Bean implements Serializable {
        private String name;

        public Bean(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initDataFromFront() {
        // The cast is unchecked because a serialized extra loses its generic type.
        mBeans = (ArrayList<Bean>) getIntent().getSerializableExtra(DGConstants.EXTRA_BEANS);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.dg_choose)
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
        View view = View.inflate(this, R.layout.activity_door_guard_contact_select, null);
        mListView = (ListView) view.findViewById(R.id.lv_contact);
        mNoData = view.findViewById(R.id.rl_no_data);
        CustomSearchView searchView = new CustomSearchView(this, view);
        searchView.addListener();
        searchView.setListener(new CustomSearchView.OnSearchListener() {
            @Override
            public void onFocus(boolean focus) {
            }

            @Override
            public void onEditTextChange(String input) {
                // Each keystroke filters the unchanged full list, not the previous result.
                // Deleting characters therefore widens the match again.
                mPresenter.getSearchList(input, mBeans);
            }
        });
        return view;
    }

    @Override
    public void initDataForActivity() {
        mPresenter = new DoorGuardSimpleChoseListPresenter();
        mPresenter.setView(this);
        // The full list is shown before any search text is entered.
        onSearchResult(mBeans);
    }

    @Override
    public void setViewListener() {
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onSearchResult(List<Bean> communities) {
        mShown = communities;
        // The adapter is built with only a layout id, so item_door_guard_lock must be a bare
        // TextView.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_door_guard_lock);
        for (Bean bean : communities) {
            adapter.add(bean.getName());
        }
        mListView.setAdapter(adapter);
        // The no-data view is shown only when the result is empty, for example when a search
        // matches nothing.
        mNoData.setVisibility(communities.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The position in the list view maps to mShown, not to mBeans. After a filter, position 0
        // is the first match.
        setResult(RESULT_OK, new Intent().putExtra(DGConstants.EXTRA_BEAN, mShown.get(position)));
        finish();
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void setPresenter(DoorGuardSimpleChoseListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }
}
