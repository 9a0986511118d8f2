/*
 * Shows external contacts as StaffInfoBean rows and lets the user open, add or delete them through
 * StaffExternalContactPresenter. The adapter is created empty in initAdapter and refilled by
 * setData, while showNoDataView(list) switches between the list and an empty view. Deletion takes
 * two steps: a long press goes to the presenter, showDeleteDialog asks for confirmation, and
 * confirming calls updateExternalContact. updateListItemView then drops the row locally and shows
 * the empty view once nothing is left.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.org.R;
import com.syvero.toon.business.bean.StaffInfoBean;
import com.syvero.toon.business.company.adapter.StaffExternalContactsAdapter;
import com.syvero.toon.business.company.contract.StaffExternalContactsContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.StaffExternalContactPresenter;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.dialog.view.DialogViewsTypeAsk;

import java.util.List;

@NBSInstrumented
public class StaffExternalContactActivity extends BaseComView<StaffExternalContactsContract.Presenter> implements StaffExternalContactsContract.View, TraceFieldInterface {

    private ListView lv_connec_us;

    private StaffExternalContactsAdapter adapter;

    @Override
    protected void initPresenter() {
        // The new presenter is not stored here; in this class the field is assigned only through
        // setPresenter.
        new StaffExternalContactPresenter(this);
    }

    @Override
    protected void initListener() {
        lv_connec_us.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Both tap and long press pass the raw AdapterView arguments to the presenter,
                // which resolves the row itself.
                presenter.openExternalContactStaffDetail(parent, view, position, id);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        lv_connec_us.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.deleteExternalContact(parent, view, position, id);
                // Returning true consumes the long press, so the same touch does not also fire
                // onItemClick.
                return true;
            }
        });

    }

    @Override
    protected void initView() {
        // The list is looked up inside contentView rather than through the activity's own
        // findViewById.
        lv_connec_us = (ListView) contentView.findViewById(R.id.lv_connec_us);
    }

    @Override
    protected void initAdapter() {
        // The guard keeps a single adapter; it starts with null data and is filled later through
        // setData.
        if (adapter == null) {
            adapter = new StaffExternalContactsAdapter(this, null);
            getLv_connec_us().setAdapter(adapter);
        }
    }

    private ListView getLv_connec_us() {
        return lv_connec_us;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_letter_contct_to_outside;
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {

        Header.Builder builder = new Header.Builder(getApplicationContext(), rootView);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        builder.setRightButton(R.string.add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The right header button opens the screen for adding a new external contact.
                presenter.openAddExternalContactView();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        builder.setTitle(R.string.connect_us_user);

        return builder.build();
    }

    @Override
    public void setPresenter(StaffExternalContactsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showNoDataView(List<StaffInfoBean> allExternalContacts) {

        // A null list and an empty list both count as no data; the drawable, string key and two
        // numbers are passed unchanged to the base class overload.
        if (allExternalContacts == null || allExternalContacts.size() < 1) {
            showNoDataView(R.drawable.icon_empty_contact, "common_000_033", 510, 520);
        } else {
            dismissNoDataView();
        }
    }

    @Override
    public void showDeleteDialog(final int position, Context context) {
        //显示删除对外联系人Dialog
        DialogViewsTypeAsk dialogauthapply = new DialogViewsTypeAsk(
                context, true, new DialogViewsTypeAsk.DialogViews_ask() {

            @Override
            public void doOk() {
                // Confirm hands the position captured when the dialog was built to the presenter;
                // cancel does nothing and leaves the list untouched.
                presenter.updateExternalContact(position);
            }

            @Override
            public void doCancel() {

            }
        }, getResources().getString(R.string.toast_delete_to_outside_contact_cs));
        dialogauthapply.show();
    }

    @Override
    public void updateListItemView(int position) {
        // Removes the row, then falls back to the empty view when there is no adapter or no rows
        // remain; passing null picks the empty branch of showNoDataView. For example, deleting the
        // only contact leaves a count of 0 and the empty view appears.
        if (adapter != null) {
            adapter.remove(position);
        }
        if (adapter == null || adapter.getCount() == 0) {
            showNoDataView(null);
        }
    }

    @Override
    public void setData(List<StaffInfoBean> staffInfoBeans) {
        // Data that arrives before initAdapter has created the adapter is dropped.
        if (adapter != null) {
            adapter.notifyDataSetChanged(staffInfoBeans);
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle hook notifies the tracing engine first and then calls the superclass.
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
