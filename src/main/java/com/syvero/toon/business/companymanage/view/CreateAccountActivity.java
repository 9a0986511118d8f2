/*
 * Runs the screen that creates a company management account. initDataFromFront builds the
 * presenter from the intent. initDataForActivity then shows a loading view and asks the presenter
 * to check registration, and setData opens or collapses the verification-code section. Text
 * matchers on the three fields keep the next button's enabled state up to date. Clicks pass the
 * account, password and code to the presenter, which calls back through the view contract for
 * toasts, dialogs, the countdown and the button state, and the lifecycle overrides report to the
 * NBS trace monitors before delegating.
 */
package com.syvero.toon.business.companymanage.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.org.R;
import com.syvero.toon.business.companymanage.contract.CreateAccountContract;
import com.syvero.toon.business.companymanage.presenter.CreateAccountPresenter;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.business.companymanage.util.NumAndLetterFilter;
import com.syvero.toon.business.companymanage.view.custom.DelEditTextWithMatcher;
import com.syvero.toon.business.companymanage.view.custom.ExpandableLinearLayout;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import rx.functions.Action1;

/**
 * 创建公司管理账号
 */
@NBSInstrumented
public class CreateAccountActivity extends BaseTitleActivity implements View.OnClickListener, CreateAccountContract.View, View.OnFocusChangeListener, TraceFieldInterface {

    /**
     * Share of the first getScreenInfo value used as text size; a value of 1080 gives 1080 * 0.05
     * = 54 px, then converted to dp.
     */
    public static final double RATE_TEXT_SIZE = 0.05;
    private CreateAccountContract.Presenter presenter;
    private DelEditTextWithMatcher etLoginAccount;
    private DelEditTextWithMatcher etVerifyCode;
    private DelEditTextWithMatcher etPassword;
    private VerifyButton btVerifyGet;
    private Button btLogin;
    private ExpandableLinearLayout llVerifyCode;
    private TextView tvCompanyExit;
    private TextView mUseToonPWDTv;
    private final String TAG = getClass().getSimpleName();
    /**
     * Put into the password field when use_toon_password_tv is clicked, together with turning off
     * MD5 hashing in the presenter.
     */
    private final String DEFUALT_TOON_PWD = "12345678";

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(R.string.company_create_managed_account);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public void onBackPressed() {
        // Every back path, including the header button, returns RESULT_OK to the caller.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void initDataFromFront() {
        presenter = new CreateAccountPresenter(this);
        presenter.getIntentData(getIntent());
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The loading view stays until the presenter calls setData, which dismisses it.
        showLoadingNoData(true);
        presenter.checkToonAccountRegisted();
    }

    @Override
    public View onCreateContentView() {
        View view = CompanyManageUtil.getView(this, R.layout.activity_company_create_managed_account);
        int[] dimension = ScreenUtil.getScreenInfo();
        float textSize = (float) (dimension[0] * RATE_TEXT_SIZE);
        TextView introduction1 = (TextView) view.findViewById(R.id.tv_introduction1);
        TextView introduction2 = (TextView) view.findViewById(R.id.tv_introduction2);
        introduction1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(textSize));
        introduction2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(textSize));
        etLoginAccount = (DelEditTextWithMatcher) view.findViewById(R.id.et_email_phonenum);
        etVerifyCode = (DelEditTextWithMatcher) view.findViewById(R.id.et_verify_code);
        etPassword = (DelEditTextWithMatcher) view.findViewById(R.id.et_password);
        llVerifyCode = (ExpandableLinearLayout) view.findViewById(R.id.ell_verifycode);
        tvCompanyExit = (TextView) view.findViewById(R.id.company_admin_exit);
        mUseToonPWDTv = (TextView) view.findViewById(R.id.use_toon_password_tv);
        // The hint view is shown or hidden once here, when the content view is built.
        if (isToonPasswordExit()) {
            mUseToonPWDTv.setVisibility(View.VISIBLE);
        } else {
            mUseToonPWDTv.setVisibility(View.GONE);
        }
        btVerifyGet = (VerifyButton) view.findViewById(R.id.btn_code_again);
        btLogin = (Button) view.findViewById(R.id.btn_enter);
        btLogin.setText(R.string.next);
        // init must run before startTimeRunning calls start on this button.
        btVerifyGet.init(this);
        initListener();
        return view;
    }

    @Override
    public void setData(boolean account) {
        // This is the reply to checkToonAccountRegisted: true opens the code section and makes the
        // account editable, false collapses it and fills the account from storage.
        dismissNoDataView();
        showVerifyCodeLayout(account);
    }

    //重置验证码
    @Override
    public void resetVericodeButton() {
        // Null check needed because the presenter may call this before onCreateContentView has
        // assigned the button.
        if (btVerifyGet != null)
            btVerifyGet.cancel();
    }

    @Override
    public String getTag() {
        return TAG;
    }

    private String getToonPhoneNum() {
        return SharedPreferencesUtil.getInstance().getMobile();
    }

    private String getToonPassword() {
        return SharedPreferencesUtil.getInstance().getToken();
    }

    private boolean isToonPasswordExit() {
        return false;
    }

    protected void initListener() {
        //手机号或Email号码删除回调方法
        etLoginAccount.setListener(new EditTextWithDel.OnTextDeleteListener() {
            @Override
            public void onTextDelete() {
                //当清掉帐户信息,显示验证码输入框
                showVerifyCodeLayout(true);
            }
        });
        etLoginAccount.setOnFocusChangeListener(this);
        etLoginAccount.addMatcher(new PasswordStringMatcher("account"));
        etVerifyCode.addMatcher(new PasswordStringMatcher("password"));
        // The password field gets the subclass that can also reset the MD5 flag, while the other
        // fields get the plain matcher.
        etPassword.addMatcher(new useToonPwdFilter("password"));
        etPassword.setListener(new EditTextWithDel.OnTextDeleteListener() {
            @Override
            public void onTextDelete() {
                // Deleting the password turns MD5 hashing back on, so a cleared default password
                // is not sent unhashed.
                if (!presenter.isNeedMd5Pwd())
                    presenter.setNeedMd5Pwd(true);
            }
        });
        mUseToonPWDTv.setOnClickListener(this);
        btVerifyGet.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        CompanyManageUtil.clickThrottleListener(this.tvCompanyExit)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // The throttled stream emits an Integer that is compared against the exit
                        // view's id before opening the admin login.
                        if (integer == R.id.company_admin_exit) {
                            presenter.openLoginAdminView();
                        }
                    }
                });
    }

    /**
     * 根据参数展开或者关闭验证码布局
     * true open
     * false close
     */
    private void showVerifyCodeLayout(boolean isOpen) {
        if (isOpen) {
            llVerifyCode.expand();
            // The flag is passed to the presenter first, and checkAccountInfo later reads it
            // through hasToonRegistered to decide whether a code is required.
            presenter.setHasToonRegister(isOpen);
            etLoginAccount.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etLoginAccount.setTextColor(getResources().getColor(R.color.c12));
            // Returning null from an InputFilter accepts the change unchanged, so this replaces
            // the blocking filter from the other branch and typing works again.
            InputFilter inputFilter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    return null;
                }
            };
            etLoginAccount.setFilters(new InputFilter[]{inputFilter});
        } else {
            presenter.setHasToonRegister(isOpen);
            llVerifyCode.collapse(false);
            // The stored mobile number is written before the blocking filter is installed, because
            // setText also runs through input filters and would otherwise be replaced by "".
            etLoginAccount.setText(getToonPhoneNum());
            etLoginAccount.setTextColor(getResources().getColor(R.color.c12));
            etLoginAccount.setInputType(InputType.TYPE_NULL);
            InputFilter inputFilter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Makes the field read-only: a deletion has an empty source and gets the
                    // removed characters back, so deleting "5" from "135" leaves "135", and any
                    // insertion becomes "".
                    int srcL = source.length();
                    if (srcL < 1) {
                        return dest.subSequence(dstart, dend);
                    } else {
                        return "";
                    }
                }
            };
            etLoginAccount.setFilters(new InputFilter[]{inputFilter});
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep running after the screen is gone; presenter is
        // then cleared, and useToonPwdFilter checks for that.
        btVerifyGet.cancel();
        presenter = null;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The account is passed untrimmed, while the password and code are trimmed.
        String account = etLoginAccount.getText().toString();
        String password = etPassword.getText().toString().trim();
        String verityCode = etVerifyCode.getText().toString().trim();

        if (v.getId() == R.id.btn_code_again) {
            presenter.onRequestVerifyCode(account);
        } else if (v.getId() == R.id.btn_enter) {
            presenter.onCreatedAccount(account, password, verityCode);
        } else if (v.getId() == R.id.use_toon_password_tv) {
            // The field is emptied before the default is written, and hashing is turned off only
            // after setText, so matcher callbacks fired by setText still see the previous flag.
            if (!TextUtils.isEmpty(password))
                etPassword.setText("");
            password = DEFUALT_TOON_PWD;
            etPassword.setText(password);
            etPassword.setSelection(password.length());
            presenter.setNeedMd5Pwd(false);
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
    public void startTimeRunning() {
        btVerifyGet.start();
    }

    @Override
    public void setBtnLoginStatus(boolean paranB) {
        // Enabled and disabled states differ only in clickability and background; the text colour
        // is white in both.
        if (paranB) {//可以点击
            btLogin.setEnabled(true);
            btLogin.setBackgroundResource(R.drawable.company_btn_login_blue);
        } else {
            btLogin.setEnabled(false);
            btLogin.setBackgroundResource(R.drawable.btn_login_gray);
        }
        btLogin.setTextColor(Color.WHITE);
    }


    @Override
    public void setPresenter(CreateAccountContract.Presenter presenter) {
        // The cast throws ClassCastException for any presenter that is not a
        // CreateAccountPresenter.
        this.presenter = (CreateAccountPresenter) presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 密码输入的文本校验器
     */
    private class PasswordStringMatcher extends NumAndLetterFilter {

        PasswordStringMatcher(String contentMatcher) {
            super(contentMatcher);
        }

        @Override
        public void doOnPostMatcher(String contentTag) {
            // Reads all three fields regardless of which one changed, so every matcher gives the
            // same enabled state for the same input.
            String account = etLoginAccount.getText().toString();
            String password = etPassword.getText().toString();
            String verityCode = etVerifyCode.getText().toString();
            if (checkAccountInfo(account, password, verityCode)) {
                // All required fields must be non-empty and the password at least 8 characters
                // long; "abc1234" (7 characters) keeps the button disabled.
                if (password.length() < 8)
                    setBtnLoginStatus(false);
                else
                    setBtnLoginStatus(true);
            } else
                setBtnLoginStatus(false);
        }

        boolean checkAccountInfo(String account, String password, String verifyCode) {
            boolean result;
            // A verification code is required only while the presenter reports hasToonRegistered;
            // otherwise the account and password are enough.
            if (presenter.hasToonRegistered())
                result = !(TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || TextUtils.isEmpty(verifyCode));
            else
                result = !(TextUtils.isEmpty(account) || TextUtils.isEmpty(password));
            return result;
        }
    }


    /**
     * 密码输入过滤介个过滤器
     */
    private class useToonPwdFilter extends PasswordStringMatcher {
        /**
         * Set by a callback that has just cleared the field, and reset by the next one, so two
         * callbacks in a row with hashing off do not both wipe the password.
         */
        boolean resetPwd = false;

        useToonPwdFilter(String contentMatcher) {
            super(contentMatcher);
        }

        @Override
        public void doOnPostMatcher(String contentTag) {
            super.doOnPostMatcher(contentTag);
            if (presenter == null) return;
            // With hashing off, the first edit after the default password was inserted clears the
            // field and turns hashing back on, so the user must type a new password.
            if (!presenter.isNeedMd5Pwd() && !resetPwd) {
                resetPwd = true;
                presenter.setNeedMd5Pwd(true);
                etPassword.setText("");
            } else {
                resetPwd = false;
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus matters: focusing the account field opens the code section and makes
        // the account editable.
        if (hasFocus) {
            showVerifyCodeLayout(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request codes 102 and 104, a result of -2 is passed on to this screen's caller and
        // the screen closes; other codes and results are ignored.
        switch (requestCode) {
            case 102:
                if (resultCode == -2) {
                    setResult(-2);
                    finish();
                }
                break;
            case 104:
                if (resultCode == -2) {
                    setResult(-2);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The trace event is recorded before the base class handles the callback.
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
        // Start and stop are reported to the state monitor before super is called.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
