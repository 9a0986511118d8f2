/*
 * Robolectric tests of the admin account flows: quick login from remembered admins, password
 * login, creating an admin, recovering a password, changing the password and the account, and
 * handing the organisation card over. Remembered admins live in SharedPreferencesUtil under
 * CompanyManagerConfig.LOGINEDCOMPANY followed by the signed-in mobile. remembered() and
 * remember() read and write that list, and CompanyManageRulesTest reuses both. Backend accounts
 * come from CompanyTests.admin. Verification codes are read straight from CompanyRoutes.codes
 * after the screen has asked for one, and final states are confirmed by logging in through
 * CompanyManageModel.
 */
package com.syvero.toon.business.companymanage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvero.backend.CompanyRoutes;
import com.syvero.org.R;
import com.syvero.toon.business.bean.toontnp.TNPAdminAccountInputForm;
import com.syvero.toon.business.company.presenter.ComCreatePresenter;
import com.syvero.toon.business.company.view.ComCreateActivity;
import com.syvero.toon.business.company.view.ComManageActivity;
import com.syvero.toon.business.companymanage.config.CompanyManagerConfig;
import com.syvero.toon.business.companymanage.model.CompanyManageModel;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.business.companymanage.view.ChangeAccountActivity;
import com.syvero.toon.business.companymanage.view.CreateAccountActivity;
import com.syvero.toon.business.companymanage.view.FindPasswordActivity;
import com.syvero.toon.business.companymanage.view.LoginManagerActivity;
import com.syvero.toon.business.companymanage.view.ManagerChangeActivity;
import com.syvero.toon.business.companymanage.view.ManagerSettingActivity;
import com.syvero.toon.business.companymanage.view.ModifyPasswordActivity;
import com.syvero.toon.business.companymanage.view.QuickLoginActivity;
import com.syvero.toon.business.companymanage.view.ResetPasswordActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.syvero.toon.business.company.CompanyTests.admin;
import static com.syvero.toon.business.company.CompanyTests.idle;
import static com.syvero.toon.business.company.CompanyTests.newMobile;
import static com.syvero.toon.business.company.CompanyTests.next;
import static com.syvero.toon.business.company.CompanyTests.pressDialog;
import static com.syvero.toon.business.company.CompanyTests.signIn;
import static com.syvero.toon.business.company.CompanyTests.text;
import static com.syvero.toon.business.company.CompanyTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompanyManageJobsTest {

    /**
     * The key ends with the user's mobile, so each signed-in user has a separate list of
     * remembered admins.
     */
    static List<OrgAdminEntity> remembered(String mobile) {
        return SharedPreferencesUtil.getInstance().getObject(CompanyManagerConfig.LOGINEDCOMPANY + mobile, ArrayList.class);
    }

    /**
     * Overwrites the stored list with the given admins, in the given order.
     */
    static void remember(String mobile, OrgAdminEntity... entities) {
        SharedPreferencesUtil.getInstance().setObject(CompanyManagerConfig.LOGINEDCOMPANY + mobile, new ArrayList<>(Arrays.asList(entities)));
    }

    @Test
    public void reopensARememberedAdminWhoseKeyStillHolds() {
        String mobile = newMobile();
        signIn(mobile);
        OrgAdminEntity valid = admin(mobile, "abc12345", "o" + mobile);
        OrgAdminEntity stale = new Gson().fromJson("{adminAccount:'" + mobile + "',authAdminKey:'old'}", OrgAdminEntity.class);
        remember(mobile, stale, valid);
        ActivityController<QuickLoginActivity> controller = Robolectric.buildActivity(QuickLoginActivity.class).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.logined_company_lv);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 1, 1);
        Intent manage = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(ComManageActivity.class.getName(), manage.getComponent().getClassName());
        // The manage screen receives the admin whose key is the one CompanyTests.admin issued,
        // "key-" + mobile.
        assertEquals("key-" + mobile, ((OrgAdminEntity) manage.getSerializableExtra("orgAdminEntity")).getAuthAdminKey());
        // Once the quick-login screen pauses, the clicked admin is the first entry of the stored
        // list.
        controller.pause();
        assertEquals("key-" + mobile, remembered(mobile).get(0).getAuthAdminKey());
    }

    @Test
    public void logsAnAdminInAndListsItFirst() {
        String mobile = newMobile();
        signIn(mobile);
        admin("admin" + mobile + "@acme.cn", "abc12345", null);
        QuickLoginActivity quick = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        quick.findViewById(R.id.logintv).performClick();
        Intent login = shadowOf(quick).getNextStartedActivityForResult().intent;
        LoginManagerActivity activity = Robolectric.buildActivity(LoginManagerActivity.class, login).setup().get();

        type(activity, R.id.accountET, "admin" + mobile + "@acme.cn");
        // With the seven-character "abc1234" the login button stays disabled. The eight-character
        // "abc12345" is then accepted.
        type(activity, R.id.passwordET, "abc1234");
        assertFalse(activity.findViewById(R.id.loginBtn).isEnabled());
        type(activity, R.id.passwordET, "abc12345");
        activity.findViewById(R.id.loginBtn).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The login screen's result is handed back, and the quick-login list then shows the one
        // remembered admin.
        shadowOf(quick).receiveResult(login, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals(1, ((ListView) quick.findViewById(R.id.logined_company_lv)).getAdapter().getCount());
        OrgAdminEntity signedIn = remembered(mobile).get(0);
        // The remembered key differs from the "key-" + account that admin() stored, so the stored
        // key is not that seeded value.
        assertNotEquals("key-admin" + mobile + "@acme.cn", signedIn.getAuthAdminKey());
    }

    @Test
    public void createsAnAdminForTheUsersOwnMobileAndGoesOnToTheCard() {
        String mobile = newMobile();
        signIn(mobile);
        QuickLoginActivity quick = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        quick.findViewById(R.id.btn_create_company).performClick();
        Intent create = shadowOf(quick).getNextStartedActivityForResult().intent;
        CreateAccountActivity activity = Robolectric.buildActivity(CreateAccountActivity.class, create).setup().get();

        // The account field is filled in with the signed-in mobile, and the verification-code row
        // is hidden.
        assertEquals(mobile, text(activity, R.id.et_email_phonenum));
        assertEquals(View.GONE, activity.findViewById(R.id.ell_verifycode).getVisibility());
        type(activity, R.id.et_password, "abc12345");
        activity.findViewById(R.id.btn_enter).performClick();

        Intent card = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ComCreateActivity.class.getName(), card.getComponent().getClassName());
        // The created admin is passed to the organisation-card screen under
        // ComCreatePresenter.ORGENTITY, and its key is stored first in the remembered list.
        OrgAdminEntity created = (OrgAdminEntity) card.getSerializableExtra(ComCreatePresenter.ORGENTITY);
        assertEquals(mobile, created.getAdminAccount());
        assertEquals(created.getAuthAdminKey(), remembered(mobile).get(0).getAuthAdminKey());
    }

    @Test
    public void recoversAForgottenPasswordWithTheCodeSent() {
        String account = "boss" + newMobile() + "@acme.cn";
        signIn(newMobile());
        admin(account, "old12345", null);
        LoginManagerActivity login = Robolectric.buildActivity(LoginManagerActivity.class).setup().get();
        login.findViewById(R.id.forgetPasswordTv).performClick();
        FindPasswordActivity find = next(login, FindPasswordActivity.class);

        type(find, R.id.et_email_phonenum, account);
        // The code must be requested before it can be read from CompanyRoutes.codes on the next
        // line.
        find.findViewById(R.id.btn_code_again).performClick();
        type(find, R.id.et_verify_code, CompanyRoutes.codes(account));
        find.findViewById(R.id.btn_enter).performClick();
        ResetPasswordActivity reset = next(find, ResetPasswordActivity.class);
        type(reset, R.id.et_password, "new12345");
        type(reset, R.id.et_password_again, "new12345");
        reset.findViewById(R.id.btn_enter).performClick();

        assertTrue(reset.isFinishing());
        // A newly built FindPasswordActivity also finishes straight after setup once the reset is
        // done.
        assertTrue(Robolectric.buildActivity(FindPasswordActivity.class).setup().get().isFinishing());
        TNPAdminAccountInputForm form = new TNPAdminAccountInputForm();
        form.setAdminAccount(account);
        form.setAdminPwd(new CompanyManageUtil().encryptPwd("new12345"));
        // Logging in through the model with the new password, encrypted the same way admin()
        // encrypts, returns the account. toBlocking().first() waits for that single emission.
        assertEquals(account, new CompanyManageModel().login4OrgAdmin(form).toBlocking().first().getAdminAccount());
    }

    @Test
    public void changesThePasswordAndTheAccountFromTheSettings() {
        String mobile = newMobile();
        signIn(mobile);
        OrgAdminEntity entity = admin(mobile, "abc12345", "o" + mobile);
        remember(mobile, entity);
        // With "showSetting" set, the header's right button opens the admin settings screen.
        ComManageActivity manage = Robolectric.buildActivity(ComManageActivity.class, new Intent()
                .putExtra("orgAdminEntity", entity).putExtra("showSetting", true)).setup().get();
        manage.getHeader().getRightButton().performClick();
        ManagerSettingActivity setting = next(manage, ManagerSettingActivity.class);
        assertEquals(mobile, text(setting, R.id.accountTv));

        setting.findViewById(R.id.modifyPasswordLayout).performClick();
        ModifyPasswordActivity modify = next(setting, ModifyPasswordActivity.class);
        type(modify, R.id.oldPasswordET, "abc12345");
        type(modify, R.id.newPasswordET, "xyz12345");
        type(modify, R.id.confirmPasswordET, "xyz12345");
        // The old password matches and both new entries agree, so the modify screen finishes.
        modify.getHeader().getRightButton().performClick();
        assertTrue(modify.isFinishing());

        String newAccount = "boss" + mobile + "@acme.cn";
        setting.findViewById(R.id.managerChangeLayout).performClick();
        Intent open = shadowOf(setting).getNextStartedActivityForResult().intent;
        ChangeAccountActivity change = Robolectric.buildActivity(ChangeAccountActivity.class, open).setup().get();
        type(change, R.id.accountET, newAccount);
        // The code is sent to the new account, and the test reads it back for that account.
        change.findViewById(R.id.getCodeAgainBtn).performClick();
        type(change, R.id.verifyCodeET, CompanyRoutes.codes(newAccount));
        change.getHeader().getRightButton().performClick();
        // The account change returns RESULT_CHANGE_ACCOUNT. The remembered entry is updated in
        // place, so the list still holds one admin, now under the new account.
        assertEquals(CompanyManagerConfig.RESULT_CHANGE_ACCOUNT, shadowOf(change).getResultCode());
        assertEquals(newAccount, remembered(mobile).get(0).getAdminAccount());
        assertEquals(1, remembered(mobile).size());

        TNPAdminAccountInputForm form = new TNPAdminAccountInputForm();
        form.setAdminAccount(newAccount);
        form.setAdminPwd(new CompanyManageUtil().encryptPwd("xyz12345"));
        // Only the new account with the new password is tried. It proves that both changes reached
        // the backend.
        assertEquals(newAccount, new CompanyManageModel().login4OrgAdmin(form).toBlocking().first().getAdminAccount());
    }

    @Test
    public void handsTheOrganisationCardToAnotherManager() {
        String mobile = newMobile();
        signIn(mobile);
        OrgAdminEntity entity = admin(mobile, "abc12345", "o" + mobile);
        ComManageActivity manage = Robolectric.buildActivity(ComManageActivity.class,
                new Intent().putExtra("orgAdminEntity", entity)).setup().get();
        manage.findViewById(R.id.tv_tab_org_card).performClick();
        // The organisation-card tab must finish loading before the hand-over entry is clicked.
        idle();
        manage.findViewById(R.id.manageChangeLayout).performClick();
        ManagerChangeActivity change = next(manage, ManagerChangeActivity.class);
        // The old manager is shown as "+86", three spaces, then the mobile.
        assertEquals("+86   " + mobile, text(change, R.id.oldManagerAccountTv));

        type(change, R.id.newManagerAccountEt, "13811112222");
        change.getHeader().getRightButton().performClick();
        // The positive button confirms the hand-over, and the change screen finishes.
        pressDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(change.isFinishing());

        // Opening the hand-over entry again brings up a dialog whose message names the pending new
        // manager, 13811112222.
        manage.findViewById(R.id.manageChangeLayout).performClick();
        idle();
        String tip = ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(tip, tip.contains("13811112222"));
    }
}
