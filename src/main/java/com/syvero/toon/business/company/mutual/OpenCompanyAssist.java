package com.syvero.toon.business.company.mutual;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.company.presenter.ComAuthorizedStaffPresenter;
import com.syvero.toon.business.company.presenter.ComCreatePresenter;
import com.syvero.toon.business.company.presenter.ComExchangeModeSelPresenter;
import com.syvero.toon.business.company.view.ComAuthorizedStaffActivity;
import com.syvero.toon.business.company.view.ComCreateActivity;
import com.syvero.toon.business.company.view.ComCustomFieldActivity;
import com.syvero.toon.business.company.view.ComExchangeModeSelActivity;
import com.syvero.toon.business.company.view.ComInfoApplyActivity;
import com.syvero.toon.business.company.view.ComManageActivity;
import com.syvero.toon.business.company.view.ComOtherLinkWayActivity;
import com.syvero.toon.business.company.view.StaffChooseActivity;
import com.syvero.toon.business.company.view.StaffCreateActivity;
import com.syvero.toon.business.company.view.StaffDesTagAddActivity;
import com.syvero.toon.business.company.view.StaffExternalContactActivity;
import com.syvero.toon.business.company.view.StaffInfoActivity;
import com.syvero.toon.business.company.view.StaffListManageActivity;
import com.syvero.toon.business.companymanage.config.CompanyManagerConfig;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.company.StaffCustomField;

import java.util.ArrayList;

/**
 * Opens the company screens with the extras their presenters read. Every screen gets the signed-in
 * admin under "orgAdminEntity".
 */
public class OpenCompanyAssist {
    public static final String FEED_ID = "feedId";
    public static final String TITLE = "title";
    public static final String ASPECT = "aspect";
    public static final String STAFF_STATUS = "staffStatus";
    public static final String SHOW_SETTING = "showSetting";

    /**
     * The company management tabs (staff, organisation card, partly visible apps); showSetting
     * offers the admin's settings.
     */
    public void openOrgStaffSetting(Activity activity, OrgAdminEntity entity, boolean showSetting, int requestCode) {
        Intent intent = admin(activity, ComManageActivity.class, entity);
        intent.putExtra(SHOW_SETTING, showSetting);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openCreateOrgCard(Activity activity, OrgAdminEntity entity, int requestCode) {
        Intent intent = new Intent(activity, ComCreateActivity.class);
        intent.putExtra(ComCreatePresenter.ORGENTITY, entity);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openCompanyCardInfoApply(Activity activity, OrgAdminEntity entity) {
        activity.startActivity(admin(activity, ComInfoApplyActivity.class, entity));
    }

    /**
     * The staff list, on the tab of the use status given ("1" issued, "2" waiting, else not
     * issued), under the title given.
     */
    public void openCompanyStaffActivity(Activity activity, String staffStatus, String title, OrgAdminEntity entity) {
        Intent intent = admin(activity, StaffListManageActivity.class, entity);
        intent.putExtra(STAFF_STATUS, staffStatus);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
    }

    public void openStaffCreate(Activity activity, OrgAdminEntity entity, int requestCode) {
        activity.startActivityForResult(admin(activity, StaffCreateActivity.class, entity), requestCode);
    }

    public void openStaffInfo(Activity activity, String staffFeedId, OrgAdminEntity entity, int requestCode) {
        Intent intent = admin(activity, StaffInfoActivity.class, entity);
        intent.putExtra(StaffInfoActivity.STAFF_FEEDID, staffFeedId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Adds an introduction tag (isAdd) or edits the tag id with its value.
     */
    public void openTagInfoActivity(Activity activity, boolean isAdd, OrgAdminEntity entity, String value, Long id, int requestCode) {
        Intent intent = admin(activity, StaffDesTagAddActivity.class, entity);
        intent.putExtra("isAdd", isAdd);
        intent.putExtra("tag_value", value);
        if (id != null) {
            intent.putExtra("tag_id", id.longValue());
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The other contact ways of a card, seen with the aspect given (3 its admin); cardType 1 is a
     * staff card, 2 an organisation card.
     */
    public void openCompanyOtherLinkWayActivity(Activity activity, String feedId, OrgAdminEntity entity, int aspect, int cardType) {
        Intent intent = admin(activity, ComOtherLinkWayActivity.class, entity);
        intent.putExtra(FEED_ID, feedId);
        intent.putExtra(ASPECT, aspect);
        intent.putExtra(ComOtherLinkWayActivity.CARD_TYPE, cardType);
        activity.startActivity(intent);
    }

    public void openExchangeMode(Activity activity, String feedId, String mode, OrgAdminEntity entity, int requestCode) {
        Intent intent = admin(activity, ComExchangeModeSelActivity.class, entity);
        intent.putExtra(ComExchangeModeSelPresenter.FEEDID, feedId);
        intent.putExtra(ComExchangeModeSelPresenter.JOIN_METHOD, mode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The colleagues a new staff card will see, starting with those picked so far.
     */
    public void openEditAuthStaff(Activity activity, String title, OrgAdminEntity entity, ArrayList<String> feedIds, int requestCode) {
        openEditAuthStaff(activity, title, null, entity, feedIds, requestCode);
    }

    /**
     * The colleagues the staff card staffFeedId sees, starting with feedIds.
     */
    public void openEditAuthStaff(Activity activity, String title, String staffFeedId, OrgAdminEntity entity,
                                  ArrayList<String> feedIds, int requestCode) {
        Intent intent = admin(activity, ComAuthorizedStaffActivity.class, entity);
        intent.putExtra(TITLE, title);
        intent.putExtra(FEED_ID, staffFeedId);
        intent.putStringArrayListExtra(ComAuthorizedStaffPresenter.ALSELSTAFF, feedIds);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Picks staff cards of the company, those in feedIds already picked; the card staffFeedId
     * itself is left out.
     */
    public void openChooseAuthStaffActivity(Activity activity, String staffFeedId, OrgAdminEntity entity,
                                            ArrayList<String> feedIds, int requestCode) {
        Intent intent = admin(activity, StaffChooseActivity.class, entity);
        intent.putExtra(FEED_ID, staffFeedId);
        intent.putStringArrayListExtra("feedIds", feedIds);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Adds (type 1) or edits (type 2) the custom field at position of the staff card feedId.
     */
    public void openCustomOtherInfoView(Activity activity, String title, int type, StaffCustomField field, String feedId,
                                        int position, OrgAdminEntity entity, int requestCode) {
        Intent intent = admin(activity, ComCustomFieldActivity.class, entity);
        intent.putExtra("field_title", title);
        intent.putExtra("field_type", type);
        intent.putExtra("field_info", field);
        intent.putExtra("field_feedId", feedId);
        intent.putExtra("field_position", position);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openExternalContact(Activity activity, OrgAdminEntity entity) {
        activity.startActivity(admin(activity, StaffExternalContactActivity.class, entity));
    }

    private static Intent admin(Activity activity, Class<?> screen, OrgAdminEntity entity) {
        return new Intent(activity, screen).putExtra(CompanyManagerConfig.ORGADMINENTITY, entity);
    }
}
