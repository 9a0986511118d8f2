/*
 * Runs the screen for changing a company management account. initDataFromFront creates the
 * presenter and passes it the launching intent. onCreateContentView binds the account field, the
 * code field and a VerifyButton. The code button asks the presenter for a code for the entered
 * account, and the presenter is expected to call startTimeRunning to start the button's countdown.
 * The header's finish button sends both values through checkData and then changeAccount, and the
 * lifecycle overrides report to the NBS trace monitors before calling the base class.
 */
package com.syvero.toon.business.companymanage.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.org.R;
import com.syvero.toon.business.companymanage.contract.ChangeAccountContract;
import com.syvero.toon.business.companymanage.presenter.ChangeAccountPresenter;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * 变更公司管理账号
 */
@NBSInstrumented
public class ChangeAccountActivity extends BaseTitleActivity implements View.OnClickListener,
        ChangeAccountContract.View, TraceFieldInterface {
    /**
     * Created in initDataFromFront; both click handlers return early while it is still null, so
     * clicks before setup do nothing.
     */
    private ChangeAccountPresenter mPresenter;

    private EditText accountET, verifyCodeET;
    private VerifyButton getCodeAgainBtn;
    public final String TAG = getClass().getSimpleName();


    @Override
    public void initDataFromFront() {
        // This constructor call is the only place the presenter is assigned, because setPresenter
        // below is empty.
        mPresenter = new ChangeAccountPresenter(this);
        mPresenter.getIntentData(getIntent());
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(R.string.company_change_company_account);
        builder.setBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        builder.setRightButton(R.string.finish, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The early return still calls onClickEventExit, so every enter call is matched by
                // an exit on each path.
                if (mPresenter == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Both values are trimmed before validation, so " 1234 " reaches checkData as
                // "1234".
                String account = accountET.getText().toString().trim();
                String verifyCode = verifyCodeET.getText().toString().trim();
                // changeAccount runs only when checkData returns true; a failed check sends
                // nothing.
                if (mPresenter.checkData(account, verifyCode)) {
                    mPresenter.changeAccount(account, verifyCode);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = CompanyManageUtil.getView(this, R.layout.activity_change_account);
        accountET = (EditText) view.findViewById(R.id.accountET);
        verifyCodeET = (EditText) view.findViewById(R.id.verifyCodeET);
        getCodeAgainBtn = (VerifyButton) view.findViewById(R.id.getCodeAgainBtn);
        // The button must be initialised with this activity before startTimeRunning can call start
        // on it.
        getCodeAgainBtn.init(this);
        getCodeAgainBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (mPresenter == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Only the code button uses this activity as its listener, and the id check guards that
        // assumption.
        if (v.getId() == R.id.getCodeAgainBtn) {
            mPresenter.getVerifyCode(accountET.getText().toString().trim());
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showToast(String massage) {
        toastTest(massage);
    }

    @Override
    public void showDialog() {
        showLoadingDialog(true);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void setPresenter(ChangeAccountContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void startTimeRunning() {
        // getCodeAgainBtn is only set in onCreateContentView, so this must not be called before
        // the content view exists.
        getCodeAgainBtn.start();
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The trace event is recorded before the base class handles the callback; onPostResume
        // below follows the same order.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the state monitor before super, so the monitor sees them
        // in lifecycle order.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
