/*
 * Each method builds one explicit Intent for a group screen, copies its arguments into extras and
 * starts the screen from the caller's activity. Screens that hand something back are started for
 * result, mostly with the caller's request code, so the answer arrives in that activity's
 * onActivityResult. The class keeps no state, so its methods can be called in any order and on any
 * activity. Across methods the acting card goes under "visitFeedId" and the group under
 * "beVisitFeedId", though the parameter names that feed them differ. The two H5 entry points also
 * return "0" so their caller gets a reply string.
 */
package com.syvero.toon.business.basicmodule.group.mutual;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.basicmodule.group.bean.GroupChatListBean;
import com.syvero.toon.business.basicmodule.group.configs.GroupConfigs;
import com.syvero.toon.business.basicmodule.group.view.ChooseJoinModeActivity;
import com.syvero.toon.business.basicmodule.group.view.ContactGroupActivity;
import com.syvero.toon.business.basicmodule.group.view.CreateGroupPrefectActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupAnnouncementActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupApplicationMembersActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupChatListUnAddedActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupChooseClassifyActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupFindSearchActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupInfoEditActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupMembersActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupMoreInfoActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupOtherSettingActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupSettingActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupSurroundLocationActivity;
import com.syvero.toon.business.basicmodule.group.view.MyCreateGroupActivity;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.group.TNPInviteGroupMemberInput;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the group screens, with the extras each one reads.
 */
public class OpenGroupAssist {

    /**
     * enrollType and both feed ids go under plain string keys rather than GroupConfigs constants,
     * so the screen must read those same literals; enrollType is passed on unchanged, even when
     * empty.
     */
    public void openChooseJoinModeActivityForResult(Activity activity, String enrollType, String beVisitFeedId,
                                                    String visitFeedId, int requestCode, String backTitle) {
        Intent intent = new Intent(activity, ChooseJoinModeActivity.class);
        intent.putExtra("enrollType", enrollType);
        intent.putExtra("beVisitFeedId", beVisitFeedId);
        intent.putExtra("visitFeedId", visitFeedId);
        intent.putExtra(GroupConfigs.BACK_TITLE, backTitle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The answer comes back to the caller's onActivityResult under requestCode; type, address and
     * backTitle are passed as given, nulls included.
     */
    public void openGroupSurroundLocation(Activity activity, String type, int requestCode, String address, String backTitle) {
        Intent intent = new Intent(activity, GroupSurroundLocationActivity.class);
        intent.putExtra(GroupConfigs.TYPE, type);
        intent.putExtra(GroupConfigs.ADDRESS, address);
        intent.putExtra(GroupConfigs.BACK_TITLE, backTitle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Creating a group starts with its category; the members invited so far and the creator's
     * card go along.
     */
    public void openChooseClassifyForCreateGroup(Activity activity, List<TNPInviteGroupMemberInput> groupMemberList,
                                                 String feedId, String createFeedId, int requestCode) {
        Intent intent = new Intent(activity, GroupChooseClassifyActivity.class);
        // A null list stays a null extra. Otherwise it is copied into an ArrayList so the
        // Serializable overload of putExtra applies whatever List type the caller used; the copy
        // holds the same member objects.
        intent.putExtra(GroupConfigs.GROUP_INVITE_MEMBERS, groupMemberList == null ? null : new ArrayList<>(groupMemberList));
        // This key is the plain "feedId", while the creating card goes under CREATE_FEED_ID.
        intent.putExtra("feedId", feedId);
        intent.putExtra(GroupConfigs.CREATE_FEED_ID, createFeedId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * An H5 page's group, filled in already: opens its last step of creation, which hands back
     * the result under "create_group_result_for_h5". Returns "0" once opened.
     */
    public String openCreateNewGroupActivityFromH5(Activity activity, String feedId, String createFeedId, String groupName,
                                                   String groupIntroduction, String groupPhoto, String backgroundPhoto,
                                                   String categoryName, String enrollType, String isSpecifyLocation,
                                                   String groupLocation, String latitude, String longitude,
                                                   String optionalMemberList, int requestCode) {
        Intent intent = new Intent(activity, CreateGroupPrefectActivity.class);
        // A null or empty string puts no invite extra at all, not an empty list.
        if (optionalMemberList != null && !optionalMemberList.isEmpty()) {
            // Gson reads the string as a JSON array of invite inputs; malformed JSON throws
            // JsonSyntaxException here, before any screen opens and before "0" is returned.
            List<TNPInviteGroupMemberInput> members = new Gson().fromJson(optionalMemberList,
                    new TypeToken<ArrayList<TNPInviteGroupMemberInput>>() {
                    }.getType());
            // The cast holds because the TypeToken asks Gson for an ArrayList.
            intent.putExtra(GroupConfigs.GROUP_INVITE_MEMBERS, (Serializable) members);
        }
        intent.putExtra(GroupConfigs.CREATE_FEED_ID, createFeedId);
        intent.putExtra(GroupConfigs.GROUP_NAME, groupName);
        intent.putExtra(GroupConfigs.GROUP_DESC, groupIntroduction);
        intent.putExtra(GroupConfigs.GROUP_AVATAR, groupPhoto);
        intent.putExtra(GroupConfigs.GROUP_BACKGROUND_URL, backgroundPhoto);
        intent.putExtra(GroupConfigs.BROADCAST_CATEGORY, categoryName);
        intent.putExtra(GroupConfigs.ENROLL_TYPE, enrollType);
        intent.putExtra(GroupConfigs.IS_SPECIFY_LOCATION, isSpecifyLocation);
        intent.putExtra(GroupConfigs.ADDRESS, groupLocation);
        intent.putExtra(GroupConfigs.LAT, latitude);
        intent.putExtra(GroupConfigs.LNG, longitude);
        // Tags the screen as opened from H5, which the other creation paths do not put.
        intent.putExtra(GroupConfigs.CREATE_GROUP_FROM_WHERE, GroupConfigs.CREATE_GROUP_FROM_H5);
        activity.startActivityForResult(intent, requestCode);
        // The reply is the constant "0"; a failure shows up as an exception thrown from this
        // method, not as another return value.
        return "0";
    }

    /**
     * A group school card's workbench: creating a group starts with its category, and the school
     * card creates it.
     */
    public void openWorkBenchToCreateGroup(Activity activity, String schoolCardId, int enterType, int requestCode) {
        Intent intent = new Intent(activity, GroupChooseClassifyActivity.class);
        // The same schoolCardId goes under both keys, so the school card is both the tag and the
        // creating card.
        intent.putExtra(GroupConfigs.TAG_SCHOOL, schoolCardId);
        intent.putExtra(GroupConfigs.CREATE_FEED_ID, schoolCardId);
        intent.putExtra(CommonConfig.ENTER_TYPE, enterType);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openGroupSetting(Activity activity, String fromFeedId, String toFeedId, int requestType, int requestCode) {
        Intent intent = new Intent(activity, GroupSettingActivity.class);
        // fromFeedId is the acting card and toFeedId the group, matching the visit/beVisit
        // convention.
        intent.putExtra("visitFeedId", fromFeedId);
        intent.putExtra("beVisitFeedId", toFeedId);
        intent.putExtra(GroupConfigs.REQUEST_TYPE, requestType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The settings of a group an H5 page made: finishing them hands back the result of creation.
     * Returns "0" once opened.
     */
    public String openGroupSettingForH5(Activity activity, String userId, String fromFeedId, String toFeedId, int requestCode) {
        Intent intent = new Intent(activity, GroupSettingActivity.class);
        intent.putExtra(GroupConfigs.USER_ID, userId);
        intent.putExtra("visitFeedId", fromFeedId);
        intent.putExtra("beVisitFeedId", toFeedId);
        // Unlike openGroupSetting, no REQUEST_TYPE is put; this flag marks the H5 path instead.
        intent.putExtra(GroupConfigs.OPEN_GROUP_SETTING_FOR_H5, GroupConfigs.CREATE_GROUP_FROM_H5);
        activity.startActivityForResult(intent, requestCode);
        return "0";
    }

    public void openGroupOtherSetting(Activity activity, String visitFeedId, String beVisitFeedId, boolean isCanDelete) {
        Intent intent = new Intent(activity, GroupOtherSettingActivity.class);
        intent.putExtra("visitFeedId", visitFeedId);
        intent.putExtra("beVisitFeedId", beVisitFeedId);
        intent.putExtra(GroupConfigs.CAN_DELETE_GROUP, isCanDelete);
        // The request code is fixed, not the caller's, so the caller's onActivityResult must test
        // GroupConfigs.requestCodeOtherSetting.
        activity.startActivityForResult(intent, GroupConfigs.requestCodeOtherSetting);
    }

    public void openMyCreatedGroupsActivity(Activity activity, String fromType, String selectedCardId) {
        Intent intent = new Intent(activity, MyCreateGroupActivity.class);
        intent.putExtra(GroupConfigs.FROM_TYPE, fromType);
        intent.putExtra(GroupConfigs.CURRENT_CARD_FEED_ID, selectedCardId);
        // Started without a result, so nothing comes back to the caller.
        activity.startActivity(intent);
    }

    public void openGroupMoreInfo(Activity activity, String feedId, String groupId, String cardId) {
        Intent intent = new Intent(activity, GroupMoreInfoActivity.class);
        // Note the order: cardId becomes the acting card and feedId the group, and ASPECT goes as
        // the string "3", not an int.
        intent.putExtra("visitFeedId", cardId);
        intent.putExtra("beVisitFeedId", feedId);
        intent.putExtra(GroupConfigs.ASPECT, "3");
        activity.startActivity(intent);
    }

    /**
     * Discovering groups: a search that offers recommended groups while nothing is found.
     */
    public void openFindGroup(Activity activity) {
        activity.startActivity(new Intent(activity, GroupFindSearchActivity.class));
    }

    /**
     * Groups to take an interest in: the discovery screen, which recommends groups.
     */
    public void openInterestGroup(Activity activity, int requestCode) {
        // Same screen as openFindGroup, but started for result so the caller hears when it closes.
        activity.startActivityForResult(new Intent(activity, GroupFindSearchActivity.class), requestCode);
    }

    /**
     * Edits the group's name and introductions; the group as saved comes back under "groupFeed".
     */
    public void openGroupInfo(Activity activity, String feedId, String cardFeedId, int requestCode) {
        Intent intent = new Intent(activity, GroupInfoEditActivity.class);
        // The group goes under plain "feedId", the editing card under CREATE_FEED_ID.
        intent.putExtra("feedId", feedId);
        intent.putExtra(GroupConfigs.CREATE_FEED_ID, cardFeedId);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openGroupMembersActivity(Activity activity, String feedId, String groupId, int source, int aspect,
                                         String backTitle, String callback, boolean isChangeLeader) {
        Intent intent = new Intent(activity, GroupMembersActivity.class);
        // feedId is the acting card and groupId the group. Because this uses startActivity, no
        // pick comes back even with isChangeLeader true; openGroupChangeLeaderActivity is the
        // for-result form.
        intent.putExtra("visitFeedId", feedId);
        intent.putExtra("beVisitFeedId", groupId);
        intent.putExtra(GroupConfigs.BACK_TITLE, backTitle);
        intent.putExtra(GroupConfigs.IS_CHANGE_GROUP_LEADER, isChangeLeader);
        activity.startActivity(intent);
    }

    /**
     * The group's members, one of whom is picked as its new leader.
     */
    public void openGroupChangeLeaderActivity(Activity activity, String cardFeedId, String groupFeedId, String callback,
                                              int requestCode) {
        Intent intent = new Intent(activity, GroupMembersActivity.class);
        intent.putExtra("visitFeedId", cardFeedId);
        intent.putExtra("beVisitFeedId", groupFeedId);
        // Always true here, so the members screen opens in leader-change mode.
        intent.putExtra(GroupConfigs.IS_CHANGE_GROUP_LEADER, true);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openApplicationMembersActivity(Activity activity, String feedId, String groupFeedId) {
        Intent intent = new Intent(activity, GroupApplicationMembersActivity.class);
        intent.putExtra("visitFeedId", feedId);
        intent.putExtra("beVisitFeedId", groupFeedId);
        activity.startActivity(intent);
    }

    /**
     * The groups of a card; in the chooser the group picked comes back under "feedId".
     */
    public void openGroupChooseActivity(Activity activity, String feedId, boolean isCheckJoinGroup, int requestCode) {
        Intent intent = new Intent(activity, ContactGroupActivity.class);
        intent.putExtra("feedId", feedId);
        // Always opened in chooser mode, whatever the caller wants.
        intent.putExtra(ContactGroupActivity.IS_CHOOSE, true);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openContactCardHolderGroupWorkBench(Activity activity, String feedId, int enterType, String cardName,
                                                    boolean isChoose, int requestCode) {
        Intent intent = new Intent(activity, ContactGroupActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra(CommonConfig.ENTER_TYPE, enterType);
        // The card name becomes the screen's "title"; isChoose is left to the caller here.
        intent.putExtra("title", cardName);
        intent.putExtra(ContactGroupActivity.IS_CHOOSE, isChoose);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openContactTendsGroupActivity(Activity activity, String feedId, int enterType, String title, int requestCode) {
        Intent intent = new Intent(activity, ContactGroupActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra(CommonConfig.ENTER_TYPE, enterType);
        // No IS_CHOOSE extra is put, so the screen falls back on its own default for chooser mode.
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The group's chats to pick from; the chats registered on it go along as "chatList".
     */
    public void openUnAddedGroupChatList(Activity activity, String groupFeedId, String cardFeedId,
                                         List<GroupChatListBean> chatList, int requestCode) {
        Intent intent = new Intent(activity, GroupChatListUnAddedActivity.class);
        intent.putExtra("beVisitFeedId", groupFeedId);
        intent.putExtra("visitFeedId", cardFeedId);
        // chatList must not be null, since the ArrayList copy is made without a check; the copy
        // lets the Serializable overload of putExtra take it.
        intent.putExtra("chatList", new ArrayList<>(chatList));
        activity.startActivityForResult(intent, requestCode);
    }

    public void openGroupAnnouncement(Activity activity, int enterType, String feedId, String groupId, int requestCode) {
        Intent intent = new Intent(activity, GroupAnnouncementActivity.class);
        // enterType goes under the CommonConfig key, as an int.
        intent.putExtra(CommonConfig.ENTER_TYPE, enterType);
        intent.putExtra("visitFeedId", feedId);
        intent.putExtra("beVisitFeedId", groupId);
        activity.startActivityForResult(intent, requestCode);
    }
}
