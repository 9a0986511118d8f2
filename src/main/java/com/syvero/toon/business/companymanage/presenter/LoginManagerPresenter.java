/*
 * Backs the admin login screen: getIntentData reads an optional remembered admin, which
 * isCheckAdminExit and getAdminAccount expose to the view. login hashes the password, calls
 * login4OrgAdmin, waits for rememberAdmin to store the returned admin, and then closes through
 * openFrontViewWithResult. forgetPassword and register open the recovery and creation screens, and
 * onActivityResult closes this screen when a creation started here ends normally. Requests share
 * one CompositeSubscription that onDestroyPresenter cancels.
 */
package com.syvero.toon.business.companymanage.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.bean.toontnp.TNPAdminAccountInputForm;
import com.syvero.toon.business.companymanage.config.CompanyManagerConfig;
import com.syvero.toon.business.companymanage.contract.LoginManagerContract;
import com.syvero.toon.business.companymanage.model.CompanyManageModel;
import com.syvero.toon.business.companymanage.mutual.OpenCompanyManageAssist;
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
 * Presenter of the admin login. A signed-in admin is put first among the remembered logins and
 * handed back to the opening screen with RESULT_OK; the server's refusal is shown by the model.
 */
public class LoginManagerPresenter implements LoginManagerContract.Presenter {

    private LoginManagerContract.View mView;
    private LoginManagerContract.Model mModel;
    /**
     * The remembered admin from the intent, or null when the screen was opened for a new admin.
     */
    private OrgAdminEntity mEntity;
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public LoginManagerPresenter(LoginManagerContract.View view) {
        this.mView = view;
        this.mModel = new CompanyManageModel();
    }

    @Override
    public void getIntentData(Intent intent) {
        mEntity = (OrgAdminEntity) intent.getSerializableExtra(CompanyManagerConfig.ORGADMINENTITY);
    }

    @Override
    public boolean isCheckAdminExit() {
        return mEntity != null;
    }

    @Override
    public String getAdminAccount() {
        // Only valid when isCheckAdminExit is true; with no entity this throws a
        // NullPointerException.
        return mEntity.getAdminAccount();
    }

    @Override
    public void login(String account, String password) {
        TNPAdminAccountInputForm form = new TNPAdminAccountInputForm();
        form.setAdminAccount(account);
        // The password is always hashed before sending and nothing is checked locally, so the
        // server alone judges it.
        form.setAdminPwd(new CompanyManageUtil().encryptPwd(password));
        mView.showDialog();
        Subscription subscription = mModel.login4OrgAdmin(form)
                .flatMap(new Func1<OrgAdminEntity, Observable<OrgAdminEntity>>() {
                    @Override
                    public Observable<OrgAdminEntity> call(final OrgAdminEntity entity) {
                        // ignoreElements and cast let rememberAdmin finish without passing its
                        // items on, then the logged-in entity is emitted once; a failure there
                        // skips the result and runs the error handler.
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
                            // The entity goes back under ORGADMINENTITY with RESULT_OK to
                            // whichever screen started this one for a result.
                            mView.openFrontViewWithResult(Activity.RESULT_OK,
                                    new Intent().putExtra(CompanyManagerConfig.ORGADMINENTITY, entity));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.dismissDialog();
                            // RxError failures are not logged here; any other throwable is.
                            if (!(throwable instanceof RxError)) {
                                ToonLog.log_d(mView.getTag(), String.valueOf(throwable));
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Opens the password recovery, which closes itself again once a reset has set isFinish; the
     * flag is cleared here so that it does so only after this recovery.
     */
    @Override
    public void forgetPassword() {
        CompanyManagerConfig.isFinish = false;
        new OpenCompanyManageAssist().openFindPasswordActivity((Activity) mView.getContext());
    }

    @Override
    public void register() {
        // REQUEST_COM_CREATE is the code matched in onActivityResult below.
        new OpenCompanyManageAssist().openCreateAccountActivity((Activity) mView.getContext(), null,
                CompanyManagerConfig.REQUEST_COM_CREATE);
    }

    /**
     * An account created from here that went on to the main screen (-2) closes this screen too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode) {
        if (requestCode == CompanyManagerConfig.REQUEST_COM_CREATE && resultCode == CompanyManagerConfig.RESULTCODE_NORMAL) {
            // Only the code is passed on; no entity goes with this result.
            mView.openFrontViewWithResult(CompanyManagerConfig.RESULTCODE_NORMAL, null);
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
        // Unsubscribing cancels a login still in flight, so its callbacks never reach the
        // destroyed view.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
