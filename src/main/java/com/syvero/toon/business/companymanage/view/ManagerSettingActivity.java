/*
 * Displays the administrator account and three entries that open the change-manager,
 * change-password and company-info screens through ManagerSettingPresenter. initDataFromFront
 * builds the presenter from the launching intent and onCreateContentView wires the rows.
 * initDataForActivity then fills the account text, so it needs both to have run first. Results
 * from the opened screens, including their data intent, go to the presenter in onActivityResult.
 */
package com.syvero.toon.business.companymanage.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.org.R;
import com.syvero.toon.business.companymanage.contract.ManagerSettingContract;
import com.syvero.toon.business.companymanage.presenter.ManagerSettingPresenter;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

@NBSInstrumented
public class ManagerSettingActivity extends BaseTitleActivity implements View.OnClickListener, ManagerSettingContract.View, TraceFieldInterface {

    /**
     * Created in initDataFromFront; onClick guards against null, but initDataForActivity and
     * onActivityResult do not.
     */
    private ManagerSettingPresenter presenter;
    private TextView accountTv;


    @Override
    public void initDataFromFront() {
        presenter = new ManagerSettingPresenter(this);
        presenter.getIntentData(getIntent());
    }

    @Override
    public void initDataForActivity() {
        // The account comes from the presenter, and accountTv must already exist, so the content
        // view has to be built before this runs.
        accountTv.setText(presenter.getAccount());
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.setting);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = CompanyManageUtil.getView(this, R.layout.activity_manager_setting);
        accountTv = (TextView) view.findViewById(R.id.accountTv);
        // All three rows share this activity's onClick and are told apart by view id.
        view.findViewById(R.id.managerChangeLayout).setOnClickListener(this);
        view.findViewById(R.id.modifyPasswordLayout).setOnClickListener(this);
        view.findViewById(R.id.modify_company_info_Layout).setOnClickListener(this);
        return view;
    }

    @Override
    public void setPresenter(ManagerSettingContract.Presenter p) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A click before the presenter exists is ignored, with the trace exit still called so
        // enter and exit stay paired.
        if (presenter == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.managerChangeLayout) {
            // Each branch passes this activity to the presenter as the starting context for the
            // target screen.
            presenter.openChangeAccountActivity(this);
        } else if (viewId == R.id.modifyPasswordLayout) {
            presenter.openModifyPasswordActivity(this);
        } else if (viewId == R.id.modify_company_info_Layout) {
            presenter.openModifyCompanyInfoView(this);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The full result, data intent included, is forwarded, so the presenter decides how each
        // returning screen is handled.
        presenter.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Instrumentation hooks record each lifecycle event before handing over to the framework.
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
