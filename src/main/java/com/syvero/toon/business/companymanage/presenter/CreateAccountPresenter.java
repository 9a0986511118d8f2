/*
 * Drives the account creation screen in two phases. checkToonAccountRegisted asks the server
 * whether the user's stored mobile is registered and tells the view through setData. The setters
 * let the view fix the two flags that onCreatedAccount reads to choose the endpoint, whether a
 * code is required and whether the password is hashed. onCreatedAccount then sends the form,
 * remembers the returned admin, and opens the card creation screen with REQUEST_COM_CREATE. All
 * requests share one CompositeSubscription that onDestroyPresenter cancels.
 */
package com.syvero.toon.business.companymanage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.org.R;
import com.syvero.toon.business.bean.toontnp.CheckUserRegistInfoInput;
import com.syvero.toon.business.bean.toontnp.TNPOrgAdminForm;
import com.syvero.toon.business.bean.toontnp.TNPVeriCodeForm;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.companymanage.config.CompanyManagerConfig;
import com.syvero.toon.business.companymanage.contract.CreateAccountContract;
import com.syvero.toon.business.companymanage.model.CompanyManageModel;
import com.syvero.toon.business.companymanage.mutual.OpenCompanyManageAssist;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.toon.logger.log.ToonLog;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of creating a company admin account. The user's own mobile becomes the account
 * without a code when it is no admin yet (the server answers 103307, not registered); any other
 * account is registered with the code sent to it. The new admin is remembered and goes on to
 * create the organisation card.
 */
public class CreateAccountPresenter implements CreateAccountContract.Presenter {

    private CreateAccountContract.View mView;
    private CreateAccountContract.Model mModel;
    /**
     * When true the password must pass CompanyManageUtil.checkPassword and is sent through
     * encryptPwd; when false it is sent exactly as typed.
     */
    private boolean mNeedMd5Pwd = true;
    /**
     * When true the account is registered with a code via registOrgAdmin; when false
     * createOrgAdmin is used and no code is sent. Both flags start true until the view sets them.
     */
    private boolean mHasToonRegistered = true;
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public CreateAccountPresenter(CreateAccountContract.View view) {
        this.mView = view;
        this.mModel = new CompanyManageModel();
        // The view gets its presenter from this constructor itself, so the caller need not call
        // setPresenter.
        view.setPresenter(this);
    }

    /**
     * Nothing to read: the OpenAppInfo the caller passes is for the organisation card's own
     * application form, which the card creation screen stands in for.
     */
    @Override
    public void getIntentData(Intent intent) {
    }

    @Override
    public void checkToonAccountRegisted() {
        CheckUserRegistInfoInput input = new CheckUserRegistInfoInput();
        // The account checked is the mobile stored for the signed-in user, not anything typed on
        // the screen.
        input.setAdminAccount(SharedPreferencesUtil.getInstance().getMobile());
        Subscription subscription = mModel.checkUserRegistInfo(input).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (mView != null) {
                    // Any successful reply means the mobile is already registered.
                    mView.setData(true);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    // Only the not-registered code gives false; any other failure, including no
                    // reply, is treated as registered, so the code-based path stays in force.
                    boolean notRegistered = throwable instanceof RxError
                            && ((RxError) throwable).errorCode == CompanyManageModel.ERRORCODE_NO_REGISTERED;
                    mView.setData(!notRegistered);
                }
            }
        });
        mSubscription.add(subscription);
    }

    @Override
    public boolean isNeedMd5Pwd() {
        return mNeedMd5Pwd;
    }

    @Override
    public void setNeedMd5Pwd(boolean needMd5Pwd) {
        this.mNeedMd5Pwd = needMd5Pwd;
    }

    @Override
    public void setHasToonRegister(boolean hasToonRegister) {
        this.mHasToonRegistered = hasToonRegister;
    }

    @Override
    public boolean hasToonRegistered() {
        return mHasToonRegistered;
    }

    @Override
    public void openLoginAdminView() {
        // Opened with no account and no entity, so the login screen shows no remembered admin;
        // REQUEST_COM_LOGIN lets the caller pick up its result.
        new OpenCompanyManageAssist().openLoginManagerActivity((Activity) mView.getContext(), null, null,
                CompanyManagerConfig.REQUEST_COM_LOGIN);
    }

    @Override
    public void onRequestVerifyCode(String account) {
        // Rejected locally unless the value passes the phone or email check; the button is reset
        // so the user can try again.
        if (!CompanyManageUtil.checkPhone(account) && !CompanyManageUtil.checkEmail(account)) {
            mView.showToast(mView.getContext().getString(R.string.company_verify_account_is_correct));
            mView.resetVericodeButton();
            return;
        }
        TNPVeriCodeForm form = new TNPVeriCodeForm();
        form.setTargetNo(account);
        Subscription subscription = mModel.sendRegistVeriCode(form).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (mView != null) {
                    mView.startTimeRunning();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    // A failed send re-enables the button instead of starting the countdown.
                    mView.resetVericodeButton();
                }
            }
        });
        mSubscription.add(subscription);
    }

    @Override
    public void onCreatedAccount(String account, String password, String verifyCode) {
        // The strength check applies only to a password that will be hashed; a raw password skips
        // it. It runs before any form is built.
        if (mNeedMd5Pwd && !CompanyManageUtil.checkPassword(password)) {
            mView.showToast(mView.getContext().getString(R.string.company_manage_password));
            return;
        }
        TNPOrgAdminForm form = new TNPOrgAdminForm();
        form.setAdminAccount(account);
        form.setAdminPwd(mNeedMd5Pwd ? new CompanyManageUtil().encryptPwd(password) : password);
        form.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        if (mHasToonRegistered) {
            // The code is required only on the registration path; a missing code returns before
            // the dialog is shown, so there is nothing to dismiss.
            if (TextUtils.isEmpty(verifyCode)) {
                mView.showToast(mView.getContext().getString(R.string.company_verify_code_error));
                return;
            }
            form.setVeriCode(verifyCode);
        }
        mView.showDialog();
        // E.g. with mHasToonRegistered false the form goes without a code to createOrgAdmin; with
        // it true the form goes with the code to registOrgAdmin.
        Observable<OrgAdminEntity> created = mHasToonRegistered ? mModel.registOrgAdmin(form) : mModel.createOrgAdmin(form);
        Subscription subscription = created
                .flatMap(new Func1<OrgAdminEntity, Observable<OrgAdminEntity>>() {
                    @Override
                    public Observable<OrgAdminEntity> call(OrgAdminEntity entity) {
                        // ignoreElements drops whatever rememberAdmin emits and cast only fixes
                        // the type, so the chain waits for it to complete and then emits the
                        // created entity exactly once; if remembering fails the error handler runs
                        // and no card screen opens.
                        return CompanyManageUtil.rememberAdmin(entity, null).ignoreElements().cast(OrgAdminEntity.class)
                                .concatWith(Observable.just(entity));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrgAdminEntity>() {
                    @Override
                    public void call(OrgAdminEntity entity) {
                        if (mView != null) {
                            mView.dismissDialog();
                            // The dialog stays up until the created admin arrives here; the card
                            // screen is started for REQUEST_COM_CREATE so the caller can react to
                            // its result.
                            new OpenCompanyAssist().openCreateOrgCard((Activity) mView.getContext(), entity,
                                    CompanyManagerConfig.REQUEST_COM_CREATE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.dismissDialog();
                            // A server failure is logged with the user message ErrorCodeUtil gives
                            // for its code; any other throwable is logged as text.
                            if (throwable instanceof RxError) {
                                ToonLog.log_d(mView.getTag(), ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                            } else {
                                ToonLog.log_d(mView.getTag(), String.valueOf(throwable));
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing cancels requests still in flight, and callbacks that still run see mView
        // null and do nothing.
        mView = null;
        mModel = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
