/*
 * Keeps the admin entity read from the intent and hands it to each settings screen it opens: the
 * account change with REQUEST_CHANGE_ACCOUNT, the password change, and the organisation card's
 * info form. onActivityResult forwards an account change result, with its data unchanged, as this
 * screen's own result and then closes the screen.
 */
package com.syvero.toon.business.companymanage.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.companymanage.config.CompanyManagerConfig;
import com.syvero.toon.business.companymanage.contract.ManagerSettingContract;
import com.syvero.toon.business.companymanage.mutual.OpenCompanyManageAssist;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

/**
 * Presenter of the admin's settings. A changed account closes the settings too, handing the
 * changed admin on, so that the screens below show it.
 */
public class ManagerSettingPresenter implements ManagerSettingContract.Presenter {

    private ManagerSettingContract.View mView;
    private OrgAdminEntity mEntity;

    public ManagerSettingPresenter(ManagerSettingContract.View view) {
        this.mView = view;
    }

    @Override
    public void getIntentData(Intent intent) {
        mEntity = (OrgAdminEntity) intent.getSerializableExtra(CompanyManagerConfig.ORGADMINENTITY);
    }

    @Override
    public String getAccount() {
        // Returns empty text, not null, when getIntentData found no entity.
        return mEntity == null ? "" : mEntity.getAdminAccount();
    }

    @Override
    public void openChangeAccountActivity(Activity activity) {
        new OpenCompanyManageAssist().openChangeAccountActivity(activity, mEntity, CompanyManagerConfig.REQUEST_CHANGE_ACCOUNT);
    }

    @Override
    public void openModifyPasswordActivity(Activity activity) {
        new OpenCompanyManageAssist().openModifyPasswordActivity(activity, mEntity);
    }

    @Override
    public void openModifyCompanyInfoView(Activity activity) {
        new OpenCompanyAssist().openCompanyCardInfoApply(activity, mEntity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match: cancelling the account change leaves the settings open, and after
        // destroy mView is null and nothing happens.
        if (requestCode == CompanyManagerConfig.REQUEST_CHANGE_ACCOUNT && resultCode == CompanyManagerConfig.RESULT_CHANGE_ACCOUNT
                && mView != null) {
            Activity activity = (Activity) mView.getContext();
            // data already holds the changed admin from ChangeAccountPresenter, so it is passed up
            // without being rebuilt.
            activity.setResult(CompanyManagerConfig.RESULT_CHANGE_ACCOUNT, data);
            activity.finish();
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
