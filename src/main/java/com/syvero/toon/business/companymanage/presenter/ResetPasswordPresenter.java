/*
 * Final step of password recovery. The account and verification code from the launching Intent are
 * sent with the new password, encrypted by CompanyManageUtil, to reset the admin's password.
 * getIntentData must run before onResetPassword, which shows a progress dialog. On success a
 * shared finish flag is set and the screen is finished; on failure the error is shown.
 * onDestroyPresenter cancels the pending request.
 */
package com.syvero.toon.business.companymanage.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.bean.toontnp.TNPAdminAccountInputForm;
import com.syvero.toon.business.companymanage.config.CompanyManagerConfig;
import com.syvero.toon.business.companymanage.contract.ResetPasswordContract;
import com.syvero.toon.business.companymanage.model.CompanyManageModel;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.toon.logger.log.ToonLog;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ResetPasswordPresenter implements ResetPasswordContract.Presenter {

    /**
     * Intent extra keys for the verification code and the account, both read in getIntentData.
     */
    public static final String VERICODE = "veriCode";
    public static final String ACCOUNT = "account";
    private ResetPasswordContract.View mView;
    private ResetPasswordContract.Model mModel;
    /**
     * Both fields stay empty until getIntentData runs. A null Intent leaves them empty, while an
     * Intent missing either extra makes that field null.
     */
    private String account = "";
    private String veriCode = "";
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public ResetPasswordPresenter(ResetPasswordContract.View mView) {
        this.mView = mView;
        mModel = new CompanyManageModel();
    }

    @Override
    public void getIntentData(Intent intent) {
        if (intent != null) {
            account = intent.getStringExtra(ACCOUNT);
            veriCode = intent.getStringExtra(VERICODE);
        }
    }

    @Override
    public void onResetPassword(String newPassword) {
        // The new password is not validated here; only its encrypted form is sent, along with the
        // stored account and code.
        TNPAdminAccountInputForm nput = new TNPAdminAccountInputForm();
        nput.setAdminAccount(account);
        nput.setVeriCode(veriCode);
        nput.setAdminPwd(new CompanyManageUtil().encryptPwd(newPassword));
        mView.showDialog();
        Subscription subscription = mModel.resetAdminPwd(nput).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (mView != null) {
                    // The static CompanyManagerConfig.isFinish flag is set to true before the
                    // activity is finished, so the view's context must be an Activity.
                    CompanyManagerConfig.isFinish = true;
                    ((Activity) mView.getContext()).finish();
                    mView.dismissDialog();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    mView.dismissDialog();
                    // On failure the dialog is dismissed, an RxError is shown as the message
                    // mapped from its error code, and any other non-null error is only logged.
                    if (throwable instanceof RxError) {
                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                    } else if(throwable != null){
                        ToonLog.log_d(mView.getTag(), throwable.getMessage());
                    }
                }
            }
        });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
        // 解除订阅关系，避免内存泄漏
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
