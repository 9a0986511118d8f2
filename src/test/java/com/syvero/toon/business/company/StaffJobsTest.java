/*
 * Robolectric tests that drive the staff screens of the company management flow against the
 * in-memory CompanyRoutes backend. Every test first builds its own admin through company() and
 * seeds staff cards with CompanyTests.staff. It then starts a screen with the admin entity in its
 * intent, clicks and types, and checks the backend rows found by card() or what the screen shows
 * or returns. Robolectric only records the screens a screen starts, so each child screen is built
 * by hand from the captured intent, and its result is passed back with receiveResult. The one test
 * that depends on timed Rx work swaps in a TestScheduler and restores the default in a finally
 * block.
 */
package com.syvero.toon.business.company;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.backend.CompanyRoutes;
import com.syvero.org.R;
import com.syvero.toon.business.bean.StaffDetailEntity;
import com.syvero.toon.business.company.dao.StaffFeedDBMgr;
import com.syvero.toon.business.company.view.ComAuthorizedStaffActivity;
import com.syvero.toon.business.company.view.ComCustomFieldActivity;
import com.syvero.toon.business.company.view.ComManageActivity;
import com.syvero.toon.business.company.view.StaffChooseActivity;
import com.syvero.toon.business.company.view.StaffCreateActivity;
import com.syvero.toon.business.company.view.StaffDesTagAddActivity;
import com.syvero.toon.business.company.view.StaffInfoActivity;
import com.syvero.toon.business.company.view.StaffListManageActivity;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static com.syvero.toon.business.company.CompanyTests.admin;
import static com.syvero.toon.business.company.CompanyTests.idle;
import static com.syvero.toon.business.company.CompanyTests.newMobile;
import static com.syvero.toon.business.company.CompanyTests.next;
import static com.syvero.toon.business.company.CompanyTests.pressDialog;
import static com.syvero.toon.business.company.CompanyTests.signIn;
import static com.syvero.toon.business.company.CompanyTests.staff;
import static com.syvero.toon.business.company.CompanyTests.text;
import static com.syvero.toon.business.company.CompanyTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StaffJobsTest {

    /**
     * Each call signs in a fresh random mobile and uses it as the admin account, with organisation
     * feed "o" + mobile. CompanyTests.admin draws comId from a shared counter, so cards seeded by
     * one test never carry another test's comId.
     */
    static OrgAdminEntity company() {
        String mobile = newMobile();
        signIn(mobile);
        return admin(mobile, "abc12345", "o" + mobile);
    }

    /**
     * A linear search over the backend's "staff" rows by feedId. It returns null when no row
     * matches, so a missing card surfaces as a NullPointerException at the caller's get().
     */
    static JsonObject card(String feedId) {
        for (JsonObject row : CompanyRoutes.rows("staff")) {
            if (row.get("feedId").getAsString().equals(feedId)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Passes the admin under "orgAdminEntity" and the card under STAFF_FEEDID, and runs setup() so
     * the screen is created, started and resumed. Tests call it a second time to open a fresh copy
     * when a value must be read back from stored data and not from the first screen's fields.
     */
    static ActivityController<StaffInfoActivity> staffInfo(OrgAdminEntity entity, String feedId) {
        return Robolectric.buildActivity(StaffInfoActivity.class, new Intent().putExtra("orgAdminEntity", entity)
                .putExtra(StaffInfoActivity.STAFF_FEEDID, feedId)).setup();
    }

    @Test
    public void browsesTheStaffByUseStatus() {
        OrgAdminEntity entity = company();
        staff(entity, "s" + newMobile(), "Wang", 1);
        String li = staff(entity, "s" + newMobile(), "Li", 1);
        staff(entity, "s" + newMobile(), "Zhao", 0);
        ComManageActivity manage = Robolectric.buildActivity(ComManageActivity.class,
                new Intent().putExtra("orgAdminEntity", entity)).setup().get();
        manage.findViewById(R.id.org_member).performClick();
        StaffListManageActivity list = next(manage, StaffListManageActivity.class);
        // Runs posted main-looper work so the list has loaded before its count is read.
        idle();
        assertEquals("共2人", tabText(list, 0));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.lv_org_address)).getRefreshableView();
        // Rows are grouped under letter headers: position 0 is the header "L" and position 1 is
        // Li's card, while Wang falls under a later header.
        assertEquals("L", rows.getItemAtPosition(0));
        assertEquals(li, ((StaffDetailEntity) rows.getItemAtPosition(1)).getFeedEntity().getFeedId());

        // Position 1 is Li's card, so the detail screen is opened for result with Li's feedId.
        rows.performItemClick(null, 1, 1);
        Intent info = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(li, info.getStringExtra(StaffInfoActivity.STAFF_FEEDID));
        // Switching tabs creates a second fragment, which is why the count is read at fragment
        // index 1.
        list.findViewById(R.id.tv_tab_not_issued).performClick();
        idle();
        assertEquals("共1人", tabText(list, 1));
    }

    /**
     * The added argument is an index into getFragments(), not a tab position, so a tab can only be
     * read after it has been shown once.
     */
    private static String tabText(StaffListManageActivity list, int added) {
        View tab = list.getSupportFragmentManager().getFragments().get(added).getView();
        return ((TextView) tab.findViewById(R.id.tv_staff_list_size)).getText().toString();
    }

    @Test
    public void addsAnIntroductionTag() {
        OrgAdminEntity entity = company();
        ComManageActivity manage = Robolectric.buildActivity(ComManageActivity.class,
                new Intent().putExtra("orgAdminEntity", entity)).setup().get();
        ListView tags = (ListView) manage.findViewById(R.id.nsl_staff_tag_list);
        // Item 0 of the tag list opens the tag editor for result, and the test builds that editor
        // from the captured intent.
        tags.performItemClick(null, 0, 0);
        Intent open = shadowOf(manage).getNextStartedActivityForResult().intent;
        StaffDesTagAddActivity add = Robolectric.buildActivity(StaffDesTagAddActivity.class, open).setup().get();
        type(add, R.id.et_des_tag_input, "Fast");
        add.getHeader().getRightButton().performClick();
        assertTrue(add.isFinishing());

        shadowOf(manage).receiveResult(open, Activity.RESULT_CANCELED, null);
        assertEquals(2, tags.getAdapter().getCount());
        assertEquals("Fast", ((com.syvero.toon.business.bean.toontnp.OrgIntroductionOutput) tags.getItemAtPosition(0)).getIntroductionValue());
    }

    @Test
    public void addsAStaffMemberAndIssuesTheCard() {
        OrgAdminEntity entity = company();
        StaffListManageActivity list = Robolectric.buildActivity(StaffListManageActivity.class,
                new Intent().putExtra("orgAdminEntity", entity).putExtra("staffStatus", "1")).setup().get();
        list.getHeader().getRightButton().performClick();
        StaffCreateActivity create = next(list, StaffCreateActivity.class);
        type(create, R.id.setting_staff_name_et, "Chen");
        type(create, R.id.setting_department_name_et, "Sales");
        type(create, R.id.setting_phone_number_et, "13700001111");
        create.getHeader().getRightButton().performClick();
        // Saving brings up a dialog, and the test answers it with the negative button before it
        // looks for the new row.
        pressDialog(AlertDialog.BUTTON_NEGATIVE);

        // The new card is taken to be the last "staff" row in the backend.
        JsonObject chen = CompanyRoutes.rows("staff").get(CompanyRoutes.rows("staff").size() - 1);
        assertEquals("Chen", chen.get("name").getAsString());
        // The typed "13700001111" is stored as "008613700001111", with the 0086 calling code put
        // in front.
        assertEquals("008613700001111", chen.get("userMobilePhone").getAsString());
        assertEquals(1, chen.get("useStatus").getAsInt());
        // A second dialog follows, and the create screen's result code is -4 once it is answered.
        pressDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(-4, shadowOf(create).getResultCode());

        // the new card's contact phone is saved and read back
        StaffInfoActivity info = staffInfo(entity, chen.get("feedId").getAsString()).get();
        type(info, R.id.et_contact_phone, "010-12345678");
        info.getHeader().getRightButton().performClick();
        assertEquals("010-12345678", text(staffInfo(entity, chen.get("feedId").getAsString()).get(), R.id.et_contact_phone));
    }

    @Test
    public void editsAStaffCard() {
        OrgAdminEntity entity = company();
        String li = staff(entity, "s" + newMobile(), "Li", 1);
        StaffInfoActivity info = staffInfo(entity, li).get();
        assertEquals("Li", text(info, R.id.setting_staff_name_et));
        // CompanyTests.staff always stores "008613900000000", and the screen shows it without the
        // 0086 prefix.
        assertEquals("13900000000", text(info, R.id.setting_phone_number_et));
        // The text typed into the job field is expected in the card's "department" value.
        type(info, R.id.setting_job_deparment_name_et, "Lead");
        // the server refuses the first save; the second sends the edit again
        card(li).addProperty("comId", 0);
        info.getHeader().getRightButton().performClick();
        card(li).addProperty("comId", entity.getComId());
        info.getHeader().getRightButton().performClick();

        // After the second save the stored department is "Lead", and the screen's result code is
        // -5.
        assertEquals("Lead", card(li).get("department").getAsString());
        assertEquals(-5, shadowOf(info).getResultCode());
    }

    @Test
    public void takesACardBackAndIssuesItAgain() {
        OrgAdminEntity entity = company();
        String li = staff(entity, "s" + newMobile(), "Li", 1);
        // The card is also cached locally under this comId with status "1", so the local status
        // group can be checked after recovery.
        StaffFeedDBMgr.getInstance().saveStaffFeeds(String.valueOf(entity.getComId()), "1",
                java.util.Collections.singletonList(new StaffDetailEntity(feed(li), 1)));
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler request now returns the test clock, so delayed Rx work runs
        // only when the clock is advanced.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        try {
            StaffInfoActivity info = staffInfo(entity, li).get();
            assertEquals(StaffInfoActivity.RECOVER_CARD, text(info, R.id.change_staff_status_tv));
            info.findViewById(R.id.change_staff_status_tv).performClick();
            // Advancing one second runs the delayed work. The backend row then has useStatus 3,
            // and the local query with the status filter "0,3" finds the one card.
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            assertEquals(3, card(li).get("useStatus").getAsInt());
            assertEquals(1, StaffFeedDBMgr.getInstance().getStaffFeeds(String.valueOf(entity.getComId()), "0,3").size());

            assertEquals(StaffInfoActivity.ISSUING_CARD, text(info, R.id.change_staff_status_tv));
            info.findViewById(R.id.change_staff_status_tv).performClick();
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            assertEquals(1, card(li).get("useStatus").getAsInt());
            // Backing out after the two status changes leaves the result code at -3.
            info.onBackPressed();
            assertEquals(-3, shadowOf(info).getResultCode());
        } finally {
            // RxJavaHooks holds the hook statically, so it is cleared even on failure to keep
            // later tests on the default scheduler.
            RxJavaHooks.setOnComputationScheduler(null);
        }
    }

    @Test
    public void letsAStaffCardSeeAColleague() {
        OrgAdminEntity entity = company();
        String li = staff(entity, "s" + newMobile(), "Li", 1);
        String wang = staff(entity, "s" + newMobile(), "Wang", 1);
        StaffInfoActivity info = staffInfo(entity, li).get();
        info.findViewById(R.id.ll_set_staff_set_colleague).performClick();
        Intent openAuthorized = shadowOf(info).getNextStartedActivityForResult().intent;
        ActivityController<ComAuthorizedStaffActivity> authorized = Robolectric.buildActivity(ComAuthorizedStaffActivity.class,
                openAuthorized).setup();
        authorized.get().getHeader().getRightButton().performClick();
        Intent openChoose = shadowOf(authorized.get()).getNextStartedActivityForResult().intent;
        StaffChooseActivity choose = Robolectric.buildActivity(StaffChooseActivity.class, openChoose).setup().get();
        ListView staff = (ListView) choose.findViewById(R.id.lv_choose_staff);
        // The company has Li and Wang, yet only one row is listed. The colleagues saved at the end
        // are [wang], so the listed row is Wang and the card being edited is left out.
        assertEquals(1, staff.getAdapter().getCount());
        // Lays out the list's rows so that getChildAt(0) has a view to find the checkbox in.
        shadowOf(staff).populateItems();
        ((CheckBox) staff.getChildAt(0).findViewById(R.id.cb_keyword_choose)).setChecked(true);
        choose.getHeader().getRightButton().performClick();

        // The picker's own result intent is handed to the authorized screen, and pause/resume then
        // makes it show the one chosen colleague.
        shadowOf(authorized.get()).receiveResult(openChoose, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        authorized.pause().resume();
        assertEquals(1, ((ListView) authorized.get().findViewById(R.id.lv_authorized_staff)).getAdapter().getCount());
        authorized.get().onBackPressed();
        // Backing out sets the authorized screen's result, and handing it to the detail screen
        // stores the colleagues on Li's card as a JSON array of feedIds.
        shadowOf(info).receiveResult(openAuthorized, Activity.RESULT_OK, shadowOf(authorized.get()).getResultIntent());
        assertEquals("[\"" + wang + "\"]", card(li).get("colleagues").toString());
    }

    @Test
    public void keepsTheCheckedStaffCheckedWhenThePickerResumes() {
        OrgAdminEntity entity = company();
        String li = staff(entity, "s" + newMobile(), "Li", 1);
        staff(entity, "s" + newMobile(), "Wang", 1);
        ActivityController<StaffChooseActivity> choose = Robolectric.buildActivity(StaffChooseActivity.class,
                new Intent().putExtra("orgAdminEntity", entity).putExtra("feedId", li)).setup();
        ListView staff = (ListView) choose.get().findViewById(R.id.lv_choose_staff);
        shadowOf(staff).populateItems();
        ((CheckBox) staff.getChildAt(0).findViewById(R.id.cb_keyword_choose)).setChecked(true);
        choose.pause().resume();
        // Rows are laid out again after resume so that the checkbox is read from the current row
        // view.
        shadowOf(staff).populateItems();

        assertTrue(((CheckBox) staff.getChildAt(0).findViewById(R.id.cb_keyword_choose)).isChecked());
    }

    @Test
    public void addsACustomFieldToAStaffCard() {
        OrgAdminEntity entity = company();
        String li = staff(entity, "s" + newMobile(), "Li", 1);
        StaffInfoActivity info = staffInfo(entity, li).get();
        info.findViewById(R.id.ll_staff_other_info).performClick();
        Intent open = shadowOf(info).getNextStartedActivityForResult().intent;
        ComCustomFieldActivity field = Robolectric.buildActivity(ComCustomFieldActivity.class, open).setup().get();
        type(field, R.id.et_custom_field_name, "WeChat");
        type(field, R.id.et_custom_field_value, "li_dev");
        // Saving the field writes it to the card's customFieldList before any result is passed
        // back, as the assertion on the next line shows.
        field.getHeader().getRightButton().performClick();

        assertEquals("WeChat", card(li).getAsJsonArray("customFieldList").get(0).getAsJsonObject().get("fieldName").getAsString());
        // The field screen's own result code and intent are forwarded, and the detail screen then
        // lists one extra field.
        shadowOf(info).receiveResult(open, shadowOf(field).getResultCode(), shadowOf(field).getResultIntent());
        assertEquals(1, ((ListView) info.findViewById(R.id.ll_staff_other_info_layout)).getAdapter().getCount());
    }

    /**
     * A feed carrying only its feedId is all that takesACardBackAndIssuesItAgain needs to cache a
     * card locally.
     */
    private static com.syvero.toon.router.provider.feed.TNPFeed feed(String feedId) {
        com.syvero.toon.router.provider.feed.TNPFeed feed = new com.syvero.toon.router.provider.feed.TNPFeed();
        feed.setFeedId(feedId);
        return feed;
    }
}
