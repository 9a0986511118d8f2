/*
 * Supplies the home screen's data calls: fetching the user's channel list, saving channel choices,
 * looking up the user's type "1" cards, and fetching a code through a callback. The three
 * Observable methods share one pipeline. Each builds a request bean and sends it through the
 * ToonServiceRxWrapper singleton. It then maps the raw meta/body pair to a typed pair by parsing
 * the body's string form with Gson, and flatMaps that pair through PairlUtil.toObservable. The
 * user id is read from SharedPreferencesUtil at call time.
 */
package com.syvero.toon.home.mainapp.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.tooncloud.utils.PairlUtil;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.common.code.callback.UserCodeCallback;
import com.syvero.toon.common.code.model.GetToonCodeModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.home.common.MainAppConst;
import com.syvero.toon.home.common.bean.ChannelList;
import com.syvero.toon.home.common.bean.SaveChannelReq;
import com.syvero.toon.home.common.bean.SaveChannels;
import com.syvero.toon.home.mainapp.bean.GetChannelInput;
import com.syvero.toon.home.mainapp.bean.GetFeedByFeedIds;
import com.syvero.toon.home.mainapp.contract.MainHomeContract;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.toon.logger.log.ToonLog;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 首页Model层
 */
public class MainHomeModel implements MainHomeContract.Model {


    /**
     * 获取二维码信息
     *
     * @param callBack 回调
     */
    @Override
    public void getCode(String feedId, String module, UserCodeCallback callBack) {
        // Unlike the other methods, the result comes back through the callback rather than an
        // Observable, and the work is left to the GetToonCodeModel singleton.
        GetToonCodeModel.getInstance().getCodeFromOpenURI(feedId, module, callBack);
    }

    /**
     * 接口获取频道栏目列表
     */
    @Override
    public Observable<ChannelList> getChannelFragments() {
        GetChannelInput input = new GetChannelInput();
        // The user id is read on each call, so a changed stored id is picked up without recreating
        // the model.
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(MainAppConst.API_INFO_DOMAIN, "/index/getChannelList", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ChannelList>>() {
                    @Override
                    public Pair<MetaBean, ChannelList> call(Pair<MetaBean, Object> resultPair) {
                        // The body is turned back into a string and parsed as ChannelList, and the
                        // meta part is kept alongside it so the next step sees both.
                        ChannelList channelFragments = new Gson().fromJson(resultPair.second.toString(),new TypeToken<ChannelList>(){}.getType());
                        return new Pair<>(resultPair.first, channelFragments);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ChannelList>, Observable<ChannelList>>() {
                    @Override
                    public Observable<ChannelList> call(Pair<MetaBean, ChannelList> resultPair) {
                        // Converts the meta/body pair into the Observable that subscribers
                        // receive.
                        return PairlUtil.toObservable(resultPair);
                    }
                });
    }

    /**
     * 保存 频道栏目列表到后台
     *
     * @param concernList 关注的频道
     * @param recommendList 未关注的频道
     */
    @Override
    public Observable<SaveChannels> saveChannels(List<String> concernList,List<String> recommendList) {
        SaveChannelReq saveChannelReq = new SaveChannelReq();
        // Each list goes into the request as its toString text; for an ArrayList holding "a" and
        // "b" that is "[a, b]".
        saveChannelReq.setConcernList(concernList.toString());
        saveChannelReq.setRecommendList(recommendList.toString());
        saveChannelReq.setUserId(SharedPreferencesUtil.getInstance().getUserId());

        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(MainAppConst.API_INFO_DOMAIN, "/index/updateMyChannelStatusById", saveChannelReq)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, SaveChannels>>() {
                    @Override
                    public Pair<MetaBean, SaveChannels> call(Pair<MetaBean, Object> resultPair) {
                        SaveChannels channelFragments = new Gson().fromJson(resultPair.second.toString(),new TypeToken<SaveChannels>(){}.getType());
                        return new Pair<>(resultPair.first, channelFragments);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, SaveChannels>, Observable<SaveChannels>>() {
                    @Override
                    public Observable<SaveChannels> call(Pair<MetaBean, SaveChannels> resultPair) {
                        return PairlUtil.toObservable(resultPair);
                    }
                });
    }

    /**
     * 用本人类型为"1"的名片feedId（逗号分隔）请求接口，返回接口结果
     */
    @Override
    public Observable<String> getFeedIdEnable() {
        // Only the user's own cards of type "1" are used to build the id list.
        List<TNPFeed> tnpFeeds = FeedCardProvider.getInstance().getMyCardsByType("1");
        if (tnpFeeds == null) {
            // With no list at all, no request is sent and subscribers get an error at once.
            return Observable.error(RxError.create(-1, -1));
        }
        StringBuilder feedId = new StringBuilder();
        for (TNPFeed tnpFeed : tnpFeeds) {
            feedId.append(tnpFeed.getFeedId());
            // A comma goes after every item but the last, so feeds f1, f2 and f3 give "f1,f2,f3";
            // an empty list sends an empty ids string.
            if (tnpFeeds.indexOf(tnpFeed) != tnpFeeds.size() - 1) {
                feedId.append(",");
            }
        }
        GetFeedByFeedIds getFeedByFeedIds = new GetFeedByFeedIds();
        getFeedByFeedIds.setIds(feedId.toString());
        // Unlike the POST calls, this is a GET whose full URL is built from API_DOMAIN, with an
        // empty first argument in place of a separate domain.
        return ToonServiceRxWrapper.getInstance()
                    .addGetStringRequest("", MainAppConst.API_DOMAIN + "/orginfo/getFeedByFeedIds", getFeedByFeedIds)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> resultPair) {
                        // The body's string form must itself be a JSON string for Gson to yield
                        // the String result, which is logged at debug level before being passed
                        // on.
                        String url = new Gson().fromJson(resultPair.second.toString(),new TypeToken<String>(){}.getType());
                        ToonLog.log_d("getFeedIdEnable",url);
                        return new Pair<>(resultPair.first, url);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> resultPair) {
                        return PairlUtil.toObservable(resultPair);
                    }
                });

    }

}
