package com.syvero.toon.business.companymanage.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

/**
 * Contract of the admin's settings: the account shown, and the ways to change the account, the
 * password and the organisation card.
 */
public interface ManagerSettingContract {

    interface View extends IBaseView<Presenter> {
    }

    interface Presenter extends IBasePresenter<View> {
        void getIntentData(Intent intent);

        String getAccount();

        void openChangeAccountActivity(Activity activity);

        void openModifyPasswordActivity(Activity activity);

        void openModifyCompanyInfoView(Activity activity);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
