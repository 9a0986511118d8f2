/*
 * Shows the staff cards the presenter supplies and passes every user action on to it: a row tap,
 * the header's "add" button and back. The presenter pushes its results back through the View
 * methods: the list, the count text, the checked rows and whether rows can be checked at all. Back
 * never closes the screen here; it goes to backEditRefresh.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.business.company.adapter.ComAuthorizedStaffAdapter;
import com.syvero.toon.business.company.contract.ComAuthorizedStaffContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.company.presenter.ComAuthorizedStaffPresenter;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;
import java.util.Map;

/**
 * The colleagues a staff card can see: "add" picks more from the company, a tap asks to take one
 * off, and going back hands the changes to the card's screen.
 */
public class ComAuthorizedStaffActivity extends BaseComView<ComAuthorizedStaffContract.Presenter>
        implements ComAuthorizedStaffContract.View {

    private ListView mStaffLv;
    private TextView mStaffSizeTv;
    private ComAuthorizedStaffAdapter mAdapter;

    @Override
    protected void initPresenter() {
        // The new presenter is not kept here; the presenter field is filled only when setPresenter
        // is called, and every listener below depends on that.
        new ComAuthorizedStaffPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_authorized_staff;
    }

    @Override
    protected void initView() {
        mStaffLv = (ListView) findViewById(R.id.lv_authorized_staff);
        mStaffSizeTv = (TextView) findViewById(R.id.tv_authorized_staff_size);
    }

    @Override
    protected void initAdapter() {
        // mStaffLv is used here, so initView must have run first.
        mAdapter = new ComAuthorizedStaffAdapter(this);
        mStaffLv.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mStaffLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the raw click arguments on unchanged; what the tap does to the row is
                // decided in the presenter.
                presenter.deleteMapCheckedValue(parent, view, position, id);
            }
        });
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        // getStringExtra gives null when the intent has no title extra.
        builder.setTitle(getIntent().getStringExtra(OpenCompanyAssist.TITLE));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed makes the header's back button and the system back
                // both reach backEditRefresh.
                onBackPressed();
            }
        });
        builder.setRightButton(R.string.add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openSelectAuthStaffView();
            }
        });
        return builder.build();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this screen closes only if the presenter finishes
        // it.
        presenter.backEditRefresh();
    }

    @Override
    public void setPresenter(ComAuthorizedStaffContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setData(List<TNPFeed> staffEntities) {
        mAdapter.notifyDataSetChanged(staffEntities);
    }

    @Override
    public void setStaffSize(String num) {
        // setStaffSize and showItemSubTitle write the same TextView, so whichever runs last is
        // shown.
        mStaffSizeTv.setText(num);
    }

    @Override
    public void showCheckedItem(Map<Integer, Boolean> checkedItem) {
        // Only the positions in the map are touched; rows not listed keep their state, and
        // checking has an effect only after showListEdit(true) has turned on multiple choice.
        for (Map.Entry<Integer, Boolean> item : checkedItem.entrySet()) {
            mStaffLv.setItemChecked(item.getKey(), item.getValue());
        }
    }

    @Override
    public void showItemSubTitle(String staffTitle) {
        mStaffSizeTv.setText(staffTitle);
    }

    @Override
    public void showListEdit(boolean isEdit) {
        // false sets CHOICE_MODE_NONE, in which rows cannot be checked.
        mStaffLv.setChoiceMode(isEdit ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
    }
}
