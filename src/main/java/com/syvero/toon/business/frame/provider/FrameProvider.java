package com.syvero.toon.business.frame.provider;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.router.provider.ReplyUtil;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;

import rx.Observable;
import rx.functions.Func1;

/**
 * The frame module's share links: the anonymous cipher text of a share code (app server) and
 * the short link of a long address (the short-link service named by its address).
 */
@RouterModule(host = "frameProvider", scheme = "toon")
public class FrameProvider implements IRouter {
    private static final String DOMAIN = "api.app.syvero.com";
    private static final String URL_GENERATE_ANON_CYPHER_TEXT = "/user/generateAnonCypherText";

    @RouterPath("/generateAnonCypherText")
    public Observable<String> generateAnonCypherText(String json) {
        JsonObject input = new JsonObject();
        input.addProperty("plainText", json);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, URL_GENERATE_ANON_CYPHER_TEXT, input)
                .map(new Func1<Pair<MetaBean, Object>, String>() {
                    @Override
                    public String call(Pair<MetaBean, Object> reply) {
                        return data(reply);
                    }
                });
    }

    /**
     * Asks the short-link service at url on the calling thread; null when it gives none.
     */
    @RouterPath("/getShortLinkStr")
    public String getShortLinkStr(String url, String longUrl) {
        JsonObject input = new JsonObject();
        input.addProperty("longUrl", longUrl);
        try {
            return data(ToonServiceRxWrapper.getInstance().addPostJsonRequest("", url, input).toBlocking().first());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String data(Pair<MetaBean, Object> reply) {
        return new Gson().fromJson(ReplyUtil.DATA.call(reply), String.class);
    }
}
