package com.syvero.toon.business.companymanage.contract;

import android.content.Intent;

import com.syvero.toon.business.bean.toontnp.TNPAdminAccountInputForm;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import rx.Observable;

/**
 * Contract of the last step of recovering an admin password: the new password, sent with the
 * account and its checked code.
 */
public interface ResetPasswordContract {

    interface View extends IBaseView {
        void showToast(String toast);

        void showDialog();

        void dismissDialog();

        void setResetBtnStatus(boolean isEnable);

        String getTag();
    }

    interface Presenter extends IBasePresenter<View> {
        void getIntentData(Intent intent);

        void onResetPassword(String newPassword);
    }

    interface Model {
        Observable<Object> resetAdminPwd(TNPAdminAccountInputForm form);
    }
}
