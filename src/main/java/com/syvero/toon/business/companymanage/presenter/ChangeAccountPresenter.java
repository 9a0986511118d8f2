/*
 * Lets a signed-in admin, read from the intent by getIntentData, move to a new phone or email
 * account. getVerifyCode asks the server to send a registration code to the new account, checkData
 * validates the form, and changeAccount sends the account and code together with the entity. On
 * success the entity's account is rewritten in place and rememberAdmin runs with the old account
 * before the result is set. Every request joins one CompositeSubscription that onDestroyPresenter
 * cancels, and each callback checks mView because it is null after destroy.
 */
package com.syvero.toon.business.companymanage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.org.R;
import com.syvero.toon.business.bean.toontnp.ChangeAdminAccountForm;
import com.syvero.toon.business.bean.toontnp.TNPVeriCodeForm;
import com.syvero.toon.business.companymanage.config.CompanyManagerConfig;
import com.syvero.toon.business.companymanage.contract.ChangeAccountContract;
import com.syvero.toon.business.companymanage.model.CompanyManageModel;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.toon.logger.log.ToonLog;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of moving a signed-in admin to another account. After the change the remembered login
 * of the old account is replaced by the new one, and the screen closes with
 * RESULT_CHANGE_ACCOUNT and the changed admin.
 */
public class ChangeAccountPresenter implements ChangeAccountContract.Presenter {

    private ChangeAccountContract.View mView;
    private ChangeAccountContract.Model mModel;
    private OrgAdminEntity mEntity;
    /**
     * Holds every pending request so onDestroyPresenter can cancel them together; it is null after
     * destroy.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public ChangeAccountPresenter(ChangeAccountContract.View view) {
        this.mView = view;
        this.mModel = new CompanyManageModel();
    }

    @Override
    public void getIntentData(Intent intent) {
        // Must run before changeAccount, which dereferences mEntity.
        mEntity = (OrgAdminEntity) intent.getSerializableExtra(CompanyManagerConfig.ORGADMINENTITY);
    }

    @Override
    public void getVerifyCode(String account) {
        // Validated locally first, so no request is sent for a value that is neither a phone nor
        // an email.
        if (!isAccount(account)) {
            mView.showToast(mView.getContext().getString(R.string.company_verify_account_is_correct));
            return;
        }
        TNPVeriCodeForm form = new TNPVeriCodeForm();
        form.setTargetNo(account);
        // On success the view starts its resend countdown; a failure is only logged and the view
        // is not told.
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
                ToonLog.log_d("ChangeAccount", String.valueOf(throwable));
            }
        });
        mSubscription.add(subscription);
    }

    @Override
    public boolean checkData(String account, String verifyCode) {
        if (!isAccount(account)) {
            mView.showToast(mView.getContext().getString(R.string.company_verify_account_is_correct));
            return false;
        }
        // Only emptiness is checked; the code itself is judged by the server in changeAccount.
        if (TextUtils.isEmpty(verifyCode)) {
            mView.showToast(mView.getContext().getString(R.string.company_verify_code_error));
            return false;
        }
        return true;
    }

    @Override
    public void changeAccount(final String account, String verifyCode) {
        ChangeAdminAccountForm form = new ChangeAdminAccountForm();
        form.setAdminAccount(account);
        form.setVeriCode(verifyCode);
        // Read before the flatMap below changes mEntity's account, so rememberAdmin still knows
        // which remembered entry to replace.
        final String oldAccount = mEntity.getAdminAccount();
        mView.showDialog();
        Subscription subscription = mModel.changeAdminAccount(form, mEntity)
                .flatMap(new Func1<Object, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Object o) {
                        // mEntity is the same object handed back in the result, so it must carry
                        // the new account before it is remembered and returned.
                        mEntity.setAdminAccount(account);
                        // Every item rememberAdmin emits, and then mEntity itself, reach the
                        // success handler below; a failure of rememberAdmin goes to the error
                        // handler and the screen stays open.
                        return CompanyManageUtil.rememberAdmin(mEntity, oldAccount).concatWith(Observable.just((Object) mEntity));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (mView != null) {
                            mView.dismissDialog();
                            // The view's context is taken to be its activity; the result goes to
                            // the opener, such as ManagerSettingPresenter, which passes it on.
                            Activity activity = (Activity) mView.getContext();
                            activity.setResult(CompanyManagerConfig.RESULT_CHANGE_ACCOUNT,
                                    new Intent().putExtra(CompanyManagerConfig.ORGADMINENTITY, mEntity));
                            activity.finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.dismissDialog();
                            // A server failure (RxError) is not logged here; any other throwable
                            // is.
                            if (!(throwable instanceof RxError)) {
                                ToonLog.log_d(mView.getTag(), String.valueOf(throwable));
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    private static boolean isAccount(String account) {
        // A value is accepted as an account if it passes either the phone check or the email
        // check.
        return CompanyManageUtil.checkPhone(account) || CompanyManageUtil.checkEmail(account);
    }

    @Override
    public void onDestroyPresenter() {
        // Callbacks still in flight afterwards see mView null and do nothing.
        mView = null;
        mModel = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
