/*
 * Defines the view, presenter and model roles for quick login. The Model's two local methods read
 * and write the admin list that CompanyManageModel keeps in preferences per mobile number, and
 * checkAdminToken sends a TNPQuickLoginCkeckForm to the server.
 */
package com.syvero.toon.business.companymanage.contract;

import android.content.Intent;

import com.syvero.toon.business.bean.toontnp.TNPQuickLoginCkeckForm;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import java.util.List;

import rx.Observable;

public interface QuickLoginContract {

    interface View extends IBaseView<Presenter>{
        void showData2View(List<OrgAdminEntity> orgAdminEntities);
        void openFrontView();
        void showTextPromote(String text);
        void showLoadingDialog(boolean isBlockBack);
        void dismissLoadingDialog();
    }
    interface Presenter extends IBasePresenter<View>{
        void loadLoginedCompanyData();
        void deleteLoginedAdmin(int position);
        void saveQuickLoginEntityHistory();
        void openCreateCompanyView();
        void openLoginCompanyView();
        void onActivityResult(int requestCode, int resultCode, Intent data);
        void onCheckAdminToken(Integer pos);
    }
    interface Model{
        /**
         * CompanyManageModel's implementation delivers on the main thread, and any non-zero server
         * code arrives as onError after an error toast.
         */
        Observable<Object> checkAdminToken(TNPQuickLoginCkeckForm form);
        /**
         * CompanyManageModel's version reports onError, not an empty list, when nothing has been
         * stored yet for the current mobile.
         */
        Observable<List<OrgAdminEntity>> getOrgAdminEntityFormLocal();
        /**
         * Emits no item, so only onCompleted shows that the write has finished.
         */
        Observable<Object> updateOrgAdminEntityToLocal(List<OrgAdminEntity> orgAdminEntities);
    }
}
