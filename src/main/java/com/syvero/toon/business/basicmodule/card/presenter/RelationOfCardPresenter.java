/*
 * Drives a screen where the user picks one of their own cards and sends it to another feed, either
 * as a card exchange or friend request or as a request to join a group. The constructor copies the
 * incoming bean into fields, settles entryType and may start loading the other side's title and
 * user ID. The view then calls getJoinMethod, which fetches or falls back to a join method and
 * shows the matching input panel, and getRelationCardList, which fills the card list and picks a
 * default card. Clicks on the list update the selection fields, and rightButtonClick runs the
 * checks and sends the request chosen by entryType. Every Rx subscription goes into one composite,
 * which onDestroyPresenter unsubscribes, and it also nulls mView, which callbacks check before
 * touching the view.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.card.R;
import com.syvero.card.router.AddressBookModuleRouter;
import com.syvero.card.router.ComModuleRouter;
import com.syvero.card.router.ContactModuleRouter;
import com.syvero.card.router.FeedModuleRouter;
import com.syvero.card.router.FeedRelationModuleRouter;
import com.syvero.card.router.GroupModuleRouter;
import com.syvero.card.router.RelationShipModuleRouter;
import com.syvero.feed.utils.FeedUtils;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.basicmodule.card.contract.RelationOfCardContract;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.skin.ToonResourcesManager;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.contact.RefreshContactEvent;
import com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddFriendInput;
import com.syvero.toon.router.provider.contact.TNPAskForFriendInput;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPApplyJoinGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupInput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPGetListGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupAcceptJoinOutputForm;
import com.syvero.toon.router.provider.group.TNPGroupCardListOutput;
import com.syvero.toon.router.provider.group.TNPGroupCardOutput;
import com.syvero.toon.router.provider.group.TNPGroupOutput;
import com.syvero.toon.router.provider.group.TNPGroupOutputForm;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;
import com.toon.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the screen state as plain mutable fields. Every network result is observed on the Android
 * main thread, so callbacks and click handlers read and write these fields on one thread.
 */
public class RelationOfCardPresenter implements RelationOfCardContract.Presenter {
    /**
     * Set to null by onDestroyPresenter. Rx callbacks and the public entry points test it before
     * use, so a result that arrives after teardown changes nothing on screen.
     */
    private RelationOfCardContract.View mView;

    /**
     * Collects every subscription this class starts so that onDestroyPresenter can cancel them all
     * in one call. The field is set to null once it has been unsubscribed.
     */
    private CompositeSubscription mSubscription;

    /**
     * reqMobile is only used after a phone-contact request is accepted, to update the new-friend
     * and address-book status. mobileNumber is sent as the phone number of that accept request.
     */
    private String reqMobile,//请求人的手机号
            mobileNumber;//手机号

    /**
     * Phone numbers to invite when the request adds phone contacts as friends. Each number is a
     * key into phoneMap, which gives the nickname, and into mUserIdMap, which gives the user ID.
     */
    private List<String> mobileNumberList;
    private HashMap<String, String> phoneMap;
    /**
     * addPhoneFriend only sends numbers that appear as keys here, so this map decides which
     * entries of mobileNumberList are sent.
     */
    private HashMap<String, Integer> mUserIdMap;

    //入口（二维码，群聊等）
    private int entryType,
            fromWhere, //来源
            joinMethod,//获取对方加入方式
            lastPosition;
    /**
     * friendFeedId is the other side's feed and cardFeedId is my selected card. userTitle and
     * friendTitle are their display titles. cardFeedId and userTitle change whenever the selection
     * changes.
     */
    private String friendFeedId, cardFeedId, userTitle, friendTitle;

    /**
     * After makeData runs, the list always ends with the synthetic create-card item whose feed ID
     * is "-3", so a click position can point at that item.
     */
    private List<TNPFeed> cardList;//卡片list
    /**
     * The currently selected card. makeData, listOnItemClick and the entry-12/13 branch of
     * getRelationCardList overwrite it.
     */
    private TNPFeed selectFeed;//选中的TNPFeed

    //frame定义的joinMethod
    private int frameJoinMethod;

    /**
     * Set to 1 just before each postExchangeCard call and passed through unchanged in the
     * open-mode add-friend request.
     */
    private int ifInitiative;
    /**
     * Values that joinMethod is compared with when choosing between the direct add path and the
     * apply path.
     */
    private final int MODE_OPEN = 1,
            MODE_APPLY = 2,
            MODE_HIDDEN = 3;

    /**
     * Used throughout for local feed lookups by ID and for enter-type queries on feed IDs.
     */
    private final FeedModuleRouter feedModuleRouter;
    private final ContactModuleRouter contactModuleRouter;
    /**
     * Stays 0 until a numeric user ID is parsed from the other feed, either locally in the
     * constructor or later when the server fetch returns.
     */
    private int friendUserId;
    /**
     * Keeps its default of 1 unless the entry-5 staff-card fetch replaces it.
     * judgeCardBeforeExchange refuses the exchange when it is not 1.
     */
    private int staffUseStatus = 1;
    //对方卡片的类型，2为群
    private int feedType = 1;

    /**
     * Creates the routers and the subscription container before initParams, because initParams may
     * already start a server fetch and register it.
     */
    public RelationOfCardPresenter(RelationOfCardContract.View view, RelationOfCardBean data) {
        mView = view;
        mSubscription = new CompositeSubscription();
        feedModuleRouter = new FeedModuleRouter();
        contactModuleRouter = new ContactModuleRouter();
        initParams(data);
    }

    /**
     * Order matters here. The default frame join method depends on the original entryType.
     * friendFeedId must be set before entryType 0 is resolved from it. feedType must be known
     * before setTitle, because the title for entry 12 depends on it.
     */
    private void initParams(RelationOfCardBean data) {
        if (data != null) {
            entryType = data.getEntryType();
            // Entry type 2, the group-join entry, defaults to the apply mode (2). Every other
            // entry type defaults to the open mode (1). A numeric join method in the bean
            // overrides this default further down.
            if (entryType != 2) {
                frameJoinMethod = MODE_OPEN;
            } else {
                frameJoinMethod = MODE_APPLY;
            }
            //注意：卡片发出方，对方，字段的含义，不要搞错
            if (!TextUtils.isEmpty(data.getFromFeedId())) {
                cardFeedId = data.getFromFeedId();//我的卡片
            }
            if (!TextUtils.isEmpty(data.getToFeedId())) {
                friendFeedId = data.getToFeedId();//对方的卡片
            }
            // fromWhere is parsed only when the string is non-empty and passes isFullNumber.
            // Otherwise it keeps 0, and 0 is what the contact requests send.
            if (!TextUtils.isEmpty(data.getFromWhere()) && StringsUtils.isFullNumber(data.getFromWhere())) {
                fromWhere = Integer.parseInt(data.getFromWhere());
            }
            if (!TextUtils.isEmpty(data.getMobilePhone())) {
                mobileNumber = data.getMobilePhone();
            }
            if (data.getPhoneList() != null) {
                mobileNumberList = data.getPhoneList();
            }
            if (data.getItemMap() != null) {
                phoneMap = data.getItemMap();
            }
            if (data.getUserIdMap() != null) {
                mUserIdMap = data.getUserIdMap();
            }

            if (!TextUtils.isEmpty(data.getReMobilePhone())) {
                reqMobile = data.getReMobilePhone();
            }
            // A numeric join method from the caller replaces the default chosen above. For
            // example, "3" gives frameJoinMethod 3 even for entry type 2. It is also the fallback
            // whenever a join-method fetch fails.
            if (!TextUtils.isEmpty(data.getJoinMethod()) && StringsUtils.isFullNumber(data.getJoinMethod())) {
                frameJoinMethod = Integer.parseInt(data.getJoinMethod());//交换卡片的加入方式，后面model里获取加入方式
            }
            // An entry type of 0 means the caller gave none, so the type is derived from the other
            // feed's ID.
            if (entryType == 0) {
                entryType = FeedUtils.getEnterType(friendFeedId);
            }
            // Entry types 12 and 13 fetch nothing in getJoinMethod, so their join method is fixed
            // here. feedType records whether the other feed is a group, which is the value 2, and
            // that choice steers the title, the panel and the send path.
            if (entryType == 12 || entryType == 13) {
                joinMethod = frameJoinMethod;
                feedType = feedModuleRouter.getEnterType(friendFeedId);
            }
            // Starts loading the other side's title and user ID now, so that they are ready by the
            // time the user presses send.
            if (!TextUtils.isEmpty(friendFeedId)) {
                getToFriendFeed(friendFeedId);
            }
            setTitle(entryType);
        } else {
            // With no bean, only the empty view is shown. All fields keep their defaults, so later
            // calls take the default branches.
            mView.showNoDataView(R.drawable.icon_empty_non_net, "common_000_001", 210, 174);
        }
    }

    /**
     * Maps the entry type to a title. Types 1, 4, 5 and 8 to 10 give the exchange-card title and 2
     * gives the join-group title. 12 gives either one depending on feedType. Any other type,
     * including 13, passes an empty title.
     */
    public void setTitle(int entryType) {
        String title = "";
        switch (entryType) {
            case 1:
            case 4:
            case 5:
            case 8:
            case 9:
            case 10:
                title = mView.getContext().getResources().getString(R.string.relation_of_card_exchange_card);
                break;
            case 2:
                title = mView.getContext().getResources().getString(R.string.relation_of_card_join_group);
                break;
            case 12: {
                if (feedType == 2) {//多粉是群
                    title = mView.getContext().getResources().getString(R.string.relation_of_card_join_group);
                } else {
                    title = mView.getContext().getResources().getString(R.string.relation_of_card_exchange_card);
                }
            }
            break;
            default:
                break;
        }
        mView.setTitle(title);
    }

    /**
     * Shows a loading dialog and resolves joinMethod for the entry type, then calls judgeShowView.
     * For the fetching entry types, a failure or an empty result falls back to frameJoinMethod.
     */
    @Override
    public void getJoinMethod() {
        if (mView != null) {
            mView.showLoadingDialog(true);
            switch (entryType) {
                case 1: {
                    //获取card的exchangeMode
                    CardModel cardData = new CardModel();
                    // For entry 1, onNext only stores the join method from the card list result.
                    // The panel is built in onCompleted or onError, so it is drawn once per
                    // request.
                    Subscription subscription = cardData.getListCard(friendFeedId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<TNPGetListCardResult>() {
                                @Override
                                public void onCompleted() {
                                    if (mView != null) {
                                        judgeShowView();
                                        mView.dismissLoadingDialog();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (mView != null) {
                                        // On failure the join method from the constructor is used,
                                        // so the panel still appears with the caller's or the
                                        // default mode.
                                        joinMethod = frameJoinMethod;
                                        judgeShowView();
                                        mView.dismissLoadingDialog();
                                    }
                                }

                                @Override
                                public void onNext(TNPGetListCardResult data) {
                                    if (mView != null) {
                                        if (data != null) {
                                            joinMethod = data.getJoinMethod();
                                        } else {
                                            joinMethod = frameJoinMethod;
                                        }
                                    }
                                }
                            });
                    mSubscription.add(subscription);
                }
                break;
                case 2: {
                    TNPGetListGroupInputForm inputForm = new TNPGetListGroupInputForm();
                    ArrayList<TNPGetGroupInput> groupInputs = new ArrayList<>();
                    TNPGetGroupInput tnpGetGroupInput = new TNPGetGroupInput();
                    tnpGetGroupInput.setFeedId(friendFeedId);
                    //获取version
                    GroupModuleRouter routerHelper = new GroupModuleRouter();
                    // The group version is taken from locally stored group settings and is sent
                    // with the request. When nothing is stored locally, version 0 is sent.
                    TNPGroupOutputForm settingInfo = routerHelper.getGroupOutputFormFeedId(friendFeedId);
                    if (null != settingInfo) {
                        Long version = settingInfo.getVersion();
                        tnpGetGroupInput.setVersion(version != 0 ? version : 0);
                    } else {
                        tnpGetGroupInput.setVersion(0);
                    }
                    groupInputs.add(tnpGetGroupInput);
                    inputForm.setFeedList(groupInputs);
                    //获取群加入方式
                    Subscription subscription = routerHelper.getListGroup(inputForm)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<TNPGroupOutput>() {
                                @Override
                                public void onCompleted() {
                                    if (mView != null) {
                                        judgeShowView();
                                        mView.dismissLoadingDialog();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (mView != null) {
                                        joinMethod = frameJoinMethod;
                                        judgeShowView();
                                        mView.dismissLoadingDialog();
                                    }
                                }

                                @Override
                                public void onNext(TNPGroupOutput data) {
                                    if (mView != null) {
                                        // Only one feed is requested, so only the first entry of
                                        // the returned list is read for the group's enroll type.
                                        if (data != null && data.getList() != null && data.getList().get(0) != null) {
                                            joinMethod = data.getList().get(0).getEnrollType();
                                        } else {
                                            joinMethod = frameJoinMethod;
                                        }
                                    }
                                }
                            });

                    mSubscription.add(subscription);
                }
                break;
                case 4: {
                    //获取组织的exchangeMode
                    ComModuleRouter comData = new ComModuleRouter();
                    Subscription subscription = comData.getListOrgCard(friendFeedId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<OrgCardEntity>() {
                                // For the organisation card, onNext builds the panel itself, so
                                // nothing is left for completion to do.
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (mView != null) {
                                        joinMethod = frameJoinMethod;
                                        judgeShowView();
                                        mView.dismissLoadingDialog();
                                    }
                                }

                                @Override
                                public void onNext(OrgCardEntity data) {
                                    if (mView != null) {
                                        if (data != null) {
                                            joinMethod = data.getExchangeMode();
                                        } else {
                                            joinMethod = frameJoinMethod;
                                        }
                                        judgeShowView();
                                        mView.dismissLoadingDialog();
                                    }
                                }
                            });
                    mSubscription.add(subscription);
                }
                break;
                case 5: {
                    //获取组织下个人的exchangeMode
                    ComModuleRouter comData = new ComModuleRouter();
                    // Entry 5 also records the staff card's use status. The send checks in
                    // judgeCardBeforeExchange read that status later.
                    Subscription subscription = comData.getListStaffCard(friendFeedId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<StaffCardEntity>() {

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (mView != null) {
                                        joinMethod = frameJoinMethod;
                                        judgeShowView();
                                        mView.dismissLoadingDialog();
                                    }
                                }

                                @Override
                                public void onNext(StaffCardEntity data) {
                                    if (mView != null) {
                                        if (data != null) {
                                            // Captured so that the exchange can be refused later
                                            // when the staff card's status is anything other than
                                            // 1.
                                            staffUseStatus = data.getUseStatus();
                                            joinMethod = data.getExchangeMode();
                                        } else {
                                            joinMethod = frameJoinMethod;
                                        }
                                        judgeShowView();
                                        mView.dismissLoadingDialog();
                                    }
                                }
                            });
                    mSubscription.add(subscription);
                }
                break;
                case 8:
                case 9:
                case 10: {
                    // Entry types 8 to 10 need no join method. initExchangeCard does not read
                    // joinMethod for them, so the panel is built at once.
                    judgeShowView();
                    mView.dismissLoadingDialog();
                }
                break;
                case 12:
                case 13: {
                    // joinMethod for 12 and 13 was already fixed in initParams, so the panel can
                    // be shown without a request.
                    judgeShowView();
                    mView.dismissLoadingDialog();
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * @Description: 展示下部折叠view
     */
    private void judgeShowView() {
        // Chooses between the exchange-card panel and the join-group panel. Types 12 and 13 pick
        // the group panel only when the other feed is a group (feedType 2).
        switch (entryType) {
            case 1:
            case 4:
            case 5:
            case 8:
            case 9:
            case 10: {					//交换名片
                initExchangeCard();
            }
            break;
            case 2: {									   //加入群聊
                initJoinGroup();
            }
            break;
            case 12:
            case 13: {
                if (feedType == 2) { //群
                    initJoinGroup();
                } else {
                    initExchangeCard();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * @Description: 展示交换名片视图
     */
    private void initExchangeCard() {
        // Computes the comment-field hint (etContent), the tip text and a 100-character limit,
        // then hands them to the view with the current card. For example, entry 1 in open mode
        // passes a null hint, while apply or hidden mode passes the hint string.
        if (mView != null) {
            String etContent = mView.getContext().getResources().getString(R.string.relation_of_card_card_hint);
            String tipContent = mView.getContext().getResources().getString(R.string.relation_of_card_card_tip);
            int maxLength = 100;
            // The cases below are tested in order. Types 8 and 10 keep the hint, 9 passes null, 12
            // clears the tip, and 13 clears it only when a card was preselected.
            if (entryType == 8 ||
                    entryType == 10) {
                etContent = mView.getContext().getResources().getString(R.string.relation_of_card_card_hint);
            } else if (entryType == 9) {
                etContent = null;
            } else if (entryType == 12) {
                tipContent = "";//延续多粉定义，个人固定的评论操作不显示
            } else if (entryType == 13) {
                if (!TextUtils.isEmpty(cardFeedId)) {
                    tipContent = "";//延续多粉定义，群里的人固定的评论操作不显示
                }
            } else {
                // Reached for types 1, 4 and 5. A join method that matches neither case, such as
                // 0, keeps the default hint string set above.
                switch (joinMethod) {
                    case MODE_OPEN:
                        etContent = null;
                        break;
                    case MODE_APPLY:
                    case MODE_HIDDEN:
                        etContent = mView.getContext().getResources().getString(R.string.relation_of_card_card_hint);
                        break;
                }
            }
            mView.showMyCard(etContent, tipContent, maxLength, entryType, cardFeedId);
        }
    }

    /**
     * @Description: 展示加入群聊视图
     */
    private void initJoinGroup() {
        // Callers have already checked mView, so the resources are read directly. The comment
        // limit here is 40, compared with 100 for card exchange.
        String tipContent = mView.getContext().getResources().getString(R.string.relation_of_card_group_tip);
        int maxLength = 40;
        // Only entry 12 clears the tip. Entry 13, when it lands on the group panel, keeps the tip.
        if (entryType == 12) {
            tipContent = "";//延续多粉定义，群里的人固定的评论操作不显示
        }
        String etContent;
        // Join method 0 passes a null hint, 1 and 2 pass an empty string, and every other value
        // passes null. The same value later decides whether postJoinGroup sends apply content.
        switch (joinMethod) {
            case 0:
                etContent = null;
                break;
            case 1:
            case 2:
                etContent = "";
                break;
            default:
                etContent = null;
                break;
        }
        mView.showMyCard(etContent, tipContent, maxLength, entryType, cardFeedId);
    }

    /**
     * Fills the card list for the entry type. Types 1, 4 and 5 list only the cards that can swap
     * with the other feed. Group entry 2 first filters out cards already in the group. Types 12
     * and 13 with a preselected card only load that card's title and never call showCardData.
     */
    @Override
    public void getRelationCardList() {
        if (entryType == 1
                || entryType == 4
                || entryType == 5
                //代表不显示“新建名片”
                ) {
            // Each non-group branch runs makeData before showCardData, so the view always receives
            // a list that ends with the create-card item and a settled cardFeedId.
            cardList = new BasicProvider().getCanSwapCards(friendFeedId);
            makeData();
            mView.showCardData(cardList, cardFeedId);
        } else if (entryType == 8
                || entryType == 9
                || entryType == 10) {
            // Types 8 to 10 offer every card the user owns, not only those that can swap with the
            // other feed.
            cardList = new BasicProvider().getAllMyCards(true);
            makeData();
            mView.showCardData(cardList, cardFeedId);
        } else if (entryType == 2) {
            //群聊
            filterJoinGroupMember();
        } else if (entryType == 12
                || (entryType == 13
                && !TextUtils.isEmpty(cardFeedId))) {
            // 多粉
            selectFeed = feedModuleRouter.getFeedById(cardFeedId);
            // A lookup miss leaves an empty title rather than null, so the request later sends an
            // empty card name.
            if (selectFeed != null)
                userTitle = selectFeed.getTitle();
            else
                userTitle = "";
        } else {
            // Also reached by entry 13 without a preselected card, and by any unlisted type.
            cardList = new BasicProvider().getAllMyCards(true);
            makeData();
            mView.showCardData(cardList, cardFeedId);
        }
    }

    /**
     * Picks the default card and appends the create-card item. An empty or null list becomes an
     * empty list and cardFeedId is left alone. With no preselected card, the first card with enter
     * type 1 is chosen. A preselected card that is missing from the list is replaced by the first
     * card.
     */
    private void makeData() {
        if (cardList == null || cardList.isEmpty()) {//异常情况
            cardList = new ArrayList<>();
        } else {
            // Example: cards [A of type 4, B of type 1, C] give B. If no card has type 1, the loop
            // runs to the end and the last card is chosen, so [A of type 4, C of type 5] gives C.
            // Cards with an empty feed ID are not tested but can still end up chosen last.
            if (TextUtils.isEmpty(cardFeedId)) {//没有卡片
                int len = cardList.size();
                for (int i = 0; i < len; i++) {
                    selectFeed = cardList.get(i);
                    if (!TextUtils.isEmpty(selectFeed.getFeedId())) {
                        int enterType = feedModuleRouter.getEnterType(selectFeed.getFeedId());
                        if (enterType == 1) {//只是使用个人卡作为交换发送方
                            break;
                        }
                    }
                }
                cardFeedId = selectFeed.getFeedId();
                userTitle = selectFeed.getTitle();
            } else {//有卡片，判断是否存在，存在就置为选中的卡片，否在置为第一张卡片
                // feedIdList only ever holds copies of cardFeedId, so the contains test below
                // amounts to "some card in the list has this ID".
                List<String> feedIdList = new ArrayList<>();
                for (TNPFeed tnpFeed : cardList) {
                    if (TextUtils.equals(tnpFeed.getFeedId(), cardFeedId)) {
                        feedIdList.add(tnpFeed.getFeedId());
                    }
                }
                // Example: cardFeedId "x" with cards [p, q] selects p and sets cardFeedId and
                // userTitle to p's values.
                if (!feedIdList.contains(cardFeedId)) {
                    selectFeed = cardList.get(0);
                    if (selectFeed != null) {
                        cardFeedId = selectFeed.getFeedId();
                        userTitle = selectFeed.getTitle();
                    }
                } else {
                    // The match is reloaded through the router to get its title. If the lookup
                    // returns null, selectFeed becomes null and userTitle keeps its earlier value.
                    selectFeed = feedModuleRouter.getFeedById(cardFeedId);
                    if (selectFeed != null) {
                        userTitle = selectFeed.getTitle();
                    }
                }
            }
        }
        // Appended after the selection is made, so the create-card item is never picked as the
        // default card.
        cardList.add(addCreateCardData());//数组列表尾部添加“新建卡片”
    }

    /**
     * @Description: 数组列表尾部添加“新建卡片”
     */
    private TNPFeed addCreateCardData() {
        // The sentinel ID "-3" is what listOnItemClick compares against to open card creation
        // instead of selecting a card.
        TNPFeed tnpFeed = new TNPFeed();
        tnpFeed.setFeedId("-3");
        tnpFeed.setTitle(mView.getContext().getResources().getString(R.string.relation_of_card_create_new_card));
        return tnpFeed;
    }

    /**
     * Loads the group's member cards with version "0" and shows only the user's cards that are not
     * yet members. If the load fails, all the user's cards are shown unfiltered. Either way
     * makeData runs before showCardData.
     */
    private void filterJoinGroupMember() {
        if (mView != null) {
            mView.showLoadingDialog(true);
            TNPGetGroupMemberInputForm tnpGetGroupMemberInputForm = new TNPGetGroupMemberInputForm();
            tnpGetGroupMemberInputForm.setFeedId(friendFeedId);
            tnpGetGroupMemberInputForm.setVersion("0");
            GroupModuleRouter routerHelper = new GroupModuleRouter();
            Subscription subscription = routerHelper.getListGroupCard(tnpGetGroupMemberInputForm)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPGroupCardListOutput>() {
                        @Override
                        public void onCompleted() {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                cardList = new BasicProvider().getAllMyCards(true);
                                makeData();
                                mView.showCardData(cardList, cardFeedId);
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onNext(TNPGroupCardListOutput data) {
                            if (mView != null) {
                                cardList = new BasicProvider().getAllMyCards(true);
                                if (data != null && data.getList() != null && !data.getList().isEmpty()) {
                                    for (TNPGroupCardOutput member : data.getList()) {
                                        for (Iterator<TNPFeed> iterator = cardList.iterator(); iterator.hasNext(); ) {
                                            TNPFeed tnpFeed = iterator.next();
                                            // A card is dropped when its feed ID equals a member's
                                            // group feed ID. Removing through the iterator lets
                                            // the list be changed while it is being walked. The
                                            // work grows with members times cards.
                                            if (member.getGroupFeedId().equals(tnpFeed.getFeedId())) {
                                                iterator.remove();
                                            }
                                        }
                                    }
                                }
                                // Runs after filtering, so the default selection is chosen only
                                // among cards not yet in the group.
                                makeData();
                                mView.showCardData(cardList, cardFeedId);
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * Position -1 is ignored. Choosing the create-card item opens card creation and then restores
     * the card at lastPosition without redrawing the list. lastPosition changes only here and
     * starts at 0. For example, after clicking index 2, a click on the create item reselects index
     * 2.
     */
    @Override
    public void listOnItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position != -1) {
            selectFeed = cardList.get(position);
            cardFeedId = selectFeed.getFeedId();
            userTitle = selectFeed.getTitle();
            if ("-3".equals(cardFeedId)) {//新建卡片
                new OpenCardAssist().openCreateCard((Activity) mView.getContext(),
                        "", "1", 0);
                selectFeed = cardList.get(lastPosition);
                cardFeedId = selectFeed.getFeedId();
                userTitle = selectFeed.getTitle();
            } else {
                lastPosition = position;
                mView.showCardData(cardList, cardFeedId);
            }
        }
    }

    /**
     * Ignored after teardown, so a late click after onDestroyPresenter sends nothing.
     */
    @Override
    public void rightButtonClick() {
        if (mView != null) {
            dealRightButton();
        }
    }

    /**
     * @Description: 右上角上发送按钮 发出卡片交换
     */
    private void dealRightButton() {
        //如果是组织内部人员 判断对方状态
        if (feedModuleRouter.getEnterType(cardFeedId) == 5) {//判断自己的组织内部人员是否对方已经解聘
            // Only cards of enter type 5 are checked. A non-empty status other than "1" stops the
            // send with a toast, while an empty status lets it go ahead.
            String cardUseStatus = new FeedCardProvider().getCardStatusByFeedId(cardFeedId);
            if (!TextUtils.isEmpty(cardUseStatus) && !TextUtils.equals("1", cardUseStatus)) {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.relation_of_card_not_exist_of_mine));
                return;
            }
        }
        //名片交换（手机通讯录联系人）
        if (entryType == 9) {
            // The phone-contact calls below do not return early. postByType has no branch for
            // types 8, 9 or 10, so for them the phone-contact request is the only request sent.
            acceptPhoneFriend();//同意手机通讯录联系人加好友
        } else if (entryType == 10 ||
                entryType == 8) {
            addPhoneFriend();//添加手机通讯录联系人为好友
        }
        //名片交换(feed卡片)
        if (!TextUtils.isEmpty(cardFeedId)) {
            // For every type, a missing card shows a toast instead, and that includes the
            // phone-contact types whose request has already gone out.
            postByType();
        } else {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString
                    (R.string.relation_of_card_contains_one_card));
        }
    }

    /**
     * @Description: 加入手机通讯录好友
     */
    private void addPhoneFriend() {
        // Sends one entry for each non-empty number that is a key in mUserIdMap, with its nickname
        // and user ID. Example: numbers [a, b] and user IDs {a: 7} send a single entry for a with
        // user ID 7. The nickname is whatever phoneMap holds for a.
        mView.showLoadDialog(false, mView.getContext().getResources().getString(R.string.relation_of_card_sending));
        TNPAddContactFriendInput addFriendInput = new TNPAddContactFriendInput();
        List<TNPAddContactFriendInput.mobileContactSetBean> listData = new ArrayList<>();
        // If any of the three collections is missing or empty, no request is made. The dialog is
        // closed and an error toast is shown.
        if (mobileNumberList == null || mobileNumberList.isEmpty() || phoneMap == null || phoneMap.isEmpty() || mUserIdMap == null || mUserIdMap.isEmpty()) {
            mView.dismissLoadingDialog();
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.contact_get_content_error));
            return;
        }
        int length = mobileNumberList.size();
        for (int i = 0; i < length; i++) {
            String mobileMapKey = mobileNumberList.get(i);
            if (!TextUtils.isEmpty(mobileMapKey)) {
                if (mUserIdMap.containsKey(mobileMapKey)) {
                    TNPAddContactFriendInput.mobileContactSetBean bean = new TNPAddContactFriendInput.mobileContactSetBean();
                    bean.setMobileNick(phoneMap.get(mobileMapKey));
                    bean.setMobilePhone(mobileMapKey);
                    bean.setUserId(mUserIdMap.get(mobileMapKey));
                    listData.add(bean);
                }
            }
        }
        addFriendInput.setMobileContactSet(listData);//通讯录联系人电话集合
        // The sender's own number comes from the stored preferences, not from the bean.
        addFriendInput.setMobilePhone(SharedPreferencesUtil.getInstance().getMobile());//自己的手机号
        addFriendInput.setFeedId(cardFeedId);//我的卡号
        addFriendInput.setTitle(userTitle);//我的卡片名字
        // The comment is attached only when the view returns a non-null value.
        if (mView.getComment() != null) {
            addFriendInput.setAddComment(mView.getComment());//如果申请加朋友，有消息内容，则带上消息
        }
        addFriendInput.setFromWhere(fromWhere);//来源是什么呼唤的
        // On success the screen closes with a toast. On failure only an RxError is turned into a
        // user message, and other errors just close the dialog.
        Subscription subscription = new ContactModuleRouter().addContactFriend(addFriendInput)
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
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_card_apply_success));
                            //关闭当前页
                            ((Activity) mView.getContext()).finish();
                        }
                    }
                });

        mSubscription.add(subscription);
    }

    /**
     * Runs the same pre-send checks as a card exchange. When a check fails, its toast is shown and
     * no request is made.
     */
    private void acceptPhoneFriend() {
        if (judgeCardBeforeExchange()) {
            return;
        }
        TNPAcceptContactFriendInput acceptFriendInput = new TNPAcceptContactFriendInput();
        acceptFriendInput.setFriendFeedId(friendFeedId);//好友的feedId
        acceptFriendInput.setFeedId(cardFeedId);//我的卡片feedId
        acceptFriendInput.setFriendTitle(friendTitle);//好友的卡片名称
        acceptFriendInput.setTitle(userTitle);//我的卡片名称
        acceptFriendInput.setFriendUserId(friendUserId);//好友的用户Id
        acceptFriendInput.setMobilePhone(mobileNumber);//手机号
        // The request uses friendTitle and friendUserId, which getToFriendFeed may still be
        // loading. Until that load returns they are null and 0.
        Subscription subscription = contactModuleRouter.acceptContactFriendRequest(acceptFriendInput)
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
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // After acceptance, in this order: refresh the contact feeds, mark the
                        // new-friend entry with status "1", record the address-book exchange for
                        // reqMobile, show a toast, post a RefreshContactEvent on RxBus, and close
                        // the screen.
                        if (mView != null) {
                            new ContactModuleRouter().updateAllContactFeed()
                                    .call();
                            //添加好友之后更新状态
                            new RelationShipModuleRouter().setNewFriendStatus(friendFeedId, cardFeedId,
                                    reqMobile, "1");
                            //添加手机通讯录好友
                            new AddressBookModuleRouter().setExchangeStatus(reqMobile, friendFeedId);
                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_address_exchange_success));
                            //发送消息刷新消息列表
                            RxBus.getInstance().send(new RefreshContactEvent());
                            if (mView != null) {
                                //关闭当前页
                                ((Activity) mView.getContext()).finish();
                            }
                        }
                    }
                });

        mSubscription.add(subscription);
    }


    /**
     * @Description: 从fromFeedId，FeedTitle获取
     */
    private void getToFriendFeed(String toFeedId) {
        //查询本地是否有此feed
        TNPFeed feed = feedModuleRouter.getFeedById(toFeedId);
        // A local hit fills the title and user ID at once. Otherwise they are filled only when the
        // server fetch returns, and until then friendTitle stays null and friendUserId stays 0.
        if (feed != null) {
            friendTitle = feed.getTitle();
            String userId = feed.getUserId();
            // A non-numeric or empty user ID is skipped, and friendUserId keeps its earlier value.
            if (!TextUtils.isEmpty(userId) && StringsUtils.isFullNumber(userId)) {
                friendUserId = Integer.parseInt(userId);
            }
        } else {//本地无，从服务器获取
            Subscription subscription = feedModuleRouter.obtainFeed(toFeedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPFeed>() {
                        @Override
                        public void onCompleted() {

                        }

                        // A failed fetch is ignored. The fields keep their defaults and the later
                        // checks and requests run with them.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(TNPFeed feed1) {
                            //从服务器获取后，更新对方的FeedTitle
                            if (mView != null && feed1 != null) {
                                friendTitle = feed1.getTitle();
                                if (!TextUtils.isEmpty(feed1.getUserId()) && StringsUtils.isFullNumber(feed1.getUserId())) {
                                    friendUserId = Integer.parseInt(feed1.getUserId());
                                }
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * @Description: 根据恢复的数据进行不同交换类型的调用
     */
    private void postByType() {
        // Types 1, 4 and 5 send a card exchange, type 2 joins the group, and 12 or 13 pick by
        // feedType. Any other type sends nothing from here.
        switch (entryType) {
            case 1:
            case 4:
            case 5: {
                ifInitiative = 1;
                postExchangeCard();
            }
            break;
            case 2:
                postJoinGroup();
                break;
            case 12:
            case 13: {
                if (feedType == 2) {//多粉是群
                    postJoinGroup();
                } else {
                    ifInitiative = 1;
                    postExchangeCard();
                }
            }
            break;
        }
    }

    /**
     * @Description: 切换名片
     */
    private void postExchangeCard() {
        //我自己要发起卡片交换
        if (mView == null || judgeCardBeforeExchange()) {
            return;
        }
        // Open mode adds the friend directly. Modes 2, 3 and 0 send a request to be approved. Any
        // other value sends nothing and shows the network-error toast.
        if (joinMethod == MODE_OPEN) {							//开放式
            TNPAddFriendInput input = new TNPAddFriendInput();
            input.setFeedId(cardFeedId);
            input.setFriendFeedId(friendFeedId);
            input.setFromWhere(fromWhere);
            input.setAddComment(mView.getComment());
            input.setFriendTitle(friendTitle);
            input.setTitle(userTitle);
            input.setIfInitiative(ifInitiative);
            input.setFriendUserId(friendUserId);

            mView.showLoadDialog(false, mView.getContext().getResources().getString(R.string.relation_of_card_sending));
            Subscription subscription = new ContactModuleRouter().addFriend(input).subscribeOn
                    (Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                if (e instanceof RxError) {
                                    RxError error = (RxError) e;
                                    ToastUtil.showTextViewPromptLong(mView.getContext(), ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                                }
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                ToastUtil.showImageViewPromptLong(mView.getContext(),
                                        ToonResourcesManager.getInstance(mView.getContext()).
                                                getString("relation_address_exchange_success"));

                                // Refreshes the contact feeds. Only when that succeeds and an app
                                // context exists is a "broadcast_refresh" intent carrying both
                                // feed IDs posted on RxBus. A failure is only logged.
                                new ContactModuleRouter().updateAllContactFeed()
                                        .call(new Resolve() {
                                                  @Override
                                                  public void call(Object o) {
                                                      if (AppContextUtils.getAppContext() != null) {
                                                          RxBus.getInstance().send(new Intent()
                                                                  .setAction("broadcast_refresh")
                                                                  .putExtra("visitFeedId", cardFeedId)
                                                                  .putExtra("beVisitFeedId", friendFeedId));
                                                      }
                                                  }
                                              },
                                                new Reject() {
                                                    @Override
                                                    public void call(Exception error) {
                                                        ToonLog.log_i("androidRouter", "/updateAllContactFeedByCommon 执行失败");
                                                    }
                                                });

                                //加入group_member
                                if (!(feedModuleRouter.getEnterType(cardFeedId) == 1 &&
                                        feedModuleRouter.getEnterType(friendFeedId) == 1)) {
                                    // The organisation relation is added unless both feeds have
                                    // enter type 1. Its result is ignored, and the screen is
                                    // finished right after the request is started.
                                    Subscription subscription = new ComModuleRouter().addOrgCustomerRelation(cardFeedId, friendFeedId)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<Object>() {
                                                @Override
                                                public void onCompleted() {
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                }

                                                @Override
                                                public void onNext(Object flag) {
                                                }
                                            });
                                    mSubscription.add(subscription);
                                }
                                ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                                ((Activity) mView.getContext()).finish();
                            }
                        }
                    });

            mSubscription.add(subscription);
        } else if (joinMethod == MODE_APPLY || joinMethod == MODE_HIDDEN|| joinMethod == 0) {//申请式
            TNPAskForFriendInput askForFriendInput = new TNPAskForFriendInput();
            askForFriendInput.setFeedId(cardFeedId);//我的卡
            askForFriendInput.setFriendFeedId(friendFeedId);//对方的卡
            // As in addPhoneFriend, a null comment is left unset rather than sent.
            if (mView.getComment() != null) {
                askForFriendInput.setAddComment(mView.getComment());//如果申请加朋友，有消息内容，则带上消息
            }
            askForFriendInput.setFriendTitle(friendTitle);//对方卡片名称
            askForFriendInput.setTitle(userTitle);//我的卡片名称
            askForFriendInput.setFromWhere(fromWhere);//来源是什么呼唤的
            askForFriendInput.setFriendUserId(friendUserId);

            mView.showLoadDialog(false, mView.getContext().getResources().getString
                    (R.string.relation_of_card_sending));
            Subscription subscription = new ContactModuleRouter()
                    .askForFriend(askForFriendInput)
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
                                if (e instanceof RxError) {
                                    RxError error = (RxError) e;
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                                }
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_apply_success));
                                ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                                ((Activity) mView.getContext()).finish();
                            }
                        }
                    });

            mSubscription.add(subscription);
        } else {
            // Reached when joinMethod holds a value outside 0 to 3, for example one passed in
            // through the bean.
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString
                    (R.string.net_error));
        }
    }

    /**
     * Returns true and shows one toast for the first check that fails, in this order: sending to
     * oneself, a staff status other than 1 when the other feed is not a group, being blocked by
     * the other side, and having blocked the other side. Returns false only when every check
     * passes.
     */
    private boolean judgeCardBeforeExchange() {
        boolean flag = true;
        if (TextUtils.isEmpty(String.valueOf(friendUserId))) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.relation_of_card_not_exist));
        } else if (TextUtils.equals(SharedPreferencesUtil.getInstance().getUserId(), String.valueOf(friendUserId))) {//判断是否自己发送自己
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.relation_of_card_not_swap));
        } else if (!TextUtils.isEmpty(friendFeedId) &&
                feedModuleRouter.getEnterType(friendFeedId) != 2 &&//多粉是群不判断
                staffUseStatus != 1) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_card_wrong));
        } else if (getBlackListStatus(friendFeedId, cardFeedId)) {//判断是否发送方被接收方拉黑
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_black_list));
        } else if (getBlackListStatus(cardFeedId, friendFeedId)) {//判断是否接收方拉黑发送方
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_black_list_of_mine));
        } else {
            flag = false;
        }
        return flag;
    }

    //判断fromFeedId是否拉黑toFeedId
    private boolean getBlackListStatus(String fromFeedId, String toFeedId) {
        // Empty IDs count as not blocked. Otherwise the relation of type 1 is looked up, and a
        // status of 1 or 2 counts as blocked.
        boolean flag = false;
        if (!TextUtils.isEmpty(fromFeedId) && !TextUtils.isEmpty(toFeedId)) {
            int status = new FeedRelationModuleRouter().getRelationById(fromFeedId, toFeedId, 1);
            if (status == 1 || status == 2) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * @Description: 申请加入群聊
     */
    private void postJoinGroup() {
        // Needs the stored user ID, which is parsed as a long. An empty ID stops the request with
        // a toast and a log line.
        if (mView != null) {
            String userId = SharedPreferencesUtil.getInstance().getUserId();
            if (TextUtils.isEmpty(userId)) {
                ToastUtil.showTextViewPrompt(R.string.contact_error);
                ToonLog.log_e("RelationOfCardPresenter", "get userId fail");
                return;
            }
            TNPApplyJoinGroupInputForm group = new TNPApplyJoinGroupInputForm();
            // A group with join method 0 takes no apply text, so the comment is sent only for
            // other methods.
            if (joinMethod != 0) {
                group.setApplyContent(mView.getComment());
            }
            group.setCardFeedId(cardFeedId);//发起人卡片的feedId
            //申请式按1提交
            if (joinMethod == MODE_APPLY) {
                // This rewrites the field itself, so mode 2 is sent as enroll type "1" and onNext
                // then sees 1 and shows the apply-success toast.
                joinMethod = 1;
            }
            // The enroll type is sent as the decimal string of joinMethod. For example, 0 becomes
            // "0".
            group.setEnrollType(joinMethod + "");
            group.setFeedId(friendFeedId);//群聊的卡片feedId
            group.setCardUserId(Long.parseLong(userId));
            group.setCardName(userTitle);//我的卡片名称
            Subscription subscription = new GroupModuleRouter().applyJoinGroup(group)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPGroupAcceptJoinOutputForm>() {
                        @Override
                        public void onCompleted() {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The known group error codes get their own messages, as the inline
                            // notes name them. Any other RxError code is looked up in
                            // ErrorCodeUtil. A non-RxError shows nothing.
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                int errorCode = rxError.errorCode;
                                if (mView != null) {
                                    if (errorCode == 13003) {
                                        //申请失败
                                        ToastUtil.showTextViewPrompt(mView.getContext().getResources()
                                                .getString(R.string.relation_of_card_group_enroll_fail));
                                    } else if (errorCode == 13004) {
                                        //参数为空
                                        ToastUtil.showTextViewPrompt(mView.getContext().getResources()
                                                .getString(R.string.relation_of_card_group_params_error));
                                    } else if (errorCode == 13010) {
                                        //被举报，禁止入群
                                        ToastUtil.showTextViewPrompt(mView.getContext().getResources()
                                                .getString(R.string.relation_of_card_be_reported));
                                    } else if (errorCode == 13006) {
                                        //已在群内
                                        ToastUtil.showTextViewPrompt(mView.getContext().getResources()
                                                .getString(R.string.relation_of_card_group_join_already));
                                    } else {
                                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNext(TNPGroupAcceptJoinOutputForm data) {
                            if (mView != null) {
                                // Join method 0 means the user joined directly. It shows the
                                // joined toast, refreshes the group data and then posts
                                // "refresh_group_frame_date" with both feed IDs on RxBus. Methods
                                // 1 and 2 only show the apply-success toast. Every success closes
                                // the screen.
                                if (joinMethod == 0) {
                                    ToastUtil.showImageViewPromptLong(mView.getContext(),
                                            mView.getContext().getResources()
                                                    .getString(R.string.relation_of_card_group_join_success));
                                    new GroupModuleRouter().groupIncrement()
                                            .call(new Resolve() {
                                                      @Override
                                                      public void call(Object o) {
                                                          if (AppContextUtils.getAppContext() != null) {
                                                              RxBus.getInstance().send(new Intent()
                                                                      .setAction("refresh_group_frame_date")
                                                                      .putExtra("visitFeedId", cardFeedId)
                                                                      .putExtra("beVisitFeedId", friendFeedId));
                                                          }
                                                      }
                                                  },
                                                    new Reject() {
                                                        @Override
                                                        public void call(Exception error) {
                                                            ToonLog.log_i("androidRouter", "/groupIncrement 执行失败");
                                                        }
                                                    });
                                }
                                if (joinMethod == 1   || joinMethod == 2) {
                                    ToastUtil.showImageViewPromptLong(mView.getContext(),
                                            mView.getContext().getResources()
                                                    .getString(R.string.relation_apply_success));
                                }
                                ((Activity) mView.getContext()).finish();
                            }
                        }

                    });
            mSubscription.add(subscription);
        }
    }


    /**
     * Releases the list state, drops the view and cancels every pending request. After this call,
     * any callback that still runs sees a null mView and does nothing.
     */
    @Override
    public void onDestroyPresenter() {
        if (mobileNumberList != null) {
            mobileNumberList.clear();
            mobileNumberList = null;
        }
        if (cardList != null) {
            cardList.clear();
            cardList = null;
        }
        if (mUserIdMap != null) {
            mUserIdMap.clear();
            mUserIdMap = null;
        }
        mView = null;
        // Unsubscribing the composite cancels every request still in flight, and the field is then
        // set to null.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
