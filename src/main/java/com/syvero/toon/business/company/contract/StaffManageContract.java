/*
 * Defines the contract for a staff management screen that shows introduction tags, links, staff
 * apps and recommended apps. The presenter loads apps and links, handles clicks and long clicks
 * for each list, and deletes tags, links or apps passed as Object. The view shows each list and a
 * delete dialog for a position and item, and it reports whether its fragment is resumed. The model
 * reads tags as TNPOrgIntroductionListOutput and deletes one through an OrgIntroductionForm, both
 * as rx Observables.
 */
package com.syvero.toon.business.company.contract;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.toon.business.bean.toontnp.OrgIntroductionForm;
import com.syvero.toon.business.bean.toontnp.OrgIntroductionOutput;
import com.syvero.toon.business.bean.toontnp.TNPOrgIntroductionListOutput;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.List;

import rx.Observable;

public interface StaffManageContract {
    interface View extends IBaseComView<Presenter> {
        void showStaffTagData(List<OrgIntroductionOutput> dataTagBeans);

        void showStaffLinkData(List<TNPGetListRegisterAppOutput> dataLinkBeans);

        void showStaffAppData(List<TNPGetListRegisterAppOutput> result);

        /**
         * bean is typed Object, as are the arguments to deleteTag, deleteLink and deleteApp, so
         * implementations must cast it to reach the item's fields.
         */
        void showDeleteDialog(int position, Object bean);

        void showRecommendAppGV(List<TNPGetAppInfoOutput> result);

        void setRecommendViewGone();

        boolean isFragmentResumed();

        OrgAdminEntity getAdminEntity();
    }

    /**
     * getIntrodutionTag takes two plain Strings per call, while delIntroductionTag takes a form
     * plus the URL and owner feed id, so no endpoint state lives in the model interface.
     */
    interface Model {
        public Observable<TNPOrgIntroductionListOutput> getIntrodutionTag(String testPublicId, String toonKey);

        public Observable<Object> delIntroductionTag(OrgIntroductionForm form, String url, String ownFeedId);
    }

    interface Presenter extends IBaseComPresenter<View> {
        void getAppData();

        void openMoreRecommendApps();

        void getLinkData();

        void onStaffAppItemClick(AdapterView<?> adapterView, android.view.View view, int i, long l);

        /**
         * Unlike the long-click methods in the other contracts, these return boolean like
         * AdapterView.OnItemLongClickListener. The result can be returned straight to the listener
         * to report whether the press was consumed.
         */
        boolean onStaffAppItemLongClick(AdapterView<?> adapterView, android.view.View view, int i, long l);

        void onToonAppItemClick(AdapterView<?> adapterView, android.view.View view, int i, long l);

        void onStaffLinkItemClick(AdapterView<?> adapterView, android.view.View view, int i, long l);

        boolean onStaffLinkItemLongClick(AdapterView<?> adapterView, android.view.View view, int i, long l);

        void onStaffTagItemClick(AdapterView<?> adapterView, android.view.View view, int i, long l);

        boolean onStaffTagItemLongClick(AdapterView<?> adapterView, android.view.View view, int i, long l);

        /**
         * serviceType is a plain int, and the contract defines no constants for its values.
         */
        void openOrgMemberService(int serviceType);

        void deleteTag(Object object);

        void deleteLink(Object object);

        void deleteApp(Object object);

        /**
         * It has the same parameters as Activity.onActivityResult, so the host can forward its
         * result here unchanged.
         */
        void onActivityResultAppLink(int requestCode, int resultCode, Intent data);
    }
}
