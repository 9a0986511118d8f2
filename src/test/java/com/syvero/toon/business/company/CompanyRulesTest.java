/*
 * Robolectric tests of the company screens' refusals and input checks. They cover a missing org
 * card or company, an out-of-range exchange mode, a bad email, unsaved edits on back, empty or
 * emoji tag text, bad staff names and phones, an empty phone on a staff card, and the
 * five-custom-field limit. Screens get the entity through with, and most checks read the latest
 * toast. company, staffInfo and card come from StaffJobsTest, the sign-in and staff helpers from
 * CompanyTests, and org from CompanyJobsTest.
 */
package com.syvero.toon.business.company;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.business.company.presenter.ComExchangeModeSelPresenter;
import com.syvero.toon.business.company.view.ComCreateActivity;
import com.syvero.toon.business.company.view.ComCustomFieldActivity;
import com.syvero.toon.business.company.view.ComExchangeModeSelActivity;
import com.syvero.toon.business.company.view.ComManageActivity;
import com.syvero.toon.business.company.view.ComOtherLinkWayActivity;
import com.syvero.toon.business.company.view.StaffCreateActivity;
import com.syvero.toon.business.company.view.StaffDesTagAddActivity;
import com.syvero.toon.business.company.view.StaffInfoActivity;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.syvero.toon.business.company.CompanyJobsTest.org;
import static com.syvero.toon.business.company.CompanyTests.admin;
import static com.syvero.toon.business.company.CompanyTests.idle;
import static com.syvero.toon.business.company.CompanyTests.newMobile;
import static com.syvero.toon.business.company.CompanyTests.signIn;
import static com.syvero.toon.business.company.CompanyTests.staff;
import static com.syvero.toon.business.company.CompanyTests.type;
import static com.syvero.toon.business.company.StaffJobsTest.card;
import static com.syvero.toon.business.company.StaffJobsTest.company;
import static com.syvero.toon.business.company.StaffJobsTest.staffInfo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompanyRulesTest {

    /**
     * Latest toast text, or null when none has been shown.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Every screen here reads its admin entity from the "orgAdminEntity" extra. Callers chain
     * further extras onto the returned intent.
     */
    private static Intent with(OrgAdminEntity entity) {
        return new Intent().putExtra("orgAdminEntity", entity);
    }

    @Test
    public void addRowsCardsWithoutAFeedAndAdminsWithoutACompanyAreTurnedAway() {
        String mobile = newMobile();
        signIn(mobile);
        // Without an org card feed id, a long click on an app opens no dialog, and the edit-card
        // row starts no screen.
        OrgAdminEntity noCard = admin(mobile, "abc12345", null);
        ComManageActivity manage = Robolectric.buildActivity(ComManageActivity.class, with(noCard)).setup().get();
        ListView apps = (ListView) manage.findViewById(R.id.nsl_staff_apply_list);
        apps.getOnItemLongClickListener().onItemLongClick(apps, null, 0, 0);
        idle();
        assertNull(ShadowAlertDialog.getLatestDialog());
        manage.findViewById(R.id.tv_tab_org_card).performClick();
        idle();
        manage.findViewById(R.id.editCardLayout).performClick();
        assertNull(shadowOf(manage).getNextStartedActivity());

        // A company id of 0 makes the org-member row show the network error toast.
        OrgAdminEntity noCompany = new com.google.gson.Gson().fromJson("{adminAccount:'" + mobile + "',comId:0}", OrgAdminEntity.class);
        ComManageActivity unknown = Robolectric.buildActivity(ComManageActivity.class, with(noCompany)).setup().get();
        unknown.findViewById(R.id.org_member).performClick();
        assertEquals(unknown.getString(R.string.net_error), toast());

        // The create screen is built with no entity extra at all, and saving then shows the
        // network error text.
        ComCreateActivity create = Robolectric.buildActivity(ComCreateActivity.class).setup().get();
        type(create, R.id.et_company_name, "Acme");
        create.getHeader().getRightButton().performClick();
        assertEquals("网络异常,请稍后重试", toast());
    }

    @Test
    public void anExchangeModeOutOfRangeShowsOpen() {
        // JOIN_METHOD "5" matches no mode the screen offers, so the open mark is shown and the
        // privacy mark stays invisible.
        ComExchangeModeSelActivity mode = Robolectric.buildActivity(ComExchangeModeSelActivity.class, with(company())
                .putExtra(ComExchangeModeSelPresenter.JOIN_METHOD, "5").putExtra(ComExchangeModeSelPresenter.FEEDID, "o1")).setup().get();
        assertEquals(View.VISIBLE, mode.findViewById(R.id.iv_select_open).getVisibility());
        assertEquals(View.INVISIBLE, mode.findViewById(R.id.iv_select_privacy).getVisibility());
    }

    @Test
    public void otherContactWaysRefuseABadEmailAndAskBeforeDroppingEdits() {
        OrgAdminEntity entity = company();
        ComOtherLinkWayActivity other = Robolectric.buildActivity(ComOtherLinkWayActivity.class, with(entity)
                .putExtra("feedId", entity.getOrgFeedId()).putExtra("aspect", 3).putExtra(ComOtherLinkWayActivity.CARD_TYPE, 2)).setup().get();
        // The rejected email leaves the stored fieldList empty.
        type(other, R.id.email_et, "not-an-email");
        other.getHeader().getRightButton().performClick();
        assertEquals(other.getString(R.string.company_email_error), toast());
        assertEquals("[]", org(entity).get("fieldList").toString());

        // With unsaved edits, back keeps the screen open and shows an alert whose message is the
        // click_save text. idle lets that alert be shown first.
        other.onBackPressed();
        idle();
        assertFalse(other.isFinishing());
        assertEquals(other.getString(R.string.click_save),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void tagsAndNewStaffNeedFairInput() {
        OrgAdminEntity entity = company();
        StaffDesTagAddActivity tag = Robolectric.buildActivity(StaffDesTagAddActivity.class, with(entity).putExtra("isAdd", true)).setup().get();
        tag.getHeader().getRightButton().performClick();
        assertEquals(tag.getString(R.string.company_fill_des), toast());
        // A surrogate pair (one character outside the Basic Multilingual Plane) is rejected with
        // the illegal-string toast, and the screen stays open.
        type(tag, R.id.et_des_tag_input, "\uD83D\uDE00");
        // The clock moves on a second before each repeated header click, so the second click comes
        // a full second after the first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        tag.getHeader().getRightButton().performClick();
        assertEquals(tag.getString(R.string.company_illegal_string), toast());
        assertFalse(tag.isFinishing());

        StaffCreateActivity create = Robolectric.buildActivity(StaffCreateActivity.class, with(entity)).setup().get();
        // An all-digit name gets the name error. A valid name and department with a seven-digit
        // phone then get the phone error.
        type(create, R.id.setting_staff_name_et, "12345");
        create.getHeader().getRightButton().performClick();
        assertEquals(create.getString(R.string.company_error_hint_staff_name_num), toast());
        type(create, R.id.setting_staff_name_et, "Chen");
        type(create, R.id.setting_department_name_et, "Sales");
        type(create, R.id.setting_phone_number_et, "1370000");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        create.getHeader().getRightButton().performClick();
        assertEquals(create.getString(R.string.company_empty_input_phone), toast());
    }

    @Test
    public void staffCardsCheckIssueAndSaveAndKeepFiveCustomFields() {
        OrgAdminEntity entity = company();
        String li = staff(entity, "s" + newMobile(), "Li", 0);
        StaffInfoActivity info = staffInfo(entity, li).get();
        // With the phone cleared, the status change is refused by toast. Saving ends the screen
        // with result -5, and the stored department stays "Dev".
        type(info, R.id.setting_phone_number_et, "");
        info.findViewById(R.id.change_staff_status_tv).performClick();
        assertEquals("手机号不能为空！", toast());
        info.getHeader().getRightButton().performClick();
        assertEquals(-5, shadowOf(info).getResultCode());
        assertEquals("Dev", card(li).get("department").getAsString());

        // Five custom fields are appended straight to the stored card. The freshly built screen
        // then refuses to add more and starts nothing.
        for (int i = 0; i < 5; i++) {
            card(li).getAsJsonArray("customFieldList").add(com.google.gson.JsonParser.parseString("{fieldId:" + i + ",fieldName:'f'}"));
        }
        StaffInfoActivity full = staffInfo(entity, li).get();
        full.findViewById(R.id.ll_staff_other_info).performClick();
        assertEquals(full.getString(R.string.custom_field_max), toast());
        assertNull(shadowOf(full).getNextStartedActivity());

        // A field screen of field_type 1 saved with no input shows the field-empty toast.
        ComCustomFieldActivity field = Robolectric.buildActivity(ComCustomFieldActivity.class, with(entity)
                .putExtra("field_type", 1).putExtra("field_feedId", li)).setup().get();
        field.getHeader().getRightButton().performClick();
        assertEquals(field.getString(R.string.company_field_empty), toast());
    }
}
