/*
 * Turns each group-server call into one TNPGroupService.request that pairs an endpoint path under
 * /user/ with an input and the type to read the reply as. Many endpoints come in two shapes: one
 * returns an Observable that the caller subscribes to and schedules, and the other takes a
 * ToonModelListener and returns nothing. Inputs are form beans, except for a few small HashMaps
 * built in place. Category lists are fetched per kind, handed to CategoryService before any caller
 * receives them, and read back from it by obtainGroupBroadcastType and obtainGroupClassifyList. No
 * instance state is kept; only two static reply Types are shared.
 */
package com.syvero.toon.business.basicmodule.group.model;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.basicmodule.group.bean.TNPCreateGroupInputForm;
import com.syvero.toon.business.basicmodule.group.bean.TNPGetDefaultGroupRecommendInputForm;
import com.syvero.toon.business.basicmodule.group.bean.TNPGetDefaultGroupRecommendResult;
import com.syvero.toon.business.basicmodule.group.bean.TNPGetGroupAfficheInputForm;
import com.syvero.toon.business.basicmodule.group.bean.TNPGroupAfficheOutput;
import com.syvero.toon.business.basicmodule.group.bean.TNPGruopAfficheInputForm;
import com.syvero.toon.business.basicmodule.group.bean.TNPRemoveGroupContentInput;
import com.syvero.toon.business.basicmodule.group.contract.ChooseJoinModeContract;
import com.syvero.toon.business.basicmodule.group.contract.CreateGroupPrefectContract;
import com.syvero.toon.business.basicmodule.group.contract.FindGroupContract;
import com.syvero.toon.business.basicmodule.group.contract.GroupAnnouncementContract;
import com.syvero.toon.business.basicmodule.group.contract.GroupAnnouncementReleaseContract;
import com.syvero.toon.business.basicmodule.group.contract.GroupApplicationMembersContract;
import com.syvero.toon.business.basicmodule.group.contract.GroupMoreInfoContract;
import com.syvero.toon.business.basicmodule.group.contract.GroupOtherSettingContract;
import com.syvero.toon.business.basicmodule.group.contract.GroupSettingContract;
import com.syvero.toon.business.basicmodule.group.service.CategoryService;
import com.syvero.toon.business.basicmodule.group.service.TNPGroupService;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.group.TNPAcceptJoinGroupInputForm;
import com.syvero.toon.router.provider.group.TNPApplyJoinGroupInputForm;
import com.syvero.toon.router.provider.group.TNPCheckGroupRecommendInputForm;
import com.syvero.toon.router.provider.group.TNPCheckGroupRecommendOutput;
import com.syvero.toon.router.provider.group.TNPCreateGroupChatInput;
import com.syvero.toon.router.provider.group.TNPCreateGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPCreateGroupRecommendInputForm;
import com.syvero.toon.router.provider.group.TNPDelGroupRecommendInputForm;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPGetGroupByUserInput;
import com.syvero.toon.router.provider.group.TNPGetGroupInput;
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
import com.syvero.toon.router.provider.group.TNPInviteGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPQuitJoinGroupInput;
import com.syvero.toon.router.provider.group.TNPRemoveGroupInput;
import com.syvero.toon.router.provider.group.TNPSubscribeCategory;
import com.syvero.toon.router.provider.group.TNPUpdateGroupInputForm;
import com.syvero.toon.router.provider.group.TNPUpdateGroupRecommendInputForm;
import com.tangxiaolv.router.VPromise;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The group server's data for every group screen and for the group provider: groups, members,
 * recommendations and categories, through TNPGroupService.
 */
public class GroupModel implements CreateGroupPrefectContract.Model, FindGroupContract.Model, GroupMoreInfoContract.Model,
        GroupSettingContract.Model, GroupOtherSettingContract.Model, ChooseJoinModeContract.Model,
        GroupApplicationMembersContract.Model, GroupAnnouncementContract.Model, GroupAnnouncementReleaseContract.Model {

    /**
     * Reply Type for category lists. A TypeToken keeps the List's element type, which List.class
     * would lose, so the reply can be read as TNPSubscribeCategory items. It is built once and
     * shared by every kind that getCategories fetches.
     */
    private static final Type LIST_CATEGORY = new TypeToken<List<TNPSubscribeCategory>>() {
    }.getType();
    /**
     * Same for the default recommended groups; both shapes of getListDefaultRecommendedGroup share
     * it.
     */
    private static final Type LIST_RECOMMEND = new TypeToken<List<TNPGetDefaultGroupRecommendResult>>() {
    }.getType();

    @Override
    public Observable<TNPCreateGroupOutputForm> createGroup(TNPCreateGroupInputForm inputForm) {
        // The reply is read as TNPCreateGroupOutputForm, a type that updateGroup reuses for its
        // own reply.
        return TNPGroupService.request("/user/createGroup", inputForm, TNPCreateGroupOutputForm.class);
    }

    @Override
    public Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm inputForm) {
        return TNPGroupService.request("/user/updateGroup", inputForm, TNPCreateGroupOutputForm.class);
    }

    @Override
    public Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm inputForm) {
        // The form's feedList names the groups wanted; getGroupFeeds below builds that list from
        // bare ids.
        return TNPGroupService.request("/user/getListGroup", inputForm, TNPGroupOutput.class);
    }

    /**
     * The groups as feeds (name, introduction, logo) for lists.
     */
    public Observable<List<TNPFeed>> getGroupFeeds(List<String> groupFeedIds) {
        // Each id gets its own TNPGetGroupInput, in the order given. An empty id list still makes
        // a request, with an empty feed list; a null one throws here before any request is built.
        TNPGetListGroupInputForm inputForm = new TNPGetListGroupInputForm();
        List<TNPGetGroupInput> feedList = new ArrayList<>();
        for (String feedId : groupFeedIds) {
            TNPGetGroupInput input = new TNPGetGroupInput();
            input.setFeedId(feedId);
            feedList.add(input);
        }
        inputForm.setFeedList(feedList);
        return getListGroup(inputForm)
                .map(new Func1<TNPGroupOutput, List<TNPFeed>>() {
                    @Override
                    public List<TNPFeed> call(TNPGroupOutput output) {
                        List<TNPFeed> feeds = new ArrayList<>();
                        for (TNPGroupOutputForm group : output.getList()) {
                            // Only four fields are copied: feedId, name as title, spreadTitle as
                            // subtitle and groupLogo as avatar id. Every other TNPFeed field is
                            // left unset here.
                            TNPFeed feed = new TNPFeed();
                            feed.setFeedId(group.getFeedId());
                            feed.setTitle(group.getName());
                            feed.setSubtitle(group.getSpreadTitle());
                            feed.setAvatarId(group.getGroupLogo());
                            feeds.add(feed);
                        }
                        return feeds;
                    }
                });
    }

    /**
     * One page of the groups filed under a category.
     */
    public Observable<TNPGroupOutput> getListGroupByCategory(String categoryId, int pageNumber, int pageSize) {
        // Built as a map rather than a form bean, so these three keys are the only place the
        // request field names are spelled out. Paging values go as Integers; for example, page 2
        // with 20 per page sends pageNumber=2 and pageSize=20.
        Map<String, Object> input = new HashMap<>();
        input.put("categoryId", categoryId);
        input.put("pageNumber", pageNumber);
        input.put("pageSize", pageSize);
        return TNPGroupService.request("/user/getListGroupByCategory", input, TNPGroupOutput.class);
    }

    @Override
    public Observable<Object> removeGroup(TNPRemoveGroupInput inputForm) {
        // The reply is read as a plain Object, so callers get no typed result to inspect.
        return TNPGroupService.request("/user/removeGroup", inputForm, Object.class);
    }

    @Override
    public Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput inputForm) {
        return TNPGroupService.request("/user/getGroupMemberCount", inputForm, TNPGetGroupMemberCountOutput.class);
    }

    /**
     * Same endpoint and reply type as the Observable shape above; here the result goes to the
     * listener and nothing is returned.
     */
    @Override
    public void getGroupMemberCount(TNPGetGroupMemberCountInput inputForm, ToonModelListener<TNPGetGroupMemberCountOutput> listener) {
        TNPGroupService.request("/user/getGroupMemberCount", inputForm, TNPGetGroupMemberCountOutput.class, listener);
    }

    @Override
    public Observable<List<TNPGetDefaultGroupRecommendResult>> getListDefaultRecommendedGroup(TNPGetDefaultGroupRecommendInputForm inputForm) {
        // Passing LIST_RECOMMEND, a Type rather than a Class, selects the Type-taking request
        // overload, so the reply is read as a typed list.
        return TNPGroupService.request("/user/getListDefaultRecommended", inputForm, LIST_RECOMMEND);
    }

    @Override
    public void getListDefaultRecommendedGroup(TNPGetDefaultGroupRecommendInputForm inputForm, ToonModelListener<List<TNPGetDefaultGroupRecommendResult>> listener) {
        // Listener shape of the same request, with the same reply Type.
        TNPGroupService.request("/user/getListDefaultRecommended", inputForm, LIST_RECOMMEND, listener);
    }

    @Override
    public Observable<TNPGroupAfficheOutput> getListGroupAnnouncement(TNPGetGroupAfficheInputForm inputForm) {
        return TNPGroupService.request("/user/getListGroupAnnouncement", inputForm, TNPGroupAfficheOutput.class);
    }

    @Override
    public Observable<Object> createGroupAnnouncement(TNPGruopAfficheInputForm inputForm) {
        // The reply is not typed, and the created announcement is not read back here.
        return TNPGroupService.request("/user/createGroupAnnouncement", inputForm, Object.class);
    }

    /**
     * Deletes an announcement of the group.
     */
    @Override
    public Observable<Object> removeGroup(TNPRemoveGroupContentInput inputForm) {
        // This overloads removeGroup by parameter type. A TNPRemoveGroupContentInput reaches the
        // announcement endpoint and a TNPRemoveGroupInput reaches /user/removeGroup, so the
        // argument's declared type, fixed at compile time, decides what gets deleted.
        return TNPGroupService.request("/user/removeGroupAnnouncement", inputForm, Object.class);
    }

    @Override
    public Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm inputForm) {
        return TNPGroupService.request("/user/getListGroupCard", inputForm, TNPGroupCardListOutput.class);
    }

    /**
     * Listener shape of getListGroupCard, with the same endpoint and reply type.
     */
    @Override
    public void getListGroupCard(TNPGetGroupMemberInputForm inputForm, ToonModelListener<TNPGroupCardListOutput> listener) {
        TNPGroupService.request("/user/getListGroupCard", inputForm, TNPGroupCardListOutput.class, listener);
    }

    /**
     * Join and quit-join requests come in both shapes. The reply of applyJoinGroup is read as
     * TNPGroupAcceptJoinOutputForm and that of quitJoinGroup as a plain Object.
     */
    public Observable<TNPGroupAcceptJoinOutputForm> applyJoinGroup(TNPApplyJoinGroupInputForm inputForm) {
        return TNPGroupService.request("/user/applyJoinGroup", inputForm, TNPGroupAcceptJoinOutputForm.class);
    }

    public void applyJoinGroup(TNPApplyJoinGroupInputForm inputForm, ToonModelListener<TNPGroupAcceptJoinOutputForm> listener) {
        TNPGroupService.request("/user/applyJoinGroup", inputForm, TNPGroupAcceptJoinOutputForm.class, listener);
    }

    public Observable<Object> quitJoinGroup(TNPQuitJoinGroupInput inputForm) {
        return TNPGroupService.request("/user/quitJoinGroup", inputForm, Object.class);
    }

    public void quitJoinGroup(TNPQuitJoinGroupInput inputForm, ToonModelListener<Object> listener) {
        TNPGroupService.request("/user/quitJoinGroup", inputForm, Object.class, listener);
    }

    /**
     * Hands the group from the card leading it to another member card.
     */
    public Observable<Object> changeGroupLeader(String feedId, String cardFeedId, String leaderFeedId) {
        // Same map style as getListGroupByCategory, with all three ids sent as strings under the
        // keys shown.
        Map<String, String> input = new HashMap<>();
        input.put("feedId", feedId);
        input.put("cardFeedId", cardFeedId);
        input.put("leaderFeedId", leaderFeedId);
        return TNPGroupService.request("/user/changeGroupLeader", input, Object.class);
    }

    @Override
    public Observable<Object> acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm inputForm) {
        // Observable shape; the listener shape below posts the same form to the same endpoint.
        return TNPGroupService.request("/user/acceptJoinGroupRequest", inputForm, Object.class);
    }

    @Override
    public void acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm inputForm, ToonModelListener<Object> listener) {
        TNPGroupService.request("/user/acceptJoinGroupRequest", inputForm, Object.class, listener);
    }

    /**
     * From here through checkGroupRecommendation, each request has only the listener shape, so
     * results come back through the callback and nothing is returned.
     */
    public void inviteGroupMember(TNPInviteGroupMemberInputForm inputForm, ToonModelListener<TNPGroupMemberInviteOutput> listener) {
        TNPGroupService.request("/user/inviteGroupMember", inputForm, TNPGroupMemberInviteOutput.class, listener);
    }

    /**
     * quitGroup and quitJoinGroup are separate endpoints with different input types; quitGroup
     * takes the same TNPGetGroupInputForm as removeGroupMember.
     */
    public void quitGroup(TNPGetGroupInputForm inputForm, ToonModelListener<Object> listener) {
        TNPGroupService.request("/user/quitGroup", inputForm, Object.class, listener);
    }

    /**
     * The only reply in this class that is read as TNPGroupTimeStampOutputForm.
     */
    public void removeGroupMember(TNPGetGroupInputForm inputForm, ToonModelListener<TNPGroupTimeStampOutputForm> listener) {
        TNPGroupService.request("/user/removeGroupMember", inputForm, TNPGroupTimeStampOutputForm.class, listener);
    }

    public void getGroupCardByUser(TNPGetGroupByUserInput inputForm, ToonModelListener<TNPGroupCardByUserMapOutput> listener) {
        TNPGroupService.request("/user/getGroupCardByUser", inputForm, TNPGroupCardByUserMapOutput.class, listener);
    }

    /**
     * searchGroup replies with TNPGroupListOutput, a different type from the TNPGroupOutput of
     * getListGroup.
     */
    public void searchGroup(TNPGetSearchGroupInputForm inputForm, ToonModelListener<TNPGroupListOutput> listener) {
        TNPGroupService.request("/user/searchGroup", inputForm, TNPGroupListOutput.class, listener);
    }

    public void getInterestGroup(TNPGetInterestGroupInput inputForm, ToonModelListener<TNPGetInterestGroupOutput> listener) {
        TNPGroupService.request("/user/getInterestGroup", inputForm, TNPGetInterestGroupOutput.class, listener);
    }

    public void createGroupChat(TNPCreateGroupChatInput inputForm, ToonModelListener<Object> listener) {
        TNPGroupService.request("/user/createGroupChat", inputForm, Object.class, listener);
    }

    /**
     * Of the recommendation calls, only checkGroupRecommendation reads a typed reply; add, update
     * and remove read a plain Object.
     */
    public void addGroupRecommendation(TNPCreateGroupRecommendInputForm inputForm, ToonModelListener<Object> listener) {
        TNPGroupService.request("/user/addGroupRecommendation", inputForm, Object.class, listener);
    }

    public void updateGroupRecommendation(TNPUpdateGroupRecommendInputForm inputForm, ToonModelListener<Object> listener) {
        TNPGroupService.request("/user/updateGroupRecommendation", inputForm, Object.class, listener);
    }

    public void checkGroupRecommendation(TNPCheckGroupRecommendInputForm inputForm, ToonModelListener<TNPCheckGroupRecommendOutput> listener) {
        TNPGroupService.request("/user/checkGroupRecommendation", inputForm, TNPCheckGroupRecommendOutput.class, listener);
    }

    /**
     * Unlike the other recommendation calls, removal has only the Observable shape.
     */
    public Observable<Object> removeGroupRecommendation(TNPDelGroupRecommendInputForm inputForm) {
        return TNPGroupService.request("/user/removeGroupRecommendation", inputForm, Object.class);
    }

    /**
     * Fetches the spread sub-categories and the broadcast types and keeps them on the device.
     */
    public void obtainGroupSpreadCategory() {
        // The two fetches are independent, with no order between them. Because no promise is
        // passed, a failure is dropped, and success only hands that kind's list to
        // CategoryService.replaceCategories.
        obtainCategories(CategoryService.KIND_SPREAD, null);
        obtainCategories(CategoryService.KIND_BROADCAST, null);
    }

    /**
     * Fetches the classify categories, keeps them and resolves the promise with them.
     */
    public void obtainGroupClassifyCategory(VPromise promise) {
        // The promise is resolved with the list after it has gone to CategoryService, or rejected
        // with the error wrapped in an Exception.
        obtainCategories(CategoryService.KIND_CLASSIFY, promise);
    }

    /**
     * The classify categories from the server, kept on the device as they come.
     */
    public Observable<List<TNPSubscribeCategory>> getClassifyCategories() {
        // No schedulers are set here, unlike in obtainCategories, so the caller picks the threads.
        // The list is stored only once the caller subscribes and the reply arrives.
        return getCategories(CategoryService.KIND_CLASSIFY);
    }

    public List<TNPSubscribeCategory> obtainGroupBroadcastType() {
        // Makes no server request. It returns whatever CategoryService holds for the broadcast
        // kind, which each successful fetch of that kind hands to replaceCategories.
        return CategoryService.getCategoryService().getCategories(CategoryService.KIND_BROADCAST);
    }

    public List<TNPSubscribeCategory> obtainGroupClassifyList() {
        // Same read for the classify kind, which getClassifyCategories and
        // obtainGroupClassifyCategory refresh.
        return CategoryService.getCategoryService().getCategories(CategoryService.KIND_CLASSIFY);
    }

    private Observable<List<TNPSubscribeCategory>> getCategories(final String kind) {
        // The kind is the only input, so spread, broadcast and classify all use one endpoint.
        Map<String, String> input = new HashMap<>();
        input.put("kind", kind);
        // The explicit type argument is needed because a Type gives the compiler no element type
        // to infer; LIST_CATEGORY carries that element type at run time.
        return TNPGroupService.<List<TNPSubscribeCategory>>request("/user/getListCategory", input, LIST_CATEGORY)
                .map(new Func1<List<TNPSubscribeCategory>, List<TNPSubscribeCategory>>() {
                    @Override
                    public List<TNPSubscribeCategory> call(List<TNPSubscribeCategory> categories) {
                        // Storing inside map means the list reaches CategoryService before any
                        // subscriber sees it, and only when someone subscribes. The parameter kind
                        // is final so this anonymous class may read it.
                        CategoryService.getCategoryService().replaceCategories(kind, categories);
                        return categories;
                    }
                });
    }

    private void obtainCategories(String kind, final VPromise promise) {
        // subscribeOn starts the request and the storing step on an io thread, and observeOn
        // delivers the callbacks, and with them any promise settlement, on the Android main
        // thread.
        getCategories(kind)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPSubscribeCategory>>() {
                    // Nothing to do on completion; a promise, when given, is settled in onNext or
                    // onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Spread and broadcast fetches pass no promise, so their errors stop here
                        // unseen. The classify promise is rejected with the throwable as the
                        // cause.
                        if (promise != null) {
                            promise.reject(new Exception(e));
                        }
                    }

                    @Override
                    public void onNext(List<TNPSubscribeCategory> categories) {
                        // The promise gets the same list that was just stored.
                        if (promise != null) {
                            promise.resolve(categories);
                        }
                    }
                });
    }
}
