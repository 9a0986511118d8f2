/*
 * Defines the contract for managing the apps and links offered to staff. The view receives link,
 * app and recommended-app lists through its show methods, can hide the recommended section, and
 * supplies the OrgAdminEntity. The presenter has loaders for links and apps, delete methods for
 * each, and click handlers that take an AdapterView and a position.
 */
package com.syvero.toon.business.company.contract;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.List;

public interface StaffAppManageContract {
    interface View extends IBaseComView<Presenter> {
        OrgAdminEntity getAdminEntity();

        void showDeleteNoteDialog(TNPGetListRegisterAppOutput appOutput, String title, String content);

        void showCompanyLinkData(List<TNPGetListRegisterAppOutput> result);

        void showCompanyAppData(List<TNPGetListRegisterAppOutput> result);

        void setRecommendViewGone();

        void showRecommendAppGV(List<TNPGetAppInfoOutput> result);
    }

    interface Model {
    }

    interface Presenter extends IBaseComPresenter<View> {
        void openGetMoreApps();

        void getPartLinkData();

        void getPartAppData();

        void deleteLink(TNPGetListRegisterAppOutput item);

        void deleteApp(TNPGetListRegisterAppOutput item);

        /**
         * openAppInstallView, onItemClickLink and onItemLongClickLink take only the AdapterView
         * and a position, dropping the clicked View and row id that Android's item listeners also
         * pass.
         */
        void openAppInstallView(AdapterView<?> adapterView, int i);

        /**
         * It has the same parameters as Activity.onActivityResult, so the host can forward its
         * result here unchanged.
         */
        void onActivityResultAppLink(int requestCode, int resultCode, Intent data);

        void openStaffCommonApp();

        void onAddedAppItemClick(AdapterView<?> parent, android.view.View view, int position, long id);

        /**
         * This returns void, so a wrapping long-click listener has to choose its own boolean
         * return.
         */
        void onAddedAppItemLongClick(AdapterView<?> parent, android.view.View view, int position, long id);

        void onItemClickLink(AdapterView<?> adapterView, int i);

        void onItemLongClickLink(AdapterView<?> adapterView, int i);
    }
}
