/*
 * Lets the user set a new company password by typing it twice, then sends it through the
 * presenter, which reads the launching Intent at startup. Both fields use PasswordTextWatcher.
 * After each filtered change it re-reads both fields and enables the enter button only when each
 * field holds at least 8 characters. A click on the button then checks the password format with
 * CompanyManageUtil.checkPassword, then checks that the two entries match after trimming, and only
 * then calls onResetPassword. Each failed check shows a toast and sends nothing.
 */
package com.syvero.toon.business.companymanage.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.org.R;
import com.syvero.toon.business.companymanage.contract.ResetPasswordContract;
import com.syvero.toon.business.companymanage.presenter.ResetPasswordPresenter;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.business.companymanage.util.NumAndLetterFilter;
import com.syvero.toon.business.companymanage.view.custom.DelEditTextWithMatcher;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;

@NBSInstrumented
public class ResetPasswordActivity extends BaseTitleActivity implements ResetPasswordContract.View, View.OnClickListener, TraceFieldInterface {
    private final String TAG = this.getClass().getSimpleName();
    private DelEditTextWithMatcher passwordEt;
    private DelEditTextWithMatcher againPasswordEt;
    private Button enterBtn;
    private ResetPasswordPresenter presenter;

    @Override
    public void initDataFromFront() {
        // Only the presenter created here is used by onClick; setPresenter ignores what it
        // receives.
        presenter = new ResetPasswordPresenter(this);
        presenter.getIntentData(getIntent());
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.company_reset_password);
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
        View view = CompanyManageUtil.getView(this, R.layout.activity_company_reset_password);
        passwordEt = (DelEditTextWithMatcher) view.findViewById(R.id.et_password);
        // Both fields share the same watcher type, so typing in either one re-evaluates the button
        // using both fields.
        passwordEt.addMatcher(new PasswordTextWatcher("password"));
        againPasswordEt = (DelEditTextWithMatcher) view.findViewById(R.id.et_password_again);
        againPasswordEt.addMatcher(new PasswordTextWatcher("password"));
        enterBtn = (Button) view.findViewById(R.id.btn_enter);
        enterBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void showToast(String toast) {
        // Toasts use the application context, not this activity.
        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), toast);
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
    public void setResetBtnStatus(boolean isEnable) {
        // The background drawable changes with the enabled state, so a disabled button looks grey
        // as well as ignoring clicks.
        if (isEnable) {
            enterBtn.setEnabled(true);
            enterBtn.setBackgroundResource(R.drawable.select_login_bg);
        } else {
            enterBtn.setEnabled(false);
            enterBtn.setBackgroundResource(R.drawable.btn_login_gray);
        }
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Every early return calls onClickEventExit so that it stays paired with
        // onClickEventEnter.
        if (presenter == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        String password = passwordEt.getText().toString().trim();
        String againPassWord = againPasswordEt.getText().toString().trim();
        //判断密码格式是否合法
        if (!CompanyManageUtil.checkPassword(password)) {
            String reminder = getString(R.string.company_manage_password_reminder);
            showToast(reminder);
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Compared after trimming, so "abcd1234" and "abcd1234 " count as equal.
        if (!TextUtils.equals(password, againPassWord)) {
            showToast(getString(R.string.company_reset_password_error));
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Reads and trims passwordEt again, giving the same value as password above.
        presenter.onResetPassword(passwordEt.getText().toString().trim());
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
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

    /**
     * A NumAndLetterFilter whose post-match hook drives the enter button state through
     * setResetBtnStatus.
     */
    private class PasswordTextWatcher extends NumAndLetterFilter {

        PasswordTextWatcher(String contentTag) {
            super(contentTag);
        }

        @Override
        public void doOnPostMatcher(String content) {
            String password = passwordEt.getText().toString();
            String againPassword = againPasswordEt.getText().toString();
            boolean isBtnEnable = ! TextUtils.isEmpty(password) && ! TextUtils.isEmpty(againPassword)
                    && password.length() >= 8 && againPassword.length() >= 8;
            setResetBtnStatus(isBtnEnable);
        }
    }
}
