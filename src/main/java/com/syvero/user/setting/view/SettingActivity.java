/*
 * Builds the settings screen through BaseTitleActivity's two hooks. onCreateHeader gives a title
 * and a back button that finishes. onCreateContentView gets the version's SettingPresenter and
 * fills a vertical RecyclerView through CommonSettingItemAdapter, with this activity as click
 * listener. A click maps its position back to a row, and only the row with ID_ABOUT is acted on,
 * by starting AboutToonActivity.
 */
package com.syvero.user.setting.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;
import com.syvero.user.setting.adapter.CommonSettingItemAdapter;
import com.syvero.user.setting.presenter.SettingPresenter;

import syvero.com.user.R;

/**
 * The settings list (the version's presenter gives its rows): account and security, new message
 * notices, general, help and About, which opens here.
 */
public class SettingActivity extends BaseTitleActivity implements IBaseView<SettingPresenter>, AdapterView.OnItemClickListener {
    /**
     * Matched against a row's id, not its position, so the About row can sit anywhere in the list.
     */
    private static final int ID_ABOUT = 9;

    private SettingPresenter mPresenter;
    private CommonSettingItemAdapter mAdapter;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.user_setting);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter class is chosen by the current app version, and the result is cast, so it
        // must be a SettingPresenter. onItemClick and onDestroy both rely on fields set in this
        // method.
        mPresenter = (SettingPresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(SettingPresenter.class, this);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // getListData runs only here, and the adapter copies the list, so later changes to the
        // rows need setData.
        mAdapter = new CommonSettingItemAdapter(this, mPresenter.getListData());
        mAdapter.setOnItemClickListener(this);
        list.setAdapter(mAdapter);
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TNPUserCommonSettingItem item = mAdapter.getItem(position);
        // A position outside the list gives null and the click is ignored.
        if (item == null) {
            return;
        }
        if (item.getId() == ID_ABOUT) {
            startActivity(new Intent(this, AboutToonActivity.class));
        }
    }

    @Override
    public void setPresenter(SettingPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The presenter lets go of this view before the activity's own teardown runs.
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }
}
