/*
 * Drives the card settings screen. loadData first shows a cached copy of the card, its registered
 * apps and links, recommended apps and trends switches from CardInfoDBMgr, then refreshes each
 * from independent RxJava requests whose results are merged into the shared CardSettingBean and
 * pushed to the view. Apps and links are drawn only after both the registered-app and the
 * recommended-app requests have answered, which isAppsLoadComplete tracks. Item taps and
 * long-presses open app, link and dialog pages, and their results come back through dealBackData.
 * Deleting a card runs three cleanup requests counted by deleteCount before the card itself is
 * removed, while onBackPressed writes the bean back to the cache and onDestroyPresenter drops the
 * view and cancels all requests.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.card.R;
import com.syvero.card.router.AppModuleRouter;
import com.syvero.card.router.BlackListRouter;
import com.syvero.card.router.CollectionsModuleRouter;
import com.syvero.card.router.ContactModuleRouter;
import com.syvero.card.router.FeedModuleRouter;
import com.syvero.card.router.GroupModuleRouter;
import com.syvero.card.router.MessageModuleRouter;
import com.syvero.card.router.TrendsModuleRouter;
import com.syvero.card.router.bean.GetTrendsStatusBean;
import com.syvero.card.router.bean.UpdateCardTrendsStatusBean;
import com.syvero.db.dao.entity.CardInfo;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.bean.rxevent.RefreshWorkBenchEvent;
import com.syvero.toon.business.basicmodule.card.bean.local.CardSettingBean;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPDeleteCardInput;
import com.syvero.toon.business.basicmodule.card.contract.CardSettingContract;
import com.syvero.toon.business.basicmodule.card.interfaces.ICardOtherSettingDialogCallBack;
import com.syvero.toon.business.basicmodule.card.model.CardInfoDBMgr;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
import com.syvero.toon.business.basicmodule.card.utils.AppOrLinkUtils;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPDeleteRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetListToonAppInput;
import com.syvero.toon.router.provider.app.TNPRemoveRecommendByFeedIdInput;
import com.syvero.toon.router.provider.app.TNPRemoveToonAppByFeedIdInput;
import com.syvero.toon.router.provider.app.TNPRemoveToonAppByIdInput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.app.TNPToonAppOutput;
import com.syvero.toon.router.provider.app.TNPUpdateToonAppInput;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPQuitJoinGroupInput;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.Resolve;
import com.toon.logger.log.ToonLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter side of CardSettingContract. Nearly every asynchronous callback checks mView first,
 * because onDestroyPresenter sets it to null while requests can still be in flight.
 */
@NBSInstrumented
public class CardSettingPresenter implements CardSettingContract.Presenter {
    private CardSettingContract.View mView;
    /**
     * Raw list last passed to showAppData; deleteApp removes entries from it by adapter position
     * and re-renders the same list.
     */
    private ArrayList appList;
    /**
     * Links last passed to showLinkData; deleteLink removes a confirmed item from it by object and
     * re-renders it.
     */
    private ArrayList<TNPGetListRegisterAppOutput> linkList;
    /**
     * Collects request subscriptions so onDestroyPresenter can cancel them together; it is set to
     * null there, so no request may be started after destroy.
     */
    private CompositeSubscription mSubscription;
    private CardSettingContract.Model mModel;
    /**
     * Taken from the view once in the constructor; openExchangeMode casts it to Activity, so the
     * view's context must be an Activity.
     */
    private final Context mContext;
    /**
     * Two-state gate for showApps: false means no list reply is pending, true means one of the two
     * expected arrivals has already come in.
     */
    private boolean isAppsLoadComplete;
    /**
     * Single holder of the screen's state, filled from the cache and then overwritten by network
     * replies, and persisted by onBackPressed.
     */
    private CardSettingBean cardSettingBean;
    /**
     * Counts the successful cleanup steps of one card deletion; it is created in the confirm
     * callback, so it is null until the user first confirms a deletion.
     */
    private AtomicInteger deleteCount;
    public static final String SOURCE_TOONCARD = "1";
    public static final String SOURCE_CARD = "card";
    public static final int USE_SCOPE_CARD_AND_GROUP = -3;
    /**
     * Request code for the app library and app display pages; as it is neither 15 nor 18,
     * returning from them reaches the default branch of dealBackData and reloads the screen.
     */
    public static final int REQUEST_CODE_APPLIBRARY = 1112;
    /**
     * Request code for the link pages; like 1112 it falls to the default branch of dealBackData,
     * so a return reloads everything through loadData.
     */
    public static final int REQ_PLUGIN_LIBRARY = 201;

    /**
     * Binds the view, builds the model, the subscription container and an empty bean; nothing is
     * requested until loadData is called.
     */
    public CardSettingPresenter(CardSettingContract.View view) {
        super();
        mView = view;
        mContext = mView.getContext();
        mModel = new CardModel();
        mSubscription = new CompositeSubscription();
        cardSettingBean = new CardSettingBean();
    }


    /**
     * A null or empty feedId leaves the screen untouched. Cached data is shown synchronously
     * first; the network replies are delivered later on the main thread and overwrite it.
     */
    @Override
    public void loadData(String feedId) {
        if(!TextUtils.isEmpty(feedId)){
            cardSettingBean.setFeedId(feedId);
            // The switch is the inverse of isAcceptMsg, so checked means this card does not accept
            // messages; changeAccpeptMsgStatus keeps the same mapping.
            showAcceptMsgStatus(!FeedCardProvider.getInstance().isAcceptMsg(feedId));
            loadLocalDataAndShow(feedId);
            loadNetDataAndShow(feedId);
        }
    }

    /**
     * Shows nothing unless a cache row exists and its card JSON parses to a non-null result; the
     * apps, recommend and trends blobs may parse to null and are stored as they are.
     */
    private void loadLocalDataAndShow(String feedId){
        // Reads the cache row that onBackPressed writes, so a first visit without a row relies on
        // the network alone.
        CardInfo cardInfo = CardInfoDBMgr.getInstance().getMyCardInfoCache(feedId);
        if(null != cardInfo){
            Gson gson = new Gson();
            Type type = new TypeToken<TNPGetListCardResult>() {
            }.getType();
            TNPGetListCardResult cardResult = NBSGsonInstrumentation.fromJson(gson, cardInfo.getData1(), type);
            if(null != cardResult){
                cardSettingBean.setCardResult(cardResult);
                gson = new Gson();
                type = new TypeToken<List<TNPGetListRegisterAppOutput>>() {
                }.getType();
                List<TNPGetListRegisterAppOutput> registerAppOutputs = NBSGsonInstrumentation.fromJson(gson, cardInfo.getRegisteredApps(), type);
                // Registered apps and links share one list in the bean; getApps and getLinks later
                // split it for the two views.
                cardSettingBean.setRegistAppsOrLinks(registerAppOutputs);
                gson = new Gson();
                type = new TypeToken<TNPToonAppListOutput>() {
                }.getType();
                TNPToonAppListOutput toonAppListOutput = NBSGsonInstrumentation.fromJson(gson, cardInfo.getData2(), type);
                cardSettingBean.setRecommend(toonAppListOutput);
                gson = new Gson();
                type = new TypeToken<GetTrendsStatusBean>() {
                }.getType();
                GetTrendsStatusBean getTrendsStatusBean = NBSGsonInstrumentation.fromJson(gson, cardInfo.getData4(), type);
                // A null trends status here is tolerated: showDymic skips null, and the change
                // methods only patch a status that exists.
                cardSettingBean.setDymicStatus(getTrendsStatusBean);
                // Setting the gate before showApps makes that call render the cached lists at once
                // and reset the gate to false, so the two later network replies again must both
                // arrive before the lists are re-rendered.
                isAppsLoadComplete = true;
                showCardData();
                showApps();
                showDymic(cardSettingBean.getDymicStatus());
            }
        }
    }

    private void showAcceptMsgStatus(boolean isChecked){
        mView.changeAcceptMsgStatus(isChecked);
    }

    /**
     * Fires four independent requests that may complete in any order; each reply updates only its
     * own part of the bean.
     */
    private void loadNetDataAndShow(String feedId){
        getCardData(feedId);
        getCardSettingAppAndLinkData(feedId);
        getRecommend(feedId);
        getDymic(feedId);
    }

    /**
     * Fetches the three trends switches for the card. Errors are ignored, so cached switches stay
     * as they were.
     */
    private void getDymic(String feedId) {
        Subscription  subscription = new TrendsModuleRouter().getTrendsStatus(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetTrendsStatusBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GetTrendsStatusBean bean) {
                        if(mView != null && bean != null){
                            // Stored in the bean so onBackPressed persists the fresh status and
                            // the change methods patch it.
                            cardSettingBean.setDymicStatus(bean);
                            showDymic(bean);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Each switch is on only when its server field equals the string 1; any other value, including
     * null, turns it off.
     */
    private void showDymic(GetTrendsStatusBean bean){
        if(bean != null) {
            mView.changeDymicNotAllowOtherAccessStatus(TextUtils.equals(bean.getNotAllowStatus(), "1"));
            mView.changeDymicNotReceiveCardRecommendStatus(TextUtils.equals(bean.getCardNotRecommendStatus(),"1"));
            mView.changeDymicNotReceiveGroupRecommendStatus(TextUtils.equals(bean.getGroupNotRecommendStatus(),"1"));
        }
    }

    /**
     * The loading dialog is dismissed on success and on error, and a null result keeps whatever
     * card fields the cache had set.
     */
    private void getCardData(String feedId) {
        mView.showLoadingDialog(true);
        Subscription  subscription = mModel.getListCard(mView.getContext(), feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetListCardResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(TNPGetListCardResult data) {
                        if(mView != null) {
                            if (data != null) {
                                cardSettingBean.setCardResult(data);
                                showCardData();
                            }
                            // Dismissed even when data is null, so the dialog never stays open
                            // after a reply.
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Pushes the exchange mode, location mode, title, subtitle and avatar as derived by the bean;
     * called for both cached and fresh card data.
     */
    private void showCardData(){
        mView.setExchangeMode(cardSettingBean.getExchangeMode());
        mView.showLocationMode(cardSettingBean.getLocationMode());
        mView.setCardTitle(cardSettingBean.getTitle());
        mView.setCardSubTitle(cardSettingBean.getSubtitle());
        mView.setCardAvatar(cardSettingBean.getAvatarId());
    }

    /**
     * Error and success both call showApps, so this reply always counts as one of the two arrivals
     * the app gate waits for.
     */
    private void getRecommend(String feedId) {
        TNPGetListToonAppInput input = new TNPGetListToonAppInput();
        input.setFeedId(feedId);
        Subscription  subscription = new AppModuleRouter().getListToonApp(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<TNPToonAppListOutput, Boolean>() {
                    @Override
                    public Boolean call(TNPToonAppListOutput tnpToonAppListOutput) {
                        return mView != null;
                    }
                })
                .subscribe(new Observer<TNPToonAppListOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showApps();
                    }

                    @Override
                    public void onNext(TNPToonAppListOutput tnpToonAppListOutput) {
                        // The recommended apps are kept apart from the registered ones; the bean
                        // merges them when showApps asks for the app list.
                        cardSettingBean.setRecommend(tnpToonAppListOutput);
                        showApps();
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Acts as a two-arrival gate: the first call only flips the flag to true, the second renders
     * and flips it back. Example without cache: registered apps reply, flag goes false to true,
     * nothing shown; recommend replies, flag is true, both lists render and flag returns to false.
     * The previous lists are handed to the bean's getters.
     */
    private void showApps(){
        if (isAppsLoadComplete) {
            appList = cardSettingBean.getApps(appList);
            linkList = cardSettingBean.getLinks(linkList);
            mView.showAppData(appList);
            mView.showLinkData(linkList);
            isAppsLoadComplete = false;
        } else {
            isAppsLoadComplete = true;
        }
    }

    /**
     * Requests the card's registered apps and links, passing null and 0 as the other arguments;
     * like getRecommend, both outcomes feed showApps.
     */
    private void getCardSettingAppAndLinkData(String feedId) {
        Subscription subscription = new AppModuleRouter().getRegisteredAppList(feedId, null, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<List<TNPGetListRegisterAppOutput>, Boolean>() {
                    @Override
                    public Boolean call(List<TNPGetListRegisterAppOutput> tnpGetListRegisterAppOutputs) {
                        return mView != null;
                    }
                })
                .subscribe(new Observer<List<TNPGetListRegisterAppOutput>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Counting an error as an arrival keeps the gate from waiting forever when
                        // this request fails.
                        showApps();
                    }

                    @Override
                    public void onNext(List<TNPGetListRegisterAppOutput> data) {
                        cardSettingBean.setRegistAppsOrLinks(data);
                        showApps();
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Does nothing until a card result is known. Request code 14 has no case in dealBackData, so
     * returning from that page reloads the screen.
     */
    @Override
    public void openExchangeMode() {
        if (cardSettingBean.getCardResult() != null) {
            new OpenCardAssist().openExchangeMode((Activity) mContext,
                    cardSettingBean.getFeedId(), cardSettingBean.getJoinMethod() + "", 14);
        }
    }

    /**
     * Code 15 closes the settings screen on success, 18 applies a location result, and every other
     * code, whatever the result code, reloads through loadData.
     */
    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data, String feedId) {
        switch (requestCode) {
            // With a cancelled result the screen simply stays open and is not reloaded.
            case 15:
                if (resultCode == Activity.RESULT_OK) {
                    ((Activity) mView.getContext()).finish();
                }
                break;
            case 18:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String locationCoordinate = data.getExtras().getString("locationCoordinate");
                    String locationDetail = data.getExtras().getString("locationDetail");
                    String lbsStatus = data.getExtras().getString("lbsStatus");
                    String locationAdCode = data.getExtras().getString("locationAdCode");
                    // Without lbsStatus the location result is ignored entirely; with it,
                    // lbsStatus must be a decimal integer string for parseInt, and the other three
                    // values are stored even if null.
                    if (lbsStatus != null) {
                        cardSettingBean.setLbsStatus(Integer.parseInt(lbsStatus));
                        cardSettingBean.setLocationCoordinate(locationCoordinate);
                        cardSettingBean.setLocationDetail(locationDetail);
                        cardSettingBean.setAdCodes(locationAdCode);
                        // Only the location mode is refreshed; the new values reach the cache when
                        // onBackPressed runs.
                        mView.showLocationMode(cardSettingBean.getLocationMode());
                    }
                }
                break;
            default:
                loadData(feedId);
        }
    }

    /**
     * The tapped item decides the action: a registered app with appId -1 opens the plugin app
     * library, any other registered app opens its display page, and a recommended TNPToonAppOutput
     * opens the add-recommend page filled with its id, icon, name and open value. Items of other
     * types are ignored.
     */
    @Override
    public void dealAppData(AdapterView<?> parent, int position, String feedId) {
        if (parent.getAdapter().getItem(position) instanceof TNPGetListRegisterAppOutput) {
            TNPGetListRegisterAppOutput appBean = (TNPGetListRegisterAppOutput) parent.getAdapter().getItem(position);
            if (appBean != null) {
                if (!TextUtils.isEmpty(String.valueOf(appBean.getAppId())) && TextUtils.equals(String.valueOf(appBean.getAppId()), "-1")) {
                    // Records an operation event for this card before the library opens.
                    TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), feedId, "1", "GZ0142", null, feedId, "4");
                    new AppModuleRouter().enterPluginAppLibraryActivity((Activity) mView.getContext(), feedId
                            , feedId, "1", REQUEST_CODE_APPLIBRARY);
                } else {
                    // The card's feedId is passed in both feed positions, and the request code is
                    // REQUEST_CODE_APPLIBRARY so the return reloads the screen.
                    OpenAppInfo info = new OpenAppInfo(feedId, feedId, "1", appBean.getAppNamespace(), appBean.getUpdateUrl(), appBean, "", appBean.getVisitType()
                            , appBean.getRegisterType(), true, REQUEST_CODE_APPLIBRARY);
                    info.aspect = "3";
                    info.appId = appBean.getAppId() + "";
                    info.companyId = appBean.getCompanyId();
                    new AppModuleRouter().openAppDisplay((Activity) mView.getContext(), info);
                }
            }
        } else if (parent.getAdapter().getItem(position) instanceof TNPToonAppOutput) {
            TNPToonAppOutput appBean = (TNPToonAppOutput) parent.getAdapter().getItem(position);
            TNPUpdateToonAppInput inputBean = new TNPUpdateToonAppInput();
            inputBean.setAppId(appBean.getAppId() + "");
            inputBean.setAppIcon(appBean.getAppIcon());
            inputBean.setAppName(appBean.getAppName());
            inputBean.setAppOpen(appBean.getAppOpen());
            // Request code 0 is not handled by a case in dealBackData, so returning also reloads
            // the screen.
            new AppModuleRouter().openAddRecommendApp((Activity) mView.getContext(), feedId, inputBean, 0);
        }
    }

    /**
     * The adapter item is cast without a type check, so the link adapter must hold only
     * TNPGetListRegisterAppOutput. appId -1 opens the new-link page; otherwise the type parsed
     * from sfUrl picks the manage page for 1 or the edit page for 0, and any other value does
     * nothing.
     */
    @Override
    public void dealLinkData(AdapterView<?> parent, int position, String feedId) {
        TNPGetListRegisterAppOutput linkBean = (TNPGetListRegisterAppOutput) parent.getAdapter().getItem(position);
        if (linkBean != null) {
            if (!TextUtils.isEmpty(String.valueOf(linkBean.getAppId())) && TextUtils.equals(String.valueOf(linkBean.getAppId()), "-1")) {
                TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), feedId, "1", "GZ0143", null, feedId, "4");
                new AppModuleRouter().openNewLink((Activity) mView.getContext(), feedId, SOURCE_CARD
                        , USE_SCOPE_CARD_AND_GROUP, REQ_PLUGIN_LIBRARY);
            } else {
                String linkType = AppOrLinkUtils.getUriLinkTypeData(linkBean.getSfUrl());
                if (TextUtils.equals("1", linkType)) {
                    new AppModuleRouter().openLinkManage((Activity) mView.getContext(), feedId
                            , USE_SCOPE_CARD_AND_GROUP, linkBean, REQ_PLUGIN_LIBRARY
                            , mView.getContext().getResources().getString(R.string.setting));
                } else if (TextUtils.equals("0", linkType)) {
                    new AppModuleRouter().openEditLink((Activity) mView.getContext(), feedId
                            , 0
                            , CardSettingPresenter.USE_SCOPE_CARD_AND_GROUP, false, linkBean);
                }
            }
        }
    }


    /**
     * Always returns true. Only a registered link whose appId is not -1 gets a confirmation
     * dialog, and only a dialog result of 1 sends the delete request. On success the same bean is
     * removed from linkList and the list is re-rendered; failures are silent.
     */
    @Override
    public boolean deleteLink(AdapterView<?> parent, int position, String feedId) {
        if (parent.getAdapter().getItem(position) instanceof TNPGetListRegisterAppOutput) {
            TNPGetListRegisterAppOutput linkBean = (TNPGetListRegisterAppOutput) parent.getAdapter().getItem(position);
            if (linkBean != null && !TextUtils.isEmpty(String.valueOf(linkBean.getAppId()))
                    && !TextUtils.equals(String.valueOf(linkBean.getAppId()), "-1")) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("context", mView.getContext());
                map.put("message", "确定删除此链接");
                map.put("btnLeftContent", mView.getContext().getString(R.string.cancel));
                map.put("btnRightContent", mView.getContext().getString(R.string.confirm));
                AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map)
                        .call(new Resolve<Integer>() {
                            @Override
                            public void call(Integer result) {
                                if(result == 1){
                                    TNPDeleteRegisterAppInput input = new TNPDeleteRegisterAppInput();
                                    // Unlike deleteApp, this request also carries the app id, the
                                    // bean's own feedId and the company id.
                                    input.setAppRegisterId(linkBean.getAppRegisterId() + "");
                                    input.setAppId(linkBean.getAppId() + "");
                                    input.setFeedId(linkBean.getFeedId());
                                    input.setCompanyId(linkBean.getCompanyId());
                                    new AppModuleRouter().deleteApp(input, new ToonModelListener<Object>() {
                                        @Override
                                        public void onSuccess(MetaBean meta, Object data) {
                                            if (mView != null) {
                                                if (linkList != null && !linkList.isEmpty()) {
                                                    linkList.remove(linkBean);
                                                }
                                                mView.showLinkData(linkList);
                                                // Marks the data as changed on the view after the
                                                // list is refreshed.
                                                mView.setChangeData(true);
                                            }
                                        }

                                        @Override
                                        public void onFail(int errorCode) {

                                        }
                                    });
                                }
                            }
                        });
            }
        }
        return true;
    }

    /**
     * Always returns true. After the same confirmation, registered apps are deleted by register id
     * and the feedId argument, recommended apps by app id. Both paths remove the entry at the
     * pressed position from appList, so that position must still match appList when the reply
     * arrives.
     */
    @Override
    public boolean deleteApp(AdapterView<?> parent, int position, final String feedId) {
        if (parent.getAdapter().getItem(position) instanceof TNPGetListRegisterAppOutput) {
            TNPGetListRegisterAppOutput appBean = (TNPGetListRegisterAppOutput) parent.getAdapter().getItem(position);
            if (appBean != null && !TextUtils.isEmpty(String.valueOf(appBean.getAppId()))
                    && !TextUtils.equals(String.valueOf(appBean.getAppId()), "-1")) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("context", mView.getContext());
                map.put("message", "确定删除此应用");
                map.put("btnLeftContent", mView.getContext().getString(R.string.cancel));
                map.put("btnRightContent", mView.getContext().getString(R.string.confirm));
                AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map)
                        .call(new Resolve<Integer>() {
                            @Override
                            public void call(Integer result) {
                                if(result == 1){
                                    TNPDeleteRegisterAppInput input = new TNPDeleteRegisterAppInput();
                                    input.setAppRegisterId(appBean.getAppRegisterId() + "");
                                    // Only the register id and the feedId argument are sent here,
                                    // not the app id or company id.
                                    input.setFeedId(feedId);
                                    new AppModuleRouter().deleteApp(input, new ToonModelListener<Object>() {
                                        @Override
                                        public void onSuccess(MetaBean meta, Object data) {
                                            if (mView != null) {
                                                if (appList != null && !appList.isEmpty()) {
                                                    // Removal is by the index captured when the item was
                                                    // pressed, not by object as in deleteLink.
                                                    appList.remove(position);
                                                }
                                                mView.setChangeData(true);
                                                mView.showAppData(appList);
                                            }
                                        }

                                        @Override
                                        public void onFail(int errorCode) {

                                        }
                                    });
                                }
                            }
                        });
            }
        } else if (parent.getAdapter().getItem(position) instanceof TNPToonAppOutput) {
            final TNPToonAppOutput appBean = (TNPToonAppOutput) parent.getAdapter().getItem(position);
            HashMap<String, Object> map = new HashMap<>();
            map.put("context", mView.getContext());
            map.put("message", "确定删除此应用");
            map.put("btnLeftContent", mView.getContext().getString(R.string.cancel));
            map.put("btnRightContent", mView.getContext().getString(R.string.confirm));
            AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map)
                    .call(new Resolve<Integer>() {
                        @Override
                        public void call(Integer result) {
                            if(result == 1){
                                TNPRemoveToonAppByIdInput input = new TNPRemoveToonAppByIdInput();
                                input.setAppId(appBean.getAppId() + "");
                                // This branch is a tracked subscription, so onDestroyPresenter
                                // cancels it; the registered-app branch uses a listener that only
                                // checks mView.
                                Subscription subscription = new AppModuleRouter().deleteToonAppById(input)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .filter(new Func1<Object, Boolean>() {
                                            @Override
                                            public Boolean call(Object o) {
                                                return mView != null;
                                            }
                                        })
                                        .subscribe(new Observer<Object>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            // Errors are ignored, so the item stays in the list
                                            // and no change flag is set.
                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onNext(Object o) {
                                                if (appList != null && !appList.isEmpty()) {
                                                    appList.remove(position);
                                                }
                                                mView.setChangeData(true);
                                                mView.showAppData(appList);
                                            }
                                        });
                                mSubscription.add(subscription);
                            }
                        }
                    });
        }
        return true;
    }

    /**
     * Does nothing without a loaded card. Example: with one card of type 0 the last-card hint is
     * shown and nothing is deleted; with two cards and at least one group under this card the
     * delete page opens; with two cards and no groups the confirmation dialog starts the cleanup.
     */
    @Override
    public void deleteCard(String feedId) {
        if (cardSettingBean.getCardResult() != null) {
            //如果名片只有一张，提示最后一张名片不能删除
            List<TNPFeed> allMyCards = new FeedCardProvider().getMyCardsByType("0");

            if (allMyCards.size() == 1) {
                mView.showDialog(R.string.delete_card_last_card_hint, null, null);
                return;
            } else {
                // A null result is treated like an empty one, so the confirmation dialog is shown.
                List<TNPFeed> allMyGroups = new GroupModuleRouter().getMyGroupBySearch(feedId, "2", "");
                if (allMyGroups != null && !allMyGroups.isEmpty()) {
                    //名片下还有群时，进入名片删除页
                    new OpenCardAssist().openCardDelete(mView.getContext(), feedId);
                } else {
                    mView.showDialog(R.string.delete_card_hint, mView.getContext().getResources().getString(R.string.card_delete), new ICardOtherSettingDialogCallBack() {
                        @Override
                        public void doOk() {
                            // A fresh counter per confirmation, so a count left by an earlier
                            // attempt never carries over. Only the group quit, contact and
                            // group-chat steps count toward 3; the collection and recommend
                            // deletions run alongside and are not waited for.
                            deleteCount = new AtomicInteger(0);
                            mView.showLoadingDialog(false);
                            //退出名片加入的群
                            deleteGroupData(feedId);
                            //删除名片联系人关系
                            deleteContactData(feedId);
                            //删除群聊数据
                            TNPFeed tnpFeed = new FeedModuleRouter().getFeedById(feedId);
                            // With no local feed the card's own title is sent, so the group-chat
                            // step still runs and the counter can reach 3.
                            deleteGroupChatData(feedId, tnpFeed != null ? tnpFeed.getTitle() : cardSettingBean.getTitle());
                            //删除收藏
                            deleteMyCollection(feedId);
                            deleteRecommend(feedId);
                        }

                        @Override
                        public void doCancel() {

                        }
                    });
                }
            }
        }
    }

    @Override
    public void openLocationMode() {
        if (cardSettingBean.getCardResult() != null) {
            // Request code 18 brings the chosen location back through dealBackData, which updates
            // the bean and the location mode.
            new OpenCardAssist().openCardLocationActivity((Activity) mView.getContext(), cardSettingBean.getLbsStatus() + ""
                    , cardSettingBean.getLocationDetail(), true, cardSettingBean.getFeedId(), 18);
        }
    }

    /**
     * Writes the bean's current card, apps and links, recommend and trends state to the cache that
     * loadLocalDataAndShow reads next time; the null check covers a call after onDestroyPresenter.
     */
    @Override
    public void onBackPressed() {
        if (cardSettingBean != null) {
            CardInfoDBMgr.getInstance().insertOrUpdate(cardSettingBean.getFeedId()
                    , cardSettingBean.getCardResult(), cardSettingBean.getRegistAppsOrLinks()
                    , cardSettingBean.getRecommend(),cardSettingBean.getDymicStatus());
        }
    }

    @Override
    public void openNotAccessOtherTrends(String feedId) {
        new TrendsModuleRouter().openTrendsStatusSetActivity((Activity) mView.getContext(), feedId, 0, 0);
    }

    @Override
    public void openNotAllowOtherAccessTrends(String feedId) {
        new TrendsModuleRouter().openTrendsStatusSetActivity((Activity) mView.getContext(), feedId, 1, 0);
    }

    /**
     * Sends 1 when checked and 0 otherwise, the same values showDymic reads. RxError failures show
     * the user message mapped from their error code, and other errors are only logged.
     */
    @Override
    public void changeDymicNotAllowOtherAccessStatus(String feedId, final boolean isCheck) {
        mView.showLoadingDialog(true);
        Subscription subscription = new TrendsModuleRouter().updateFeedNotAllowStatus(isCheck?"1":"0",feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateCardTrendsStatusBean>() {
                               @Override
                               public void onCompleted() {
                               }


                               @Override
                               public void onError(Throwable throwable) {
                                   if(mView != null) {
                                       mView.dismissLoadingDialog();
                                       if (throwable instanceof RxError || throwable == null) {
                                           // The toast uses the application context, so it does
                                           // not depend on the settings screen still being shown.
                                           ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                                       } else {
                                           ToonLog.log_d(CardSettingPresenter.class.getSimpleName(), throwable.getMessage());
                                       }
                                   }
                               }

                               @Override
                               public void onNext(UpdateCardTrendsStatusBean o) {
                                   if(mView != null) {
                                       if (o != null && o.isSuccess()) {
                                           // The trends status is updated only when it was loaded
                                           // from cache or getDymic. The switch changes only after
                                           // the server confirms success.
                                           if (cardSettingBean.getDymicStatus() != null) {
                                               cardSettingBean.getDymicStatus().setNotAllowStatus(isCheck?"1":"0");
                                           }
                                           mView.changeDymicNotAllowOtherAccessStatus(isCheck);
                                       } else {
                                           // A reply that is null or not successful keeps the bean
                                           // and switch unchanged and shows a retry prompt.
                                           mView.showToast("更新状态失败，请稍后再试");
                                       }
                                       mView.dismissLoadingDialog();
                                   }
                                 }
                });
        mSubscription.add(subscription);
    }

    /**
     * Same flow as changeDymicNotAllowOtherAccessStatus for the card-recommend field; the cached
     * status is patched only when it exists, so onBackPressed persists the confirmed value.
     */
    @Override
    public void changeDymicNotReceiveCardRecommendStatus(String feedId, final boolean isCheck) {
        mView.showLoadingDialog(true);
        Subscription subscription = new TrendsModuleRouter().updateCardNotRecomendStatus(isCheck?"1":"0",feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateCardTrendsStatusBean>() {
                               @Override
                               public void onCompleted() {
                               }


                               @Override
                               public void onError(Throwable throwable) {
                                   if(mView != null) {
                                       mView.dismissLoadingDialog();
                                       if (throwable instanceof RxError || throwable == null) {
                                           ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                                       } else {
                                           ToonLog.log_d(CardSettingPresenter.class.getSimpleName(), throwable.getMessage());
                                       }
                                   }
                               }

                               @Override
                               public void onNext(UpdateCardTrendsStatusBean o) {
                                   if(mView != null) {
                                       if (o != null && o.isSuccess()) {
                                           if (cardSettingBean.getDymicStatus() != null) {
                                               cardSettingBean.getDymicStatus().setCardNotRecommendStatus(isCheck?"1":"0");
                                           }
                                           mView.changeDymicNotReceiveCardRecommendStatus(isCheck);
                                       } else {
                                           mView.showToast("更新状态失败，请稍后再试");
                                       }
                                       mView.dismissLoadingDialog();
                                   }
                               }
                           });
        mSubscription.add(subscription);
    }

    /**
     * Same flow for the group-recommend field: the switch and the cached status change only after
     * a successful reply.
     */
    @Override
    public void changeDymicNotReceiveGroupRecommendStatus(String feedId, final boolean isCheck) {
        mView.showLoadingDialog(true);
        Subscription subscription = new TrendsModuleRouter().updateGroupNotRecommendStatus(isCheck?"1":"0",feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateCardTrendsStatusBean>() {
                               @Override
                               public void onCompleted() {
                               }


                               @Override
                               public void onError(Throwable throwable) {
                                   if (mView != null) {
                                       mView.dismissLoadingDialog();
                                       if (throwable instanceof RxError || throwable == null) {
                                           ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                                       } else {
                                           ToonLog.log_d(CardSettingPresenter.class.getSimpleName(), throwable.getMessage());
                                       }
                                   }
                               }

                               @Override
                               public void onNext(UpdateCardTrendsStatusBean o) {
                                   if(mView != null) {
                                       if (o != null && o.isSuccess()) {
                                           if (cardSettingBean.getDymicStatus() != null) {
                                               cardSettingBean.getDymicStatus().setGroupNotRecommendStatus(isCheck?"1":"0");
                                           }
                                           mView.changeDymicNotReceiveGroupRecommendStatus(isCheck);
                                       } else {
                                           mView.showToast("更新状态失败，请稍后再试");
                                       }
                                       mView.dismissLoadingDialog();
                                   }
                               }
                           });
        mSubscription.add(subscription);
    }

    /**
     * Opens the blacklist page for this card; no result code is handled for it.
     */
    @Override
    public void openBlackList(String feedId) {
        new BlackListRouter().openBackListActivity((Activity) mView.getContext(), feedId);
    }

    /**
     * Stores 0 when checked and 1 otherwise, inverse to the switch, matching loadData which checks
     * the switch when isAcceptMsg is false. The switch is updated immediately, with no reply to
     * wait for.
     */
    @Override
    public void changeAccpeptMsgStatus(String feedId, boolean isChecked) {
        FeedCardProvider.getInstance().updateAcceptMsgStatus(feedId, isChecked ? 0 : 1);
        showAcceptMsgStatus(isChecked);
    }

    @Override
    public void openCardEditPage(String feedId) {
        // Request code 1001 falls to the default branch of dealBackData, so returning reloads the
        // card.
        new OpenCardAssist().openCardBasicInfoActivity((Activity)mView.getContext(), feedId, null, 1001);
    }

    /**
     * Two fire-and-forget deletions for the card, recommended apps and custom apps, both by
     * feedId. Results and errors are ignored and never touch deleteCount.
     */
    private void deleteRecommend(String feedId) {

        AppModuleRouter appModuleRouter = new AppModuleRouter();

        //删除推荐应用，根据feedid批量删除
        TNPRemoveRecommendByFeedIdInput tnpRemoveRecommendByFeedIdInput = new TNPRemoveRecommendByFeedIdInput();
        tnpRemoveRecommendByFeedIdInput.setFeedId(feedId);

        Subscription deleteRecommendSubscription = appModuleRouter.deleteRecommendByFeedId(tnpRemoveRecommendByFeedIdInput)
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
                    public void onNext(Object o) {

                    }
                });

        // Added to mSubscription, so destroying the presenter before the reply cancels it.
        mSubscription.add(deleteRecommendSubscription);


        //删除自定义应用，根据feedid批量删除
        TNPRemoveToonAppByFeedIdInput tnpRemoveToonAppByFeedIdInput = new TNPRemoveToonAppByFeedIdInput();
        tnpRemoveToonAppByFeedIdInput.setFeedId(feedId);

        Subscription deleteToonAppSubscription = appModuleRouter.deleteToonAppByFeedId(tnpRemoveToonAppByFeedIdInput)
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
                    public void onNext(Object o) {

                    }
                });

        mSubscription.add(deleteToonAppSubscription);
    }

    /**
     * Removes the card's collections; it is not counted in deleteCount, so card deletion never
     * waits for it.
     */
    private void deleteMyCollection(String feedId) {
        Subscription sb = new CollectionsModuleRouter().deleteMyCollection(feedId)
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
                    public void onNext(Object o) {

                    }
                });
        mSubscription.add(sb);
    }

    /**
     * One of the three counted steps. The title sent is the one chosen in the confirm callback,
     * together with the current user id.
     */
    private void deleteGroupChatData(String feedId, String title) {
        Subscription subscription = new MessageModuleRouter().removeAllChatGroupByFeedId(feedId, title, SharedPreferencesUtil.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showToast(mView.getContext().getString(R.string.delete_card_fail));
                            // A failure resets the counter; since only three steps count, the
                            // other two can then reach at most 2, so the card is not deleted in
                            // this attempt. Example: success gives 1, this failure gives 0, the
                            // last success gives 1.
                            deleteCount.set(0);
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            // Local chat info is cleared before counting, so it is removed even if
                            // another step later fails.
                            new MessageModuleRouter().deleteChatInfo(null, feedId);
                            // Whichever step's increment reaches 3 starts deleteCardData; the
                            // atomic add keeps exactly one caller seeing 3.
                            if (deleteCount.addAndGet(1) == 3) {
                                deleteCardData(feedId);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Quits the groups the card joined, sending the card title, feedId and current user id, and on
     * success removes the card's groups locally before counting.
     */
    private void deleteGroupData(final String feedId) {
        TNPQuitJoinGroupInput input = new TNPQuitJoinGroupInput();
        input.setCardFeedId(feedId);
        input.setCardName(cardSettingBean.getTitle());
        input.setCardUserId(SharedPreferencesUtil.getInstance().getUserId());

        Subscription subscription = new GroupModuleRouter().quitJoinGroup(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // This step reports failure with an error toast, while the other two
                            // use the view's toast.
                            ToastUtil.showErrorToast(mView.getContext().getString(R.string.delete_card_fail));
                            deleteCount.set(0);
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            new GroupModuleRouter().deleteMyGroupByCard(feedId);
                            if (deleteCount.addAndGet(1) == 3) {
                                deleteCardData(feedId);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Removes the card's contact relations remotely, then its local contact, before counting.
     */
    private void deleteContactData(final String feedId) {
        final ContactModuleRouter contactModuleRouter = new ContactModuleRouter();
        Subscription subscription = contactModuleRouter.deleteFeedIdContactRelation(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showToast(mView.getContext().getString(R.string.delete_card_fail));
                            deleteCount.set(0);
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            contactModuleRouter.deleteContact(feedId);
                            if (deleteCount.addAndGet(1) == 3) {
                                deleteCardData(feedId);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Runs only after all three cleanup steps succeed. onCompleted dismisses the loading dialog,
     * and a failure shows the delete-failed toast.
     */
    private void deleteCardData(final String feedId) {
        TNPDeleteCardInput form = new TNPDeleteCardInput();
        form.setFeedId(feedId);
        Subscription subscription = mModel.deleteCard(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showToast(mView.getContext().getString(R.string.delete_card_fail));
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            // Removes the card and its feed locally only after the server
                            // confirms.
                            new FeedCardProvider().deleteCard(feedId);
                            new FeedModuleRouter().deleteFeedById(feedId);
                            mView.showToast(mView.getContext().getString(R.string.delete_card_success));
                            RefreshWorkBenchEvent refreshWorkBenchEvent = new RefreshWorkBenchEvent();
                            refreshWorkBenchEvent.setBeVisitFeedId(feedId);
                            refreshWorkBenchEvent.setVisitFeedId(feedId);
                            refreshWorkBenchEvent.setRefreshType(1);
                            // Posts a workbench refresh event of type 1 with this feedId as both
                            // visitor and visited, so other screens can reload.
                            RxBus.getInstance().send(refreshWorkBenchEvent);
                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                            ((Activity) mView.getContext()).finish();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Clears the view first so every pending callback's mView check fails, then cancels all
     * subscriptions. After this, methods using mView, mSubscription or cardSettingBean must not be
     * called, except onBackPressed, which checks the bean.
     */
    @Override
    public void onDestroyPresenter() {
        mModel = null;
        mView = null;
        appList = null;
        linkList = null;
        cardSettingBean = null;
        // mSubscription is nulled only inside this branch, so it stays set if it was already
        // unsubscribed.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
