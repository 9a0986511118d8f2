/*
 * Routes card requests from other modules to screens, network models and local card stores, and
 * keeps the user's own card lists in step with the server. Screen openers build an Intent or
 * Bundle and start an activity. Data methods wrap CardModel or IntegralModel calls and return the
 * result as an Observable, a VPromise result or a JSON string. The three incremental updates share
 * one flow: read a stored version, fetch the items changed since it, stage them in an instance map
 * on a ThreadPool task, fetch their feeds, then in a callback save cards and feeds and store the
 * new version only if the save succeeded. Staging maps and delete lists are instance fields shared
 * by each update and its callback, so a second update of the same kind started before the first
 * callback runs clears the entries that callback relies on.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.card.router.ComModuleRouter;
import com.syvero.card.router.ContactModuleRouter;
import com.syvero.card.router.FeedModuleRouter;
import com.syvero.card.router.GroupModuleRouter;
import com.syvero.card.router.MessageModuleRouter;
import com.syvero.card.router.bean.CompanyDataEntity;
import com.syvero.card.router.bean.CompanyOutput;
import com.syvero.card.router.bean.FeedEntity;
import com.syvero.card.router.bean.GetTrendsStatusBean;
import com.syvero.card.router.bean.TNPCompanyListOutput;
import com.syvero.db.dao.entity.CardFieldConfigDao;
import com.syvero.db.dao.entity.CardInfo;
import com.syvero.db.dao.entity.CardInfoDao;
import com.syvero.db.dao.entity.ToonCard;
import com.syvero.db.dao.entity.ToonCardDao;
import com.syvero.db.dao.entity.ToonCardRecommendDao;
import com.syvero.db.model.VersionDBManager;
import com.syvero.toon.business.basicmodule.card.bean.local.ShowCardBean;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetCardScoreInfoOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetCardScoreOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListRelationItemInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListRelationItemResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetMultipleCardLevelOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetPercentInfoOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPIntegralBean;
import com.syvero.toon.business.basicmodule.card.configs.CreateCardConfigs;
import com.syvero.toon.business.basicmodule.card.interfaces.IIncrementModelCallback;
import com.syvero.toon.business.basicmodule.card.model.CardInfoDBMgr;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.model.IntegralModel;
import com.syvero.toon.business.basicmodule.card.model.ToonCardDBMgr;
import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
import com.syvero.toon.business.basicmodule.card.view.CardPersonInfoActivity;
import com.syvero.toon.business.basicmodule.card.view.CardSettingActivity;
import com.syvero.toon.business.basicmodule.card.view.CardsListPanel;
import com.syvero.toon.business.basicmodule.card.view.ChangeCardFragment;
import com.syvero.toon.business.basicmodule.card.view.ContactChooseMyCardActivity;
import com.syvero.toon.business.basicmodule.card.view.CreateCardActivity;
import com.syvero.toon.business.basicmodule.card.view.QRCodeOfMineActivity;
import com.syvero.toon.business.basicmodule.card.view.RelationOfCardActivity;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.card.SettingImageBean;
import com.syvero.toon.router.provider.card.TNPCardCheckRecommendStatusInputForm;
import com.syvero.toon.router.provider.card.TNPCardCheckRecommendStatusResult;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.router.provider.card.TNPCustomFieldListBean;
import com.syvero.toon.router.provider.card.TNPGetFeedIdListInput;
import com.syvero.toon.router.provider.card.TNPGetFeedIdListOutput;
import com.syvero.toon.router.provider.card.TNPGetListCardInput;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.card.TNPGetListConfigFieldValueResult;
import com.syvero.toon.router.provider.card.TNPInterest;
import com.syvero.toon.router.provider.card.TNPRelationItemListBean;
import com.syvero.toon.router.provider.card.TNPUpdateCardInput;
import com.syvero.toon.router.provider.card.TNPUpdateCardResult;
import com.syvero.toon.router.provider.card.TNPUpdateLocationInput;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.VPromise;
import com.tangxiaolv.router.interfaces.IRouter;
import com.toon.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@RouterModule(
        host = "cardProvider",
        scheme = "toon"
)
public class CardProvider implements IRouter{

    /**
     * Version sent when nothing newer is known. Every version field starts with it, and
     * incrementUpdateStaffFeeds falls back to it to force a full refetch of staff cards.
     */
    private static final String DEFAULT_VERSION = "0";
    /**
     * Server version of the last fetched own-card relation list. It is set on the pool thread
     * before feeds are requested, and IncrementCardCallBack writes it under key "card" only after
     * a successful save.
     */
    private String currentCardVersion = DEFAULT_VERSION;
    /**
     * Own cards staged by feedId as type "0" between the relation fetch and the feed callback.
     * Only entries whose feed came back are saved, and the callback clears the map when it is
     * done.
     */
    private ArrayMap<String, ToonCard> mCardFeedsMap = new ArrayMap<>();
    /**
     * Staff-card version from the last reply. IncrementStaffCallBack stores it under "staffCard"
     * only when the staged cards were saved.
     */
    private String currentStaffVersion = DEFAULT_VERSION;
    /**
     * Staff cards staged as type "1" by feedId, including inactive ones, until
     * IncrementStaffCallBack saves them.
     */
    private ArrayMap<String, ToonCard> mStaffCardFeedsMap = new ArrayMap<>();
    /**
     * FeedIds of staff cards whose use status is not "1". Their feeds and chat info are removed
     * after the staged cards are saved.
     */
    private List<String> deleteStaffFeedIdList = new ArrayList<>();
    /**
     * Org-card version from the last reply. It is held in memory until IncrementCompanyCallBack
     * stores it under "orgCard".
     */
    private String tempOrgVersion = DEFAULT_VERSION;
    /**
     * Org cards staged as type "2" by feedId until IncrementCompanyCallBack saves the ones whose
     * feeds arrived.
     */
    private ArrayMap<String, ToonCard> mOrgCardFeedsMap = new ArrayMap<>();
    /**
     * FeedIds of org cards that are not in use. IncrementCompanyCallBack removes their feeds and
     * chat info.
     */
    private List<String> deleteOrgFeedIdList = new ArrayList<>();

    /**
     * 打开定位页面
     *
     * @param activity
     * @param lbsStatus
     * @param requestCode
     */
    @RouterPath("/openCardLocationActivity")
    public void openCardLocationActivity(Activity activity, String lbsStatus, String locationDetail,int requestCode) {
        new OpenCardAssist().openCardLocationActivity(activity, lbsStatus,locationDetail, requestCode);
    }

    /**
     * 打开别人名片预览界面
     *
     * @param feedId
     */
    @RouterPath("/openCardPreviewActivity")
    public void openCardPreviewActivity(Application context, String feedId) {
        // The activity class is resolved through SpecialStartActivitiesUtil rather than named
        // directly. FLAG_ACTIVITY_NEW_TASK is needed because an Application context is not an
        // activity, and Android requires a new task when starting from a non-activity context.
        Intent intent = new Intent(context,
                SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(CardPersonInfoActivity.class));
        intent.putExtra("feedId", feedId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开我的名片设置页面
     *
     * @param context
     * @param feedId
     */
    @RouterPath("/openCardSettingActivity")
    public void openCardSettingActivity(Activity context, String feedId, int requestCode) {
        // The feed id goes in under key "beVisitFeedId", and the result comes back to the caller's
        // onActivityResult with requestCode.
        Bundle bundle = new Bundle();
        bundle.putString("beVisitFeedId", feedId);
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(context, bundle, CardSettingActivity.class, requestCode);
    }

    /**
     * 更新经纬度定位
     *
     * @param toonModelListener
     */
    @RouterPath("/updateLocation")
    public void updateLocation(String feedIds,String latilongitude, ToonModelListener<Object> toonModelListener) {
        // Both strings are passed on unchanged. feedIds is a single string, so joining several ids
        // is left to the caller.
        TNPUpdateLocationInput form=new TNPUpdateLocationInput();
        form.setFeedIds(feedIds);
        form.setLatilongitude(latilongitude);
        new CardModel().updateLocation(form, toonModelListener);
    }

    /**
     * 获取标签列表
     * @param promise
     */
    @RouterPath("/loadSocialInterest")
    public void loadSocialInterest(final VPromise promise) {
        new CardModel().getSocialInterest(promise);
    }

    /**
     * 获取字段配置接口
     * @param promise
     */
    @RouterPath("/loadListConfigField")
    public void loadListConfigField(final VPromise promise) {
        new CardModel().getListConfigField(promise);
    }

    /**
     * 加载自我介绍标签
     * @param promise
     */
    @RouterPath("/loadCardSelfIntrolLabel")
    public void loadCardSelfIntrolLabel(final VPromise promise) {
        new CardModel().loadCardSelfIntrolLabel(promise);
    }

    /**
     * 加载我的标签
     * @param customType
     * @param feedId
     * @return
     */
    @RouterPath("/getMyInterests")
    public List<TNPInterest> getMyInterests(String customType, String feedId) {
        // Returns on the calling thread with whatever CardModel yields. Unlike the promise-based
        // loaders above, no callback is involved.
        return new CardModel().getMyInterests(customType, feedId);
    }

    @RouterPath("/openSettingImage")
    public void openSettingImage(Activity activity, SettingImageBean bean, int requestCode) {
        new OpenCardAssist().openSettingImage(activity, bean, requestCode);
    }

    @RouterPath("/updateCard")
    public void updateCard(TNPUpdateCardInput form, ToonModelListener<TNPUpdateCardResult> toonModelListener) {
        new CardModel().updateCard(form, toonModelListener);
    }

    @RouterPath("/openCardBasicInfoActivity")
    public void openCardBasicInfoActivity(Activity activity,String feedId,
                                          int requestCode) {
        // Passes null as the third argument, so only the feed id and request code reach
        // OpenCardAssist.
        new OpenCardAssist().openCardBasicInfoActivity(activity,feedId,null,requestCode);
    }


    @RouterPath("/getMyCardInfoCache")
    public CardInfo getMyCardInfoCache(String feedId) {
        return CardInfoDBMgr.getInstance().getMyCardInfoCache(feedId);
    }

    @RouterPath("/insertOrUpdateMyCardInfoCache")
    public void insertOrUpdateMyCardInfoCache(CardInfo cardInfo) {
        CardInfoDBMgr.getInstance().insertOrUpdateMyCardInfoCache(cardInfo);
    }

    @RouterPath("/openAgainCreateCard")
    public void openAgainCreateCard(Activity activity) {
        // Opens card creation through OpenCardAssist with fixed arguments. It does not finish the
        // caller, unlike openCreateCard below, which starts CreateCardActivity itself.
        new OpenCardAssist().openCreateCard(activity, "", "1", 0);
    }

    @RouterPath("/openCreateCard")
    public void openCreateCard(Activity activity, String enterType) {
        // Only the "0" entry type reports the stored user id to SensorsDataUtils.login before the
        // screen opens. Other types skip that call.
        if (TextUtils.equals(enterType, "0")) {
            SensorsDataUtils.login(SharedPreferencesUtil.getInstance().getUserId());
        }
        Bundle bundle = new Bundle();
        bundle.putString("enter_type", enterType);
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, bundle, CreateCardActivity.class);
        // The calling activity finishes right after the start, so it does not stay on the back
        // stack below the creation screen.
        activity.finish();
    }

    @RouterPath("/openRelationOfCard")
    public void openRelationOfCard(Application application, RelationOfCardBean bean) {
        // Started from an Application context, so the new-task flag is required. The bean goes in
        // as an extra, so RelationOfCardBean must be Parcelable or Serializable.
        Intent intent = new Intent(application, RelationOfCardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("bean", bean);
        application.startActivity(intent);
    }

    @RouterPath("/openRelationOfCardWithSetResult")
    public void openRelationOfCardWithSetResult(Context context, RelationOfCardBean bean, int requestCode) {
        // Unlike openRelationOfCard, this casts context to Activity so that a result can come
        // back. A context that is not an Activity throws ClassCastException here.
        Intent intent = new Intent(context, RelationOfCardActivity.class);
        intent.putExtra("bean", bean);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }


    @RouterPath("/openChooseCard")
    public void openChooseCard(Activity activity,String defaultId, String jumpType,String scannMessage,String showCardType,int requestCode) {
        // The four values travel inside one ShowCardBean under key "chooseCard". The chosen card
        // returns through onActivityResult with requestCode.
        ShowCardBean showCardBean = new ShowCardBean();
        showCardBean.setDefaultId(defaultId);
        showCardBean.setJumpType(jumpType);
        showCardBean.setScannMessage(scannMessage);
        showCardBean.setShowCardType(showCardType);
        Intent intent = new Intent();
        intent.setClass(activity, ContactChooseMyCardActivity.class);
        intent.putExtra("chooseCard", showCardBean);
        activity.startActivityForResult(intent,
                requestCode);
    }

    @RouterPath("/openChooseCardForOther")
    public void openChooseCard(Activity activity,String defaultId, String jumpType,String scannMessage,
                               String showCardType,int requestCode,int enterAnim, int exitAnim,int outEnterAnim,int outExitAnim
    ,int nextOutEnterAnim,int nextOutExitAnim,String textContext,String rightButText) {
        // Besides the four base values, this overload stores the text, the button label and the
        // four outer transition ids in the bean. enterAnim and exitAnim are not stored; they only
        // drive the transition of this launch.
        ShowCardBean showCardBean = new ShowCardBean();
        showCardBean.setDefaultId(defaultId);
        showCardBean.setJumpType(jumpType);
        showCardBean.setScannMessage(scannMessage);
        showCardBean.setShowCardType(showCardType);
        showCardBean.setTextContext(textContext);
        showCardBean.setRightButText(rightButText);
        showCardBean.setOutEnterAnim(outEnterAnim);
        showCardBean.setOutExitAnim(outExitAnim);
        showCardBean.setNextOutEnterAnim(nextOutEnterAnim);
        showCardBean.setNextOutExitAnim(nextOutExitAnim);
        Intent intent = new Intent();
        intent.setClass(activity, ContactChooseMyCardActivity.class);
        intent.putExtra("chooseCard",showCardBean);
        activity.startActivityForResult(intent,
                requestCode);
        // Zero for both keeps the default transition. Any non-zero value overrides it: for
        // example, enterAnim 0 with exitAnim set still calls overridePendingTransition(0,
        // exitAnim).
        if (enterAnim != 0 || exitAnim != 0) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /**
     * @param context
     * @param feedId
     * @param startEnterType
     */
    @RouterPath("/openChooseCard_1")
    public void openChooseMyCardActivity(Application context, String feedId, int startEnterType) {
        // Uses plain extras, feedId and ENTER_TYPE, instead of a ShowCardBean. It needs the
        // new-task flag because the context is an Application.
        Intent intent = new Intent();
        intent.setClass(context, ContactChooseMyCardActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra(CommonConfig.ENTER_TYPE, startEnterType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @RouterPath("/openCardsListPanel")
    public void openCardsListPanel(Activity activity,View view,String feedId,VPromise promise,boolean isShowCorner, boolean isNoAll) {
        // The promise is handed to the panel, so this method returns before the user chooses
        // anything.
        new CardsListPanel(activity,promise).
                showAsDropDown(view,feedId,isShowCorner,isNoAll);
    }

    @RouterPath("/openChangeCard")
    public void openChangeCard(Context context,String feedId,int openAnim,int exitAnim){
        Bundle bundle = new Bundle();
        bundle.putString("feedId",feedId);
        // ChangeCardFragment is hosted by SingleFragmentActivity, which gets the fragment class
        // under "fragmentCls" and the feed id in the extras bundle.
        Intent it = new Intent(context, SingleFragmentActivity.class);
        it.putExtra("fragmentCls", ChangeCardFragment.class);
        it.putExtras(bundle);
        context.startActivity(it);
        // The Activity cast happens only when a transition id is non-zero, so a context that is
        // not an Activity works here only if both ids are 0.
        if (openAnim != 0 || exitAnim != 0) {
            ((Activity) context).overridePendingTransition(openAnim,exitAnim);
        }
    }

    @RouterPath("/checkRecommendStatus")
    public Observable<Boolean> checkRecommendStatus(String feedId, String recommendFeedId) {
        TNPCardCheckRecommendStatusInputForm form = new TNPCardCheckRecommendStatusInputForm();
        form.setFeedId(feedId);
        form.setRecommendFeedId(recommendFeedId);
        return new CardModel().checkRecommendStatus(form)
                .map(new Func1<TNPCardCheckRecommendStatusResult, Boolean>() {
                    @Override
                    public Boolean call(TNPCardCheckRecommendStatusResult tnpCardCheckRecommendStatusResult) {
                        boolean isRecommended = false;
                        // A null response maps to false instead of an error, so subscribers see
                        // false both for "not recommended" and for "no data".
                        if (tnpCardCheckRecommendStatusResult != null) {
                            isRecommended = tnpCardCheckRecommendStatusResult.isRecommended();
                        }
                        return isRecommended;
                    }
                });
    }

    @RouterPath("/recommendFriend")
    public void recommendFriend(final Activity activity, final String feedId) {
        // The card is fetched on the io scheduler and handled on the main thread, because the
        // outcomes open screens or show a toast.
        new CardModel().getListCard(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetListCardResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        String notNet = activity.getResources().getString(com.syvero.card.R.string.net_error);
                        ToastUtil.showTextViewPrompt(notNet);
                    }

                    @Override
                    public void onNext(TNPGetListCardResult tnpGetListCardResults) {
                        // Having no card data is treated like having no interests: the user is
                        // sent to pick interests first.
                        if (tnpGetListCardResults == null) {
                            new OpenCardAssist().openSelectInterest(activity, feedId);
                        } else {
                            // A result for a different feed id is ignored, and no screen opens.
                            if (feedId.equals(tnpGetListCardResults.getFeedId())) {
                                // An empty interest string leads to interest selection. Otherwise
                                // the stored interests are passed to the recommend screen.
                                if (TextUtils.isEmpty(tnpGetListCardResults.getInterest())) {
                                    new OpenCardAssist().openSelectInterest(activity, feedId);
                                } else {
                                    new OpenCardAssist().openInterestRecommend(activity, feedId,
                                            tnpGetListCardResults.getInterest());
                                }
                            }
                        }
                    }
                });
    }

    @RouterPath("/getListCard")
    public Observable<TNPGetListCardResult> getListCard(String feedId) {
        return new CardModel().getListCard(feedId);
    }

    @RouterPath("/getListCard_1")
    public Observable<List<TNPGetListCardResult>> getListCard(List<String> feedIdList) {
        // The list overload puts all ids into one TNPGetListCardInput, so every card comes back
        // from a single request as one emitted list.
        TNPGetListCardInput form = new TNPGetListCardInput();
        form.setFeedIdList(feedIdList);
        return new CardModel().getListCard(form);
    }

    /**
     *通过名片号码获取feedId
     * @param cardNo
     */
    @RouterPath("/getFeedIdByCardNo")
    public void getFeedIdByCardNo(String cardNo, final ToonModelListener<String> modelListener) {
        // With no listener or an empty card number, nothing is requested and no callback fires, so
        // callers must not wait for one in that case.
        if(modelListener == null || TextUtils.isEmpty(cardNo)){
            return;
        }
        TNPGetFeedIdListInput input =new TNPGetFeedIdListInput();
        // A one-element list is sent and only the first returned entry is used. An empty or null
        // reply, or a null first entry, is reported as success with a null feed id, not as a
        // failure.
        List<String> cardNoList =new ArrayList<>();
        cardNoList.add(cardNo);
        input.setCardNumberList(cardNoList);
        new CardModel().getFeedIdList(input, new ToonModelListener<List<TNPGetFeedIdListOutput>>() {
            @Override
            public void onSuccess(MetaBean meta, List<TNPGetFeedIdListOutput> data) {
                if(data != null && !data.isEmpty() && data.get(0) != null){
                    modelListener.onSuccess(meta, data.get(0).getFeedId());
                } else {
                    modelListener.onSuccess(meta, null);
                }
            }
            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        });
    }

    @RouterPath("/getCardPerfectDegree")
    public Observable<Integer> getCardPerfectDegree(final String feedId) {
        // The work runs at subscribe time, and the type check and cache read happen on the
        // subscribing thread. Only the network fallback moves to io and then back to the main
        // thread.
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                String cardType = new FeedModuleRouter().getCardType(feedId, null);
                //只有名片类型为"1"时才计算完善度,否则返回0
                if(!TextUtils.equals(cardType, "1")){
                    subscriber.onNext(0);
                    subscriber.onCompleted();
                    return;
                }

                // The locally cached card is used first. The network is asked only when the cache
                // has nothing for this feed.
                TNPGetListCardResult data1 = CardInfoDBMgr.getInstance().getData1(feedId);
                if(data1 != null){
                    subscriber.onNext(getCardPerfectDegree(data1));
                    subscriber.onCompleted();
                } else {
                    new CardModel().getListCard(feedId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<TNPGetListCardResult>() {
                                @Override
                                public void onCompleted() {
                                }
                                @Override
                                public void onError(Throwable throwable) {
                                    // A failed fetch emits 0 and completes instead of calling
                                    // onError, so subscribers cannot tell a failure from an empty
                                    // card.
                                    subscriber.onNext(0);
                                    subscriber.onCompleted();
                                }
                                @Override
                                public void onNext(TNPGetListCardResult data) {
                                    subscriber.onNext(getCardPerfectDegree(data));
                                    subscriber.onCompleted();
                                }
                            });
                }
            }
        });
    }

    /**
     * Counts 16 profile items, adds 1 for each one that is filled, and turns the count into a
     * rounded percentage. For example, 8 filled gives 8/16*100+0.5 = 50.5, cast down to 50, and 5
     * filled gives 31.25+0.5 = 31.75, cast down to 31. A null card scores 0.
     */
    private Integer getCardPerfectDegree(TNPGetListCardResult cardResult) {
        int perfectCount = 0;
        if(cardResult == null){
            return 0;
        }
        if (!TextUtils.isEmpty(cardResult.getTitle())) {
            perfectCount++;
        }
        if (!TextUtils.isEmpty(cardResult.getSubtitle())) {
            perfectCount++;
        }
        if (!TextUtils.isEmpty(cardResult.getBirthday())) {
            perfectCount++;
        }
        // Sex and blood type count whenever they are non-null, whatever their value, because they
        // are checked against null rather than for empty text.
        if (cardResult.getSex() != null) {
            perfectCount++;
        }
        // Config fields with id 4 or 6 count when their value is non-empty. Entries with other ids
        // add nothing.
        List<TNPGetListConfigFieldValueResult> configFieldValueList = cardResult.getConfigFieldValueList();
        if (configFieldValueList != null && configFieldValueList.size() > 0) {
            for (TNPGetListConfigFieldValueResult configFieldValueResult : configFieldValueList) {
                if (4 == configFieldValueResult.getFieldId() && !TextUtils.isEmpty(configFieldValueResult.getFieldValue())) {
                    perfectCount++;
                }else if (6 == configFieldValueResult.getFieldId() && !TextUtils.isEmpty(configFieldValueResult.getFieldValue())) {
                    perfectCount++;
                }
            }
        }
        if (!TextUtils.isEmpty(cardResult.getLivePlace())) {
            perfectCount++;
        }
        if (!TextUtils.isEmpty(cardResult.getBirthPlace())) {
            perfectCount++;
        }
        if (cardResult.getBloodType() != null) {
            perfectCount++;
        }
        if (!TextUtils.isEmpty(cardResult.getSchool())) {
            perfectCount++;
        }
        if (!TextUtils.isEmpty(cardResult.getOccupation())) {
            perfectCount++;
        }
        if (!TextUtils.isEmpty(cardResult.getProfessional())) {
            perfectCount++;
        }
        // The custom field list counts as one item if it has any entry, however many it holds.
        List<TNPCustomFieldListBean> customFieldList = cardResult.getCustomFieldList();
        if(customFieldList != null && customFieldList.size() > 0){
            perfectCount ++;
        }
        if (!TextUtils.isEmpty(cardResult.getSummary())) {
            perfectCount++;
        }
        if (!TextUtils.isEmpty(cardResult.getInterest())) {
            perfectCount++;
        }
        // An avatar counts only if its id is not among the presets in
        // CreateCardConfigs.cardHeadAvatarId. If that preset array is null or empty, any non-empty
        // avatar id counts.
        if (!TextUtils.isEmpty(cardResult.getAvatarId())) {
            String[] cardHeadAvatarId = CreateCardConfigs.cardHeadAvatarId;
            if(cardHeadAvatarId != null && cardHeadAvatarId.length > 0) {
                List<String> defaultAvatars = Arrays.asList(cardHeadAvatarId);
                if(defaultAvatars.indexOf(cardResult.getAvatarId()) == -1){
                    perfectCount ++;
                }
            } else {
                perfectCount ++;
            }
        }
        // Adding 0.5 before the int cast rounds halves up, because the value is never negative.
        // The divisor 16 must match the number of items checked above.
        return (int) ((perfectCount / 16.0) * 100 + 0.5);
    }

    @RouterPath("/getListRelationItem")
    public void getListRelationItem(final VPromise promise, String version) {
        // The listener result is passed into the promise. Success resolves with the raw data,
        // which may be null, and failure rejects with the code as the message: for example, code
        // 500 gives an Exception with message "500".
        TNPGetListRelationItemInput form =new TNPGetListRelationItemInput();
        form.setVersion(version);
        ToonModelListener<TNPGetListRelationItemResult> modelListener=new ToonModelListener<TNPGetListRelationItemResult>() {
            @Override
            public void onSuccess(MetaBean meta, TNPGetListRelationItemResult data) {
                if(promise != null){
                    promise.resolve(data);
                }
            }
            @Override
            public void onFail(int code) {
                if(promise != null){
                    promise.reject(new Exception("" + code));
                }
            }
        };
        new CardModel().getListRelationItem(form, modelListener);
    }

    //获取我的名片列表
    private void getListRelationItem(String version, ToonModelListener<TNPGetListRelationItemResult> modelListener) {
        TNPGetListRelationItemInput form =new TNPGetListRelationItemInput();
        form.setVersion(version);

        // A null listener is replaced with a no-op, so CardModel always gets a listener. The raw
        // ToonModelListener type skips the generic check on this assignment.
        ToonModelListener listener = modelListener == null? new ToonModelListener<TNPGetListRelationItemResult>() {
            @Override
            public void onSuccess(MetaBean meta, TNPGetListRelationItemResult data) {
            }
            @Override
            public void onFail(int code) {
            }
        }:modelListener;
        new CardModel().getListRelationItem(form, listener);
    }


    /**
     * 获取不需要加密表
     * @return
     */
    @RouterPath("/getUnEncryTable")
    public List<Class> getUnEncryTable() {
        // A new list is built on every call, so a caller can change it without affecting later
        // calls.
        List<Class> tables =new ArrayList<>();
        tables.add(CardInfoDao.class);
        tables.add(CardFieldConfigDao.class);
        return tables;
    }

    /**
     * 获取需要加密表
     * @return
     */
    @RouterPath("/getEncryTable")
    public List<Class> getEncryTable() {
        // Names different DAO classes from getUnEncryTable, so no table appears in both lists.
        List<Class> tables =new ArrayList<>();
        tables.add(ToonCardDao.class);
        tables.add(ToonCardRecommendDao.class);
        return tables;
    }

    @RouterPath("/getCardScoreInfo")
    public Observable<String> getCardScoreInfo(String feedId,String userId) {
      // A null output maps to a null string. Otherwise the whole output is serialized to JSON
      // through the NBSGsonInstrumentation wrapper around Gson.
      return new IntegralModel().getCardScoreInfo(feedId,userId).map(new Func1<TNPGetCardScoreInfoOutput, String>() {
            @Override
            public String call(TNPGetCardScoreInfoOutput tnpGetCardScoreInfoOutput) {
                String infoStr=null;
                if(tnpGetCardScoreInfoOutput!=null){
                    Gson gson = new Gson();
                    infoStr=NBSGsonInstrumentation.toJson(gson,tnpGetCardScoreInfoOutput);
                }
                return infoStr;
            }
        });
    }

    @RouterPath("/getPercentInfo")
    public Observable<String> getPercentInfo(String feedId,String userId) {
        // Same pattern as getCardScoreInfo: a null output gives null, and anything else becomes a
        // JSON string.
        return new IntegralModel().getPercentInfo(feedId,userId).map(new Func1<TNPGetPercentInfoOutput, String>() {
            @Override
            public String call(TNPGetPercentInfoOutput tnpGetPercentInfoOutput) {
                String infoStr=null;
                if(tnpGetPercentInfoOutput!=null){
                    Gson gson = new Gson();
                    infoStr=NBSGsonInstrumentation.toJson(gson,tnpGetPercentInfoOutput);
                }
                return infoStr;
            }
        });
    }

    @RouterPath("/getMultipleCardLevel")
    public Observable<String> getMultipleCardLevel(String feedIds) {
        return new IntegralModel().getMultipleCardLevel(feedIds).map(new Func1<TNPGetMultipleCardLevelOutput, String>() {
            @Override
            public String call(TNPGetMultipleCardLevelOutput tnpGetPercentInfoOutput) {
                String infoStr=null;
                // Only the levels list is serialized, not its wrapper. A null output or a null
                // list gives null.
                if(tnpGetPercentInfoOutput!=null &&tnpGetPercentInfoOutput.getLevelsList()!=null){
                    Gson gson = new Gson();
                    infoStr=NBSGsonInstrumentation.toJson(gson,tnpGetPercentInfoOutput.getLevelsList());
                }
                return infoStr;
            }
        });
    }

    @RouterPath("/addCardIntegral")
    public Observable<Object> addCardIntegral(List<TNPIntegralBean> data) {
        return new IntegralModel().addCardIntegral(data);
    }

    @RouterPath("/getCardScore")
    public Observable<String> getCardScore(String feedId) {
        // Only the score string is taken from the output. A null output gives null.
        return new IntegralModel().getCardScore(feedId).map(new Func1<TNPGetCardScoreOutput, String>() {
            @Override
            public String call(TNPGetCardScoreOutput tnpGetCardScoreOutput) {
                String card =null;
                if(tnpGetCardScoreOutput != null){
                    card = tnpGetCardScoreOutput.getCardScore();
                }
                return card;
            }
        });
    }

    @RouterPath("/openCardLevelActivity")
    public void openCardLevelActivity(Activity activity, String feedId, int requestCode) {
        new OpenCardAssist().openCardLevel(activity,feedId , requestCode);
    }

    @RouterPath("/openMyQRCodeCard")
    public void openMyQRCodeCard(Context context) {
        // No new-task flag is set. Android requires one when starting from a context that is not
        // an Activity, so the caller should pass an Activity.
        Intent intent =new Intent();
        intent.setClass(context, QRCodeOfMineActivity.class);
        context.startActivity(intent);
    }

    @RouterPath("/incrementUpdateCardFeeds")
    public void incrementUpdateCardFeeds(final VPromise promise) {
        final FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
        // Asks for own-card relation changes since the version stored under "card". The listener
        // sorts each changed item, then hands the kept ones to the feed fetch.
        getListRelationItem((VersionDBManager.getInstance().getVersion("card")),
                new ToonModelListener<TNPGetListRelationItemResult>() {
                    @Override
                    public void onSuccess(MetaBean meta, final TNPGetListRelationItemResult data) {
                        // The staging map is emptied first, so entries from an earlier run cannot
                        // be saved under this run's version.
                        mCardFeedsMap.clear();
                        if (data != null) {
                            final List<TNPRelationItemListBean> cardRelation = data.getRelationItemList();
                            if (cardRelation != null && !cardRelation.isEmpty()) {
                                // Sorting items and cleaning up removed cards run on a ThreadPool
                                // task, because they touch several local stores. The promise
                                // settles later, either from this task or from the feed callback.
                                ThreadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Held only in memory here. It reaches VersionDBManager
                                        // only after IncrementCardCallBack has saved the cards.
                                        currentCardVersion = "" + data.getVersion();
                                        List<String> feedIds = new ArrayList<>(40);
                                        List<String> deleteFeedId = new ArrayList<>();
                                        for (TNPRelationItemListBean item : cardRelation) {
                                            // Status 1 keeps the card and stages it as type "0"
                                            // with its use status. Any other status marks the feed
                                            // for removal.
                                            if (item.getStatus() == 1) {
                                                feedIds.add(item.getFeedId());
                                                ToonCard cardFeed = new ToonCard();
                                                cardFeed.setFeedId(item.getFeedId());
                                                cardFeed.setUseStatus(item.getUseStatus() + "");
                                                cardFeed.setType("0");
                                                mCardFeedsMap.put(item.getFeedId(), cardFeed);
                                            } else {
                                                deleteFeedId.add(item.getFeedId());
                                            }
                                        }
                                        // Removed cards are purged, in this order, from feeds,
                                        // contacts, chat info, groups and the FeedCardProvider
                                        // card store, all before the remaining feeds are fetched.
                                        if (!deleteFeedId.isEmpty()) {
                                            feedModuleRouter.deleteFeedById(deleteFeedId.toArray(new String[]{}));
                                            new ContactModuleRouter().deleteContactByMyFeedIdList(deleteFeedId);
                                            MessageModuleRouter messageModuleRouter = new MessageModuleRouter();
                                            for (String feedId : deleteFeedId) {
                                                messageModuleRouter.deleteChatInfo(52, null, feedId);
                                            }
                                            new GroupModuleRouter().deleteMyGroupByCardList(deleteFeedId);
                                            new FeedCardProvider().deleteCardByFeedIds(deleteFeedId);
                                        }
                                        // If every changed item was a removal, no feed fetch
                                        // happens and the stored version does not advance, but the
                                        // promise still resolves.
                                        if (!feedIds.isEmpty()) {
                                            feedModuleRouter.obtainFeeds(feedIds, new IncrementCardCallBack(promise));
                                        } else {
                                            if (promise != null) {
                                                promise.resolve(new Object());
                                            }
                                        }
                                    }
                                });
                                return;
                            }
                        }
                        // Reached when the reply is null or lists no changes. The stored version
                        // stays as it was and the promise resolves.
                        if (promise != null) {
                            promise.resolve(new Object());
                        }
                    }

                    @Override
                    public void onFail(int code) {
                        // Failure rejects with an empty Exception and leaves the stored version
                        // unchanged, so the next call asks again from the same version.
                        if (promise != null) {
                            promise.reject(new Exception());
                        }
                        ToonLog.log_e(CardProvider.class.getSimpleName(), "iUCF is error");
                    }
                });
    }

    @RouterPath("/incrementUpdateStaffFeeds")
    public void incrementUpdateStaffFeeds(final VPromise promise) {
        // The stored staff version normally limits the request to changes, but the duplicate check
        // below can reset it.
        String version = VersionDBManager.getInstance().getVersion("staffCard");
        List<ToonCard> staffCard = ToonCardDBMgr.getInstance().getCardByType("1", null);
        // If any feed id appears more than once among stored type "1" cards, all of them are
        // deleted and the version is reset to "0", so the server sends the full list. For example,
        // with stored A, B, A, A counts 2, the reset happens and the loop stops. Each card matches
        // itself, so a count of 1 means no duplicate.
        if (staffCard != null && staffCard.size() > 0) {
            for (ToonCard toonCard : staffCard) {
                int count = 0;
                for (ToonCard toonCard1 : staffCard) {
                    if (TextUtils.equals(toonCard.getFeedId(), toonCard1.getFeedId())) {
                        count++;
                    }
                }
                if (count > 1) {
                    version = DEFAULT_VERSION;
                    ToonCardDBMgr.getInstance().deleteCardByType("1");
                    break;
                }
            }
        }
        // Only observeOn is set, so the reply is handled on the main thread, where the staging
        // state is then emptied.
        new ComModuleRouter().getListStaffCardByUserId(version,
                SharedPreferencesUtil.getInstance().
                        getUserId()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<CompanyDataEntity<FeedEntity>>(){
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                if (promise != null) {
                    promise.reject(new Exception());
                }
                ToonLog.log_e(CardProvider.class.getSimpleName(), "iUSF is error");
            }

            @Override
            public void onNext(final CompanyDataEntity<FeedEntity> data) {
                // Both staging structures are emptied before this run fills them again.
                mStaffCardFeedsMap.clear();
                deleteStaffFeedIdList.clear();
                if (data != null) {
                    final List<FeedEntity> cardReleation = data.getList();
                    if (cardReleation != null && !cardReleation.isEmpty()) {
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                currentStaffVersion = "" + data.getVersion();
                                List<String> feedIds = new ArrayList<>(40);
                                for (FeedEntity item : cardReleation) {
                                    // Unlike own cards, inactive staff cards are still staged and
                                    // their feeds fetched. They are also queued for removal, which
                                    // IncrementStaffCallBack carries out after the save.
                                    if (!TextUtils.equals("1", item.getUseStatus())) {
                                        deleteStaffFeedIdList.add(item.getFeedId());
                                    }
                                    feedIds.add(item.getFeedId());
                                    ToonCard cardFeed = new ToonCard();
                                    cardFeed.setFeedId(item.getFeedId());
                                    cardFeed.setUseStatus(item.getUseStatus() + "");
                                    cardFeed.setType("1");
                                    mStaffCardFeedsMap.put(item.getFeedId(), cardFeed);
                                }
                                if (!feedIds.isEmpty()) {
                                    new FeedModuleRouter().obtainFeeds(feedIds, new IncrementStaffCallBack(promise));
                                } else {
                                    if (promise != null) {
                                        promise.resolve(new Object());
                                    }
                                }
                            }
                        });
                        return;
                    }
                }
                // A null or empty reply resolves without touching the stored version.
                if (promise != null) {
                    promise.resolve(new Object());
                }
            }
        });
    }

    @RouterPath("/loadOrgNameByStaff")
    public void loadOrgNameByStaff(final VPromise promise) {
        // Works on the staff cards (type "1") already held by FeedCardProvider. If there are none,
        // the promise resolves at once.
        List<String> staffFeedIds = FeedCardProvider.getInstance().getMyCardFeedIdsByType("1");
        if (staffFeedIds != null && !staffFeedIds.isEmpty()) {
            new FeedModuleRouter().obtainFeeds(staffFeedIds, new ToonCallback<List<TNPFeed>>() {
                @Override
                public void onSuccess(MetaBean meta, final List<TNPFeed> data) {
                    super.onSuccess(meta, data);
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (data != null && !data.isEmpty()) {
                                final List<String> comIdList = new ArrayList<>();
                                final HashMap<String, String> staffFeedId2ComIdMap = new HashMap<>();
                                // Builds a list of distinct company ids and a map from feedId to
                                // comId, leaving out feeds with a null company id. For example, A
                                // and B with c1 and C with null give ids [c1] and map {A: c1, B:
                                // c1}.
                                for (TNPFeed feed : data) {
                                    if (comIdList.contains(feed.getComId())) {
                                        staffFeedId2ComIdMap.put(feed.getFeedId(), feed.getComId());
                                        continue;
                                    }
                                    if(feed.getComId()!=null){
                                        comIdList.add(feed.getComId());
                                        staffFeedId2ComIdMap.put(feed.getFeedId(), feed.getComId());
                                    }
                                }
                                if (!comIdList.isEmpty()) {
                                    // Both subscribe and observe are on io, so the card update
                                    // below also runs off the main thread.
                                    new ComModuleRouter().getCompanyInfoByComIdList_User(comIdList)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(Schedulers.io())
                                            .subscribe(new Subscriber<TNPCompanyListOutput>() {
                                                @Override
                                                public void onCompleted() {
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    if (promise != null) {
                                                        promise.reject(new Exception());
                                                    }

                                                }

                                                @Override
                                                public void onNext(TNPCompanyListOutput orgTagIconEntity) {
                                                    if (orgTagIconEntity != null && orgTagIconEntity
                                                            .getCompanyList() != null && !orgTagIconEntity.getCompanyList().isEmpty()) {
                                                        List<CompanyOutput> companyList = orgTagIconEntity
                                                                .getCompanyList();
                                                        Set<Map.Entry<String, String>> entries = staffFeedId2ComIdMap
                                                                .entrySet();
                                                        List<TNPCardFeed> staffFeeds = new ArrayList<>();
                                                        // Each staff feed takes the name of the first
                                                        // company with its comId. Feeds whose company is
                                                        // missing from the reply are not updated.
                                                        for (Map.Entry<String, String> entry : entries) {
                                                            for (CompanyOutput companyOutput : companyList) {
                                                                if (TextUtils.equals(entry.getValue(), companyOutput.getComId())) {
                                                                    TNPCardFeed cardItem = new TNPCardFeed();
                                                                    cardItem.setOrgName(companyOutput.getComName());
                                                                    cardItem.setFeedId(entry.getKey());
                                                                    cardItem.setComId(companyOutput.getComId());
                                                                    staffFeeds.add(cardItem);
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        FeedCardProvider.getInstance().updateToonCardFeeds(staffFeeds);
                                                    }
                                                    // The promise resolves after any reply, even when no
                                                    // company matched, so success does not mean that a
                                                    // name was written.
                                                    if (promise != null) {
                                                        promise.resolve(new Object());
                                                    }
                                                }
                                            });
                                    return;
                                }
                            }
                            // Reached when no feeds came back or none of them had a company id.
                            if (promise != null) {
                                promise.resolve(new Object());
                            }
                        }
                    });
                }

                @Override
                public void onFail(int code) {
                    super.onFail(code);
                    if (promise != null) {
                        promise.reject(new Exception());
                    }
                    ToonLog.log_e(CardProvider.class.getSimpleName(), "lONBS is error");
                }
            });
        } else {
            if (promise != null) {
                promise.resolve(new Object());
            }
        }
    }

    @RouterPath("/incrementUpdateOrgCardFeeds")
    public void incrementUpdateOrgCardFeeds(final VPromise promise) {
        // Same flow as the staff update, but with version key "orgCard", cards staged as type "2"
        // and no duplicate check before the request.
        new ComModuleRouter().getListOrgCardByUserId(VersionDBManager.getInstance().getVersion("orgCard"),
                SharedPreferencesUtil.getInstance().getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CompanyDataEntity<FeedEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (promise != null) {
                            promise.reject(new Exception());
                        }
                        ToonLog.log_e(CardProvider.class.getSimpleName(), "iUOCF is error");
                    }

                    @Override
                    public void onNext(final CompanyDataEntity<FeedEntity> data) {
                        // Empties the map and delete list before this run fills them again.
                        mOrgCardFeedsMap.clear();
                        deleteOrgFeedIdList.clear();
                        if (data != null) {
                            final List<FeedEntity> cardReleation = data.getList();
                            if (cardReleation != null && !cardReleation.isEmpty()) {
                                ThreadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Held in memory until IncrementCompanyCallBack has saved
                                        // the staged org cards.
                                        tempOrgVersion = "" + data.getVersion();
                                        List<String> feedIds = new ArrayList<>(40);
                                        for (FeedEntity item : cardReleation) {
                                            // Inactive org cards are staged and fetched like
                                            // active ones, and are also queued for feed and chat
                                            // removal.
                                            if (!"1".equals(item.getUseStatus())) {
                                                deleteOrgFeedIdList.add(item.getFeedId());
                                            }
                                            feedIds.add(item.getFeedId());
                                            ToonCard cardFeed = new ToonCard();
                                            cardFeed.setFeedId(item.getFeedId());
                                            cardFeed.setUseStatus(item.getUseStatus() + "");
                                            cardFeed.setType("2");
                                            mOrgCardFeedsMap.put(item.getFeedId(), cardFeed);
                                        }
                                        if (!feedIds.isEmpty()) {
                                            new FeedModuleRouter().obtainFeeds(feedIds, new IncrementCompanyCallBack(promise));
                                        } else {
                                            if (promise != null) {
                                                promise.resolve(new Object());
                                            }
                                        }
                                    }
                                });
                                return;
                            }
                        }
                        if (promise != null) {
                            promise.resolve(new Object());
                        }
                    }
                });
    }

    /**
     * Copies the stored row id onto each incoming card with the same feedId, so
     * addOrUpdateToonCard works on that existing row rather than adding another one. Only stored
     * cards of the same type are matched. Null or empty input writes nothing. Returns false when
     * the cards could not be written.
     */
    private boolean insertOrUpdateMyCardsByType(List<ToonCard> feeds, String type) {
        // Empty input counts as a successful write, so callers treat it as saved.
        if (feeds == null || feeds.size() == 0) {
            return true;
        }
        List<ToonCard> toonCards = ToonCardDBMgr.getInstance().getCardByType(type, null);
        if(toonCards != null && !toonCards.isEmpty()){
            for (ToonCard tnpCardFeed : feeds) {
                for (ToonCard toonCard : toonCards) {
                    // Each incoming card stops at the first stored card with its feedId, so if a
                    // feedId is stored twice, the first stored row's id is used.
                    if (TextUtils.equals(tnpCardFeed.getFeedId(), toonCard.getFeedId())) {
                        tnpCardFeed.setId(toonCard.getId());
                        break;
                    }
                }
            }
        }
        return ToonCardDBMgr.getInstance().addOrUpdateToonCard(feeds);
    }

    @RouterPath("/addOrUpdateCardInfoCache")
    public void addOrUpdateCardInfoCache(String feedId, TNPGetListCardResult cardResult,List<TNPGetListRegisterAppOutput> apps,
                                         TNPToonAppListOutput recommends, GetTrendsStatusBean trends,StaffCardEntity staffCardEntity,
                                         OrgCardEntity orgCardEntity) {
        // All parts of a card page go to CardInfoDBMgr in one call keyed by feedId, so they are
        // stored together.
        CardInfoDBMgr.getInstance().insertOrUpdate(feedId,cardResult, apps,recommends,trends,staffCardEntity,orgCardEntity);
    }

    /**
     * Finishes the org-card update once the feeds arrive: it saves staged type "2" cards whose
     * feeds came back, stores the feeds, removes inactive ones and advances the "orgCard" version.
     */
    private class IncrementCompanyCallBack extends IIncrementModelCallback<List<TNPFeed>> {
        public IncrementCompanyCallBack(VPromise promise) {
            super(promise);
        }

        @Override
        public void onSuccess(final MetaBean meta, final List<TNPFeed> data) {
            // The superclass handler runs first, and the writes below are moved to a ThreadPool
            // task.
            super.onSuccess(meta, data);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // A null or empty feed list skips saving and leaves the version unchanged, but
                    // the map is still emptied and the promise still resolves.
                    if (data != null && data.size() > 0) {
                        List<ToonCard> orgFeeds = new ArrayList<>();
                        if (data.size() > 0) {
                            for (TNPFeed feed : data) {
                                ToonCard of = mOrgCardFeedsMap.get(feed.getFeedId());
                                if (of != null) {
                                    orgFeeds.add(of);
                                }
                            }
                        }
                        boolean saved = insertOrUpdateMyCardsByType(orgFeeds, "2");
                        // Feeds are stored after the cards and before the removals, so feeds of
                        // inactive cards are written and then deleted in the same pass.
                        new FeedModuleRouter().addOrUpdateFeedList(data);
                        if (deleteOrgFeedIdList != null && !deleteOrgFeedIdList.isEmpty()) {
                            new FeedModuleRouter().deleteFeedById(deleteOrgFeedIdList.toArray(new String[]{}));
                            MessageModuleRouter messageModuleRouter = new MessageModuleRouter();
                            for (String feedId : deleteOrgFeedIdList) {
                                messageModuleRouter.deleteChatInfo(52, null, feedId);
                            }
                        }
                        // The version advances only if the card write succeeded and something was
                        // staged. A failed write makes the next run ask again from the old
                        // version.
                        if (saved && mOrgCardFeedsMap.size() > 0) {
                            VersionDBManager.getInstance().replace("orgCard", tempOrgVersion);
                        }
                    }
                    // deleteOrgFeedIdList is not emptied here. incrementUpdateOrgCardFeeds empties
                    // it at the start of its next run.
                    mOrgCardFeedsMap.clear();
                    if (promise != null) {
                        promise.resolve(new Object());
                    }
                }
            });
        }

        @Override
        public void onFail(int code) {
            // Rejection leaves the staged map and the stored version as they are. The next run
            // empties the map before refilling it.
            if (promise != null) {
                promise.reject(new Exception());
            }
            ToonLog.log_e(CardProvider.class.getSimpleName(), "iUOCF update feeds is error");
        }
    }

    /**
     * Finishes the staff update: it saves staged type "1" cards whose feeds came back, drops
     * colleague contacts for inactive cards, stores the feeds, removes queued feeds and chat info,
     * and advances the "staffCard" version.
     */
    private class IncrementStaffCallBack extends IIncrementModelCallback<List<TNPFeed>> {
        public IncrementStaffCallBack(VPromise promise) {
            super(promise);
        }

        @Override
        public void onSuccess(final MetaBean meta, final List<TNPFeed> feedList) {
            super.onSuccess(meta, feedList);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (feedList != null && feedList.size() > 0) {
                        List<ToonCard> staffFeeds = new ArrayList<ToonCard>();
                        ContactModuleRouter contactModuleRouter = new ContactModuleRouter();
                        for (TNPFeed feed : feedList) {
                            ToonCard toonCard = mStaffCardFeedsMap.get(feed.getFeedId());
                            if (toonCard != null) {
                                // An inactive staff card loses the colleague contacts tied to its
                                // feed, but the card itself is still saved along with its status.
                                if (!TextUtils.equals(toonCard.getUseStatus(), "1")) {
                                    contactModuleRouter.deleteColleagueByMyFeedId(feed.getFeedId());
                                }
                                staffFeeds.add(toonCard);
                            }
                        }
                        FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
                        boolean saved = insertOrUpdateMyCardsByType(staffFeeds, "1");
                        staffFeeds.clear();
                        // Feeds are written before the queued removals, so feeds of inactive staff
                        // cards end up deleted.
                        feedModuleRouter.addOrUpdateFeedList(feedList);
                        if (deleteStaffFeedIdList != null && !deleteStaffFeedIdList.isEmpty()) {
                            feedModuleRouter.deleteFeedById(deleteStaffFeedIdList.toArray(new String[]{}));
                            MessageModuleRouter messageModuleRouter = new MessageModuleRouter();
                            for (String feedId : deleteStaffFeedIdList) {
                                messageModuleRouter.deleteChatInfo(52, null, feedId);
                            }
                        }
                        // As with org cards, the version moves only after a successful save of a
                        // non-empty staging map.
                        if (saved && mStaffCardFeedsMap.size() > 0) {
                            VersionDBManager.getInstance().replace("staffCard", currentStaffVersion);
                        }
                    }
                    // Unlike the org callback, this one resets both the map and the delete list.
                    mStaffCardFeedsMap.clear();
                    deleteStaffFeedIdList.clear();
                    if (promise != null) {
                        promise.resolve(new Object());
                    }
                }
            });
        }

        @Override
        public void onFail(int code) {
            if (promise != null) {
                promise.reject(new Exception());
            }
            ToonLog.log_e(CardProvider.class.getSimpleName(), "iUSF update feeds is error");
        }
    }

    /**
     * Finishes the own-card update: it saves staged type "0" cards whose feeds came back, stores
     * the feeds and advances the "card" version. Removals already happened before the feed
     * request, so none are done here.
     */
    private class IncrementCardCallBack extends IIncrementModelCallback<List<TNPFeed>> {
        public IncrementCardCallBack(VPromise promise) {
            super(promise);
        }

        @Override
        public void onSuccess(final MetaBean meta, final List<TNPFeed> data) {
            super.onSuccess(meta, data);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (data != null && data.size() > 0) {
                        List<ToonCard> cardFeeds = new ArrayList<>();
                        if (data.size() > 0) {
                            for (TNPFeed feed : data) {
                                ToonCard cf = mCardFeedsMap.get(feed.getFeedId());
                                if (cf != null) {
                                    cardFeeds.add(cf);
                                }
                            }
                        }
                        boolean saved = insertOrUpdateMyCardsByType(cardFeeds, "0");
                        new FeedModuleRouter().addOrUpdateFeedList(data);
                        // A failed save keeps the old "card" version, so the same changes are
                        // requested again on the next run.
                        if (saved && mCardFeedsMap.size() > 0) {
                            VersionDBManager.getInstance().replace("card", currentCardVersion);
                        }
                    }
                    mCardFeedsMap.clear();
                    if (promise != null) {
                        promise.resolve(new Object());
                    }
                }
            });
        }

        @Override
        public void onFail(int code) {
            // Only rejects and logs. The map keeps its entries until the next run empties it.
            if (promise != null) {
                promise.reject(new Exception());
            }
            ToonLog.log_e(CardProvider.class.getSimpleName(), "iUCF update feeds is error");
        }
    }
}
