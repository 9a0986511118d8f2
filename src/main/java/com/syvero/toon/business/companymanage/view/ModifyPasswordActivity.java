/*
 * Lets the user change a company password by typing the old password, a new one and the same new
 * one again. initDataFromFront creates the presenter and hands it the launching Intent, and
 * onCreateContentView binds the three fields and attaches an input filter to each. The header's
 * right button is the only submit path: it reads the trimmed field texts, asks the presenter to
 * validate all three, and sends the change only when validation passes. Loading dialogs and toasts
 * are shown through the contract's View callbacks, and the lifecycle overrides report activity
 * events to the tracing agent.
 */
package com.syvero.toon.business.companymanage.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.org.R;
import com.syvero.toon.business.companymanage.contract.ModifyPasswordContract;
import com.syvero.toon.business.companymanage.presenter.ModifyPasswordPresenter;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.business.companymanage.util.NumAndLetterFilter;
import com.syvero.toon.business.companymanage.view.custom.DelEditTextWithMatcher;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

@NBSInstrumented
public class ModifyPasswordActivity extends BaseTitleActivity implements ModifyPasswordContract.View, TraceFieldInterface {
    /**
     * Runtime simple class name of the instance, handed to the presenter through getTag.
     */
    private final String TAG = this.getClass().getSimpleName();
    private DelEditTextWithMatcher oldPasswordET;
    private DelEditTextWithMatcher newPasswordET;
    private DelEditTextWithMatcher confirmPasswordET;
    /**
     * Assigned only in initDataFromFront; setPresenter ignores its argument, so this field is the
     * only reference the click handler uses.
     */
    private ModifyPasswordPresenter mPresenter;

    @Override
    public void initDataFromFront() {
        // The presenter is given this activity as its view, and only after that can it read the
        // extras of the Intent that opened the screen.
        mPresenter = new ModifyPasswordPresenter(this);

        //取出上个页面的参数
        mPresenter.getIntentData(getIntent());
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        final Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.company_change_company_password);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Submit button: nothing is sent until checkPassword approves the three trimmed values.
        builder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Guards clicks made before initDataFromFront has run; every early return calls
                // onClickEventExit so that each onClickEventEnter stays paired.
                if (mPresenter == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                String oldPassword = oldPasswordET.getText().toString().trim();
                String newPassword = newPasswordET.getText().toString().trim();
                String confirmPassword = confirmPasswordET.getText().toString().trim();
                // Leading and trailing spaces were already trimmed, so "  abc123  " is checked and
                // sent as "abc123".
                boolean checkPassword = mPresenter.checkPassword(oldPassword, newPassword, confirmPassword);
                if (!checkPassword) {
                    //判断失败
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                // Only the old and new passwords are sent; the confirmation value is used only by
                // the check above.
                mPresenter.modifyPassword(oldPassword, newPassword);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = CompanyManageUtil.getView(this, R.layout.activity_modify_password);
        // The cast needs the layout to declare these ids as DelEditTextWithMatcher, or a
        // ClassCastException is thrown here.
        oldPasswordET = (DelEditTextWithMatcher) view.findViewById(R.id.oldPasswordET);
        newPasswordET = (DelEditTextWithMatcher) view.findViewById(R.id.newPasswordET);
        confirmPasswordET= (DelEditTextWithMatcher) view.findViewById(R.id.confirmPasswordET);
        //添加输入限制
        oldPasswordET.addMatcher(new NumAndLetterFilter("password"));
        newPasswordET.addMatcher(new NumAndLetterFilter("password"));
        confirmPasswordET.addMatcher(new NumAndLetterFilter("password"));
        return view;
    }

    @Override
    public void setPresenter(ModifyPasswordContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showToast(String toast) {
        toastTest(toast);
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
    public String getTag() {
        return TAG;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle hook reports to the tracing agent first and then calls super.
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
}
