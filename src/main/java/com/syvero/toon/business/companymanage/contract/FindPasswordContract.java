/*
 * Sets out the view, presenter and model of that step. The model sends a code with sendPwdVeriCode
 * and checks it with checkVeriCode, which yields a Boolean. The view offers a toast, a progress
 * dialog, a countdown, a code button reset and the next button's state for the presenter to drive.
 */
package com.syvero.toon.business.companymanage.contract;

import com.syvero.toon.business.bean.toontnp.TNPAdminInfoForm;
import com.syvero.toon.business.bean.toontnp.TNPVeriCodeForm;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import rx.Observable;

/**
 * Contract of the first step of recovering an admin password: a code to the account, checked.
 */
public interface FindPasswordContract {

    interface View extends IBaseView {
        void showToast(String msg);

        void showDialog();

        void dismissDialog();

        void startTimeRunning();

        void setNextBtnStatus(boolean statue);

        void resetVericodeButton();

        String getTag();
    }

    interface Presenter extends IBasePresenter<View> {
        void getVerifyCode(String account);

        void enterNextStep(String account, String verifyCode);

        /**
         * Takes both fields together on each edit.
         */
        void afterTextChanged(String account, String verifyCode);
    }

    interface Model {
        Observable<Object> sendPwdVeriCode(TNPVeriCodeForm form);

        Observable<Boolean> checkVeriCode(TNPAdminInfoForm form);
    }
}
