/*
 * Routes calls from the app router to the group feature. Each RouterPath method either opens a
 * screen through OpenGroupAssist, forwards a network request to GroupModel, or reads and writes
 * the local group-feed table through the GroupFeedDBMgr singleton. The class has no fields, and
 * helpers are built fresh inside each method, so it keeps no state of its own between calls.
 * Several requests come in pairs over the same GroupModel method: one takes a ToonModelListener,
 * the other has a path ending in "RX" and returns an rx Observable. A few methods add logic of
 * their own: adapting a listener to a VPromise, resolving a group number to a feed id, filtering
 * stored groups by keyword, and building the ContactGroupActivity intent directly.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.group.model.GroupFeedDBMgr;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.business.basicmodule.group.mutual.OpenGroupAssist;
import com.syvero.toon.business.basicmodule.group.view.ContactGroupActivity;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.FeedModuleRouter;
import com.syvero.toon.router.provider.feed.GroupFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPAcceptJoinGroupInputForm;
import com.syvero.toon.router.provider.group.TNPApplyJoinGroupInputForm;
import com.syvero.toon.router.provider.group.TNPCheckGroupRecommendInputForm;
import com.syvero.toon.router.provider.group.TNPCheckGroupRecommendOutput;
import com.syvero.toon.router.provider.group.TNPCreateGroupChatInput;
import com.syvero.toon.router.provider.group.TNPCreateGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPCreateGroupRecommendInputForm;
import com.syvero.toon.router.provider.group.TNPDelGroupRecommendInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupByUserInput;
import com.syvero.toon.router.provider.group.TNPGetGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPGetInterestGroupInput;
import com.syvero.toon.router.provider.group.TNPGetInterestGroupOutput;
import com.syvero.toon.router.provider.group.TNPGetListGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGetSearchGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupAcceptJoinOutputForm;
import com.syvero.toon.router.provider.group.TNPGroupCardByUserMapOutput;
import com.syvero.toon.router.provider.group.TNPGroupCardListOutput;
import com.syvero.toon.router.provider.group.TNPGroupListOutput;
import com.syvero.toon.router.provider.group.TNPGroupMemberInviteOutput;
import com.syvero.toon.router.provider.group.TNPGroupOutput;
import com.syvero.toon.router.provider.group.TNPGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPGroupTimeStampOutputForm;
import com.syvero.toon.router.provider.group.TNPInviteGroupMemberInput;
import com.syvero.toon.router.provider.group.TNPInviteGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPQuitJoinGroupInput;
import com.syvero.toon.router.provider.group.TNPRemoveGroupInput;
import com.syvero.toon.router.provider.group.TNPSubscribeCategory;
import com.syvero.toon.router.provider.group.TNPUpdateGroupInputForm;
import com.syvero.toon.router.provider.group.TNPUpdateGroupRecommendInputForm;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.VPromise;
import com.tangxiaolv.router.interfaces.IRouter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The router reaches each method by scheme "toon", host "groupProvider" and the method's
 * RouterPath. Overloaded Java methods such as getListGroupCard, applyJoinGroup,
 * getGroupMemberCount and quitJoinGroup are told apart only by their path strings, so renaming a
 * path changes which caller reaches which overload.
 */
@RouterModule(host = "groupProvider", scheme = "toon")
public class GroupProvider implements IRouter {

    @RouterPath("/openGroupChooseActivity")
    public void openGroupChooseActivity(Activity activity, String feedId, boolean isCheckJoinGroup, int requestCode) {
        // A new OpenGroupAssist is built for every screen-opening route here, so nothing from an
        // earlier call is carried over by this class.
        new OpenGroupAssist().openGroupChooseActivity(activity, feedId, isCheckJoinGroup, requestCode);
    }

    @RouterPath("/openChooseClassifyForCreateGroup")
    public void openChooseClassifyForCreateGroup(Activity activity, List<TNPInviteGroupMemberInput> groupMemberList, String feedId, String createFeedId, int requestCode) {
        new OpenGroupAssist().openChooseClassifyForCreateGroup(activity, groupMemberList, feedId, createFeedId, requestCode);
    }

    @RouterPath("/openCreateNewGroupActivityFromH5")
    public String openCreateNewGroupActivityFromH5(Activity activity, String feedId, String createFeedId, String groupName, String groupIntroduction, String groupPhoto, String backgroundPhoto, String categoryName, String enrollType, String isSpecifyLocation, String groupLocation, String latitude, String longitude, String optionalMemberList, int requestCode) {
        return new OpenGroupAssist().openCreateNewGroupActivityFromH5(activity, feedId, createFeedId, groupName, groupIntroduction, groupPhoto, backgroundPhoto, categoryName, enrollType, isSpecifyLocation, groupLocation, latitude, longitude, optionalMemberList, requestCode);
    }

    @RouterPath("/openGroupSettingForH5")
    public String openGroupSettingForH5(Activity activity, String userId, String fromFeedId, String toFeedId, int requestCode) {
        return new OpenGroupAssist().openGroupSettingForH5(activity, userId, fromFeedId, toFeedId, requestCode);
    }

    @RouterPath("/openWorkBenchToCreateGroup")
    public void openWorkBenchToCreateGroup(Activity activity, String schoolCardId, int enterType, int requestCode) {
        new OpenGroupAssist().openWorkBenchToCreateGroup(activity, schoolCardId, enterType, requestCode);
    }

    @RouterPath("/openGroupSetting")
    public void openGroupSetting(Activity activity, String fromFeedId, String toFeedId, int requestType, int requestCode) {
        new OpenGroupAssist().openGroupSetting(activity, fromFeedId, toFeedId, requestType, requestCode);
    }

    @RouterPath("/openGroupMembersActivity")
    public void openGroupMembersActivity(Activity activity, String feedId, String groupId, int source, int aspect, String backTitle, String callback) {
        // The route exposes seven arguments, and the eighth argument to the assist is always
        // false, so callers of this path cannot change it.
        new OpenGroupAssist().openGroupMembersActivity(activity, feedId, groupId, source, aspect, backTitle, callback, false);
    }

    @RouterPath("/openMyCreatedGroupsActivity")
    public void openMyCreatedGroupsActivity(Context context, String fromType, String selectedCardId) {
        // The route accepts a Context but casts it to Activity, so callers must pass an Activity
        // or the cast throws ClassCastException.
        new OpenGroupAssist().openMyCreatedGroupsActivity((Activity) context, fromType, selectedCardId);
    }

    @RouterPath("/openGroupMoreInfo")
    public void openGroupMoreInfo(Activity activity, String feedId, String groupId, String cardId) {
        new OpenGroupAssist().openGroupMoreInfo(activity, feedId, groupId, cardId);
    }

    @RouterPath("/openFindGroup")
    public void openFindGroup(Activity activity) {
        new OpenGroupAssist().openFindGroup(activity);
    }

    @RouterPath("/openGroupInfo")
    public void openGroupInfo(Activity activity, String feedId, String groupId, int source) {
        new OpenGroupAssist().openGroupInfo(activity, feedId, groupId, source);
    }

    @RouterPath("/openApplicationMembersActivity")
    public void openApplicationMembersActivity(Activity activity, String feedId, String groupFeedId) {
        new OpenGroupAssist().openApplicationMembersActivity(activity, feedId, groupFeedId);
    }

    @RouterPath("/openInterestGroup")
    public void openInterestGroup(Activity activity, int requestCode) {
        // Unlike the other openers, this one gets its assist from SpecialStartActivitiesUtil by
        // class and casts the returned object. Whatever object that utility hands back for
        // OpenGroupAssist.class is what opens the screen.
        OpenGroupAssist assist = (OpenGroupAssist) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(OpenGroupAssist.class);
        assist.openInterestGroup(activity, requestCode);
    }

    @RouterPath("/getListGroup")
    public Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm input) {
        return new GroupModel().getListGroup(input);
    }

    @RouterPath("/getListGroupCard")
    public void getListGroupCard(final TNPGetGroupMemberInputForm input, ToonModelListener<TNPGroupCardListOutput> listener, final VPromise promise) {
        // Two ways to get the result: pass a listener, or pass null and let the result settle the
        // promise instead. With a null listener the promise must be non-null, because the adapter
        // below calls it on either outcome.
        if (listener == null) {
            listener = new ToonModelListener<TNPGroupCardListOutput>() {
                @Override
                public void onSuccess(MetaBean meta, TNPGroupCardListOutput data) {
                    // The data is passed to the promise as received, null included.
                    promise.resolve(data);
                }

                @Override
                public void onFail(int error) {
                    // Only the fact of failure reaches the promise: the numeric error code from
                    // onFail is not carried into the exception.
                    promise.reject(new Exception(""));
                }
            };
        }
        // When the caller supplied its own listener, the promise argument is ignored entirely.
        new GroupModel().getListGroupCard(input, listener);
    }

    @RouterPath("/getListGroupCardRX")
    public Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm input) {
        // Same request as the listener overload above, returned as an Observable for callers on
        // the "RX" path.
        return new GroupModel().getListGroupCard(input);
    }

    @RouterPath("/acceptJoinGroupRequest")
    public void acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm inputForm, ToonModelListener<Object> modelListener) {
        new GroupModel().acceptJoinGroupRequest(inputForm, modelListener);
    }

    @RouterPath("/addGroupRecommendation")
    public void addGroupRecommendation(TNPCreateGroupRecommendInputForm inputForm, ToonModelListener<Object> modelListener) {
        new GroupModel().addGroupRecommendation(inputForm, modelListener);

    }

    @RouterPath("/applyJoinGroup")
    public void applyJoinGroup(TNPApplyJoinGroupInputForm inputForm, ToonModelListener<TNPGroupAcceptJoinOutputForm> modelListener) {
        new GroupModel().applyJoinGroup(inputForm, modelListener);
    }

    @RouterPath("/applyJoinGroupRX")
    public Observable<TNPGroupAcceptJoinOutputForm> applyJoinGroup(TNPApplyJoinGroupInputForm input) {
        // Observable twin of the listener-based applyJoinGroup just above, reached through the
        // "/applyJoinGroupRX" path.
        return new GroupModel().applyJoinGroup(input);
    }

    @RouterPath("/checkGroupRecommendation")
    public void checkGroupRecommendation(TNPCheckGroupRecommendInputForm inputForm, ToonModelListener<TNPCheckGroupRecommendOutput> callback) {
        new GroupModel().checkGroupRecommendation(inputForm, callback);
    }

    @RouterPath("/getGroupCardByUser")
    public void getGroupCardByUser(TNPGetGroupByUserInput inputForm, ToonModelListener<TNPGroupCardByUserMapOutput> modelListener) {
        new GroupModel().getGroupCardByUser(inputForm, modelListener);
    }

    @RouterPath("/inviteGroupMember")
    public void inviteGroupMember(TNPInviteGroupMemberInputForm inputForm, ToonModelListener<TNPGroupMemberInviteOutput> modelListener) {
        new GroupModel().inviteGroupMember(inputForm, modelListener);
    }

    @RouterPath("/quitGroup")
    public void quitGroup(TNPGetGroupInputForm inputForm, ToonModelListener<Object> modelListener) {
        new GroupModel().quitGroup(inputForm, modelListener);
    }

    @RouterPath("/removeGroupMember")
    public void removeGroupMember(TNPGetGroupInputForm inputForm, ToonModelListener<TNPGroupTimeStampOutputForm> modelListener) {
        new GroupModel().removeGroupMember(inputForm, modelListener);
    }

    @RouterPath("/updateGroup")
    public Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm inputForm) {
        return new GroupModel().updateGroup(inputForm);
    }

    @RouterPath("/updateGroupRecommendation")
    public void updateGroupRecommendation(TNPUpdateGroupRecommendInputForm inputForm, ToonModelListener<Object> modelListener) {
        new GroupModel().updateGroupRecommendation(inputForm, modelListener);
    }

    @RouterPath("/getGroupMemberCount")
    public void getGroupMemberCount(TNPGetGroupMemberCountInput inputForm, ToonModelListener<TNPGetGroupMemberCountOutput> modelListener) {
        new GroupModel().getGroupMemberCount(inputForm, modelListener);
    }

    @RouterPath("/getGroupMemberCountRX")
    public Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput inputForm) {
        // Observable twin of the listener-based getGroupMemberCount, reached through
        // "/getGroupMemberCountRX".
        return new GroupModel().getGroupMemberCount(inputForm);
    }

    @RouterPath("/obtainGroupSpreadCategory")
    public void obtainGroupSpreadCategory() {
        // Gives the caller nothing back, neither a return value nor a callback, so any result
        // stays inside GroupModel.
        new GroupModel().obtainGroupSpreadCategory();
    }

    @RouterPath("/obtainGroupClassifyCategory")
    public void obtainGroupClassifyCategory(VPromise promise) {
        // The promise is handed straight down; settling it is up to GroupModel.
        new GroupModel().obtainGroupClassifyCategory(promise);
    }

    @RouterPath("/obtainGroupBroadcastType")
    public List<TNPSubscribeCategory> obtainGroupBroadcastType() {
        return new GroupModel().obtainGroupBroadcastType();
    }

    @RouterPath("/obtainGroupClassifyList")
    public List<TNPSubscribeCategory> obtainGroupClassifyList() {
        return new GroupModel().obtainGroupClassifyList();
    }

    @RouterPath("/searchGroup")
    public void searchGroup(TNPGetSearchGroupInputForm inputForm, ToonModelListener<TNPGroupListOutput> modelListener) {
        new GroupModel().searchGroup(inputForm, modelListener);
    }

    @RouterPath("/getGroupIdByGroupNo")
    public void getGroupIdByGroupNo(String groupNo, final ToonModelListener<String> modelListener) {
        // An empty group number, or a null listener, returns without doing anything. With an empty
        // number and a non-null listener, that listener is never called, so callers must not pass
        // an empty number and then wait for a reply.
        if (TextUtils.isEmpty(groupNo) || modelListener == null) {
            return;
        }
        // Reuses the general group search with a one-element number list rather than a dedicated
        // lookup request.
        TNPGetSearchGroupInputForm inputForm = new TNPGetSearchGroupInputForm();
        List<String> list = new ArrayList<>();
        list.add(groupNo);
        inputForm.setGroupNoList(list);
        new GroupModel().searchGroup(inputForm, new ToonModelListener<TNPGroupListOutput>() {
            @Override
            public void onSuccess(MetaBean meta, TNPGroupListOutput data) {
                // Only the first entry counts. For example, a result list [A, B] reports A's feed
                // id. A null result, a null or empty list, or a null first entry reports success
                // with a null id, so "not found" arrives through onSuccess, not onFail.
                if (data != null && null != data.getList() && !data.getList().isEmpty() && null != data.getList().get(0)) {
                    modelListener.onSuccess(meta, data.getList().get(0).getFeedId());
                } else {
                    modelListener.onSuccess(meta, null);
                }
            }

            @Override
            public void onFail(int error) {
                // Search errors reach the caller with their original error code.
                modelListener.onFail(error);
            }
        });
    }

    @RouterPath("/createGroupChat")
    public void createGroupChat(TNPCreateGroupChatInput inputForm, ToonModelListener<Object> modelListener) {
        new GroupModel().createGroupChat(inputForm, modelListener);
    }

    @RouterPath("/removeGroup")
    public Observable<Object> removeGroup(TNPRemoveGroupInput inputForm) {
        return new GroupModel().removeGroup(inputForm);
    }

    @RouterPath("/quitJoinGroup")
    public void quitJoinGroup(TNPQuitJoinGroupInput inputForm, ToonModelListener<Object> modelListener) {
        // Listener form of quitJoinGroup; the "/quitJoinGroupRX" path below returns the same
        // request as an Observable.
        new GroupModel().quitJoinGroup(inputForm, modelListener);
    }

    @RouterPath("/quitJoinGroupRX")
    public Observable<Object> quitJoinGroup(TNPQuitJoinGroupInput inputForm) {
        return new GroupModel().quitJoinGroup(inputForm);
    }

    @RouterPath("/getInterestGroup")
    public void getInterestGroup(TNPGetInterestGroupInput inputForm, ToonModelListener<TNPGetInterestGroupOutput> modelListener) {
        new GroupModel().getInterestGroup(inputForm, modelListener);
    }

    @RouterPath("/updateGroupTypeByFeedId")
    public void updateGroupTypeByFeedId(String feedId, String type) {
        // Changes only the local group-feed table and makes no server request.
        GroupFeedDBMgr.getInstance().updateTypeByFeedId(feedId, type);
    }

    @RouterPath("/getGroupOutputFormFeedId")
    public TNPGroupOutputForm getGroupOutputFormFeedId(String feedId) {
        // Delegates to the FeedGroupProvider singleton rather than to GroupModel.
        return FeedGroupProvider.getInstance().getGroupOutputFormFeedId(feedId);
    }

    /**
     * The groups the card is in the given way ("2" created, "3" joined) whose title holds the
     * keyword (every one for an empty keyword), as the feed module knows them; a group it does not
     * know comes as its feed id alone.
     */
    @RouterPath("/getMyGroupBySearch")
    public List<TNPFeed> getMyGroupBySearch(String feedId, String type, String keyword) {
        List<TNPFeed> groups = new ArrayList<>();
        for (GroupFeed groupFeed : GroupFeedDBMgr.getInstance().getGroupFeeds(feedId, type)) {
            // One feed-module lookup is made for each stored row, so the cost grows with the
            // number of groups the card has.
            TNPFeed group = new FeedModuleRouter().getFeedById(groupFeed.getFeedId());
            if (group == null) {
                // The placeholder carries only the feed id, with null for the other two arguments.
                // Its title is therefore null, and it survives the filter below only when the
                // keyword is empty.
                group = new TNPFeed(groupFeed.getFeedId(), null, null);
            }
            // The match is a case-sensitive substring test. For example, keyword "Run" keeps
            // "Running club" but not "running club". Results keep the order in which getGroupFeeds
            // returned the rows.
            if (TextUtils.isEmpty(keyword) || (group.getTitle() != null && group.getTitle().contains(keyword))) {
                groups.add(group);
            }
        }
        return groups;
    }

    @RouterPath("/deleteMyGroupByCard")
    public void deleteMyGroupByCard(String feedId) {
        GroupFeedDBMgr.getInstance().deleteGroupFeedsOfCard(feedId);
    }

    @RouterPath("/deleteMyGroupByCardList")
    public void deleteMyGroupByCardList(List<String> feedIds) {
        // The list must be non-null. Ids are deleted one at a time, and if one deletion throws,
        // the loop stops with the earlier ids already removed.
        for (String feedId : feedIds) {
            deleteMyGroupByCard(feedId);
        }
    }

    @RouterPath("/removeGroupRecommendation")
    public Observable<Object> removeGroupRecommendation(TNPDelGroupRecommendInputForm inputForm) {
        return new GroupModel().removeGroupRecommendation(inputForm);
    }

    @RouterPath("/removeGroupErrorData")
    public void removeGroupErrorData(VPromise vPromise) {
        try {
            // The cleanup runs inline, before the promise settles, so a resolved promise means the
            // call has returned.
            GroupFeedDBMgr.getInstance().removeGroupErrorData();
            if (vPromise != null) {
                // The promise is optional, and it resolves with a fresh placeholder Object because
                // the cleanup produces no result to report.
                vPromise.resolve(new Object());
            }
        } catch (Exception e) {
            if (vPromise != null) {
                // Any exception from the cleanup is caught here and passed to the promise
                // unchanged. Without a promise it is swallowed and the caller sees nothing.
                vPromise.reject(e);
            }
        }
    }

    @RouterPath("/openContactCardHolderGroupWorkBench")
    public void openContactCardHolderGroupWorkBench(Activity activity, String feedId, int enterType, String cardName, int requestCode) {
        // The route takes five arguments, and the assist always receives false before the request
        // code, so callers cannot set that flag through this path.
        new OpenGroupAssist().openContactCardHolderGroupWorkBench(activity, feedId, enterType, cardName, false, requestCode);
    }

    @RouterPath("/openContactTendsGroupActivity")
    public void openContactTendsGroupActivity(Activity activity, String feedId, int enterType, String title, int requestCode) {
        new OpenGroupAssist().openContactTendsGroupActivity(activity, feedId, enterType, title, requestCode);
    }

    @RouterPath("/openGroupActivity")
    public void openGroupActivity(Activity context, String feedId, int source, int enterType, String cardTitle, int requestCode) {
        // This route builds its intent directly instead of going through OpenGroupAssist. The
        // extra keys "feedId", "source", CommonConfig.ENTER_TYPE and "title" are the ones the
        // receiving screen has to read, and the card title travels under "title".
        Intent intent = new Intent(context, ContactGroupActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("source", source);
        intent.putExtra(CommonConfig.ENTER_TYPE, enterType);
        intent.putExtra("title", cardTitle);
        // Started for a result, so the outcome comes back to the given Activity's onActivityResult
        // with this request code.
        context.startActivityForResult(intent, requestCode);
    }

    @RouterPath("/groupIncrement")
    public void groupIncrement(VPromise vPromise) {
        GroupIncrement groupIncrement = new GroupIncrement();
        // The promise is passed into GroupIncrement, which decides when and how it settles;
        // nothing here waits for it.
        groupIncrement.incrementUpdateGroupFeeds(vPromise);
    }

    @RouterPath("/changeGroupActivity")
    public void changeGroupActivity(Activity activity, String cardFeedId, String cardId, String callBack, int requestCode) {
        // The route name "changeGroupActivity" leads to the assist's
        // openGroupChangeLeaderActivity. Callers rely on the path, so the two names must stay
        // paired.
        new OpenGroupAssist().openGroupChangeLeaderActivity(activity, cardFeedId, cardId, callBack, requestCode);
    }

    @RouterPath("/openGroupSurroundLocation")
    public void openGroupSurroundLocation(Activity activity, String type, int selectRequestCode, String locationAddress, String backTitle) {
        // The request code goes in before the location address and back title, matching the order
        // of openGroupSurroundLocation on the assist.
        new OpenGroupAssist().openGroupSurroundLocation(activity, type, selectRequestCode, locationAddress, backTitle);
    }

    @RouterPath("/openGroupAnnouncement")
    public void openGroupAnnouncement(Activity context, int enterType, String feedId, String groupId, int requestCode) {
        new OpenGroupAssist().openGroupAnnouncement(context, enterType, feedId, groupId, requestCode);
    }

}
