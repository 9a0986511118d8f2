package com.syvero.toon.business.companymanage.contract;

import android.content.Intent;

import com.syvero.toon.business.bean.toontnp.ChangeAdminAccountForm;
import com.syvero.toon.business.bean.toontnp.TNPVeriCodeForm;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import rx.Observable;

/**
 * Contract of a signed-in admin moving to another account (a phone or email proved by a code).
 */
public interface ChangeAccountContract {

    interface View extends IBaseView<Presenter> {
        void showToast(String massage);

        void showDialog();

        void dismissDialog();

        void startTimeRunning();

        String getTag();
    }

    interface Presenter extends IBasePresenter<View> {
        void getIntentData(Intent intent);

        void getVerifyCode(String account);

        /**
         * True when the account is a phone or email and a code was typed; otherwise prompts.
         */
        boolean checkData(String account, String verifyCode);

        void changeAccount(String account, String verifyCode);
    }

    interface Model {
        Observable<Object> sendRegistVeriCode(TNPVeriCodeForm form);

        Observable<Object> changeAdminAccount(ChangeAdminAccountForm form, OrgAdminEntity orgAdminEntity);
    }
}
