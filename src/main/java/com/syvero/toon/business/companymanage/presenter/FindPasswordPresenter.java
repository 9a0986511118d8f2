/*
 * Drives the find-password screen in two steps. getVerifyCode checks that the account looks like a
 * phone number or an email address and asks the model to send a code. enterNextStep sends the
 * account and code for checking and, on success, opens the reset-password screen with both.
 * afterTextChanged enables or disables the next button from the typed input. Every request's
 * subscription goes into one CompositeSubscription that onDestroyPresenter cancels, and callbacks
 * test mView for null because onDestroyPresenter clears it.
 */
package com.syvero.toon.business.companymanage.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.org.R;
import com.syvero.toon.business.bean.toontnp.TNPAdminInfoForm;
import com.syvero.toon.business.bean.toontnp.TNPVeriCodeForm;
import com.syvero.toon.business.companymanage.contract.FindPasswordContract;
import com.syvero.toon.business.companymanage.model.CompanyManageModel;
import com.syvero.toon.business.companymanage.mutual.OpenCompanyManageAssist;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.toon.logger.log.ToonLog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class FindPasswordPresenter implements FindPasswordContract.Presenter {

    /**
     * Exact length a verification code must have before the next button is enabled; shorter or
     * longer input keeps the button disabled.
     */
    public static final int CODE_LENGTH = 4;

    private FindPasswordContract.View mView;
    private FindPasswordContract.Model mModel;
    /**
     * Collects every request made by this presenter so all can be cancelled together in
     * onDestroyPresenter; it is set to null there, so requests may only be started before the
     * presenter is destroyed.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public FindPasswordPresenter(FindPasswordContract.View view) {
        this.mView = view;
        this.mModel = new CompanyManageModel();
    }

    @Override
    public void getVerifyCode(String account) {
        TNPVeriCodeForm tnpVeriCodeForm = new TNPVeriCodeForm();
        // An empty account, or one that passes neither the phone check nor the email check, shows
        // a prompt and sends no request.
        if (TextUtils.isEmpty(account) || (!CompanyManageUtil.checkPhone(account) && !CompanyManageUtil.checkEmail(account))){
            mView.showToast(mView.getContext().getResources().getString(R.string.company_verify_account_is_correct));
            return;
        }
        tnpVeriCodeForm.setTargetNo(account);
        // On success the view starts its countdown. On failure the code button is reset so the
        // user can ask again. An RxError is shown to the user as the message mapped from its error
        // code, and any other error is only logged.
        Subscription subscription = mModel.sendPwdVeriCode(tnpVeriCodeForm).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (mView != null) {
                    mView.startTimeRunning();
                }
            }
        },new Action1<Throwable>(){
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    mView.resetVericodeButton();
                    if (throwable != null) {
                        if (throwable instanceof RxError) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                        }else {
                            ToonLog.log_d(mView.getTag(), throwable.getMessage());
                        }
                    }
                }
            }
        });
        mSubscription.add(subscription);
    }

    @Override
    public void enterNextStep(final String account, final String verifyCode) {
        TNPAdminInfoForm tnpAdminInfoForm = new TNPAdminInfoForm();
        tnpAdminInfoForm.setTargetNo(account);
        tnpAdminInfoForm.setVeriCode(verifyCode);
        // The progress dialog shown here is dismissed in both the success callback and the error
        // callback, whatever the outcome.
        mView.showDialog();
        Subscription subscription = mModel.checkVeriCode(tnpAdminInfoForm)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (mView != null) {
                    mView.dismissDialog();
                    // true means the code matched, and the account and code are forwarded so the
                    // reset step can send them again; false keeps the user on this screen with an
                    // error prompt.
                    if (aBoolean) {
                        new OpenCompanyManageAssist().openResetPasswordActivity((Activity) mView.getContext(), account, verifyCode);
                    } else {
                        mView.showToast(mView.getContext().getResources().getString(R.string.company_verify_code_error));
                    }
                }
            }
        },new Action1<Throwable>(){
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    mView.dismissDialog();
                    if (throwable != null) {
                        if (throwable instanceof RxError) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                        }else {
                            ToonLog.log_d(mView.getTag(), throwable.getMessage());
                        }
                    }
                }
            }
        });
        mSubscription.add(subscription);
    }

    @Override
    public void afterTextChanged(String account, String verifyCode) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(verifyCode)
                || verifyCode.length() != CODE_LENGTH) {
            mView.setNextBtnStatus(false);
        } else {
            mView.setNextBtnStatus(true);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // The view and model references are dropped so the presenter keeps nothing of the screen
        // once it is gone.
        mModel = null;
        mView = null;
        // 解除订阅关系，避免内存泄漏
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
