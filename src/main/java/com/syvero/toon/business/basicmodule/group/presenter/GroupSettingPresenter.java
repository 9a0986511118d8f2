/*
 * Drives a group settings screen. It loads the group's basic info, social rank, registered apps,
 * links and chats, and recommended apps on the io scheduler, and handles the results on the main
 * thread. Successful results are stored in GroupInfoDBMgr, and failures fall back to that store.
 * Click handlers open other screens with request codes that onActivityResult maps back to reloads.
 * The registered-list and recommend loads share a toggle, so the app, chat and link sections
 * render once per pair of answers. All subscriptions, including an RxBus refresh listener, sit in
 * one CompositeSubscription that onDestroyPresenter unsubscribes after nulling the view.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.AdapterView;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.basicmodule.group.bean.CAddLinkForSettingBean;
import com.syvero.toon.business.basicmodule.group.bean.CPluginAppAddForSettingBean;
import com.syvero.toon.business.basicmodule.group.bean.CreateGroupOutput;
import com.syvero.toon.business.basicmodule.group.bean.GroupChatListBean;
import com.syvero.toon.business.basicmodule.group.bean.GroupSettingBean;
import com.syvero.toon.business.basicmodule.group.contract.GroupSettingContract;
import com.syvero.toon.business.basicmodule.group.model.GroupInfoDBMgr;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.business.basicmodule.group.mutual.OpenGroupAssist;
import com.syvero.toon.business.basicmodule.group.utils.GroupCheckUtils;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.AppModuleRouter;
import com.syvero.toon.router.ContactModuleRouter;
import com.syvero.toon.router.FeedModuleRouter;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPDeleteRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetListToonAppInput;
import com.syvero.toon.router.provider.app.TNPRemoveToonAppByIdInput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.app.TNPToonAppOutput;
import com.syvero.toon.router.provider.app.TNPUpdateToonAppInput;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPCreateGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupInput;
import com.syvero.toon.router.provider.group.TNPGetListGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupOutput;
import com.syvero.toon.router.provider.group.TNPGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPGroupTagOutput;
import com.syvero.toon.router.provider.group.TNPUpdateGroupInputForm;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps the screen state in mBean plus the three rendered lists. The view can be set to null by
 * onDestroyPresenter while requests are still in flight, which is why most callbacks test mView
 * before touching the screen.
 */
public class GroupSettingPresenter implements GroupSettingContract.Presenter {
    /**
     * Carries the card and group feed ids set in the constructor, the latest group settings, and
     * the raw registered and recommended lists that showApps splits into sections.
     */
    private GroupSettingBean mBean;
    private GroupSettingContract.Model mModel;
    private GroupSettingContract.View mView;
    private CompositeSubscription mSubscription;
    private OpenGroupAssist openGroupAssist;
    private String fromWhere;
    /**
     * Holds the last recommend-list response, or the cached copy from GroupInfoDBMgr when the
     * request failed. It is read back only inside getRecommendApp.
     */
    private TNPToonAppListOutput appListOutput;
    /**
     * These are the lists currently shown in the app, link and chat sections. showApps passes each
     * back to the bean's splitter and stores what it returns. The delete handlers later remove
     * entries from these lists, either by object or by adapter position.
     */
    private ArrayList<TNPGetListRegisterAppOutput> mAppList;
    private ArrayList<TNPGetListRegisterAppOutput> mLinkList;
    private ArrayList<TNPGetListRegisterAppOutput> mChatList;
    /**
     * 设置信息是否有变更
     */
    private boolean isChangeData = false;
    /**
     * 群聊，APP和链接是否加载完成
     */
    private boolean appsIsLoadComplete = false;

    /**
     * visitFeedId becomes the bean's card feed id and beVisitedFeedId its group feed id, and every
     * later request uses these two. fromWhere is read only in onBackPressed, and mRequestType is
     * stored as the bean's from type.
     */
    public GroupSettingPresenter(GroupSettingContract.View view, String visitFeedId, String beVisitedFeedId, String schoolCardId, String fromWhere, int mRequestType) {
        this.mView = view;
        this.mModel = new GroupModel();
        this.mBean = new GroupSettingBean();
        this.openGroupAssist = new OpenGroupAssist();
        this.fromWhere = fromWhere;
        this.mBean.setCardFeedId(visitFeedId);
        this.mBean.setGroupFeedId(beVisitedFeedId);
        this.mBean.setFromType(mRequestType);
        this.mBean.setSchoolCardId(schoolCardId);
        // Listens on the RxBus for Intents. Only those whose action is refresh_setting_info_date
        // reach refreshDate, and each one marks the settings as changed, so leaving the screen
        // afterwards goes through updateGroup instead of a plain finish.
        Subscription busSubscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        return intent != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        if (mView != null && intent != null
                                && TextUtils.equals(intent.getAction(), "refresh_setting_info_date")) {
                            // Set before refreshDate runs, so a later back press still sends the
                            // update even if the refresh request itself fails.
                            isChangeData = true;
                            refreshDate(intent);
                        }
                    }
                });
        // The bus subscription is the first member of this composite, so the unsubscribe in
        // onDestroyPresenter also stops further refresh intents from reaching a destroyed screen.
        mSubscription = new CompositeSubscription();
        mSubscription.add(busSubscription);
    }

    @Override
    public void getGroupSettingInfoData() {
        // Builds a request with a single entry for the group feed, so the response list is
        // expected to hold this group at index 0.
        TNPGetListGroupInputForm getGroupInput = new TNPGetListGroupInputForm();
        List<TNPGetGroupInput> mGroupIputFormList = new ArrayList<>();
        TNPGetGroupInput getGroupInputForm = new TNPGetGroupInput();
        getGroupInputForm.setFeedId(mBean.getGroupFeedId());
        //设置版本标识
        TNPGroupOutputForm groupInfo = FeedGroupProvider.getInstance().getGroupOutputFormFeedId(mBean.getGroupFeedId());
        // The locally known version goes into the request. With no cached group the version is 0,
        // and a stored version of 0 also yields 0.
        if(groupInfo != null){
            Long version = groupInfo.getVersion();
            getGroupInputForm.setVersion(version != 0 ? version : 0L);
        }else {
            getGroupInputForm.setVersion(0L);
        }
        mGroupIputFormList.add(getGroupInputForm);
        getGroupInput.setFeedList(mGroupIputFormList);
        // Runs the request on io and handles the answer on the main thread. The subscription is
        // kept so onDestroyPresenter can cancel it.
        Subscription subscription = mModel.getListGroup(getGroupInput).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, the cached copy from GroupInfoDBMgr fills the header, join
                        // mode and members-open switch exactly as a fresh result would. Only when
                        // no cache exists does the user see the error and the no-network empty
                        // view.
                        if (mView != null) {
                            //从数据库中拿群信息
                            TNPGroupOutputForm groupBasicInfo = GroupInfoDBMgr.getInstance().getData1(mBean.getGroupFeedId());
                            if (groupBasicInfo != null) {
                                mBean.setSettingInfo(groupBasicInfo);
                                mView.showAvatar(groupBasicInfo.getGroupLogo());
                                mView.showGroupName(groupBasicInfo.getName());
                                mView.showGroupIntroduction(groupBasicInfo.getSpreadTitle());
                                // The enroll type is turned into its decimal string before
                                // GroupCheckUtils maps it to the join mode that is shown.
                                mView.setJoinModel(GroupCheckUtils.getJoinType(String.valueOf(mBean.getSettingInfo().getEnrollType())));
                                // A stored value of 1 turns the members-open switch on. Any other
                                // value, including 0, leaves it off.
                                mView.isMembersOpen(1 == groupBasicInfo.getMembersIsOpenToOut());
                            } else {
                                // Only an RxError carries an error code that ErrorCodeUtil turns
                                // into a user message. Other failures show just the empty view.
                                if (e instanceof RxError) {
                                    RxError error = (RxError) e;
                                    mView.showToast(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                                }
                                mView.showNoDataView(com.syvero.group.R.drawable.icon_empty_non_net, "common_000_001", 450, 388);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGroupOutput data) {
                        // Only the first list element is used. A null or empty result leaves the
                        // screen unchanged and writes nothing to the cache.
                        if (mView != null && data != null && data.getList() != null && !data.getList().isEmpty() && data.getList().get(0) != null) {
                            mBean.setSettingInfo(data.getList().get(0));
                            // Written to the store before display, so the error path of a later
                            // call can fall back to this result.
                            GroupInfoDBMgr.getInstance().addOrUpdateGroupBasicInfo(mBean.getGroupFeedId(), mBean.getSettingInfo());
                            mView.showAvatar(mBean.getSettingInfo().getGroupLogo());
                            mView.showGroupName(mBean.getSettingInfo().getName());
                            mView.showGroupIntroduction(mBean.getSettingInfo().getSpreadTitle());
                            mView.setJoinModel(GroupCheckUtils.getJoinType(String.valueOf(mBean.getSettingInfo().getEnrollType())));
                            mView.isMembersOpen(1 == mBean.getSettingInfo().getMembersIsOpenToOut());
                        }
                    }
                });
        mSubscription.add(subscription);
    }


    @Override
    public void getGroupRank() {
        // Requests the group feed to show its social level.
        final FeedModuleRouter provider = new FeedModuleRouter();
        if (provider != null) {
            Subscription subscription = provider.obtainFeed(mBean.getGroupFeedId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPFeed>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                // When the request fails, getFeedById for the same group supplies
                                // the level. A toast appears only when neither source has one.
                                TNPFeed tnpFeed = provider.getFeedById(mBean.getGroupFeedId());
                                if (tnpFeed != null && tnpFeed.getSocialLevel() != null) {
                                    mView.showGroupRank(tnpFeed.getSocialLevel());
                                } else {
                                    mView.showToast(mView.getContext().getString(com.syvero.group.R.string.group_rank_error));
                                }
                            }
                        }

                        @Override
                        public void onNext(TNPFeed result) {
                            if (mView != null && result != null && result.getSocialLevel() != null) {
                                mView.showGroupRank(result.getSocialLevel());
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void getGroupSettingAppAndLinkData() {
        // The loading dialog opened here is closed in onCompleted, or at the end of onError.
        mView.showLoadingDialog(true);
        AppModuleRouter mProvider = new AppModuleRouter();
        if (mProvider != null) {
            // Fetches every registered entry for the group in one list. The bean later splits this
            // single list into apps, links and chats inside showApps.
            Subscription subscription = mProvider.getRegisteredAppList(mBean.getGroupFeedId(), null, 0, null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<TNPGetListRegisterAppOutput>>() {
                        @Override
                        public void onCompleted() {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure, a non-empty cached list stands in for the response and
                            // still counts as one of the two answers showApps waits for. With no
                            // cache, only an error toast appears and showApps is not called, so
                            // the toggle is left as it was.
                            if (mView != null) {
                                //从数据库中拿群"应用&连接"数据
                                List<TNPGetListRegisterAppOutput> dbAppList = GroupInfoDBMgr.getInstance().getRegisteredApps(mBean.getGroupFeedId());
                                if (dbAppList != null && dbAppList.size() > 0) {
                                    mBean.setRegistAppOrLinkOrChat(dbAppList);
                                    showApps();
                                } else {
                                    if (e instanceof RxError) {
                                        RxError error = (RxError) e;
                                        mView.showToast(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                                    }

                                }

                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onNext(List<TNPGetListRegisterAppOutput> data) {
                            if (mView != null) {
                                // The answer is stored in the bean and in the cache before
                                // showApps, which renders only if the recommend answer has already
                                // toggled the flag.
                                mBean.setRegistAppOrLinkOrChat(data);
                                GroupInfoDBMgr.getInstance().addOrUpdateGroupRegisterApp(mBean.getGroupFeedId(), data);
                                showApps();
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void getRecommendApp() {
        // Loads the recommended apps for the group, keyed by the group feed id. Each entry is
        // converted into a registered-app bean so both kinds share the app section.
        TNPGetListToonAppInput reqInputForm;
        AppModuleRouter mProvider = new AppModuleRouter();
        if (mProvider != null) {
            reqInputForm = new TNPGetListToonAppInput();
            //查询时传入参数
            reqInputForm.setFeedId(mBean.getGroupFeedId());
            Subscription subscription = mProvider.getListToonApp(reqInputForm)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPToonAppListOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                appListOutput = GroupInfoDBMgr.getInstance().getGroupRecommend(mBean.getGroupFeedId());
                                if (appListOutput != null && appListOutput.getList() != null && appListOutput.getList().size() > 0) {
                                    // Uses the same conversion as onNext. Icon and name go into
                                    // both the sf and console fields, the URL into sfUrl, the open
                                    // flag into pubStatus and the app id into appRegisterId.
                                    ArrayList<TNPGetListRegisterAppOutput> dbRecommendList = new ArrayList<>();
                                    for (TNPToonAppOutput outPut : appListOutput.getList()) {
                                        TNPGetListRegisterAppOutput appBean = new TNPGetListRegisterAppOutput();
                                        appBean.setSfIcon(outPut.getAppIcon());
                                        appBean.setConsoleIcon(outPut.getAppIcon());
                                        appBean.setSfTitle(outPut.getAppName());
                                        appBean.setConsoleTitle(outPut.getAppName());
                                        appBean.setSfUrl(outPut.getAppUrl());
                                        // Integer.parseInt needs appOpen to be a decimal integer
                                        // string such as "1"; otherwise it throws
                                        // NumberFormatException.
                                        appBean.setPubStatus(Integer.parseInt(outPut.getAppOpen()));
                                        // The recommend app id is stored in appRegisterId, the
                                        // field that deleteRecommendApp and dealAppData later
                                        // read. Long.intValue keeps only the low 32 bits of the
                                        // id.
                                        appBean.setAppRegisterId(outPut.getAppId().intValue());
                                        dbRecommendList.add(appBean);
                                    }
                                    // Cached recommend entries feed showApps just like a live
                                    // answer would.
                                    mBean.setRecommend(dbRecommendList);
                                    showApps();
                                } else {
                                    if (e instanceof RxError) {
                                        RxError error = (RxError) e;
                                        mView.showToast(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                                    }
                                }

                            }
                        }

                        @Override
                        public void onNext(TNPToonAppListOutput data) {
                            // The response is handed to the cache before its list is checked, so
                            // the cache always follows the newest answer that arrived.
                            appListOutput = data;
                            GroupInfoDBMgr.getInstance().addOrUpdateGroupRecommend(mBean.getGroupFeedId(), data);
                            if (appListOutput != null && appListOutput.getList() != null && appListOutput.getList().size() > 0) {
                                ArrayList<TNPGetListRegisterAppOutput> mRecommend = new ArrayList<>();
                                for (TNPToonAppOutput outPut : appListOutput.getList()) {
                                    TNPGetListRegisterAppOutput appBean = new TNPGetListRegisterAppOutput();
                                    appBean.setSfIcon(outPut.getAppIcon());
                                    appBean.setConsoleIcon(outPut.getAppIcon());
                                    appBean.setSfTitle(outPut.getAppName());
                                    appBean.setConsoleTitle(outPut.getAppName());
                                    appBean.setSfUrl(outPut.getAppUrl());
                                    appBean.setPubStatus(Integer.parseInt(outPut.getAppOpen()));
                                    appBean.setAppRegisterId(outPut.getAppId().intValue());
                                    mRecommend.add(appBean);
                                }
                                mBean.setRecommend(mRecommend);
                            } else {
                                // An empty or missing list clears the recommend entries. Because
                                // showApps is still called below, this counts as an answer, so
                                // stale recommendations disappear on the next render.
                                mBean.setRecommend(new ArrayList<TNPGetListRegisterAppOutput>());
                            }
                            showApps();
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * Each call flips appsIsLoadComplete, and only the second call of a pair renders. Example: the
     * recommend list answers first (false to true, nothing shown); the registered list answers
     * next (the flag is true, so all three sections render and the flag resets to false). Callers
     * that reload only the registered list set the flag to true first, so their single call
     * renders.
     */
    private void showApps() {
        if (appsIsLoadComplete) {
            // Each splitter receives the previous list and returns the one to show. The stored
            // result is what the click and delete handlers later index into.
            mAppList = mBean.getAppBean(mAppList);
            mLinkList = mBean.getLinkBean(mLinkList);
            mChatList = mBean.getChatList(mChatList);
            // Passes true here, while deleteApp and deleteRecommendApp pass false when they redraw
            // after a removal.
            mView.showAppData(mAppList, true);
            mView.showGroupChatData(mChatList);
            mView.showLinkData(mLinkList);
            appsIsLoadComplete = false;
        } else {
            appsIsLoadComplete = true;
        }
    }

    /**
     * 点击右侧按钮
     */
    @Override
    public void onRightButtonClick() {
        // Before closing, an intent asks listeners to refresh the group home for this card and
        // group pair. The activity then returns RESULT_OK with the group feed id. mView is used
        // without a null check, so this must only run while the view is attached.
        Activity activity = (Activity) mView.getContext();
        //刷新群首页
        RxBus.getInstance().send(new Intent().setAction("refresh_group_frame_date").putExtra("visitFeedId", mBean.getCardFeedId()).putExtra("beVisitFeedId", mBean.getGroupFeedId()));
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("feedId", mBean.getGroupFeedId()));
        activity.finish();
    }

    /**
     * 点击群信息跳群资料页
     */
    @Override
    public void onInfoClick() {
        if (mView != null && mBean.getSettingInfo() != null) {
            // Request code 100 brings the result back to onActivityResult, which copies any
            // returned groupFeed into the bean and redraws the header.
            openGroupAssist.openGroupInfo((Activity) mView.getContext(), mBean.getSettingInfo().getFeedId(), mBean.getSettingInfo().getCardFeedId(), 100);
        }
    }

    /**
     * 点击入群方式
     */
    @Override
    public void onJoinTypeClick() {
        if (mView != null && mBean.getSettingInfo() != null) {
            // The current enroll type goes out as a string with request code 106. onActivityResult
            // reads enrollType back and redraws the join mode.
            new OpenGroupAssist().openChooseJoinModeActivityForResult((Activity) mView.getContext(),
                    mBean.getSettingInfo().getEnrollType() + "", mBean.getGroupFeedId(), mBean.getCardFeedId(),
                    106, mView.getContext().getResources().getString(com.syvero.group.R.string.setting));
        }
    }

    /**
     * 点击邀请成员
     */
    @Override
    public void onInviteMembersClick() {
        ContactModuleRouter contactModuleRouter = new ContactModuleRouter();
        if (contactModuleRouter != null) {
            // Opens the contact picker for this card and group with request code 112.
            contactModuleRouter.openContactChoosePeople((Activity) mView.getContext(),
                    4, mBean.getCardFeedId(),
                    null, null, mBean.getGroupFeedId(), 0, 112);

        }
    }

    /**
     * 点击对外公开
     */
    @Override
    public void onPublicOutClick() {
        // Only mirrors the switch state into the view. The new value reaches the server later,
        // through updateGroup in onBackPressed.
        mView.setPublicOut(mView.getPublicChecked());
    }

    /**
     * 点击群聊的item
     */
    @Override
    public void onGroupChatClick(AdapterView<?> parent, int position) {
        // The tapped item decides the path. An appId of -1 marks the add entry; any other value is
        // an existing chat.
        TNPGetListRegisterAppOutput appBean = (TNPGetListRegisterAppOutput) parent.getAdapter().getItem(position);
        if (TextUtils.isEmpty(appBean.getAppId() + "") ||
                TextUtils.equals(String.valueOf(appBean.getAppId()), "-1")) {
            List<GroupChatListBean> chatList = new ArrayList<>();
            // Gathers every real chat (appId not -1) from mChatList, leaving out the add entry,
            // and hands them to the un-added chat list screen. A null companyId becomes an empty
            // string in the list bean.
            for (TNPGetListRegisterAppOutput output : mChatList) {
                if (output.getAppId() != -1L) {
                    GroupChatListBean listBean = new GroupChatListBean();
                    listBean.setChatName(output.getSfTitle());
                    listBean.setImageUrl(output.getSfIcon());
                    listBean.setAppId(String.valueOf(output.getAppId()));
                    listBean.setAppRegisterId(String.valueOf(output.getAppRegisterId()));
                    listBean.setCompanyId(output.getCompanyId() == null ? "" : output.getCompanyId());
                    listBean.setConsoleUrl(output.getConsoleUrl());
                    chatList.add(listBean);
                }

            }
            // Request code 15 returns to onActivityResult, which reloads only the registered list.
            new OpenGroupAssist().openUnAddedGroupChatList((Activity) mView.getContext(),
                    mBean.getGroupFeedId(), mBean.getCardFeedId(), chatList, 15);

        } else {
            String url = appBean.getSfUrl();
            // Opens the existing chat as an app display for this card and group, with aspect "1"
            // and the same request code 15.
            OpenAppInfo info = new OpenAppInfo(mBean.getCardFeedId(), mBean.getGroupFeedId(), "2", appBean.getAppNamespace(), url, appBean,
                    "", appBean.getVisitType(), appBean.getRegisterType(), false, 15);
            info.appId = appBean.getAppId() + "";
            info.aspect = String.valueOf(1);
            info.companyId = appBean.getCompanyId();
            AppModuleRouter aapProvider = new AppModuleRouter();
            if (aapProvider != null) {
                aapProvider.openAppDisplay((Activity) mView.getContext(), info);
            }
        }
    }

    /**
     * 点击其他设置
     */
    @Override
    public void onOtherSettingClick() {
        // Tag types are joined as text, each followed by a comma. For example, types 101 and 902
        // give "101,902,". The test is a substring match, so that string turns deletion off, and
        // so would any tag type whose text contains 902. When no settings are loaded, nothing
        // opens.
        if (mBean.getSettingInfo() != null) {
            List<TNPGroupTagOutput> groupTagList = mBean.getSettingInfo().getGroupTagList();
            StringBuilder tag = new StringBuilder();
            if (groupTagList != null) {
                for (TNPGroupTagOutput groupTagOutput : groupTagList) {
                    tag.append(groupTagOutput.getTagType() + ",");
                }
            }
            boolean isCanDelete = true;
            if (tag.toString().contains("902")) {
                isCanDelete = false;
            }
            new OpenGroupAssist().openGroupOtherSetting((Activity) mView.getContext(),
                    mBean.getCardFeedId(),
                    mBean.getGroupFeedId(),
                    isCanDelete);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A resultCode of 14 finishes the activity, but the switch below still runs for the same
        // call.
        Activity activity = (Activity) mView.getContext();
        if (resultCode == 14) {
            activity.finish();
        }
        switch (requestCode) {
            // Only the registered list is reloaded here, so showApps is called once from this
            // path. The flag is set first so that this single call renders.
            case 15:
                appsIsLoadComplete = true;
                getGroupSettingAppAndLinkData();
                break;
            case 100:
                //修改群信息号后返回
                if (resultCode == Activity.RESULT_OK) {
                    // Any RESULT_OK return from the info page marks the settings as changed, so
                    // leaving the screen sends updateGroup.
                    if (!isChangeData) {
                        isChangeData = true;
                    }
                    // data and its extras must be non-null here. The header is redrawn from the
                    // bean whether or not a new groupFeed came back, so the bean's settings must
                    // already be loaded.
                    if (data.getExtras().getSerializable("groupFeed") != null) {
                        mBean.setSettingInfo((TNPGroupOutputForm) data.getExtras().getSerializable("groupFeed"));
                    }
                    mView.showAvatar(mBean.getSettingInfo().getGroupLogo());
                    mView.showGroupName(mBean.getSettingInfo().getName());
                    mView.showGroupIntroduction(mBean.getSettingInfo().getSpreadTitle());
                }
                break;
            case 106:
                if (resultCode == Activity.RESULT_OK) {
                    // enrollType arrives as a string and Integer.valueOf parses it, so it must be
                    // a decimal integer. The bean's settings must already be present, or the
                    // setter call fails.
                    if (data.getExtras().getString("enrollType") != null) {
                        mBean.getSettingInfo().setEnrollType(Integer.valueOf(data.getExtras().getString("enrollType")));
                    }
                    mView.setJoinModel(GroupCheckUtils.getJoinType(String.valueOf(mBean.getSettingInfo().getEnrollType())));
                }
                break;
            // These codes include the app screens (1112), the new-link screen (201) and the link
            // editor (273). Both lists are reloaded without touching the toggle, so their two
            // answers together produce one render.
            case 110:
            case 201:
            case 273:
            case 1112:
            case 3047:
                isChangeData = true;
                getRecommendApp();
                getGroupSettingAppAndLinkData();
                break;
            // Code 124 only marks a change, and only when the result is RESULT_OK. It triggers no
            // reload.
            case 124:
                if (resultCode == Activity.RESULT_OK) {
                    isChangeData = true;
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        if (mView != null) {
            Activity activity = (Activity) mView.getContext();
            // When fromWhere is "1", the screen returns a CreateGroupOutput with status code "0"
            // and closes without checking or saving the switch.
            if (!TextUtils.isEmpty(fromWhere) && TextUtils.equals(fromWhere, "1")) {//结束时返回创建群聊成功
                Intent intent = new Intent();
                CreateGroupOutput output = new CreateGroupOutput();
                intent.putExtra("create_group_result_for_h5", output);
                output.setStatusCode("0");
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                // The switch becomes 1 or 0 so it can be compared with the stored
                // membersIsOpenToOut. Example: stored 0 and switch on gives 1 != 0, so the change
                // flag is set and updateGroup runs instead of a plain finish.
                int isOpenToOut;
                if (mView.getPublicChecked()) {
                    isOpenToOut = 1;
                } else {
                    isOpenToOut = 0;
                }
                // With no group info loaded there is nothing to compare or update, so the screen
                // just closes.
                if (mBean.getSettingInfo() == null) {
                    activity.finish();
                } else {
                    if (isOpenToOut != mBean.getSettingInfo().getMembersIsOpenToOut()) {
                        isChangeData = true;
                    }
                    if (isChangeData) {
                        updateGroup();
                    } else {
                        activity.finish();
                    }
                }
            }

        }
    }

    /**
     * 更新群数据，主要是群成员是否公开
     */
    private void updateGroup() {
        // Sends only the two feed ids and the switch state. The activity closes after either
        // outcome. A success also writes the new value to the local store and asks the group home
        // to refresh; a failure shows the server message when one exists.
        if (mBean.getSettingInfo() != null) {
            TNPUpdateGroupInputForm updateGroupInput = new TNPUpdateGroupInputForm();
            updateGroupInput.setFeedId(mBean.getSettingInfo().getFeedId());
            updateGroupInput.setCardFeedId(mBean.getSettingInfo().getCardFeedId());
            // 1 when the switch is on and 0 when it is off, the same encoding compared in
            // onBackPressed.
            updateGroupInput.setMembersIsOpenToOut(mView.getPublicChecked() ? 1 : 0);
            Subscription subscription = mModel.updateGroup(updateGroupInput).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPCreateGroupOutputForm>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                // Only an RxError produces a message. Any failure still closes the
                                // screen, so the update is not attempted again here.
                                if (e instanceof RxError) {
                                    RxError error = (RxError) e;
                                    mView.showToast(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                                }
                                ((Activity) mView.getContext()).finish();
                            }
                        }

                        @Override
                        public void onNext(TNPCreateGroupOutputForm tnpCreateGroupOutputForm) {
                            if (mView != null) {
                                //从数据库中修改当前群成员是否对外公开字段
                                GroupInfoDBMgr.getInstance().updateGroupMemberIsOpen(mBean.getGroupFeedId(), mView.getPublicChecked() ? "1" : "0");
                                Activity activity = (Activity) mView.getContext();
                                //刷新群首页
                                RxBus.getInstance().send(new Intent().setAction("refresh_group_frame_date").putExtra("visitFeedId", mBean.getCardFeedId()).putExtra("beVisitFeedId", mBean.getGroupFeedId()).putExtra("refresh_group_frame_date", true));
                                activity.finish();
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * Chooses one of three outcomes from the extras. isDel closes the screen.
     * refresh_setting_chat_list_date reloads only the registered list, with the flag set first so
     * its single showApps call renders. Otherwise the group info is fetched again. Missing
     * booleans read as false, and an Intent without extras is ignored.
     */
    private void refreshDate(Intent intent) {
        if (mView != null && intent != null && intent.getExtras() != null) {
            boolean isDel = intent.getExtras().getBoolean("isDel");
            boolean isRefreshChatList = intent.getExtras().getBoolean("refresh_setting_chat_list_date");
            if (isDel) {
                ((Activity) mView.getContext()).finish();
            } else if (isRefreshChatList) {
                appsIsLoadComplete = true;
                getGroupSettingAppAndLinkData();
            } else {
                isChangeData = true;
                // Closed again in onCompleted or in onError.
                mView.showLoadingDialog(true);
                //更新群基础数据
                TNPGetListGroupInputForm from = new TNPGetListGroupInputForm();
                List<TNPGetGroupInput> listFrom = new ArrayList<>();
                TNPGetGroupInput formInput = new TNPGetGroupInput();
                formInput.setFeedId(mBean.getGroupFeedId());
                //设置版本标识
                TNPGroupOutputForm groupInfo = FeedGroupProvider.getInstance().getGroupOutputFormFeedId(mBean.getGroupFeedId());
                // Same version rule as getGroupSettingInfoData: the stored version, or 0 when it
                // is 0 or no group is cached.
                if(groupInfo != null){
                    Long version = !TextUtils.isEmpty(String.valueOf(groupInfo.getVersion())) && groupInfo.getVersion() != 0 ? groupInfo.getVersion() : 0L;
                    formInput.setVersion(version);
                }else {
                    formInput.setVersion(0L);
                }
                listFrom.add(formInput);
                from.setFeedList(listFrom);

                Subscription subscription = mModel.getListGroup(from).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<TNPGroupOutput>() {
                            @Override
                            public void onCompleted() {
                                if (mView != null) {
                                    mView.dismissLoadingDialog();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mView != null) {
                                    mView.dismissLoadingDialog();
                                    // On failure, the settings already in the bean are redrawn.
                                    // Only if none were ever loaded does the user get the error
                                    // and the empty view.
                                    if (mBean.getSettingInfo() != null) {
                                        mView.showAvatar(mBean.getSettingInfo().getGroupLogo());
                                        mView.showGroupName(mBean.getSettingInfo().getName());
                                        mView.showGroupIntroduction(mBean.getSettingInfo().getSpreadTitle());
                                        mView.setJoinModel(GroupCheckUtils.getJoinType(String.valueOf(mBean.getSettingInfo().getEnrollType())));
                                        mView.isMembersOpen(mBean.getSettingInfo().getMembersIsOpenToOut() == 1);
                                    } else {
                                        if (e instanceof RxError) {
                                            RxError error = (RxError) e;
                                            mView.showToast(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                                        }
                                        mView.showNoDataView(com.syvero.group.R.drawable.icon_empty_non_net, "common_000_001", 450, 388);
                                    }
                                }
                            }

                            @Override
                            public void onNext(TNPGroupOutput tnpGroupOutput) {
                                if (mView != null && tnpGroupOutput != null) {
                                    // Takes index 0 without checking the list, so the response
                                    // must contain the group. The result is cached, and the group
                                    // home is told to refresh with the flag set.
                                    mBean.setSettingInfo(tnpGroupOutput.getList().get(0));
                                    GroupInfoDBMgr.getInstance().addOrUpdateGroupBasicInfo(mBean.getGroupFeedId(), mBean.getSettingInfo());
                                    mView.showAvatar(mBean.getSettingInfo().getGroupLogo());
                                    mView.showGroupName(mBean.getSettingInfo().getName());
                                    mView.showGroupIntroduction(mBean.getSettingInfo().getSpreadTitle());
                                    mView.setJoinModel(GroupCheckUtils.getJoinType(String.valueOf(mBean.getSettingInfo().getEnrollType())));
                                    mView.isMembersOpen(mBean.getSettingInfo().getMembersIsOpenToOut() == 1);
                                    //设置改变之后， 发送刷新群feed流frameDate的通知
                                    RxBus.getInstance().send(new Intent().setAction("refresh_group_frame_date").putExtra("visitFeedId", mBean.getCardFeedId()).putExtra("beVisitFeedId", mBean.getGroupFeedId()).putExtra("refresh_group_frame_date", true));
                                }
                            }
                        });
                mSubscription.add(subscription);

            }
        }
    }

    @Override
    public void dealAppData(AdapterView<?> parent, int position) {
        // An appId of -1 opens the app library for adding. An entry whose registerType is not 1 is
        // a recommended app and opens its edit form. registerType 1 opens the registered app's
        // display. Every path uses request code 1112, which onActivityResult answers by reloading
        // both lists.
        TNPGetListRegisterAppOutput appBean = (TNPGetListRegisterAppOutput) parent.getAdapter().getItem(position);
        if (appBean != null) {
            final CPluginAppAddForSettingBean addAppBean = getPluginAppAddForSettingBean();
            if (!TextUtils.isEmpty(String.valueOf(appBean.getAppId())) && TextUtils.equals(String.valueOf(appBean.getAppId()), "-1")) {
                AppModuleRouter appModuleRouter = new AppModuleRouter();
                appModuleRouter.openPluginAppLibraryActivity((Activity) mView.getContext(), addAppBean.getFeedId(),
                        addAppBean.getCardFeedId(), addAppBean.getComId() + "", addAppBean.getAdminAccount(), "", addAppBean.getSource(), 1112);
            } else {
                if (appBean.getRegisterType() != 1) {
                    AppModuleRouter provider = new AppModuleRouter();
                    if (provider != null) {
                        TNPUpdateToonAppInput inputBean = new TNPUpdateToonAppInput();
                        // appRegisterId carries the recommend app id, as set when recommend
                        // entries were converted in getRecommendApp.
                        inputBean.setAppId(appBean.getAppRegisterId() + "");
                        inputBean.setAppIcon(appBean.getSfIcon());
                        inputBean.setAppName(appBean.getSfTitle());
                        inputBean.setAppOpen(String.valueOf(appBean.getPubStatus()));
                        provider.openAddRecommendApp((Activity) mView.getContext(), mBean.getGroupFeedId(), inputBean, 1112);
                    }
                } else {
                    // The item is read again through getItemAtPosition. The feed ids come from the
                    // helper bean, where feedId holds the card feed id and cardFeedId the group
                    // feed id.
                    TNPGetListRegisterAppOutput tnpBizApp = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
                    OpenAppInfo info = new OpenAppInfo(addAppBean.getFeedId(), addAppBean.getCardFeedId(),
                            addAppBean.getSource(), tnpBizApp.getAppNamespace(), tnpBizApp.getUpdateUrl(), tnpBizApp,
                            "", tnpBizApp.getVisitType(), tnpBizApp.getRegisterType(), true, 1112);
                    info.aspect = "3";
                    info.appId = tnpBizApp.getAppId() + "";
                    info.companyId = tnpBizApp.getCompanyId();
                    new AppModuleRouter().openAppDisplay((Activity) mView.getContext(), info);
                }

            }

        }
    }

    /**
     * Bundles what the app screens need: the app title string, source "2", use scope "-3", the
     * card feed id as feedId, the group feed id as cardFeedId, and mAppList as the panel list that
     * deleteApp later removes entries from.
     */
    private CPluginAppAddForSettingBean getPluginAppAddForSettingBean() {
        String title = mView.getContext().getString(com.syvero.group.R.string.app);
        String backTitle = "";
        String feedId = mBean.getCardFeedId();
        String cardFeedId = mBean.getGroupFeedId();
        String source = "2";
        String useScope = "-3";
        OrgAdminEntity entity = null;
        String comId = null;
        CPluginAppAddForSettingBean addAppBean = new CPluginAppAddForSettingBean();
        addAppBean.setTitle(title);
        addAppBean.setBackTitle(backTitle);
        addAppBean.setFeedId(feedId);
        addAppBean.setCardFeedId(cardFeedId);
        addAppBean.setSource(source);
        addAppBean.setUseScope(useScope);
        addAppBean.setEntity(entity);
        addAppBean.setComId(comId);
        addAppBean.setmPluginOrPanelBean(mAppList);
        if (addAppBean.getEntity() != null
                && addAppBean.getEntity() instanceof OrgAdminEntity) {
            OrgAdminEntity temp_entity = (OrgAdminEntity) addAppBean.getEntity();
            long temp_comId = temp_entity.getComId();
            String account = temp_entity.getAdminAccount();
            addAppBean.setComId(temp_comId + "");
            addAppBean.setAdminAccount(account);
        }
        return addAppBean;
    }

    /**
     * Builds the link parameters: feedId is the card feed id, beFeedId the group feed id, type
     * "1", source "2" and use scope -3. mLinkList is the plugin list that deleteLink removes
     * entries from.
     */
    private CAddLinkForSettingBean getAddLinkForSettingBean() {
        OrgAdminEntity entity = null;
        String comId = null;
        String feedId = mBean.getCardFeedId();
        String cardFeedId = mBean.getGroupFeedId();
        String type = "1";
        String source = "2";
        int useScope = -3;
        CAddLinkForSettingBean beanLink = new CAddLinkForSettingBean();
        beanLink.setFeedId(feedId);
        beanLink.setBeFeedId(cardFeedId);
        beanLink.setSource(source);
        beanLink.setUseScope(useScope);
        beanLink.setComId(comId);
        beanLink.setPluginList(mLinkList);
        beanLink.setEntity(entity);
        beanLink.setType(type);
        return beanLink;
    }

    @Override
    public void dealLinkData(AdapterView<?> parent, int position) {
        TNPGetListRegisterAppOutput appBean = (TNPGetListRegisterAppOutput) parent.getAdapter().getItem(position);
        if (appBean != null) {
            CAddLinkForSettingBean beanLink = getAddLinkForSettingBean();
            // The card type of the group feed decides which feed id the link screens receive: the
            // group feed id for "5", otherwise the card feed id.
            String tyep = new FeedModuleRouter().getCardType(beanLink.getBeFeedId(), null);
            // An appId of -1 marks the add-link entry and opens a new link with request code 201.
            // A real link opens its editor with request code 273. Both codes reload the lists in
            // onActivityResult.
            if (!TextUtils.isEmpty(String.valueOf(appBean.getAppId())) && TextUtils.equals(String.valueOf(appBean.getAppId()), "-1")) {
                if (TextUtils.equals("5", tyep)) {
                    new AppModuleRouter().openNewLink((Activity) mView.getContext(),
                            beanLink.getBeFeedId(), beanLink.getEntity(), beanLink.getSource(), -3, 201);
                } else {
                    new AppModuleRouter().openNewLink((Activity) mView.getContext(),
                            beanLink.getFeedId(), beanLink.getEntity(), beanLink.getSource(), -3, 201);
                }

            } else {

                TNPGetListRegisterAppOutput pi = (TNPGetListRegisterAppOutput) parent.getAdapter().getItem(position);
                if (TextUtils.equals("5", tyep)) {
                    new AppModuleRouter().openEditLink((Activity) mView.getContext(),
                            beanLink.getBeFeedId(), beanLink.getEntity(), 273, null, -3, false, pi);
                } else {
                    new AppModuleRouter().openEditLink((Activity) mView.getContext(),
                            beanLink.getFeedId(), beanLink.getEntity(), 273, null, -3, false, pi);
                }
            }
        }
    }


    /**
     * Deletes by register id, app id, the link's own feed id and its company id. On success, the
     * entry is removed by identity from the helper bean's plugin list. The link section is redrawn
     * only if that list still has entries, then a toast and a group-home refresh follow.
     */
    private void deleteLink(final TNPGetListRegisterAppOutput pi) {
        final CAddLinkForSettingBean beanLink = getAddLinkForSettingBean();
        TNPDeleteRegisterAppInput input = new TNPDeleteRegisterAppInput();
        input.setAppRegisterId(pi.getAppRegisterId() + "");
        input.setAppId(pi.getAppId() + "");
        input.setFeedId(pi.getFeedId());
        input.setCompanyId(pi.getCompanyId());
        // The dialog is closed in onError or in onNext.
        mView.showLoadingDialog(true);
        Subscription subscription = new AppModuleRouter().deleteRegisteredApp(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();

                            // Uses the application-context toast helper rather than the view's
                            // toast, and only for RxError failures.
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null && beanLink != null) {
                            mView.dismissLoadingDialog();
                            beanLink.getPluginList().remove(pi);
                            if (beanLink.getPluginList().size() > 0) {
                                mView.showLinkData(mLinkList);
                            }
                            mView.showToast(mView.getContext().getResources().getString(com.syvero.group.R.string.group_delete_success));

                            mView.dismissLoadingDialog();
                            RxBus.getInstance().send(new Intent().setAction("refresh_group_frame_date")
                                    .putExtra("visitFeedId", beanLink.getFeedId())
                                    .putExtra("beVisitFeedId", beanLink.getBeFeedId()));
                        }
                    }
                });
        mSubscription.add(subscription);

    }

    @Override
    public void deleteGroupChat(AdapterView<?> parent, final int position) {
        // Sends the group feed id instead of the item's own feed id. On success, the entry at the
        // same position is removed from mChatList, so the adapter must list mChatList in the same
        // order. The change flag is set so that leaving the screen pushes an update.
        TNPGetListRegisterAppOutput deleteBean = (TNPGetListRegisterAppOutput) parent.getAdapter().getItem(position);
        TNPDeleteRegisterAppInput inputForm = new TNPDeleteRegisterAppInput();
        //app公共删除参数
        inputForm.setAppRegisterId(String.valueOf(deleteBean.getAppRegisterId()));
        inputForm.setCompanyId(deleteBean.getCompanyId());
        inputForm.setAppId(String.valueOf(deleteBean.getAppId()));
        inputForm.setFeedId(mBean.getGroupFeedId());
        AppModuleRouter mProvider = new AppModuleRouter();
        if (mProvider != null) {
            Subscription subscription = mProvider.deleteRegisteredApp(inputForm)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                if (e instanceof RxError) {
                                    RxError error = (RxError) e;
                                    mView.showToast(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                                }
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            if (mView != null) {
                                mView.showToast(mView.getContext().getResources().getString(com.syvero.group.R.string.group_delete_success));
                                isChangeData = true;
                                mChatList.remove(position);
                                mView.showGroupChatData(mChatList);
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }


    @Override
    public void deleteGroupLink(AdapterView<?> parent, final int position) {
        TNPGetListRegisterAppOutput pi = (TNPGetListRegisterAppOutput) parent.getAdapter().getItem(position);
        deleteLink(pi);

    }


    @Override
    public void deleteGroupApp(AdapterView<?> parent, final int position) {
        // registerType 1 means a registered app, removed through deleteApp. Any other value is a
        // recommended app, removed by its position through deleteRecommendApp.
        TNPGetListRegisterAppOutput tnpBizApp = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        if (tnpBizApp.getRegisterType() != 1) {
            deleteRecommendApp(tnpBizApp, position);
        } else {
            deleteApp(tnpBizApp);
        }

    }

    /**
     * The request carries the register id plus either the app's feed id (when the helper bean has
     * no entity) or its company id. On failure, a fixed reminder toast is shown instead of a
     * server message. On success, the app is removed by identity from the helper bean's panel list
     * and mAppList is redrawn.
     */
    private void deleteApp(final TNPGetListRegisterAppOutput tnpBizApp) {
        final CPluginAppAddForSettingBean addAppBean = getPluginAppAddForSettingBean();
        TNPDeleteRegisterAppInput input = new TNPDeleteRegisterAppInput();
        input.setAppRegisterId(tnpBizApp.getAppRegisterId() + "");
        if (addAppBean.getEntity() == null) {
            input.setFeedId(tnpBizApp.getFeedId());
        } else {
            input.setCompanyId(tnpBizApp.getCompanyId());
        }
        mView.showLoadingDialog(true);
        Subscription subscription = new AppModuleRouter().deleteRegisteredApp(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.showToast(mView.getContext().getResources().getString(com.syvero.group.R.string.delete_result_reminder));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            addAppBean.getmPluginOrPanelBean().remove(tnpBizApp);
                            mView.showToast(mView.getContext().getResources().getString(com.syvero.group.R.string.group_delete_success));
                            mView.showAppData(mAppList, false);
                            RxBus.getInstance().send(new Intent().setAction("refresh_group_frame_date")
                                    .putExtra("visitFeedId", addAppBean.getFeedId())
                                    .putExtra("beVisitFeedId", addAppBean.getCardFeedId()));
                        }
                    }
                });
        mSubscription.add(subscription);

    }

    /**
     * Removes the recommended app on the server, then removes the entry at position from mAppList,
     * so the adapter order must match mAppList. A success also asks the group home to refresh.
     */
    private void deleteRecommendApp(TNPGetListRegisterAppOutput tnpBizApp, final int position) {
        TNPRemoveToonAppByIdInput inputForm = new TNPRemoveToonAppByIdInput();
        //推荐应用的appId存放在appRegisterId中
        inputForm.setAppId(String.valueOf(tnpBizApp.getAppRegisterId()));
        AppModuleRouter mProvider = new AppModuleRouter();
        if (mProvider != null) {
            Subscription subscription = mProvider.deleteToonAppById(inputForm)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                if (e instanceof RxError) {
                                    RxError error = (RxError) e;
                                    mView.showToast(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                                }
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                mAppList.remove(position);
                                mView.showToast(mView.getContext().getResources().getString(com.syvero.group.R.string.group_delete_success));
                                mView.showAppData(mAppList, false);
                                RxBus.getInstance().send(new Intent().setAction("refresh_group_frame_date")
                                        .putExtra("visitFeedId", mBean.getCardFeedId())
                                        .putExtra("beVisitFeedId", mBean.getGroupFeedId()));
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * Nulls the view, bean, model and helpers, then cancels the subscriptions. Callbacks that test
     * mView skip their work from this point, and the presenter cannot be used again after this
     * call.
     */
    @Override
    public void onDestroyPresenter() {
        mBean = null;
        mView = null;
        mModel = null;
        openGroupAssist = null;
        appListOutput = null;
        // Unsubscribing also ends the RxBus listener from the constructor. The field is set to
        // null only inside this branch.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
