/*
 * Wraps the card network service for the card screens and keeps a local copy of each card in step
 * with it. Each remote call returns a pair of meta and payload. That pair becomes either an RxJava
 * stream, through toObservable, or a listener callback, through parseNetResult; a non-zero code
 * becomes an error or onFail. A successful card update, card delete, or custom-field create,
 * update or delete also patches or removes the card stored in CardInfoDBMgr, so later offline
 * reads see the change. Reading a card prefers the server and falls back to the stored card, which
 * may first be seeded from the feed module. The reference lists (field config, interests,
 * self-intro labels) are fetched with their stored version, saved, and the version is advanced
 * before the promise resolves.
 */
package com.syvero.toon.business.basicmodule.card.model;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.card.router.FeedModuleRouter;
import com.syvero.db.dao.entity.SelfDescription;
import com.syvero.db.model.VersionDBManager;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardCreateResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardInputForm;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCreateCustomFieldResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCustomFieldInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPDeleteCardInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPFindAllRecommendFriendsResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetCardScoreInfoOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListConfigFieldResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListInterestFieldInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListInterestFieldResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListRelationItemInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListRelationItemResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListSelfIntroLabelInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetListSelfIntroLabelOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetPercentInfoOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPInterestListBean;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPRecommendFriendsBean;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPSelfIntroLabelBean;
import com.syvero.toon.business.basicmodule.card.contract.CardBasicInfoContract;
import com.syvero.toon.business.basicmodule.card.contract.CardCustomFieldContract;
import com.syvero.toon.business.basicmodule.card.contract.CardExchangeModeContract;
import com.syvero.toon.business.basicmodule.card.contract.CardLevelContract;
import com.syvero.toon.business.basicmodule.card.contract.CardLocationContract;
import com.syvero.toon.business.basicmodule.card.contract.CardPersonInfoContract;
import com.syvero.toon.business.basicmodule.card.contract.CardSettingContract;
import com.syvero.toon.business.basicmodule.card.contract.CreateCardContract;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.card.TNPCardCheckRecommendStatusInputForm;
import com.syvero.toon.router.provider.card.TNPCardCheckRecommendStatusResult;
import com.syvero.toon.router.provider.card.TNPConfigFieldListBean;
import com.syvero.toon.router.provider.card.TNPCustomFieldListBean;
import com.syvero.toon.router.provider.card.TNPGetFeedIdListInput;
import com.syvero.toon.router.provider.card.TNPGetFeedIdListOutput;
import com.syvero.toon.router.provider.card.TNPGetListCardInput;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.card.TNPGetListConfigFieldInput;
import com.syvero.toon.router.provider.card.TNPGetListConfigFieldValueResult;
import com.syvero.toon.router.provider.card.TNPInterest;
import com.syvero.toon.router.provider.card.TNPUpdateCardInput;
import com.syvero.toon.router.provider.card.TNPUpdateCardResult;
import com.syvero.toon.router.provider.card.TNPUpdateLocationInput;
import com.syvero.toon.router.provider.card.TNPUserCardSelfIntrolLabel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.tangxiaolv.router.VPromise;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 名片model
 */
public class CardModel implements CardCustomFieldContract.Model
        , CardExchangeModeContract.Model, CardBasicInfoContract.Model
        ,CreateCardContract.Model, CardSettingContract.Model
        , CardLocationContract.Model, CardPersonInfoContract.Model
        ,CardLevelContract.Model{

    /**
     * Turns a service pair into a stream. A missing meta gives an RxError built from (-1, -1).
     * Code 0 emits the payload, and any other code gives an RxError that carries the code and the
     * server message. Callers apply it inside flatMap, so a server-side failure reaches onError
     * instead of onNext. The pair itself is dereferenced, so it must not be null.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean,T> data){
        if(data.first == null){
            return Observable.error(RxError.create(-1, -1));
        }else if(data.first.getCode() == 0){
            // A code-0 answer with a null payload emits null, which RxJava 1 passes to onNext, so
            // later map steps see the null.
            return Observable.just(data.second);
        }else{
            return Observable.error(RxError.create(1, data.first.getCode(), data.first.getMessage()));
        }
    }

    /**
     * 处理去掉meta包的返回结果
     * @param modelListener
     * @param metaBean
     * @param t
     * @param <T>
     */
    private <T> void parseNetResult(ToonModelListener<T> modelListener, MetaBean metaBean, T t){
        // The callback counterpart of toObservable. Code 0 hands meta and payload to onSuccess.
        // Any other code first shows the prompt for that code and then calls onFail with it. A
        // missing meta reports -1 and shows no prompt. The listener is called directly, so it must
        // not be null.
        if(metaBean != null){
            int code = metaBean.getCode();
            if(code == 0){
                modelListener.onSuccess(metaBean, t);
            }else{
                // The prompt is shown only on this path. The onFail handlers below call the
                // listener directly, so a transport failure shows no prompt.
                handleErrorCode(metaBean.getCode());
                modelListener.onFail(metaBean.getCode());
            }
        }else{
            modelListener.onFail(-1);
        }
    }

    /**
     * 处理需要提示的错误码
     * @param code
     */
    private void handleErrorCode(int code){
        // Codes 3000 to 3007 each show their own fixed text. Every other code is looked up in
        // ErrorCodeUtil and its userMessage is shown. For example, 3004 shows its fixed text
        // without consulting ErrorCodeUtil, while 4100 goes to the lookup.
        switch (code){
            case 3000:
                ToastUtil.showTextViewPrompt ("参数错误");
                break;
            case 3001:
                ToastUtil.showTextViewPrompt ("参数格式错误");
                break;
            case 3002:
                ToastUtil.showTextViewPrompt ("参数匹配错误");
                break;
            case 3003:
                ToastUtil.showTextViewPrompt ("参数解析错误");
                break;
            case 3004:
                ToastUtil.showTextViewPrompt ("服务器异常");
                break;
            case 3005:
                ToastUtil.showTextViewPrompt ("操作失败");
                break;
            case 3006:
                ToastUtil.showTextViewPrompt ("消息队列异常");
                break;
            case 3007:
                ToastUtil.showTextViewPrompt ("请求数据不存在");
                break;
            default:
                // The lookup result is dereferenced with no null check, so
                // ErrorCodeUtil.getMessage has to return an entry for any code that reaches this
                // branch.
                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(code).userMessage);
                break;
        }
    }

    /**
     * Server-only lookup of one card. The feedId is wrapped in a one-element request list, and the
     * first card of the answer is unwrapped. A non-zero code becomes an error. A null or empty
     * card list maps to null, which subscribers receive through onNext and must handle.
     */
    public Observable<TNPGetListCardResult> getListCard(String feedId) {
        TNPGetListCardInput form = new TNPGetListCardInput();
        List<String> feedIdList = new ArrayList<>();
        feedIdList.add(feedId);
        form.setFeedIdList(feedIdList);
        return TNPCardService.getListCard(form)
                .flatMap(new Func1<Pair<MetaBean,List<TNPGetListCardResult>>, Observable<List<TNPGetListCardResult>>>() {
                    @Override
                    public Observable<List<TNPGetListCardResult>> call(Pair<MetaBean, List<TNPGetListCardResult>> data) {
                        return toObservable(data);
                    }
                })
                .map(new Func1<List<TNPGetListCardResult>, TNPGetListCardResult>() {
                    @Override
                    public TNPGetListCardResult call(List<TNPGetListCardResult> tnpGetListCardResults) {
                        if(tnpGetListCardResults != null && !tnpGetListCardResults.isEmpty()){
                            return tnpGetListCardResults.get(0);
                        }
                        return null;
                    }
                });
    }
    /**
     * Cache-aware lookup used through the contracts. It goes through getListCardWithCache, and the
     * filter lets only non-empty lists pass. So when nothing passes, this stream completes without
     * emitting, where the one-argument version would emit null.
     */
    @Override
    public Observable<TNPGetListCardResult> getListCard(Context mContext,final String feedId) {
        return getListCardWithCache(mContext,feedId)
                .filter(new Func1<List<TNPGetListCardResult>, Boolean>() {
                    @Override
                    public Boolean call(List<TNPGetListCardResult> tnpGetListCardResults) {
                        return tnpGetListCardResults != null && !tnpGetListCardResults.isEmpty();
                    }
                })
                .map(new Func1<List<TNPGetListCardResult>, TNPGetListCardResult>() {
                    @Override
                    public TNPGetListCardResult call(List<TNPGetListCardResult> tnpGetListCardResults) {
                        // The filter above ensures at least one element, so taking index 0 cannot
                        // go out of range here.
                        return tnpGetListCardResults.get(0);
                    }
                });
    }

    /**
     * Chooses the data source by connectivity. Online, the server list is used only when meta is
     * present, the code is 0 and the list is non-empty. Any other answer falls back to the stored
     * card instead of producing an error. Offline, the stored card is read directly. Errors raised
     * by the service stream itself are not caught here and still reach the subscriber.
     */
    private Observable<List<TNPGetListCardResult>> getListCardWithCache(Context mContext,final String feedId){
        Observable<List<TNPGetListCardResult>> result = null;
        // This only checks for connectivity. A connected device whose request fails still takes
        // the server branch and relies on the error path of the service stream.
        if(NetWorkUtils.isNetworkAvailable(mContext)){
            TNPGetListCardInput form = new TNPGetListCardInput();
            List<String> feedIdList = new ArrayList<>();
            feedIdList.add(feedId);
            form.setFeedIdList(feedIdList);
             result = TNPCardService.getListCard(form)
                    .flatMap(new Func1<Pair<MetaBean,List<TNPGetListCardResult>>, Observable<List<TNPGetListCardResult>>>() {
                        @Override
                        public Observable<List<TNPGetListCardResult>> call(Pair<MetaBean, List<TNPGetListCardResult>> data) {
                            // For example, code 0 with an empty list falls back to the stored
                            // card, and so does any non-zero code. Neither case surfaces an
                            // RxError to the subscriber.
                            if(data.first != null && data.first.getCode() == 0 && data.second != null && !data.second.isEmpty()) {
                                return Observable.just(data.second);
                            }
                            return getListCardResult(feedId);
                        }
                    });
        }else{
            result = getListCardResult(feedId);
        }
        return result;
    }

    /**
     * Builds the fallback card lazily, on subscription, on whatever thread the subscription uses.
     * A stored card for feedId is returned as is. Otherwise a card is built from the feed module's
     * feed and stored, so the next read finds it directly. When neither source has data, an empty
     * card object with no feedId is still emitted, so the list always holds exactly one element.
     */
    private Observable<List<TNPGetListCardResult>> getListCardResult(final String feedId){
        return Observable.create(new Observable.OnSubscribe<List<TNPGetListCardResult>>() {
            @Override
            public void call(Subscriber<? super List<TNPGetListCardResult>> subscriber) {
                TNPGetListCardResult resultBean = CardInfoDBMgr.getInstance().getData1(feedId);
                // The feed module is consulted only when nothing is stored, so a stored card is
                // preferred over feed data even if the feed has changed since.
                if(resultBean == null) {
                    resultBean = new TNPGetListCardResult();
                    TNPFeed feed = new FeedModuleRouter().getFeedById(feedId);
                    if(feed != null) {
                        resultBean.setFeedId(feedId);
                        resultBean.setTitle(feed.getTitle());
                        resultBean.setSubtitle(feed.getSubtitle());
                        resultBean.setAvatarId(feed.getAvatarId());
                        if (!TextUtils.isEmpty(feed.getSex())) {
                            // The feed's sex text is compared with one fixed value, which maps to
                            // 0. Any other non-empty text maps to 1. Empty or null text leaves the
                            // sex unset.
                            resultBean.setSex("男".equals(feed.getSex()) ? 0 : 1);
                        }
                        resultBean.setBirthday(feed.getBirthday());
                        resultBean.setJoinMethod(feed.getExchangeMode());
                        // The feed-derived card is written back only when a feed was found. An
                        // empty placeholder card is emitted but not stored, so the next read tries
                        // the feed module again.
                        CardInfoDBMgr.getInstance().insertOrUpdate(feedId, resultBean, null, null);
                    }
                }
                List<TNPGetListCardResult> list = new ArrayList<>();
                list.add(resultBean);
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Callback form of the card update. On code 0 the stored card is patched before success is
     * delivered. The patch runs asynchronously on an io thread, so the listener may run before the
     * stored card reflects the change. A non-zero code skips the patch. A transport failure goes
     * straight to onFail.
     */
    @Override
    public void updateCard(final TNPUpdateCardInput from, final ToonModelListener<TNPUpdateCardResult> modelListener) {
        ToonCallback<TNPUpdateCardResult> listener = new ToonCallback<TNPUpdateCardResult>() {
            @Override
            public void onSuccess(MetaBean metaBean, TNPUpdateCardResult tnpUpdateCardResult) {
                if(metaBean != null && metaBean.getCode() == 0) {
                    updateCardInfoCache(from);
                }
                parseNetResult(modelListener, metaBean, tnpUpdateCardResult);
            }
            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPCardService.updateCard(from, listener);
    }
    /**
     * Rx form of the card update. The same code-0 cache patch is scheduled inside flatMap when the
     * response arrives, and then toObservable turns the pair into the result or an RxError.
     */
    @Override
    public Observable<TNPUpdateCardResult> updateCard(final TNPUpdateCardInput from) {
        return TNPCardService.updateCard(from)
                .flatMap(new Func1<Pair<MetaBean,TNPUpdateCardResult>, Observable<TNPUpdateCardResult>>() {
                    @Override
                    public Observable<TNPUpdateCardResult> call(Pair<MetaBean, TNPUpdateCardResult> data) {
                        if(data != null && data.first != null && data.first.getCode() == 0) {
                            updateCardInfoCache(from);
                        }
                        return toObservable(data);
                    }
                });
    }

    /**
     * Merges only the fields the update actually carries into the stored card, on an io thread. A
     * string overwrites only when non-empty, a boxed value only when non-null, and a list only
     * when non-empty. So an empty input value leaves the stored value as it was. If no card is
     * stored for the feedId, or the feedId is empty, nothing is written: an update never creates a
     * cache entry.
     */
    private void updateCardInfoCache(final TNPUpdateCardInput cardInput){
        if(cardInput != null){
            Observable.create(new Observable.OnSubscribe<TNPGetListCardResult>() {
                        @Override
                        public void call(Subscriber<? super TNPGetListCardResult> subscriber) {
                            String feedId = cardInput.getFeedId();
                            if(!TextUtils.isEmpty(feedId)) {
                                TNPGetListCardResult listCardResult = CardInfoDBMgr.getInstance().getData1(feedId);
                                if (listCardResult != null) {
                                    if (!TextUtils.isEmpty(cardInput.getAvatarId())) {
                                        listCardResult.setAvatarId(cardInput.getAvatarId());
                                    }
                                    if (!TextUtils.isEmpty(cardInput.getBackgroundId())) {
                                        listCardResult.setBackgroundId(cardInput.getBackgroundId());
                                    }
                                    if (!TextUtils.isEmpty(cardInput.getTitle())) {
                                        listCardResult.setTitle(cardInput.getTitle());
                                    }
                                    if (!TextUtils.isEmpty(cardInput.getSubtitle())) {
                                        listCardResult.setSubtitle(cardInput.getSubtitle());
                                    }
                                    if (!TextUtils.isEmpty(cardInput.getBirthday())) {
                                        listCardResult.setBirthday(cardInput.getBirthday());
                                    }
                                    if (cardInput.getSex() != null) {
                                        listCardResult.setSex(cardInput.getSex());
                                    }
                                    // A non-empty list replaces the stored list as a whole.
                                    // Entries are not merged one by one.
                                    List<TNPGetListConfigFieldValueResult> configFieldValueList = cardInput.getConfigFieldValueList();
                                    if (configFieldValueList != null && !configFieldValueList.isEmpty()) {
                                        listCardResult.setConfigFieldValueList(configFieldValueList);
                                    }
                                    if (!TextUtils.isEmpty(cardInput.getLivePlace())) {
                                        listCardResult.setLivePlace(cardInput.getLivePlace());
                                    }
                                    if (!TextUtils.isEmpty(cardInput.getBirthPlace())) {
                                        listCardResult.setBirthPlace(cardInput.getBirthPlace());
                                    }
                                    if (cardInput.getBloodType() != null) {
                                        listCardResult.setBloodType(cardInput.getBloodType());
                                    }
                                    if (!TextUtils.isEmpty(cardInput.getSchool())) {
                                        listCardResult.setSchool(cardInput.getSchool());
                                    }
                                    if (!TextUtils.isEmpty(cardInput.getOccupation())) {
                                        listCardResult.setOccupation(cardInput.getOccupation());
                                    }

                                    if (!TextUtils.isEmpty(cardInput.getProfessional())) {
                                        listCardResult.setProfessional(cardInput.getProfessional());
                                    }
                                    if (!TextUtils.isEmpty(cardInput.getSummary())) {
                                        listCardResult.setSummary(cardInput.getSummary());
                                    }
                                    if (!TextUtils.isEmpty(cardInput.getInterest())) {
                                        listCardResult.setInterest(cardInput.getInterest());
                                    }

                                    List<TNPUserCardSelfIntrolLabel> labelList = cardInput.getUserCardSelfIntrolLabelList();
                                    if(labelList != null && !labelList.isEmpty()) {
                                        listCardResult.setUserCardSelfIntrolLabelList(labelList);
                                    }

                                    if(!TextUtils.isEmpty(cardInput.getRemark())) {
                                        listCardResult.setRemark(cardInput.getRemark());
                                    }

                                    if(!TextUtils.isEmpty(cardInput.getJoineSetting())){
                                        listCardResult.setJoineSetting(cardInput.getJoineSetting());
                                    }
                                    if (cardInput.getJoinMethod() != null) {
                                        listCardResult.setJoinMethod(cardInput.getJoinMethod());
                                    }
                                    if (!TextUtils.isEmpty(cardInput.getLocationCoordinate())) {
                                        listCardResult.setLocationCoordinate(cardInput.getLocationCoordinate());
                                    }
                                    if (!TextUtils.isEmpty(cardInput.getLocationDetail())) {
                                        listCardResult.setLocationDetail(cardInput.getLocationDetail());
                                    }
                                    // The input's getDcodes value is stored through setAdcodes
                                    // unchanged.
                                    if (!TextUtils.isEmpty(cardInput.getDcodes())) {
                                        listCardResult.setAdcodes(cardInput.getDcodes());
                                    }
                                    if (cardInput.getLbsStatus() != null) {
                                        listCardResult.setLbsStatus(cardInput.getLbsStatus());
                                    }
                                    // A card is emitted only when a stored card exists, and the
                                    // Action1 below writes it back. When nothing is emitted, no
                                    // write happens.
                                    subscriber.onNext(listCardResult);
                                }
                            }
                            subscriber.unsubscribe();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<TNPGetListCardResult>() {
                        @Override
                        public void call(TNPGetListCardResult tnpGetListCardResult) {
                            // Writes the patched card back under the input's feedId. The extra
                            // parameters of this five-argument insertOrUpdate are passed as nulls.
                            CardInfoDBMgr.getInstance().insertOrUpdate(cardInput.getFeedId(), tnpGetListCardResult,null,null,null);
                        }
                    });
        }

    }

    /**
     * Creates a card and maps the answer with toObservable. No cache entry is made for the new
     * card; a later context-aware read fetches it from the server or seeds it from the feed
     * module.
     */
    @Override
    public Observable<TNPCardCreateResult> createCard(TNPCardInputForm form) {
        return TNPCardService.createCard(form)
                .flatMap(new Func1<Pair<MetaBean,TNPCardCreateResult>, Observable<TNPCardCreateResult>>() {
                    @Override
                    public Observable<TNPCardCreateResult> call(Pair<MetaBean, TNPCardCreateResult> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Passes the recommendation-status check through toObservable. There is no cache side effect.
     */
    public Observable<TNPCardCheckRecommendStatusResult> checkRecommendStatus(TNPCardCheckRecommendStatusInputForm from){
        return TNPCardService.checkRecommendStatus(from)
                .flatMap(new Func1<Pair<MetaBean, TNPCardCheckRecommendStatusResult>, Observable<TNPCardCheckRecommendStatusResult>>() {
                    @Override
                    public Observable<TNPCardCheckRecommendStatusResult> call(Pair<MetaBean, TNPCardCheckRecommendStatusResult> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Creates a custom field. On code 0, and only when the input is non-null, the new field is
     * added to the stored card. It uses the field id from the server result together with the
     * input's name and value. The cache write is asynchronous and does not delay the emitted
     * result.
     */
    @Override
    public Observable<TNPCreateCustomFieldResult> createCustomField(final TNPCustomFieldInput from) {
        return TNPCardService.createCustomField(from)
                .flatMap(new Func1<Pair<MetaBean, TNPCreateCustomFieldResult>, Observable<TNPCreateCustomFieldResult>>() {
                    @Override
                    public Observable<TNPCreateCustomFieldResult> call(Pair<MetaBean, TNPCreateCustomFieldResult> resultPair) {
                        if(resultPair != null && resultPair.first != null && resultPair.first.getCode() == 0) {
                            if(from != null) {
                                createCustomFieldCache(from, resultPair.second);
                            }
                        }
                        return toObservable(resultPair);
                    }
                });
    }

    /**
     * Appends one entry to the stored card's custom-field list, built from the input's name, value
     * and feedId plus the server's field id. Nothing is written when no card is stored or the
     * server result is null. There is no check for an existing entry with the same id, so the same
     * field delivered twice appears twice.
     */
    private void createCustomFieldCache(final TNPCustomFieldInput from, final TNPCreateCustomFieldResult fieldResult){
        Observable.create(new Observable.OnSubscribe<TNPGetListCardResult>() {
                    @Override
                    public void call(Subscriber<? super TNPGetListCardResult> subscriber) {
                        String feedId = from.getFeedId();
                        TNPGetListCardResult listCardResult = CardInfoDBMgr.getInstance().getData1(feedId);
                        if(listCardResult != null && fieldResult != null){
                            List<TNPCustomFieldListBean> customFieldList = listCardResult.getCustomFieldList();
                            if(customFieldList == null){
                                customFieldList = new ArrayList<>();
                                // The new list is attached to the card before the add below, so
                                // the appended entry is part of the card that gets stored.
                                listCardResult.setCustomFieldList(customFieldList);
                            }
                            TNPCustomFieldListBean customFieldListBean = new TNPCustomFieldListBean();
                            customFieldListBean.setFieldName(from.getFieldName());
                            customFieldListBean.setFieldId(fieldResult.getFieldId());
                            customFieldListBean.setFieldValue(from.getFieldValue());
                            customFieldListBean.setFeedId(from.getFeedId());
                            customFieldList.add(customFieldListBean);
                            subscriber.onNext(listCardResult);
                        }
                        subscriber.unsubscribe();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<TNPGetListCardResult>() {
                    @Override
                    public void call(TNPGetListCardResult result) {
                        CardInfoDBMgr.getInstance().insertOrUpdate(from.getFeedId(), result,null,null,null);
                    }
                });
    }

    /**
     * Deletes a card on the server. On code 0 the stored card is removed synchronously, on the
     * thread that delivers the response, before toObservable emits. So a subscriber reacting to
     * success finds no cached card. A failed delete keeps the cache.
     */
    @Override
    public Observable<Object> deleteCard(final TNPDeleteCardInput from) {
        return TNPCardService.deleteCard(from)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> resultPair) {
                        if(resultPair != null && resultPair.first != null && resultPair.first.getCode() == 0) {
                            if(from != null) {
                                //删除名片缓存
                                CardInfoDBMgr.getInstance().deleteCardInfo(from.getFeedId());
                            }
                        }
                        return toObservable(resultPair);
                    }
                });
    }

    /**
     * Deletes a custom field. On code 0 with a non-null input, the matching field is removed from
     * the stored card asynchronously on an io thread.
     */
    @Override
    public Observable<Object> deleteCustomField(final TNPCustomFieldInput from) {
        return TNPCardService.deleteCustomField(from)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        if(metaBeanObjectPair != null && metaBeanObjectPair.first != null && metaBeanObjectPair.first.getCode() == 0) {
                            if(from != null) {
                                deleteCustomFieldCache(from);
                            }
                        }
                        return toObservable(metaBeanObjectPair);
                    }
                });
    }

    /**
     * Removes the first custom field whose id equals the input's field id, and at most one entry
     * even if several share that id. When the list is missing or empty, or nothing matches, the
     * stored card is still rewritten unchanged. Nothing happens when no card is stored.
     */
    private void deleteCustomFieldCache(final TNPCustomFieldInput from){
        Observable.create(new Observable.OnSubscribe<TNPGetListCardResult>() {
                    @Override
                    public void call(Subscriber<? super TNPGetListCardResult> subscriber) {
                        String feedId = from.getFeedId();
                        TNPGetListCardResult listCardResult = CardInfoDBMgr.getInstance().getData1(feedId);
                        if(listCardResult != null){
                            List<TNPCustomFieldListBean> customFieldList = listCardResult.getCustomFieldList();
                            if(customFieldList != null && !customFieldList.isEmpty()){
                                TNPCustomFieldListBean temp = null;
                                for (TNPCustomFieldListBean customField : customFieldList) {
                                    if (customField.getFieldId() == from.getFieldId()) {
                                        temp = customField;
                                        break;
                                    }
                                }
                                if(temp != null) {
                                    // Removal happens after the loop, so the list is not modified
                                    // while it is being iterated.
                                    customFieldList.remove(temp);
                                }
                            }
                            subscriber.onNext(listCardResult);
                        }
                        subscriber.unsubscribe();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<TNPGetListCardResult>() {
                    @Override
                    public void call(TNPGetListCardResult result) {
                        CardInfoDBMgr.getInstance().insertOrUpdate(from.getFeedId(), result,null,null,null);
                    }
                });
    }

    /**
     * Batch lookup that emits the whole server list. It has no cache fallback and no cache write,
     * unlike the context-aware single-card lookup.
     */
    public Observable<List<TNPGetListCardResult>> getListCard(TNPGetListCardInput form) {
        return TNPCardService.getListCard(form)
                .flatMap(new Func1<Pair<MetaBean, List<TNPGetListCardResult>>, Observable<List<TNPGetListCardResult>>>() {
                    @Override
                    public Observable<List<TNPGetListCardResult>> call(Pair<MetaBean, List<TNPGetListCardResult>> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Syncs the card field configuration. It requests type "1" with the version stored under
     * "card_field_config". This callback does not go through parseNetResult, so the meta code is
     * not examined: any onSuccess leads to resolving the promise. A non-empty list is saved and
     * its version stored; a null or empty list leaves the stored version alone.
     */
    public void getListConfigField(final VPromise promise){
        TNPGetListConfigFieldInput from = new TNPGetListConfigFieldInput();
        from.setType("1");
        from.setVersion(VersionDBManager.getInstance().getVersion("card_field_config"));
        final ToonCallback<TNPGetListConfigFieldResult> listener = new ToonCallback<TNPGetListConfigFieldResult>() {
            @Override
            public void onSuccess(MetaBean metaBean, final TNPGetListConfigFieldResult tnpGetListConfigFieldResult) {
                // The database writes and the resolve run together on a pool thread, so the
                // promise settles only after saving has finished.
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        if(tnpGetListConfigFieldResult != null && tnpGetListConfigFieldResult.getConfigFieldList() != null) {
                            List<TNPConfigFieldListBean> list = tnpGetListConfigFieldResult.getConfigFieldList();
                            if (list != null && list.size() > 0) {
                                // Configs are saved before the version is advanced, so a failure
                                // while saving leaves the old version for the next request to
                                // start from.
                                new CardFieldConfigService().addOrUpdateConfigs(list);
                                VersionDBManager.getInstance().replace("card_field_config", tnpGetListConfigFieldResult.getVersion());
                            }
                        }
                        if (promise != null){
                            promise.resolve(new Object());
                        }
                    }
                });
            }
            @Override
            public void onFail(int code) {
                if (promise != null){
                    // The rejection carries a bare Exception, so the caller learns only that the
                    // sync failed, not the code.
                    promise.reject(new Exception());
                }
            }
        };
        TNPCardService.getListConfigField(from, listener);
    }

    /**
     * Adapts the service callback for the interest catalogue to a model listener through
     * parseNetResult. Its only caller here is getSocialInterest.
     */
    private void getListInterestField(TNPGetListInterestFieldInput from,final ToonModelListener<TNPGetListInterestFieldResult> modelListener){
        ToonCallback<TNPGetListInterestFieldResult> listener = new ToonCallback<TNPGetListInterestFieldResult>() {
            @Override
            public void onSuccess(MetaBean metaBean, TNPGetListInterestFieldResult tnpGetListInterestFieldResult) {
                parseNetResult(modelListener, metaBean, tnpGetListInterestFieldResult);
            }
            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPCardService.getListInterestField(from, listener);
    }

    /**
     * Same adapter for relation items. A non-zero code shows a prompt and then calls onFail. The
     * listener must not be null.
     */
    public void getListRelationItem(TNPGetListRelationItemInput from,final ToonModelListener<TNPGetListRelationItemResult> modelListener){
        ToonCallback<TNPGetListRelationItemResult> listener = new ToonCallback<TNPGetListRelationItemResult>() {
            @Override
            public void onSuccess(MetaBean metaBean, TNPGetListRelationItemResult tnpGetListRelationItemResult) {
                parseNetResult(modelListener, metaBean, tnpGetListRelationItemResult);
            }
            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPCardService.getListRelationItem(from, listener);
    }

    /**
     * Loads recommended friends in two stages. First the server answer is checked with
     * toObservable. Then the recommended feed ids are collected in server order and resolved to
     * full feeds through the feed module. A null result or list gives an empty id list, which is
     * still passed to obtainFeedList.
     */
    public Observable<List<TNPFeed>> findAllRecommendFriends(){
        return TNPCardService.findAllRecommendFriends()
                .flatMap(new Func1<Pair<MetaBean, TNPFindAllRecommendFriendsResult>, Observable<TNPFindAllRecommendFriendsResult>>() {
                    @Override
                    public Observable<TNPFindAllRecommendFriendsResult> call(Pair<MetaBean, TNPFindAllRecommendFriendsResult> data) {
                        return toObservable(data);
                    }
                })
                .flatMap(new Func1<TNPFindAllRecommendFriendsResult, Observable<List<TNPFeed>>>() {
                    @Override
                    public Observable<List<TNPFeed>> call(TNPFindAllRecommendFriendsResult result) {
                        List<String> feedIds = new ArrayList<>();
                        List<TNPRecommendFriendsBean> tnpRecommendFriends = result != null ? result.getTnpRecommendFriends() : null;
                        if(tnpRecommendFriends != null) {
                            for (TNPRecommendFriendsBean tnpRecommendFriendsBean : tnpRecommendFriends) {
                                feedIds.add(tnpRecommendFriendsBean.getFeedId());
                            }
                        }
                        return new FeedModuleRouter().obtainFeedList(feedIds);
                    }
                });
    }

    /**
     * Updates a custom field on the server. On code 0 with a non-null input, the matching field of
     * the stored card is updated in place on an io thread.
     */
    @Override
    public Observable<Object> updateCustomField(final TNPCustomFieldInput from) {
        return TNPCardService.updateCustomField(from)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        if(metaBeanObjectPair != null && metaBeanObjectPair.first != null && metaBeanObjectPair.first.getCode() == 0) {
                            if(from != null) {
                                updateCustomFieldCache(from);
                            }
                        }
                        return toObservable(metaBeanObjectPair);
                    }
                });
    }

    /**
     * Copies the input's name and value into the first custom field whose id matches, even when
     * those values are empty. This differs from the card patch, which skips empty values. With no
     * match nothing is added, and the stored card is rewritten unchanged.
     */
    private void updateCustomFieldCache(final TNPCustomFieldInput from){
        Observable.create(new Observable.OnSubscribe<TNPGetListCardResult>() {
                    @Override
                    public void call(Subscriber<? super TNPGetListCardResult> subscriber) {
                        String feedId = from.getFeedId();
                        TNPGetListCardResult listCardResult = CardInfoDBMgr.getInstance().getData1(feedId);
                        if(listCardResult != null){
                            List<TNPCustomFieldListBean> customFieldList = listCardResult.getCustomFieldList();
                            if(customFieldList != null && !customFieldList.isEmpty()){
                                for (TNPCustomFieldListBean customField : customFieldList) {
                                    if (customField.getFieldId() == from.getFieldId()) {
                                        customField.setFieldValue(from.getFieldValue());
                                        customField.setFieldName(from.getFieldName());
                                        break;
                                    }
                                }
                            }
                            subscriber.onNext(listCardResult);
                        }
                        subscriber.unsubscribe();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<TNPGetListCardResult>() {
                    @Override
                    public void call(TNPGetListCardResult result) {
                        CardInfoDBMgr.getInstance().insertOrUpdate(from.getFeedId(), result,null,null,null);
                    }
                });
    }

    /**
     * Sends a location update and tolerates a missing listener: the request still goes out and the
     * outcome is ignored. No stored card is patched here, whereas updateCard copies its location
     * fields into the cache.
     */
    public void updateLocation(TNPUpdateLocationInput from, final ToonModelListener<Object> modelListener) {
        ToonCallback<Object> listener = new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean metaBean, Object o) {
                if(modelListener != null)
                parseNetResult(modelListener, metaBean, o);
            }
            @Override
            public void onFail(int code) {
                if(modelListener != null)
                modelListener.onFail(code);
            }
        };
        TNPCardService.updateLocation(from, listener);
    }

    /**
     * Fetches a list of feed-id entries through the same null-tolerant adapter as updateLocation.
     * A non-zero code shows a prompt when a listener is present.
     */
    public void getFeedIdList(TNPGetFeedIdListInput from,final ToonModelListener<List<TNPGetFeedIdListOutput>> modelListener){
        ToonCallback<List<TNPGetFeedIdListOutput>> listener = new ToonCallback<List<TNPGetFeedIdListOutput>>() {
            @Override
            public void onSuccess(MetaBean metaBean, List<TNPGetFeedIdListOutput> tnpGetFeedIdListOutputs) {
                if(modelListener != null)
                parseNetResult(modelListener, metaBean, tnpGetFeedIdListOutputs);
            }
            @Override
            public void onFail(int code) {
                if(modelListener != null)
                modelListener.onFail(code);
            }
        };
        TNPCardService.getFeedIdList(from, listener);
    }

    /**
     * Syncs the interest catalogue using the version stored under "interesting". On success a pool
     * thread converts each bean into a TNPInterest, saves the batch, advances the version and
     * resolves the promise. A null or empty list resolves without touching the version. Failures
     * reject the promise, and a non-zero code also shows a prompt first.
     */
    @Override
    public void getSocialInterest(final VPromise promis) {
        TNPGetListInterestFieldInput input = new TNPGetListInterestFieldInput();
        input.setVersion(VersionDBManager.getInstance().getVersion("interesting"));
        ToonModelListener<TNPGetListInterestFieldResult> listener = new ToonModelListener<TNPGetListInterestFieldResult>() {
            @Override
            public void onSuccess(MetaBean meta, final TNPGetListInterestFieldResult tnpGetListInterestFieldResult) {

                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        if(tnpGetListInterestFieldResult != null
                                && tnpGetListInterestFieldResult.getInterestList() != null
                                && !tnpGetListInterestFieldResult.getInterestList().isEmpty()) {
                            List<TNPInterestListBean> interestList = tnpGetListInterestFieldResult.getInterestList();
                            List<TNPInterest> interests = new ArrayList<>();
                            for(TNPInterestListBean interestListBean : interestList){
                                TNPInterest interest = new TNPInterest();
                                // Numeric fields become text by concatenation. For example, a
                                // display order of 3 is stored as "3". If a getter returns a null
                                // wrapper, the text "null" is stored.
                                interest.setCreateTime(interestListBean.getCreateTime()+"");
                                interest.setDisplayOrder(interestListBean.getDisplayOrder()+"");
                                interest.setInterestId(interestListBean.getInterestId()+"");
                                interest.setName(interestListBean.getName());
                                interest.setUpdateTime(interestListBean.getUpdateTime()+"");
                                interest.setType(interestListBean.getType()+"");
                                interest.setStatus(interestListBean.getStatus()+"");
                                interest.setIconUrl(interestListBean.getIconUrl());
                                interests.add(interest);
                            }
                            // The whole list is saved in one batch call. The version is replaced
                            // afterwards, so a failed save keeps the older version.
                            addOrUpdateInterest(interests);
                            VersionDBManager.getInstance().replace("interesting", tnpGetListInterestFieldResult.getVersion() + "");
                        }
                        if (promis != null) {
                            promis.resolve(new Object());
                        }
                    }
                });

            }

            @Override
            public void onFail(int code) {
                if (promis != null) {
                    promis.reject(new Exception());
                }
            }
        };
        getListInterestField(input, listener);
    }
    /**
     * 批量获取名片自我介绍标签
     */
    public void loadCardSelfIntrolLabel(final VPromise promise) {
        // Syncs self-introduction labels. An empty stored version under "cardSelfDescription" is
        // sent as "0", so the first sync asks from the beginning. On success a pool thread
        // converts and saves the labels, stores the new version, then resolves. A null or empty
        // list resolves without changing the version.
        TNPGetListSelfIntroLabelInput input = new TNPGetListSelfIntroLabelInput();
        String version = VersionDBManager.getInstance().getVersion("cardSelfDescription");
        if (TextUtils.isEmpty(version)) {
            version = "0";
        }
        input.setVersion(version);
        ToonModelListener<TNPGetListSelfIntroLabelOutput> listener = new ToonModelListener<TNPGetListSelfIntroLabelOutput>() {
            @Override
            public void onSuccess(final MetaBean meta, final TNPGetListSelfIntroLabelOutput tnpGetListInterestFieldResult) {
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {

                        if (tnpGetListInterestFieldResult != null
                                && tnpGetListInterestFieldResult.getSelfIntroLabelList() != null
                                && !tnpGetListInterestFieldResult.getSelfIntroLabelList().isEmpty()) {
                            List<TNPSelfIntroLabelBean> selfIntroLabelList = tnpGetListInterestFieldResult.getSelfIntroLabelList();
                            if (selfIntroLabelList != null && selfIntroLabelList.size() != 0) {
                                // Each bean is converted to a SelfDescription row before the batch
                                // save.
                                SelfDescriptionDBMgr.getInstance().addOrUpdateSelfDescriptions(buildSelfDescriptionWithTNPSelfIntroLabelBean(selfIntroLabelList));
                            } else {
                                return;
                            }
                            // The version is stored only after the labels have been saved.
                            VersionDBManager.getInstance().replace("cardSelfDescription", tnpGetListInterestFieldResult.getVersion() + "");
                        }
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
            }
        };
        getListSelfIntroLabel(input, listener);
    }

    /**
     * 获取个人介绍标签
     */
    private void getListSelfIntroLabel(TNPGetListSelfIntroLabelInput from, final ToonModelListener<TNPGetListSelfIntroLabelOutput> modelListener) {
        // Adapts the service callback to the model listener through parseNetResult, so a non-zero
        // code shows a prompt before onFail. The listener is called without a null check.
        ToonCallback<TNPGetListSelfIntroLabelOutput> listener = new ToonCallback<TNPGetListSelfIntroLabelOutput>() {
            @Override
            public void onSuccess(MetaBean metaBean, TNPGetListSelfIntroLabelOutput tnpGetListSelfIntroLabelOutput) {
                parseNetResult(modelListener, metaBean, tnpGetListSelfIntroLabelOutput);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPCardService.getListSelfIntroLabel(from, listener);
    }

    /**
     * Ignores a null interest and one with an empty id or custom type. Otherwise it looks the
     * interest up by id, custom type and the fixed "1", and updates or inserts accordingly.
     * getMyInterests passes the same "1", so both work on the same stored subset.
     */
    @Override
    public void addOrUpdateInterest(TNPInterest interest) {
        if(interest == null || TextUtils.isEmpty(interest.getInterestId()) || TextUtils.isEmpty(interest.getCustomType())){
            return;
        }
        if(PersionalInterestDBMgr.getInstance().isExist(interest.getInterestId(), interest.getCustomType(), "1")){
            PersionalInterestDBMgr.getInstance().updateInterest(interest);
        }else{
            PersionalInterestDBMgr.getInstance().addInterest(interest);
        }
    }

    /**
     * A null or empty name returns false without a query. Single quotes are doubled before the
     * lookup, which is the escape for a SQL string literal: it's becomes it''s.
     */
    @Override
    public boolean isNameExist(String name, String id) {
        if(TextUtils.isEmpty(name)){
            return false;
        }
        if(!TextUtils.isEmpty(name)){
            name = name.replaceAll("'", "''");
        }
        return PersionalInterestDBMgr.getInstance().isNameExist(name, id);
    }

    /**
     * A null or empty list does nothing. Otherwise the whole list goes to the store in one call,
     * which decides between insert and update.
     */
    public void addOrUpdateInterest(List<TNPInterest> interests){
        if(interests == null || interests.size() == 0){
            return;
        }
        PersionalInterestDBMgr.getInstance().addOrUpdateInterests(interests);
    }

    /**
     * Same no-op guard as the batch upsert, then a batch delete.
     */
    public void deleteInterest(List<TNPInterest> interests){
        if(interests == null || interests.size() == 0){
            return;
        }
        PersionalInterestDBMgr.getInstance().deleteInterests(interests);
    }

    /**
     * Queries only when the custom type is "0" or a feedId is given. Otherwise it returns null
     * rather than an empty list. For example, type "1" with an empty feedId gives null, while type
     * "0" with a null feedId runs the query with that null feedId.
     */
    public List<TNPInterest> getMyInterests(String customType, String feedId){
        if (TextUtils.equals("0", customType) || !TextUtils.isEmpty(feedId)) {
            return PersionalInterestDBMgr.getInstance().findMyInterests(customType, "1", feedId);
        }
        return null;
    }

    @Override
    public List<TNPUserCardSelfIntrolLabel> getSelfDescriptionsBySex(Integer sex) {
        List<SelfDescription> selfDescriptions = SelfDescriptionDBMgr.getInstance().getSelfDescriptions(sex);
        return buildTNPUserCardSelfIntrolLabelWithSelfDescription(selfDescriptions);
    }

    /**
     * A null list gives null. Each element is converted in order, and a null element becomes a
     * null entry instead of being skipped.
     */
    private List<SelfDescription> buildSelfDescriptionWithTNPSelfIntroLabelBean(List<TNPSelfIntroLabelBean> selfIntroLabelBeanList){
        List<SelfDescription> selfDescriptions = null;
        if(selfIntroLabelBeanList == null){
            return selfDescriptions;
        }else{
            selfDescriptions = new ArrayList<>();
            for(TNPSelfIntroLabelBean selfIntroLabelBean : selfIntroLabelBeanList){
                selfDescriptions.add(buildSelfDescriptionWithTNPSelfIntroLabelBean(selfIntroLabelBean));
            }
        }
        return selfDescriptions;
    }
    private SelfDescription buildSelfDescriptionWithTNPSelfIntroLabelBean(TNPSelfIntroLabelBean bean){
        SelfDescription selfDescription = null;
        if(bean == null){
            return selfDescription;
        }
        selfDescription = new SelfDescription();
        // The label id is read through intValue and widened to long, so a null id fails here with
        // a NullPointerException.
        selfDescription.setSelfIntroLabelId((long) bean.getSelfIntroLabelId().intValue());
        selfDescription.setUpdateTime(bean.getUpdateTime());
        selfDescription.setDisplayOrder(bean.getDisplayOrder());
        selfDescription.setStatus(bean.getStatus());
        selfDescription.setCreateTime(bean.getCreateTime());
        selfDescription.setName(bean.getName());
        selfDescription.setSex(bean.getSex());
        return selfDescription;
    }

    /**
     * Reverse list conversion: a null list gives null, and elements keep their order, with nulls
     * kept as null entries.
     */
    private List<TNPUserCardSelfIntrolLabel> buildTNPUserCardSelfIntrolLabelWithSelfDescription(List<SelfDescription> selfDescriptions){
        List<TNPUserCardSelfIntrolLabel> selfIntroLabelBeen = null;
        if(selfDescriptions == null){
            return selfIntroLabelBeen;
        }else{
            selfIntroLabelBeen = new ArrayList<>();
            for(SelfDescription selfDescription : selfDescriptions){
                selfIntroLabelBeen.add(buildTNPSelfIntroLabelBeanWithSelfDescription(selfDescription));
            }
        }
        return selfIntroLabelBeen;
    }
    /**
     * Only the name and id are carried into the card label. Sex, order, status and times are left
     * behind.
     */
    private TNPUserCardSelfIntrolLabel buildTNPSelfIntroLabelBeanWithSelfDescription(SelfDescription bean){
        TNPUserCardSelfIntrolLabel selfIntroLabelBean = null;
        if(bean == null){
            return selfIntroLabelBean;
        }
        selfIntroLabelBean = new TNPUserCardSelfIntrolLabel();
        selfIntroLabelBean.setName(bean.getName());
        // The stored long id is narrowed with intValue. Ids outside the int range would not keep
        // their value.
        selfIntroLabelBean.setLabelId(bean.getSelfIntroLabelId().intValue());
        return selfIntroLabelBean;
    }

    /**
     * Delegates to a new IntegralModel on every call. No state is kept between calls.
     */
    @Override
    public Observable<TNPGetCardScoreInfoOutput> getCardScoreInfo(String feedId, String feedOwnerId) {
       return new IntegralModel().getCardScoreInfo(feedId,feedOwnerId);
    }

    /**
     * The current user id from shared preferences is passed as the second argument.
     */
    @Override
    public Observable<TNPGetPercentInfoOutput> getPercentInfo(String feedId) {
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        return new IntegralModel().getPercentInfo(feedId,userId);
    }

    /**
     * Same as the two-argument form, but the current user id is used as the owner, so it asks for
     * the score of a card the user owns.
     */
    public Observable<TNPGetCardScoreInfoOutput> getCardScoreInfo(String feedId){
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        return new IntegralModel().getCardScoreInfo(feedId,userId);
    }

}
