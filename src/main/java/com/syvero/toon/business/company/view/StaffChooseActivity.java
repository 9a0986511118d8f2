/*
 * Joins a staff list, a "choose all" checkbox and a header "finish" button to a
 * StaffChooseContract presenter. The presenter gets the checkbox state and the finish request, and
 * sends lists back through setData, which refreshes the adapter. The presenter field is filled
 * only by setPresenter, and initAdapter reads that field as well as mStaffLv from initView.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.org.R;
import com.syvero.toon.business.bean.StaffInfoBean;
import com.syvero.toon.business.company.adapter.StaffChooseAdapter;
import com.syvero.toon.business.company.contract.StaffChooseContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.StaffChoosePresenter;
import com.syvero.toon.common.ui.view.Header;

import java.util.List;

/**
 * Picking staff cards of the company: tick rows (or all), then "finish" hands the new picks back.
 */
public class StaffChooseActivity extends BaseComView<StaffChooseContract.Presenter> implements StaffChooseContract.View {

    private ListView mStaffLv;
    private CheckBox mChooseAllCb;
    private StaffChooseAdapter mAdapter;

    @Override
    protected void initPresenter() {
        // The new object is not kept here; the presenter field changes only when setPresenter is
        // called.
        new StaffChoosePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_staff_choose;
    }

    @Override
    protected void initView() {
        mStaffLv = (ListView) findViewById(R.id.lv_choose_staff);
        mChooseAllCb = (CheckBox) findViewById(R.id.cb_choose_all);
    }

    @Override
    protected void initAdapter() {
        // The adapter receives the same presenter, so setPresenter and initView must both have run
        // before this step.
        mAdapter = new StaffChooseAdapter(this, R.layout.item_company_staff, presenter);
        mStaffLv.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        // This listener fires on every change of the checkbox, including one made by setChecked,
        // and passes the new checked state to the presenter.
        mChooseAllCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setCheckAllCancel(isChecked);
            }
        });
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.company_choose_staff);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finish does not close the screen here; the rest is left to the presenter.
                presenter.updateSelectedStaff2Net();
            }
        });
        return builder.build();
    }

    @Override
    public void setPresenter(StaffChooseContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setData(List<StaffInfoBean> data) {
        // Hands the new list to the adapter's own notifyDataSetChanged(List), which takes the list
        // in place of the old one.
        mAdapter.notifyDataSetChanged(data);
    }
}
