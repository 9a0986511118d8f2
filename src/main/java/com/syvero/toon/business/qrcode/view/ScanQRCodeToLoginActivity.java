/*
 * Confirms or cancels a login requested by a scanned QR code, keeping the scanned url taken from
 * the intent. A 60-second CountDownTimer starts when listeners are attached. If it runs out, the
 * screen switches into a login-again state with the failure tip shown and the cancel button
 * hidden, and the login button then calls dealLoginAgain instead of dealLogin. The presenter is
 * created here rather than received through setPresenter. It drives the visible state back through
 * the show and isShow methods, and showIsLoginAgain stops the timer.
 */
package com.syvero.toon.business.qrcode.view;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.scan.R;
import com.syvero.toon.business.qrcode.contract.ScanQRCodeToLoginContract;
import com.syvero.toon.business.qrcode.presenter.ScanQRCodeToLoginPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

@NBSInstrumented
public class ScanQRCodeToLoginActivity extends BaseTitleActivity implements ScanQRCodeToLoginContract.View, View.OnClickListener,
        TraceFieldInterface {
    private TextView tvFailTip, tvLogin, tvCancelLogin;
    /**
     * Stays null when the intent carries no extras or an empty qrcodeUrl; the presenter receives
     * it as it is.
     */
    private String qrcodeUrl;
    private CountDownTimer mTimer;
    /**
     * Chooses which presenter call the login button makes. The timer or showIsLoginAgain sets it,
     * and the next login-again tap clears it.
     */
    private boolean isLoginAgain = false;
    private ScanQRCodeToLoginContract.Presenter mPresenter;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent().getExtras() != null &&
                !TextUtils.isEmpty(getIntent().getExtras().getString("qrcodeUrl"))) {
            qrcodeUrl = getIntent().getExtras().getString("qrcodeUrl");
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder headerBuilder = new Header.Builder(this, container);
        headerBuilder.setLeftButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v,this);
                // The header's cancel only closes the screen and does not tell the presenter,
                // unlike the cancel-login button.
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return headerBuilder.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter is built before the views are inflated and bound.
        mPresenter = new ScanQRCodeToLoginPresenter(this);
        View contentView = View.inflate(this, R.layout.activity_scan_qrcode_to_login_view, null);
        tvFailTip = (TextView) contentView.findViewById(R.id.tv_scan_to_login_fail_tip);
        tvLogin = (TextView) contentView.findViewById(R.id.tv_scan_to_login_login);
        tvCancelLogin = (TextView) contentView.findViewById(R.id.tv_scan_to_login_cancel_login);
        return contentView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Uses tvLogin and tvCancelLogin, so onCreateContentView must have bound them first.
        tvLogin.setOnClickListener(this);
        tvCancelLogin.setOnClickListener(this);
        // 60000 ms in total with 1000 ms ticks. The ticks do nothing, so only onFinish has an
        // effect.
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // On timeout the screen switches to the login-again state: the fail tip becomes
                // visible, cancel is hidden and the button is relabelled.
                isLoginAgain = true;
                isShowLoginFailTip(true);
                isShowCancelLogin(false);
                showLoginText(R.string.scan_to_login_again);
            }
        };
        mTimer.start();
    }

    @Override
    public void showLoginText(int text) {
        tvLogin.setText(text);
    }

    @Override
    public void isShowCancelLogin(boolean isShow) {
        tvCancelLogin.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void isShowLoginFailTip(boolean isShow) {
        tvFailTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showIsLoginAgain(boolean boo) {
        // Stopping the timer first keeps onFinish from later overwriting the state the presenter
        // sets here.
        mTimer.cancel();
        isLoginAgain = boo;
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        int id = v.getId();
        if (id == R.id.tv_scan_to_login_cancel_login) {// 取消登录
            mPresenter.dealLoginCancel(qrcodeUrl);
        } else if (id == R.id.tv_scan_to_login_login) {// 确认登录或者再次登陆
            if (isLoginAgain) {//再次显示登录去登录
                // The flag is cleared before the presenter call, so a second tap goes to dealLogin
                // unless the timer or the presenter sets the flag again.
                isLoginAgain = false;
                mPresenter.dealLoginAgain();
            } else {
                mPresenter.dealLogin(qrcodeUrl);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each of these lifecycle overrides reports its step to the tracing agent before the
        // normal Activity handling.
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

    @Override
    public void onDestroy() {
        // Cancelling keeps onFinish from touching views after destruction. The null check covers
        // the case where the activity is destroyed before setViewListener ran.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
