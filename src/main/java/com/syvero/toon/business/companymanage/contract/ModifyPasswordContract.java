package com.syvero.toon.business.companymanage.contract;

import android.content.Intent;

import com.syvero.toon.business.bean.toontnp.TNPModifyPasswordForm;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import rx.Observable;

/**
 * Contract of a signed-in admin changing the password.
 */
public interface ModifyPasswordContract {

    interface View extends IBaseView<Presenter> {
        void showToast(String toast);

        void showDialog();

        void dismissDialog();

        String getTag();
    }

    interface Presenter extends IBasePresenter<View> {
        void getIntentData(Intent data);

        void modifyPassword(String oldPassword, String newPassword);

        /**
         * True when all three are filled and the new one is confirmed; otherwise prompts.
         */
        boolean checkPassword(String oldPassword, String newPassword, String confirmPassword);
    }

    interface Model {
        Observable<Object> updateAdminPwd(TNPModifyPasswordForm form, OrgAdminEntity orgAdminEntity);
    }
}
