package com.syvero.toon.business.companymanage.contract;

import android.content.Intent;

import com.syvero.toon.business.bean.toontnp.TNPAdminAccountInputForm;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import rx.Observable;

/**
 * Contract of the admin login: account and password in, the signed-in admin kept among the
 * remembered logins and handed back to the screen that asked.
 */
public interface LoginManagerContract {

    interface View extends IBaseView {
        void showToast(String msg);

        void showDialog();

        void dismissDialog();

        void openFrontViewWithResult(int resultCode, Intent intent);

        String getTag();
    }

    interface Presenter extends IBasePresenter<View> {
        void getIntentData(Intent intent);

        /**
         * True when the screen was opened for a remembered admin (whose account is then filled
         * in).
         */
        boolean isCheckAdminExit();

        String getAdminAccount();

        void login(String account, String password);

        void forgetPassword();

        void register();

        void onActivityResult(int requestCode, int resultCode);
    }

    interface Model {
        Observable<OrgAdminEntity> login4OrgAdmin(TNPAdminAccountInputForm form);
    }
}
