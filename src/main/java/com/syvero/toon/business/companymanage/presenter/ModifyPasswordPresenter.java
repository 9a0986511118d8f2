/*
 * Lets a logged-in admin change the password. getIntentData reads the admin entity and also
 * creates the model, so it must be called before modifyPassword. checkPassword handles the empty
 * and mismatch checks on the three fields. modifyPassword then enforces length and format,
 * encrypts both passwords and sends them. On success the hosting activity is finished, on failure
 * an error is shown, and onDestroyPresenter cancels pending requests.
 */
package com.syvero.toon.business.companymanage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.org.R;
import com.syvero.toon.business.bean.toontnp.TNPModifyPasswordForm;
import com.syvero.toon.business.companymanage.contract.ModifyPasswordContract;
import com.syvero.toon.business.companymanage.model.CompanyManageModel;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.toon.logger.log.ToonLog;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ModifyPasswordPresenter implements ModifyPasswordContract.Presenter {

    private ModifyPasswordContract.View mView;
    private ModifyPasswordContract.Model mModel;
    /**
     * Admin whose password is changed; while it is null, modifyPassword returns without doing
     * anything.
     */
    private OrgAdminEntity mOrgAdminEntity;
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public ModifyPasswordPresenter(ModifyPasswordContract.View view) {
        this.mView = view;
    }

    @Override
    public void getIntentData(Intent data) {
        mOrgAdminEntity = (OrgAdminEntity) data.getSerializableExtra("orgAdminEntity");
        // The model is created here rather than in the constructor, so calling modifyPassword
        // before getIntentData leaves it no model to call.
        mModel = new CompanyManageModel();
    }

    @Override
    public void modifyPassword(String oldPassword, String newPassword) {
        if (null == mOrgAdminEntity) {
            return;
        }
        // The rules run in order: fewer than 8 characters gives the length prompt, then
        // CompanyManageUtil.checkPassword gives the format prompt. For example, a 7-character
        // password never reaches the format check.
        if (newPassword.length() < 8) {
            mView.showToast(mView.getContext().getResources().getString(R.string.company_reset_password_error_length));
            return;
        }
        if (!CompanyManageUtil.checkPassword(newPassword)) {
            mView.showToast(mView.getContext().getResources().getString(R.string.company_manage_password));
            return;
        }
        mView.showDialog();
        CompanyManageUtil loginUtils = new CompanyManageUtil();
        TNPModifyPasswordForm tnpModifyPasswordForm = new TNPModifyPasswordForm();
        tnpModifyPasswordForm.setAdminAccount(mOrgAdminEntity.getAdminAccount());
        // Both the old and the new password are sent in the form returned by encryptPwd, never as
        // typed.
        tnpModifyPasswordForm.setAdminOldPwd(loginUtils.encryptPwd(oldPassword));
        tnpModifyPasswordForm.setAdminPwd(loginUtils.encryptPwd(newPassword));
        // The model call also receives the admin entity. On success the screen's activity is
        // finished before the dialog is dismissed, so the view's context must be an Activity. On
        // failure the dialog is dismissed and an RxError's mapped message is shown, while other
        // errors are only logged.
        Subscription subscription = mModel.updateAdminPwd(tnpModifyPasswordForm, mOrgAdminEntity)
                .subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (mView != null) {
                    ((Activity) mView.getContext()).finish();
                    mView.dismissDialog();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    mView.dismissDialog();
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
    public boolean checkPassword(String oldPassword, String newPassword, String confirmPassword) {
        // Checks run in field order, and the first failure shows its prompt and returns false. An
        // empty confirmation and a confirmation that differs from the new password share the same
        // message. Only when all checks pass does it return true.
        if (TextUtils.isEmpty(oldPassword)) {
            mView.showToast(mView.getContext().getResources().getString(R.string.company_old_password_empty));
        } else if (TextUtils.isEmpty(newPassword)) {
            mView.showToast(mView.getContext().getResources().getString(R.string.company_manage_password));
        } else if (TextUtils.isEmpty(confirmPassword)) {
            mView.showToast(mView.getContext().getResources().getString(R.string.company_reset_password_error));
        } else if (!TextUtils.equals(newPassword, confirmPassword)) {
            mView.showToast(mView.getContext().getResources().getString(R.string.company_reset_password_error));
        } else {
            return true;
        }
        return false;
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
