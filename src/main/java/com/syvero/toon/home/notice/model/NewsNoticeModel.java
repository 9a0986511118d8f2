/*
 * Fetches one page of notices for one tab. getList posts the request bean to the notice list
 * endpoint, parses the reply text into a LinkedList of NewsNoticeRelease with Gson, and passes the
 * meta/list pair to PairlUtil. PairlUtil produces the observable that MainNoticeAppPresenter
 * subscribes to.
 */
package com.syvero.toon.home.notice.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.tooncloud.utils.PairlUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.home.common.MainNoticeAppConst;
import com.syvero.toon.home.notice.bean.NewsNoticeRelease;
import com.syvero.toon.home.notice.bean.NewsNoticeReleaseReq;
import com.syvero.toon.home.notice.contract.MainNoticeAppContract;

import java.lang.reflect.Type;
import java.util.LinkedList;

import rx.Observable;
import rx.functions.Func1;

public class NewsNoticeModel implements MainNoticeAppContract.Model {

    @Override
    public Observable<LinkedList<NewsNoticeRelease>> getList(NewsNoticeReleaseReq input) {
        // The request bean is sent as the JSON body, and its noticeType, pageSize and buttomNum
        // fields select which page comes back.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(MainNoticeAppConst.API_DOMAIN, "/Notice/getNoticeListByType", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, LinkedList<NewsNoticeRelease>>>() {
                    @Override
                    public Pair<MetaBean, LinkedList<NewsNoticeRelease>> call(Pair<MetaBean, Object> input) {
                        Gson gson = new Gson();
                        // The data object is read back as text through toString. Unlike the tab
                        // request, nothing is cached, and a null parse result is passed on
                        // unchanged.
                        String json = input.second.toString();
                        Type type = new TypeToken<LinkedList<NewsNoticeRelease>>() {
                        }.getType();
                        LinkedList<NewsNoticeRelease> result = gson.fromJson(json, type);
                        return new Pair<>(input.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, LinkedList<NewsNoticeRelease>>, Observable<LinkedList<NewsNoticeRelease>>>() {
                    @Override
                    public Observable<LinkedList<NewsNoticeRelease>> call(Pair<MetaBean, LinkedList<NewsNoticeRelease>> input) {
                        // PairlUtil.toObservable turns the meta/list pair into what subscribers
                        // receive.
                        return PairlUtil.toObservable(input);
                    }
                });
    }
}
