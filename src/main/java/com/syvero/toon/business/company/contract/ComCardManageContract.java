/*
 * Defines the view, model and presenter for a company card management screen that shows registered
 * links, added apps and recommended apps. The presenter has one loader per list, and the view has
 * a matching show method for each result. Item clicks and long clicks arrive as an AdapterView
 * plus a position, and the navigation methods receive an Activity. The view also supplies the
 * OrgAdminEntity through getAdminEntity.
 */
package com.syvero.toon.business.company.contract;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.toon.business.bean.toontnp.OrgCardTransferOutput;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdInputForm;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.List;

public interface ComCardManageContract {
    interface View extends IBaseComView<Presenter> {
        void showCompanyLinkData(List<TNPGetListRegisterAppOutput> apps);

        void showCompanyAppData(List<TNPGetListRegisterAppOutput> apps);

        void showRecommendAppData(List<TNPGetAppInfoOutput> list);

        /**
         * The title and content arrive as finished strings, so the dialog text is decided by the
         * caller of this method, not by the view.
         */
        void showDeleteNoteDialog(TNPGetListRegisterAppOutput appOutput, String title, String content);//判断授权后是否有用到授权后的app数据

        void setRecommendViewGone();

        OrgAdminEntity getAdminEntity();

        void showTipDialog(String btnText, String tip);//提示dialog
    }

    interface Model {
        /**
         * Unlike the Observable-based models elsewhere in this package, this one reports the
         * OrgCardTransferOutput through a ToonModelListener callback and takes the OrgAdminEntity
         * as a separate argument.
         */
        void getOrgCardTransfer(TNPFeedIdInputForm form, ToonModelListener<OrgCardTransferOutput> listener, OrgAdminEntity entity);
    }

    interface Presenter extends IBaseComPresenter<View> {
        void getCompanyLinkData();

        void getCompanyAppData();

        void loadRecommendAppData();

        void onItemClickLink(AdapterView<?> parent, int position);

        void onItemLongClickLink(AdapterView<?> parent, int position);

        void onAddedAppItemClick(AdapterView<?> parent, android.view.View view, int position, long id);

        /**
         * This returns void, so a wrapping AdapterView.OnItemLongClickListener must supply its own
         * boolean to say whether the long press was consumed.
         */
        void onAddedAppItemLongClick(AdapterView<?> parent, android.view.View view, int position, long id);

        void openRecommendAppActivity(AdapterView<?> parent, int position, Activity mActivity);

        void openEditCardActivity(Activity activity);

        void openManagerChangeActivity(Activity activity);

        void openMoreAppActivity(Activity activity);

        void deleteLink(TNPGetListRegisterAppOutput item);

        void deleteApp(TNPGetListRegisterAppOutput item);

        /**
         * Its parameters match Activity.onActivityResult, so the host screen can forward its
         * result here as received.
         */
        void onActivityResultAppLink(int requestCode, int resultCode, Intent data);//添加链接的数据回传
    }
}
