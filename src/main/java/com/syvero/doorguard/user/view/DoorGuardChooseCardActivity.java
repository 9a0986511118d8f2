/*
 * Single-choice list of the user's cards. The input form is parsed from a JSON extra, and then the
 * presenter is created and asked to load cards of the form's type. It answers through updateData,
 * which lists the titles and checks rows from the parallel flag list. A tap sends the position,
 * with the form's next screen, data and request code, to the presenter, which also reads the
 * current feed id from the form.
 */
package com.syvero.doorguard.user.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.doorguard.R;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.user.bean.TNPBeaconOpenChooseCardInputForm;
import com.syvero.doorguard.user.contract.DoorGuardChooseCardActivityContract;
import com.syvero.doorguard.user.presenter.DoorguardChooseCardActivityPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * 选择我的名片：入参 inputForm（JSON）给出名片类型、当前名片和选中后的去向
 */
public class DoorGuardChooseCardActivity extends BaseTitleActivity implements DoorGuardChooseCardActivityContract.View,
        AdapterView.OnItemClickListener {
    private DoorGuardChooseCardActivityContract.Presenter mPresenter;
    private TNPBeaconOpenChooseCardInputForm mInputForm;
    private ListView mListView;

    @Override
    public void initDataFromFront() {
        // Later calls read mInputForm without a null check, so the launching intent must carry a
        // valid form.
        mInputForm = new Gson().fromJson(getIntent().getStringExtra(DGConstants.INTENT_KEY_INPUT_FORM),
                TNPBeaconOpenChooseCardInputForm.class);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.dg_choose_card)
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
        // Single-choice mode keeps at most one row checked; checking another row clears the
        // previous one.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        return mListView;
    }

    @Override
    public void initDataForActivity() {
        // mPresenter is assigned only through setPresenter, so the presenter must be registered
        // before initData is called on the next line.
        new DoorguardChooseCardActivityPresenter(this);
        mPresenter.initData(mInputForm.getCardType());
    }

    @Override
    public void setViewListener() {
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void updateData(List<TNPFeed> feeds, List<Boolean> chooseList) {
        // A new adapter is made on each update, so earlier rows are dropped rather than merged.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice);
        for (TNPFeed feed : feeds) {
            adapter.add(feed.getTitle());
        }
        mListView.setAdapter(adapter);
        // Flags line up with feeds by index. For example, [false, true] checks the second title.
        // Because the list is single choice, a later true clears an earlier one.
        for (int i = 0; i < chooseList.size(); i++) {
            mListView.setItemChecked(i, chooseList.get(i));
        }
    }

    @Override
    public String getCurrentFeedId() {
        return mInputForm.getCurrentFeedId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Always passes false for isCreated and forwards the form's routing fields unchanged.
        mPresenter.onItemClick(position, false, mInputForm.getNextActivity(), mInputForm.getData(),
                mInputForm.getRequestCode());
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void setPresenter(DoorGuardChooseCardActivityContract.Presenter presenter) {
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
