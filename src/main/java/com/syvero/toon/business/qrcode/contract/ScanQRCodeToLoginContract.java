package com.syvero.toon.business.qrcode.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

/**
 * Confirming, on this phone, a login that another device asked for through a QR code.
 */
public interface ScanQRCodeToLoginContract {

    interface View extends IBaseView {

        void showLoginText(int text);

        void isShowCancelLogin(boolean isShow);

        void isShowLoginFailTip(boolean isShow);

        /**
         * Stops the wait; with true the login button asks to scan again.
         */
        void showIsLoginAgain(boolean isLoginAgain);
    }

    interface Presenter extends IBasePresenter {

        void dealLogin(String qrcodeUrl);

        void dealLoginCancel(String qrcodeUrl);

        void dealLoginAgain();
    }
}
