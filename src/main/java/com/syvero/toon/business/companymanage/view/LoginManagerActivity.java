/*
 * Shows a login form for an administrator account and routes each action to LoginManagerPresenter.
 * initDataFromFront builds the presenter from the launching intent, and onResume, onBackPressed
 * and onActivityResult all use it without a null check, so they rely on that call having run
 * first. Text matchers on both fields keep the login button enabled only while the account is
 * filled and the password has at least eight characters. The login, forgot-password and register
 * clicks each map to one presenter call. The screen ends through openFrontViewWithResult with a
 * result chosen by the presenter, or through onBackPressed, whose result code depends on whether
 * the presenter holds an admin account.
 */
package com.syvero.toon.business.companymanage.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.org.R;
import com.syvero.toon.business.companymanage.contract.LoginManagerContract;
import com.syvero.toon.business.companymanage.presenter.LoginManagerPresenter;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.business.companymanage.util.NumAndLetterFilter;
import com.syvero.toon.business.companymanage.view.custom.DelEditTextWithMatcher;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

@NBSInstrumented
public class LoginManagerActivity extends BaseTitleActivity implements LoginManagerContract.View, View.OnClickListener, TraceFieldInterface {

    /**
     * Simple class name, handed out through getTag.
     */
    private final String TAG = getClass().getSimpleName();
    private LoginManagerPresenter presenter;
    private DelEditTextWithMatcher accountEt;
    private Button loginBtn;
    private DelEditTextWithMatcher passwordET;


    @Override
    public void initDataFromFront() {
        //获取管理员账号
        presenter = new LoginManagerPresenter(this);
        // The presenter reads the launching intent here; every later presenter call in this class
        // depends on this having run.
        presenter.getIntentData(getIntent());
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.company_login);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The header arrow goes through onBackPressed, so it sets the same result code as
                // the system back key.
                onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return builder.build();
    }

    @Override
    public void setPresenter(Object p) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public View onCreateContentView() {
        View view = CompanyManageUtil.getView(this, R.layout.activity_login_manager);

        accountEt = (DelEditTextWithMatcher) view.findViewById(R.id.accountET);
        // Each matcher rechecks both fields, so typing in either one refreshes the login button.
        accountEt.addMatcher(new PasswordTextWatcher("account"));
        passwordET = (DelEditTextWithMatcher) view.findViewById(R.id.passwordET);
        passwordET.addMatcher(new PasswordTextWatcher("password"));
        loginBtn = (Button) view.findViewById(R.id.loginBtn);
        loginBtn.setOnClickListener(this);

        // The forgot-password and register text views share this activity's onClick with the login
        // button.
        view.findViewById(R.id.forgetPasswordTv).setOnClickListener(this);
        TextView registerTv = (TextView) view.findViewById(R.id.registerTv);
        registerTv.setOnClickListener(this);
        registerTv.setText(R.string.company_register_account);
        // The register entry is wired to the listener and then hidden with GONE.
        registerTv.setVisibility(View.GONE);

        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();

        //管理员的账号显示
        if (presenter.isCheckAdminExit()){
            // On every resume the presenter's admin account overwrites whatever is in the account
            // field.
            accountEt.setText(presenter.getAdminAccount());
        }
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
        int valueId = v.getId();
        if (valueId == R.id.loginBtn) {//登录
            // Both values are trimmed before the presenter gets them.
            presenter.login(accountEt.getText().toString().trim(), passwordET.getText().toString().trim());
        } else if (valueId == R.id.forgetPasswordTv) {//忘记密码
            presenter.forgetPassword();
        } else if (valueId == R.id.registerTv) {//注册账号
            presenter.register();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes reach the presenter; the returned intent is not passed
        // on.
        presenter.onActivityResult(requestCode, resultCode);
    }

    @Override
    public void showToast(String msg) {
        toastTest(msg);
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
    public void openFrontViewWithResult(int resultCode, Intent intent) {
        // Returns the presenter's result and intent to the calling screen and closes this one.
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The result is 31 when the presenter reports an admin account and RESULT_OK otherwise;
        // either way the screen finishes.
        if(presenter.isCheckAdminExit()){
            setResult(31);
            finish();
        }else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Not part of the contract; the matcher below calls it on each text change.
     */
    public void setResetBtnStatus(boolean statue) {
        if (statue) {
            loginBtn.setEnabled(true);
            loginBtn.setBackgroundResource(R.drawable.select_login_bg);
        } else {
            loginBtn.setEnabled(false);
            loginBtn.setBackgroundResource(R.drawable.btn_login_gray);
        }
    }

    @Override
    public String getTag() {
        return TAG;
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

    private class PasswordTextWatcher extends NumAndLetterFilter {

        PasswordTextWatcher(String matcherType) {
            super(matcherType);
        }

        @Override
        public void doOnPostMatcher(String filteredString) {
            // The password must be non-empty and at least 8 characters, with no upper limit.
            // "abc1234" (7) gives false and "abc12345" gives true. The text is untrimmed here, so
            // "1234567 " counts as 8 and enables the button, although login receives the trimmed 7
            // characters.
            boolean statue = (!TextUtils.isEmpty(accountEt.getText().toString())) && (!TextUtils.isEmpty(passwordET.getText().toString())) && (passwordET.getText().toString().length() >= 8);
            setResetBtnStatus(statue);

        }
    }
}
