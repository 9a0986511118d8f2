package com.syvero.toon.business.companymanage.contract;

import android.content.Intent;

import com.syvero.toon.business.bean.toontnp.CheckUserRegistInfoInput;
import com.syvero.toon.business.bean.toontnp.TNPOrgAdminForm;
import com.syvero.toon.business.bean.toontnp.TNPVeriCodeForm;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import rx.Observable;

/**
 * Contract of creating a company admin account: for the user's own mobile when it is no admin
 * yet, otherwise for another phone or email proved by a verification code.
 */
public interface CreateAccountContract {

    interface View extends IBaseView<Presenter> {
        /**
         * True asks for another account and its code; false fixes the account to the user's own
         * mobile.
         */
        void setData(boolean account);

        void resetVericodeButton();

        String getTag();

        void showToast(String massage);

        void showDialog();

        void dismissDialog();

        void startTimeRunning();

        void setBtnLoginStatus(boolean enable);
    }

    interface Presenter extends IBasePresenter<View> {
        void getIntentData(Intent intent);

        void checkToonAccountRegisted();

        boolean isNeedMd5Pwd();

        void setNeedMd5Pwd(boolean needMd5Pwd);

        void setHasToonRegister(boolean hasToonRegister);

        /**
         * True when the account needs a verification code (it is not the user's own free mobile).
         */
        boolean hasToonRegistered();

        void openLoginAdminView();

        void onRequestVerifyCode(String account);

        void onCreatedAccount(String account, String password, String verifyCode);
    }

    interface Model {
        Observable<Object> checkUserRegistInfo(CheckUserRegistInfoInput form);

        Observable<Object> sendRegistVeriCode(TNPVeriCodeForm form);

        Observable<OrgAdminEntity> createOrgAdmin(TNPOrgAdminForm form);

        Observable<OrgAdminEntity> registOrgAdmin(TNPOrgAdminForm form);
    }
}
