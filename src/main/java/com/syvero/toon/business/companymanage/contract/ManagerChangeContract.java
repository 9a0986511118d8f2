/*
 * Sets out the view, presenter and model of that handover. The view shows the old account, reads
 * the chosen tele code, and has separate dialogs for a number that is no user, an error message
 * and acceptance. The model's transferOrgCard takes the admin entity beside the form.
 */
package com.syvero.toon.business.companymanage.contract;

import android.content.Intent;

import com.syvero.toon.business.bean.toontnp.TNPTransferOrgCardInput;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import rx.Observable;

/**
 * Contract of handing the organisation card's admin role to another mobile number.
 */
public interface ManagerChangeContract {

    interface View extends IBaseView {
        void setOldAccount(String account);

        void showToast(String msg);

        void showDialog();

        void dismissDialog();

        void showNotToonUserDialog();

        void showErrorDialog(String errorMsg);

        void showAcceptDialog();

        String getTag();

        /**
         * The four-digit tele code now chosen.
         */
        String getPhoneCode();
    }

    interface Presenter extends IBasePresenter<View> {
        void getIntentData(Intent intent);

        void loadData();

        void finishChangeManager(String newManager);

        void openSelectPhoneCodeView();
    }

    interface Model {
        /**
         * Beside the input, the admin entity is passed along with the transfer.
         */
        Observable<Object> transferOrgCard(TNPTransferOrgCardInput form, OrgAdminEntity orgAdminEntity);
    }
}
