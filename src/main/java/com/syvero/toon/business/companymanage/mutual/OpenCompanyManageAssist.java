/*
 * Builds the explicit intent for each admin account screen, puts in the extras that screen's
 * presenter reads, and starts it from the given activity. The admin entity goes under
 * CompanyManagerConfig.ORGADMINENTITY, while other values use keys defined by
 * ResetPasswordPresenter and ManagerChangePresenter. Screens whose outcome the caller waits for
 * are started with startActivityForResult and the caller's request code, which comes back in the
 * caller's onActivityResult. The others use startActivity and report nothing back.
 */
package com.syvero.toon.business.companymanage.mutual;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.companymanage.config.CompanyManagerConfig;
import com.syvero.toon.business.companymanage.presenter.ManagerChangePresenter;
import com.syvero.toon.business.companymanage.presenter.ResetPasswordPresenter;
import com.syvero.toon.business.companymanage.view.ChangeAccountActivity;
import com.syvero.toon.business.companymanage.view.CreateAccountActivity;
import com.syvero.toon.business.companymanage.view.FindPasswordActivity;
import com.syvero.toon.business.companymanage.view.LoginManagerActivity;
import com.syvero.toon.business.companymanage.view.ManagerChangeActivity;
import com.syvero.toon.business.companymanage.view.ManagerSettingActivity;
import com.syvero.toon.business.companymanage.view.ModifyPasswordActivity;
import com.syvero.toon.business.companymanage.view.ResetPasswordActivity;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

/**
 * Opens the admin account screens with the extras they read.
 */
public class OpenCompanyManageAssist {
    /**
     * The admin login, for a remembered admin (entity) or a new one (null).
     */
    public void openLoginManagerActivity(Activity activity, String adminAccount, OrgAdminEntity entity, int requestCode) {
        Intent intent = new Intent(activity, LoginManagerActivity.class);
        // A null entity is put as it is; LoginManagerPresenter then reads null and
        // isCheckAdminExit is false.
        intent.putExtra(CompanyManagerConfig.ORGADMINENTITY, entity);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openCreateAccountActivity(Activity activity, OpenAppInfo openAppInfo, int requestCode) {
        // The request code lets the caller recognise the creation result, e.g.
        // LoginManagerPresenter matches REQUEST_COM_CREATE.
        Intent intent = new Intent(activity, CreateAccountActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openFindPasswordActivity(Activity activity) {
        // Started without a request code, so the recovery reports no result to the opener.
        activity.startActivity(new Intent(activity, FindPasswordActivity.class));
    }

    public void openResetPasswordActivity(Activity activity, String account, String veriCode) {
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        // The keys are the constants ResetPasswordPresenter reads back, so writer and reader share
        // one name for each value.
        intent.putExtra(ResetPasswordPresenter.ACCOUNT, account);
        intent.putExtra(ResetPasswordPresenter.VERICODE, veriCode);
        activity.startActivity(intent);
    }

    /**
     * The hand-over of the organisation card, from the manager now (phone and tele code).
     */
    public void openManagerChangeActivity(Activity activity, OrgAdminEntity entity, String oldManager, String oldTelecode) {
        Intent intent = new Intent(activity, ManagerChangeActivity.class);
        intent.putExtra(CompanyManagerConfig.ORGADMINENTITY, entity);
        // The keys are ManagerChangePresenter's own constants, so the hand-over screen reads the
        // current manager's phone and tele code under the same names.
        intent.putExtra(ManagerChangePresenter.OLDMANAGER, oldManager);
        intent.putExtra(ManagerChangePresenter.OLDTELECODE, oldTelecode);
        activity.startActivity(intent);
    }

    public void openManagerSettingActivity(Activity activity, OrgAdminEntity entity, int requestCode) {
        Intent intent = new Intent(activity, ManagerSettingActivity.class);
        intent.putExtra(CompanyManagerConfig.ORGADMINENTITY, entity);
        // The request code lets the opener catch the RESULT_CHANGE_ACCOUNT that
        // ManagerSettingPresenter passes up after an account change.
        activity.startActivityForResult(intent, requestCode);
    }

    public void openChangeAccountActivity(Activity activity, OrgAdminEntity entity, int requestCode) {
        Intent intent = new Intent(activity, ChangeAccountActivity.class);
        intent.putExtra(CompanyManagerConfig.ORGADMINENTITY, entity);
        // ManagerSettingPresenter calls this with REQUEST_CHANGE_ACCOUNT and closes itself when
        // ChangeAccountPresenter answers with RESULT_CHANGE_ACCOUNT.
        activity.startActivityForResult(intent, requestCode);
    }

    public void openModifyPasswordActivity(Activity activity, OrgAdminEntity entity) {
        Intent intent = new Intent(activity, ModifyPasswordActivity.class);
        intent.putExtra(CompanyManagerConfig.ORGADMINENTITY, entity);
        // Started without a request code: a changed password is not reported back to the opener.
        activity.startActivity(intent);
    }
}
