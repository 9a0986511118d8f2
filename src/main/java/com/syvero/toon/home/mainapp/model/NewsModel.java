/*
 * Fetches a news list for a request from the info service and emits it as a LinkedList of
 * NewsRelease. The request is posted as JSON through ToonServiceRxWrapper. The body's string form
 * is parsed with Gson into the list while the meta part is kept beside it, and
 * PairlUtil.toObservable turns that pair into the emitted value.
 */
package com.syvero.toon.home.mainapp.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.tooncloud.utils.PairlUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.home.common.MainAppConst;
import com.syvero.toon.home.common.bean.NewsReleaseReq;
import com.syvero.toon.home.mainapp.bean.NewsRelease;
import com.syvero.toon.home.mainapp.contract.MainAppContract;

import java.util.LinkedList;

import rx.Observable;
import rx.functions.Func1;

public class NewsModel implements MainAppContract.Model {


    @Override
    public Observable<LinkedList<NewsRelease>> getList(NewsReleaseReq input) {
        // The caller's request bean is sent as given; unlike the home model's calls, this method
        // adds no user id.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(MainAppConst.API_INFO_DOMAIN, "/index/getInfoByChannelType", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, LinkedList<NewsRelease>>>() {
                    @Override
                    public Pair<MetaBean, LinkedList<NewsRelease>> call(Pair<MetaBean, Object> resultPair) {
                        // The anonymous TypeToken keeps the LinkedList<NewsRelease> element type,
                        // which a plain class literal would lose to erasure.
                        LinkedList<NewsRelease> newsReleases = new Gson().fromJson(resultPair.second.toString(),new TypeToken<LinkedList<NewsRelease>>(){}.getType());
                        return new Pair<>(resultPair.first, newsReleases);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, LinkedList<NewsRelease>>, Observable<LinkedList<NewsRelease>>>() {
                    @Override
                    public Observable<LinkedList<NewsRelease>> call(Pair<MetaBean, LinkedList<NewsRelease>> resultPair) {
                        return PairlUtil.toObservable(resultPair);
                    }
                });
    }
}
