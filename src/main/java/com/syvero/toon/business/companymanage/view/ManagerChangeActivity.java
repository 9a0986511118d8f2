/*
 * Lets an administrator hand the role to another account: it shows the old account, takes a new
 * account plus a country phone code, and sends the change to ManagerChangePresenter. The presenter
 * is created from the launching intent in initDataFromFront and loads data in initDataForActivity,
 * and it answers through setOldAccount and the dialog methods. The header's finish button is
 * throttled to one submission per three seconds. A phone code picked on another screen comes back
 * through onActivityResult, which also switches the input hint, and getPhoneCode converts the
 * displayed code with CompanyManageUtil.disposeTeleCode.
 */
package com.syvero.toon.business.companymanage.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.org.R;
import com.syvero.toon.business.company.router.ViewRouter;
import com.syvero.toon.business.companymanage.contract.ManagerChangeContract;
import com.syvero.toon.business.companymanage.presenter.ManagerChangePresenter;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * 更换管理员
 */
@NBSInstrumented
public class ManagerChangeActivity extends BaseTitleActivity implements ManagerChangeContract.View, View.OnClickListener, TraceFieldInterface {


    /**
     * Intent extra key under which onActivityResult reads the selected country code.
     */
    public static final String SELCET_COUNTRY_CODE = "select_country_code";
    private final String TAG = getClass().getSimpleName();
    private TextView oldManagerAccountTv;
    private EditText newManagerAccountEt;
    private ManagerChangePresenter presenter;
    /**
     * Its text is both what the user sees and what getPhoneCode converts, so setting it in
     * onActivityResult changes the code that is handed out.
     */
    private TextView tvPhoneCode;


    @Override
    public void initDataFromFront() {
        //旧的管理员账号获取
        presenter = new ManagerChangePresenter(this);
        // Created here; initDataForActivity, the header's finish listener and onClick all use the
        // presenter without a null check.
        presenter.getIntentData(getIntent());
    }

    @Override
    public void initDataForActivity() {
        // Asks the presenter to load this screen's data, which needs the presenter built in
        // initDataFromFront.
        presenter.loadData();
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.company_assign_manager);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The back button only finishes the screen and sets no result.
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        //3秒内只响应一次点击
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                // The OnSubscribe body runs synchronously when subscribe is called, so this right
                // button listener is attached to builder before build() runs at the end of the
                // method.
                builder.setRightButton(R.string.finish,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        subscriber.onNext(v.getId());
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer viewId) {
                // throttleFirst lets the first tap through and ignores taps for the next 3 s: taps
                // at 0 s, 2 s and 4 s submit at 0 s and 4 s. The new account is trimmed before it
                // is sent.
                presenter.finishChangeManager(newManagerAccountEt.getText().toString().trim());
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
        View view = CompanyManageUtil.getView(this, R.layout.activity_company_manager_change);
        oldManagerAccountTv = (TextView) view.findViewById(R.id.oldManagerAccountTv);
        newManagerAccountEt = (EditText) view.findViewById(R.id.newManagerAccountEt);
        //国家选择
        tvPhoneCode = (TextView) view.findViewById(R.id.tv_phone_code);
        // This is the only view registered with the activity's onClick.
        tvPhoneCode.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // There is no id check, so any click routed here opens the phone code picker.
        presenter.openSelectPhoneCodeView();
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 404 is handled; any other request code leaves the screen unchanged.
        switch (requestCode) {
            case 404:
                // A missing intent or a missing extra leaves the current code and hint untouched.
                if (data == null || data.getStringExtra(SELCET_COUNTRY_CODE) == null) {
                    return;
                }
                String countryCode = data.getStringExtra(SELCET_COUNTRY_CODE);
                // A result code other than 100 also leaves them unchanged, even when the extra is
                // present.
                if (resultCode == 100) {
                    tvPhoneCode.setText(countryCode);
                    // The picked text is converted with disposeTeleCode; a result equal to "0000"
                    // selects the input2 hint, and any other result selects input1.
                    if(new CompanyManageUtil().disposeTeleCode(countryCode).equals("0000")){
                        newManagerAccountEt.setHint(R.string.company_change_manager_account_input2);
                    }else {
                        newManagerAccountEt.setHint(R.string.company_change_manager_account_input1);
                    }
                }
                break;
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
    public void showNotToonUserDialog() {
        // Shows a titled dialog with a single confirm button and the default listener.
        ViewRouter.dialogExistTitleOneBtn(this,
                getString(R.string.company_no_toon_acount),
                getString(R.string.company_remind_register_account),
                getString(R.string.company_confirm), new DialogViewListener.DialogViewListenerImpl());
    }

    @Override
    public void showErrorDialog(String errorMsg) {
        // Passes null as the title, so only the message and confirm button are set.
        ViewRouter.dialogExistTitleOneBtn(this, null, errorMsg, getString(R.string.company_confirm), new DialogViewListener.DialogViewListenerImpl());
    }

    @Override
    public void showAcceptDialog() {
        // Empty title; only confirm acts, closing the screen, while cancel does nothing.
        ViewRouter.dialogExistTitleOneBtnHaveCallBack(this, "",
                getString(R.string.company_accept_account_card), new DialogViewListener() {
                    @Override
                    public void btnLeftCancel() {

                    }

                    @Override
                    public void btnRightConfirm() {
                        finish();
                    }
                });

    }

    @Override
    public void setOldAccount(String account) {
        // The presenter calls this to show the current administrator account.
        oldManagerAccountTv.setText(account);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public String getPhoneCode() {
        // The conversion runs on the displayed text at every call, so the result follows the
        // latest pick.
        CompanyManageUtil manageUtil = new CompanyManageUtil();
        return manageUtil.disposeTeleCode(tvPhoneCode.getText().toString());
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
