/*
 * Builds a report request to the report server and hands it back as an Observable. One shared
 * instance, made on first use, serves all callers.
 */
package com.syvero.toon.business.frame.model;

import com.google.gson.JsonObject;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.router.provider.ReplyUtil;

import rx.Observable;

/**
 * The report server: sends a report of a card or group.
 */
public class ReportModel {
    private static final String DOMAIN = "api.report.syvero.com";
    private static final String URL_REPORT = "/user/report";
    private static ReportModel sInstance;

    /**
     * Synchronized, so two threads asking at once still get the same instance.
     */
    public static synchronized ReportModel getInstance() {
        if (sInstance == null) {
            sInstance = new ReportModel();
        }
        return sInstance;
    }

    /**
     * Ends with an RxError carrying the server's code when it refuses.
     */
    public Observable<Object> report(String myFeedId, String reportFeedId, String type, String reasonId, String content) {
        // The body carries the five arguments under fixed keys. The caller chooses the threads it
        // runs on, as ReportIntroduceActivity does.
        JsonObject input = new JsonObject();
        input.addProperty("feedId", myFeedId);
        input.addProperty("reportFeedId", reportFeedId);
        input.addProperty("type", type);
        input.addProperty("reasonId", reasonId);
        input.addProperty("content", content);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, URL_REPORT, input)
                .<Object>map(ReplyUtil.DATA);
    }
}
