/*
 * Collects an account and a verification code for password recovery and passes each action to
 * FindPasswordPresenter, which answers through the view contract methods such as showToast, the
 * dialog methods, startTimeRunning, resetVericodeButton and setNextBtnStatus. The resend button
 * asks the presenter for a code using the account text. The next button is enabled only while both
 * fields are filled and the code has exactly four characters, and its clicks are throttled to one
 * per three seconds before the trimmed values reach the presenter. A static flag in
 * CompanyManagerConfig makes the screen close itself on resume, and the resend countdown is
 * cancelled on destroy.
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
import com.syvero.toon.business.companymanage.config.CompanyManagerConfig;
import com.syvero.toon.business.companymanage.contract.FindPasswordContract;
import com.syvero.toon.business.companymanage.presenter.FindPasswordPresenter;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.business.companymanage.util.NumAndLetterFilter;
import com.syvero.toon.business.companymanage.view.custom.DelEditTextWithMatcher;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

@NBSInstrumented
public class FindPasswordActivity extends BaseTitleActivity
        implements FindPasswordContract.View, View.OnClickListener, TraceFieldInterface {

    /**
     * Simple class name, handed out through getTag.
     */
    private final String TAG = getClass().getSimpleName();
    private DelEditTextWithMatcher accountEt;
    private DelEditTextWithMatcher verifyCodeEt;
    /**
     * Resend button with its own countdown; startTimeRunning starts it, while resetVericodeButton
     * and onDestroy cancel it.
     */
    private VerifyButton againCodeBtn;
    private Button nextStepBtn;
    /**
     * Created in onCreateContentView; onClick checks it for null before use.
     */
    private FindPasswordPresenter presenter;

    /**
     * The back button only finishes the screen and sets no result.
     */
    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.cash_find_back_password_hint);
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
    public void setPresenter(Object p) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public View onCreateContentView() {
        // The presenter is built before any listener below is attached, since the click paths call
        // into it.
        presenter = new FindPasswordPresenter(this);
        View view = CompanyManageUtil.getView(this, R.layout.activity_company_find_password);

        accountEt = (DelEditTextWithMatcher) view.findViewById(R.id.et_email_phonenum);
        // Both fields get a matcher of the same inner class, and each matcher rechecks both
        // fields, so editing either one updates the next button.
        accountEt.addMatcher(new PasswordStringMatcher("account"));
        verifyCodeEt = (DelEditTextWithMatcher) view.findViewById(R.id.et_verify_code);
        verifyCodeEt.addMatcher(new PasswordStringMatcher("password"));

        againCodeBtn = (VerifyButton) view.findViewById(R.id.btn_code_again);
        // Gives the countdown button this activity; its timing logic lives in VerifyButton.
        againCodeBtn.init((FindPasswordActivity.this));
        againCodeBtn.setOnClickListener(this);
        againCodeBtn.setText(getResources().getString(R.string.company_get_verify));
        againCodeBtn.setTextColor(getResources().getColor(R.color.c1));

        nextStepBtn = (Button) view.findViewById(R.id.btn_enter);
        //3秒内只响应一次点击
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                // The OnSubscribe body runs as soon as subscribe is called below, so this listener
                // is installed during onCreateContentView; each click emits the button id into the
                // stream.
                nextStepBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        subscriber.onNext(view.getId());
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

            }
        }).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer viewId) {
                // throttleFirst passes the first click and drops the rest for three seconds:
                // clicks at 0 s, 1 s and 3.5 s reach the presenter at 0 s and 3.5 s only. Both
                // values are trimmed here, while the matcher checks the raw text.
                String PhoneNum = accountEt.getText().toString().trim();
                presenter.enterNextStep(PhoneNum, verifyCodeEt.getText().toString().trim());
            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A click that arrives before the presenter exists is ignored, but the trace exit still
        // runs so enter and exit stay paired.
        if (presenter == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.btn_code_again) {
            // Only the resend button uses this listener; the account text is sent untrimmed.
            presenter.getVerifyCode(accountEt.getText().toString());
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep running after the screen is gone.
        againCodeBtn.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isFinish is static and shared with other screens; when it is set, returning to this
        // screen closes it at once.
        if (CompanyManagerConfig.isFinish) {
            this.finish();
        }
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
    public void startTimeRunning() {
        // The presenter calls this through the view contract to start the resend button's
        // countdown.
        againCodeBtn.start();
    }

    @Override
    public void setNextBtnStatus(boolean statue) {
        // The enabled state and the background change together: select_login_bg when usable,
        // btn_login_gray when not.
        if (statue) {
            nextStepBtn.setEnabled(true);
            nextStepBtn.setBackgroundResource(R.drawable.select_login_bg);
        } else {
            nextStepBtn.setEnabled(false);
            nextStepBtn.setBackgroundResource(R.drawable.btn_login_gray);
        }
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void resetVericodeButton() {
        // The null check lets the presenter call this even before the content view is built.
        if (againCodeBtn != null) {
            againCodeBtn.cancel();
        }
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

    /**
     * Inner class so it can read both edit fields of the activity.
     */
    private class PasswordStringMatcher extends NumAndLetterFilter {

        PasswordStringMatcher(String matcherType) {
            super(matcherType);
        }

        @Override
        public void doOnPostMatcher(String filteredString) {
            String account = accountEt.getText().toString();
            String verCode = verifyCodeEt.getText().toString();
            // The filtered string is ignored and the full text of both fields is read instead.
            // With account "a", a code of "123" gives false, "1234" gives true and "12345" gives
            // false again; an empty account always gives false.
            boolean statue = (!TextUtils.isEmpty(account)) && (!TextUtils.isEmpty(verCode)) && (verCode.length() == 4);
            setNextBtnStatus(statue);

        }
    }
}
