/*
 * Robolectric tests of an organisation admin's jobs: the manage screen's lists, creating and
 * editing the organisation card, its exchange mode, its other contact ways and its external
 * contacts. Each test signs in a fresh mobile number from CompanyTests, makes an OrgAdminEntity
 * with admin, and builds screens with that entity as the "orgAdminEntity" extra. It then checks
 * the rows left in the AppRoutes and CompanyRoutes stubs. Results move between screens by hand:
 * the started intent is read from the caller's shadow, the next screen is built from it, and its
 * result intent is delivered back with receiveResult. registrationsOf and org are static so
 * CompanyRulesTest can reuse them.
 */
package com.syvero.toon.business.company;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.syvero.backend.AppRoutes;
import com.syvero.backend.CompanyRoutes;
import com.syvero.org.R;
import com.syvero.toon.bean.rxevent.RefreshWorkBenchEvent;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.company.presenter.ComCreatePresenter;
import com.syvero.toon.business.main.view.ZQBMainFunctionActivity;
import com.syvero.toon.business.company.view.ComCreateActivity;
import com.syvero.toon.business.company.view.ComExchangeModeSelActivity;
import com.syvero.toon.business.company.view.ComInfoApplyActivity;
import com.syvero.toon.business.company.view.ComManageActivity;
import com.syvero.toon.business.company.view.ComOtherLinkWayActivity;
import com.syvero.toon.business.company.view.StaffChooseActivity;
import com.syvero.toon.business.company.view.StaffExternalContactActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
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
public class CompanyJobsTest {

    /**
     * Returns the mobile it signed in with, so callers can pass it straight to admin.
     */
    static String signInNew() {
        String mobile = newMobile();
        signIn(mobile);
        return mobile;
    }

    static ComManageActivity manage(OrgAdminEntity entity) {
        return Robolectric.buildActivity(ComManageActivity.class, new Intent().putExtra("orgAdminEntity", entity)).setup().get();
    }

    /**
     * appId is the last two digits of registerId (registerId % 100), so 1234 gives 34. companyId
     * is the entity's comId written as a string, which registrationsOf matches on. registerType is
     * always 3, while appType and useScope come from the caller.
     */
    static void register(OrgAdminEntity entity, long registerId, int appType, int useScope, String title) {
        AppRoutes.put("register", "{appRegisterId:" + registerId + ",appId:" + (registerId % 100) + ",companyId:'"
                + entity.getComId() + "',registerType:3,appType:" + appType + ",useScope:" + useScope + ",consoleTitle:'" + title + "'}");
    }

    @Test
    public void showsTheStaffAppsLinksTagsAndRecommendationsAndDeletesAnApp() {
        String mobile = newMobile();
        signIn(mobile);
        OrgAdminEntity entity = admin(mobile, "abc12345", "o" + mobile);
        long id = Long.parseLong(mobile);
        // Three rows use useScope 2 (two of appType 1, one of appType 2) and one uses useScope 4.
        // With the tag row below, these are what the staff-tab counts are checked against.
        register(entity, id, 1, 2, "Mail");
        register(entity, id + 1, 1, 2, "Wiki");
        register(entity, id + 2, 2, 2, "Handbook");
        register(entity, id + 3, 1, 4, "Site");
        CompanyRoutes.put("tag", "{introductionId:" + id + ",comId:" + entity.getComId() + ",introductionValue:'Fast'}");

        ComManageActivity manage = manage(entity);
        ListView apps = (ListView) manage.findViewById(R.id.nsl_staff_apply_list);
        assertEquals(3, apps.getAdapter().getCount());
        assertEquals(2, ((ListView) manage.findViewById(R.id.nsl_staff_link_list)).getAdapter().getCount());
        assertEquals(2, ((ListView) manage.findViewById(R.id.nsl_staff_tag_list)).getAdapter().getCount());
        assertEquals(3, ((GridView) manage.findViewById(R.id.recommendAppGv)).getAdapter().getCount());

        // In this dialog the negative button is the delete choice, as the success toast and the
        // shorter list show. The company's registrations drop from four to three.
        apps.getOnItemLongClickListener().onItemLongClick(apps, null, 0, 0);
        pressDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, apps.getAdapter().getCount());
        assertEquals(3, registrationsOf(entity).size());

        // Each tab loads its own list on click, and idle lets that load finish before the rows are
        // counted.
        manage.findViewById(R.id.tv_tab_org_card).performClick();
        idle();
        assertEquals(2, ((ListView) manage.findViewById(R.id.nsl_company_app_list)).getAdapter().getCount());
        manage.findViewById(R.id.tv_tab_part_staff).performClick();
        idle();
        assertEquals(1, ((ListView) manage.findViewById(R.id.nsl_part_app_list)).getAdapter().getCount());
    }

    @Test
    public void createsTheOrganisationCardWithItsDefaultApps() {
        String mobile = newMobile();
        signIn(mobile);
        // The entity is made without an org card feed id (null); this test creates that card.
        OrgAdminEntity entity = admin(mobile, "abc12345", null);
        // With computation work on a TestScheduler, the step after saving runs only when the clock
        // is moved on a second. Resetting the hook to null in finally restores the default
        // scheduler.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        List<RefreshWorkBenchEvent> refreshes = new ArrayList<>();
        // Subscribing before the screen is built records the RefreshWorkBenchEvent posted when the
        // card is created.
        RxBus.getInstance().toObservable(RefreshWorkBenchEvent.class).subscribe(refreshes::add);
        try {
            ComCreateActivity create = Robolectric.buildActivity(ComCreateActivity.class,
                    new Intent().putExtra(ComCreatePresenter.ORGENTITY, entity)).setup().get();
            type(create, R.id.et_company_name, "Acme");
            create.getHeader().getRightButton().performClick();
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            assertEquals(ZQBMainFunctionActivity.class.getName(),
                    shadowOf(create.getApplication()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            RxJavaHooks.setOnComputationScheduler(null);
        }
        // The last org row is taken as the one just created; its feedId is checked against the
        // refresh event and the user's cards.
        JsonObject org = CompanyRoutes.rows("org").get(CompanyRoutes.rows("org").size() - 1);
        assertEquals("Acme", org.get("displayName").getAsString());
        String feedId = org.get("feedId").getAsString();
        assertEquals(feedId, refreshes.get(0).getBeVisitFeedId());
        assertEquals(4, refreshes.get(0).getRefreshType());
        // The new organisation card is the first of the signed-in user's type "2" cards.
        assertEquals(feedId, new FeedCardProvider().getMyCardsByType("2").get(0).getFeedId());
        // Creating the card also registers default apps, and the company's first registration
        // carries the expected default title.
        assertEquals("通知公告", registrationsOf(entity).get(0).get("consoleTitle").getAsString());
    }

    /**
     * Keeps register rows whose companyId string equals the entity's comId, in AppRoutes order.
     * Rows without a companyId, such as the group tests' rows, are skipped, and the list is empty
     * when nothing matches.
     */
    static List<JsonObject> registrationsOf(OrgAdminEntity entity) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : AppRoutes.rows("register")) {
            if (row.has("companyId") && row.get("companyId").getAsString().equals(String.valueOf(entity.getComId()))) {
                rows.add(row);
            }
        }
        return rows;
    }

    static ComInfoApplyActivity editCard(OrgAdminEntity entity) {
        return Robolectric.buildActivity(ComInfoApplyActivity.class, new Intent().putExtra("orgAdminEntity", entity)).setup().get();
    }

    /**
     * Returns the first org row whose feedId equals the entity's org feed id, or null when there
     * is none. Callers dereference the result directly.
     */
    static JsonObject org(OrgAdminEntity entity) {
        for (JsonObject row : CompanyRoutes.rows("org")) {
            if (row.get("feedId").getAsString().equals(entity.getOrgFeedId())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void editsTheOrganisationCard() {
        // A second newMobile call supplies a fresh "o"-prefixed org feed id. The card starts out
        // named "Acme", as the first assertion expects.
        OrgAdminEntity entity = admin(signInNew(), "abc12345", "o" + newMobile());
        ComInfoApplyActivity edit = editCard(entity);
        assertEquals("Acme", text(edit, R.id.et_org_name));
        type(edit, R.id.et_org_name, "Acme Ltd");
        edit.getHeader().getRightButton().performClick();
        idle();
        assertTrue(edit.isFinishing());
        assertEquals("Acme Ltd", org(entity).get("displayName").getAsString());
    }

    @Test
    public void choosesTheCardsExchangeMode() {
        OrgAdminEntity entity = admin(signInNew(), "abc12345", "o" + newMobile());
        ComInfoApplyActivity edit = editCard(entity);
        edit.findViewById(R.id.rl_org_exchange_mode).performClick();
        // The exchange mode screen is opened for a result, so its intent comes from
        // getNextStartedActivityForResult.
        Intent open = shadowOf(edit).getNextStartedActivityForResult().intent;
        ComExchangeModeSelActivity mode = Robolectric.buildActivity(ComExchangeModeSelActivity.class, open).setup().get();
        mode.findViewById(R.id.exchange_mode_privacy).performClick();
        mode.getHeader().getRightButton().performClick();
        // Picking privacy and saving puts "3" as exchange_mode into the result intent.
        assertEquals("3", shadowOf(mode).getResultIntent().getStringExtra("exchange_mode"));

        // Delivering that result changes the label to the privacy text. Saving the card afterwards
        // stores exchangeMode 3.
        shadowOf(edit).receiveResult(open, Activity.RESULT_OK, shadowOf(mode).getResultIntent());
        assertEquals(edit.getString(R.string.exchange_mode_privacy), text(edit, R.id.tv_org_exchange_mode));
        edit.getHeader().getRightButton().performClick();
        assertEquals(3, org(entity).get("exchangeMode").getAsInt());
    }

    @Test
    public void savesTheOrganisationCardsOtherContactWays() {
        OrgAdminEntity entity = admin(signInNew(), "abc12345", "o" + newMobile());
        ComInfoApplyActivity edit = editCard(entity);
        edit.findViewById(R.id.rl_org_other_link).performClick();
        ComOtherLinkWayActivity other = next(edit, ComOtherLinkWayActivity.class);
        assertEquals("Acme", text(other, R.id.other_link_show_title));
        type(other, R.id.phone_number_et, "010-88886666");
        type(other, R.id.email_et, "hi@acme.cn");
        other.getHeader().getRightButton().performClick();

        assertTrue(other.isFinishing());
        // Phone and email are stored as fieldList entries with fieldId 58 and 59, in that order.
        assertEquals("[{\"fieldId\":58,\"fieldValue\":\"010-88886666\"},{\"fieldId\":59,\"fieldValue\":\"hi@acme.cn\"}]",
                org(entity).get("fieldList").toString());
    }

    @Test
    public void namesAndDropsExternalContacts() {
        OrgAdminEntity entity = admin(signInNew(), "abc12345", "o" + newMobile());
        // staff creates member Li and returns the id that externalContacts later holds.
        String li = staff(entity, "s" + newMobile(), "Li", 1);
        ComInfoApplyActivity edit = editCard(entity);
        edit.findViewById(R.id.rl_org_external_contact).performClick();
        StaffExternalContactActivity contacts = next(edit, StaffExternalContactActivity.class);
        ListView list = (ListView) contacts.findViewById(R.id.lv_connec_us);
        // Before any contact is added, the list shows the no-data text.
        assertEquals(contacts.getString(R.string.common_000_033), text(contacts, R.id.no_data_text));

        contacts.getHeader().getRightButton().performClick();
        Intent open = shadowOf(contacts).getNextStartedActivityForResult().intent;
        StaffChooseActivity choose = Robolectric.buildActivity(StaffChooseActivity.class, open).setup().get();
        ListView staff = (ListView) choose.findViewById(R.id.lv_choose_staff);
        // populateItems lays out the list's rows so that getChildAt(0) exists. Checking that row's
        // box picks the only staff member.
        shadowOf(staff).populateItems();
        ((CheckBox) staff.getChildAt(0).findViewById(R.id.cb_keyword_choose)).setChecked(true);
        choose.getHeader().getRightButton().performClick();
        shadowOf(contacts).receiveResult(open, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("[\"" + li + "\"]", org(entity).get("externalContacts").toString());

        // A long click followed by the ask dialog's confirm removes the contact from both the list
        // and the stored array, leaving "[]".
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ask_confirm).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("[]", org(entity).get("externalContacts").toString());
    }
}
