/*
 * Robolectric tests of what the admin flows refuse. They cover clicks past the end of the
 * remembered list and unknown remembered admins, wrong or missing verification codes, weak or
 * mismatched passwords, wrong credentials, unknown accounts, and short or unchanged phone numbers
 * in the hand-over. Most refusals are checked through the latest toast, read by toast(), and the
 * same-account refusal through the latest AlertDialog. The tests that swap the Rx computation
 * scheduler for a TestScheduler reset it to null before their later steps.
 */
package com.syvero.toon.business.companymanage;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvero.backend.CompanyRoutes;
import com.syvero.org.R;
import com.syvero.toon.business.companymanage.view.CreateAccountActivity;
import com.syvero.toon.business.companymanage.view.FindPasswordActivity;
import com.syvero.toon.business.companymanage.view.LoginManagerActivity;
import com.syvero.toon.business.companymanage.view.ManagerChangeActivity;
import com.syvero.toon.business.companymanage.view.ModifyPasswordActivity;
import com.syvero.toon.business.companymanage.view.QuickLoginActivity;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static com.syvero.toon.business.company.CompanyTests.admin;
import static com.syvero.toon.business.company.CompanyTests.idle;
import static com.syvero.toon.business.company.CompanyTests.newMobile;
import static com.syvero.toon.business.company.CompanyTests.pressDialog;
import static com.syvero.toon.business.company.CompanyTests.signIn;
import static com.syvero.toon.business.company.CompanyTests.type;
import static com.syvero.toon.business.companymanage.CompanyManageJobsTest.remember;
import static com.syvero.toon.business.companymanage.CompanyManageJobsTest.remembered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompanyManageRulesTest {

    /**
     * Reads the text of the latest toast that Robolectric recorded in this test.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void rememberedLoginsDropUnknownAdminsIgnoreClicksPastTheEndAndGoOnLongPress() {
        String mobile = newMobile();
        signIn(mobile);
        OrgAdminEntity gone = new Gson().fromJson("{adminAccount:'gone" + mobile + "',authAdminKey:'k'}", OrgAdminEntity.class);
        remember(mobile, gone, admin(mobile, "abc12345", null), admin("b" + mobile + "@x.cn", "abc12345", null));
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        QuickLoginActivity quick = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        ListView list = (ListView) quick.findViewById(R.id.logined_company_lv);

        // Position 7 lies past the three entries, so nothing is started.
        list.getOnItemClickListener().onItemClick(list, null, 7, 7);
        assertNull(shadowOf(quick).getNextStartedActivity());
        // The clock advances before the scheduler is reset, so work queued on it during the
        // ignored click runs first.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        RxJavaHooks.setOnComputationScheduler(null);
        // Position 0 is the unknown admin. The click opens password login and removes that admin,
        // leaving two remembered.
        list.getOnItemClickListener().onItemClick(list, null, 0, 0);
        assertEquals(LoginManagerActivity.class.getName(), shadowOf(quick).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, remembered(mobile).size());

        // After that removal the list is [mobile, b…]. A long press at position 1 picks b…, and
        // the positive button deletes it, leaving only the mobile admin.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        pressDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(mobile, remembered(mobile).get(0).getAdminAccount());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void anotherAccountIsCreatedOnlyWithItsCodeAndAFairPassword() {
        String mobile = newMobile();
        signIn(mobile);
        admin(mobile, "abc12345", null);
        CreateAccountActivity create = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
        assertEquals(View.VISIBLE, create.findViewById(R.id.ell_verifycode).getVisibility());

        String other = "x" + mobile + "@acme.cn";
        type(create, R.id.et_email_phonenum, other);
        type(create, R.id.et_password, "abc12345");
        // Without a verification code, the enter button stays disabled.
        assertFalse(create.findViewById(R.id.btn_enter).isEnabled());
        create.findViewById(R.id.btn_code_again).performClick();
        // A code with "x" in front is refused with the toast "验证码错误".
        type(create, R.id.et_verify_code, "x" + CompanyRoutes.codes(other));
        create.findViewById(R.id.btn_enter).performClick();
        assertEquals("验证码错误", toast());
        // With the right code, the letters-only password "abcdefgh" is refused with the
        // password-rule toast, and no screen is started.
        type(create, R.id.et_password, "abcdefgh");
        type(create, R.id.et_verify_code, CompanyRoutes.codes(other));
        create.findViewById(R.id.btn_enter).performClick();
        assertEquals(create.getString(R.string.company_manage_password), toast());
        assertNull(shadowOf(create).getNextStartedActivity());
    }

    @Test
    public void loginAndRecoveryRefuseWhatTheServerOrTheFormsDoNotAccept() {
        String account = "c" + newMobile() + "@acme.cn";
        signIn(newMobile());
        admin(account, "abc12345", null);
        LoginManagerActivity login = Robolectric.buildActivity(LoginManagerActivity.class).setup().get();
        type(login, R.id.accountET, account);
        // The password has one character too many, so the server refuses it and the login screen
        // stays open.
        type(login, R.id.passwordET, "abc123456");
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("账户或者密码错误", toast());
        assertFalse(login.isFinishing());

        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        // An account that the backend does not know gets the "check the account" toast as soon as
        // a code is requested.
        type(find, R.id.et_email_phonenum, "nobody");
        find.findViewById(R.id.btn_code_again).performClick();
        assertEquals(find.getString(R.string.company_verify_account_is_correct), toast());
        type(find, R.id.et_email_phonenum, account);
        find.findViewById(R.id.btn_code_again).performClick();
        // The code typed is always wrong: "1111" if the real code is "0000", and "0000" otherwise.
        type(find, R.id.et_verify_code, CompanyRoutes.codes(account).equals("0000") ? "1111" : "0000");
        find.findViewById(R.id.btn_enter).performClick();
        assertEquals(find.getString(R.string.company_verify_code_error), toast());
    }

    @Test
    public void passwordChangeAndHandOverCheckTheirInput() {
        String mobile = newMobile();
        signIn(mobile);
        OrgAdminEntity entity = admin(mobile, "abc12345", "o" + mobile);
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class,
                new Intent().putExtra("orgAdminEntity", entity)).setup().get();
        type(modify, R.id.oldPasswordET, "abc12345");
        // "abc1234" against "abc1235" gives the mismatch toast. Once both read "abc1234", the
        // length toast appears, so the match is checked before the length.
        type(modify, R.id.newPasswordET, "abc1234");
        type(modify, R.id.confirmPasswordET, "abc1235");
        modify.getHeader().getRightButton().performClick();
        assertEquals(modify.getString(R.string.company_reset_password_error), toast());
        type(modify, R.id.confirmPasswordET, "abc1234");
        modify.getHeader().getRightButton().performClick();
        assertEquals(modify.getString(R.string.company_reset_password_error_length), toast());
        type(modify, R.id.oldPasswordET, "abc99999");
        type(modify, R.id.newPasswordET, "xyz12345");
        type(modify, R.id.confirmPasswordET, "xyz12345");
        modify.getHeader().getRightButton().performClick();
        // showedToast checks every toast shown in the test, not only the latest one.
        assertTrue(ShadowToast.showedToast("账户或者密码错误"));

        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        ManagerChangeActivity change = Robolectric.buildActivity(ManagerChangeActivity.class, new Intent()
                .putExtra("orgAdminEntity", entity).putExtra("oldManager", mobile).putExtra("oldTelecode", "0086")).setup().get();
        // A seven-digit number is refused with the phone-input toast.
        type(change, R.id.newManagerAccountEt, "1380000");
        change.getHeader().getRightButton().performClick();
        assertEquals(change.getString(R.string.company_empty_input_phone), toast());
        // Three seconds on the swapped clock pass before the scheduler is reset and the next
        // attempt is made.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        RxJavaHooks.setOnComputationScheduler(null);
        // Entering the current manager's own mobile brings up a dialog with the same-account
        // message instead of a toast.
        type(change, R.id.newManagerAccountEt, mobile);
        change.getHeader().getRightButton().performClick();
        idle();
        assertEquals(change.getString(R.string.company_error_same_account),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
