/*
 * Supplies data for the notice home screen. It offers a user code lookup handed to
 * GetToonCodeModel, and a notice tab list fetched by POST from the notice API. The tab request
 * emits a meta/data pair; map parses the data with Gson and caches the reply text in
 * SharedPreferences, and flatMap turns the pair into the final observable through PairlUtil.
 * MainNoticeHomePresenter reads the same preference key back when the request fails.
 */
package com.syvero.toon.home.notice.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.tooncloud.utils.PairlUtil;
import com.syvero.toon.common.code.callback.UserCodeCallback;
import com.syvero.toon.common.code.model.GetToonCodeModel;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.home.common.MainNoticeAppConst;
import com.syvero.toon.home.common.bean.NoticeTab;
import com.syvero.toon.home.notice.contract.MainHomeNoticeContract;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class MainNoticeHomeModel implements MainHomeNoticeContract.Model {

    /**
     * Delegates to the shared GetToonCodeModel, so the code arrives through callBack rather than
     * as a return value.
     */
    @Override
    public void getCode(String feedId, String type, UserCodeCallback callBack) {
        GetToonCodeModel.getInstance().getCodeFromOpenURI(feedId, type, callBack);
    }

    @Override
    public Observable<List<NoticeTab>> getTabsFragments() {
        // Posts with no request body; the wrapper emits the server meta paired with the raw data
        // object.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(MainNoticeAppConst.API_DOMAIN, "/NoticeType/getNoticeTypeList", null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<NoticeTab>>>() {
                    @Override
                    public Pair<MetaBean, List<NoticeTab>> call(Pair<MetaBean, Object> input) {
                        // Caching runs after parsing, so only a reply that Gson reads as a tab list
                        // is stored. MainNoticeHomePresenter.getTabsFromCache reads it back when
                        // this request errors.
                        Gson gson = new Gson();
                        // The raw data object is turned back into text with toString before
                        // parsing, and saveCache stores that same text.
                        String json = input.second.toString();
                        Type type = new TypeToken<List<NoticeTab>>() {
                        }.getType();
                        List<NoticeTab> result=gson.fromJson(json, type);
                        if (result != null) {
                            saveCache(input);
                        }
                        // The meta travels with the parsed list even when Gson returned null, so
                        // the next step sees both.
                        return new Pair<>(input.first,result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<NoticeTab>>, Observable<List<NoticeTab>>>() {
                    @Override
                    public Observable<List<NoticeTab>> call(Pair<MetaBean, List<NoticeTab>> input) {
                        // What subscribers finally receive, data or error, is decided by
                        // PairlUtil.toObservable from this meta/list pair.
                        return PairlUtil.toObservable(input);
                    }
                });
    }

    /**
     * 缓存频道tab
     */
    private void saveCache(Pair<MetaBean, Object> input){
        // Overwrites any earlier copy under the key that MainNoticeHomePresenter.getTabsFromCache
        // reads.
        SharedPreferencesUtil.getInstance().setObject("com.syvero.toon.key.notice.tabs", input.second.toString());
    }
}
