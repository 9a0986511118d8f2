/*
 * Forwards a search form, given as JSON text, to the search server through the shared Rx request
 * wrapper, unwraps the reply pair through PairlUtil and hands the data back as a string.
 */
package com.syvero.toon.router.provider.round;

import android.support.v4.util.Pair;

import com.google.gson.JsonParser;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.tooncloud.utils.PairlUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;

import rx.Observable;
import rx.functions.Func1;

/**
 * The surroundings module's provider: searches what is around the user on the search server.
 */
@RouterModule(host = "roundProvider", scheme = "toon")
public class RoundProvider implements IRouter {
    /**
     * Host every request of this provider goes to; the path is added per call.
     */
    private static final String DOMAIN = "api.search.syvero.com";

    /**
     * Searches with the search form given as JSON; gives the result page as JSON.
     */
    @RouterPath("/findSurrend")
    public Observable<String> findSurrend(String searchJson) {
        // JsonParser.parseString runs while the call is being built, so malformed search JSON
        // throws JsonSyntaxException to the caller at once instead of reaching the Observable.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(DOMAIN, "/search/findSurrend", JsonParser.parseString(searchJson))
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> reply) {
                        // PairlUtil turns the (meta, data) pair into an Observable of the data
                        // part, which the next step renders as text.
                        return PairlUtil.toObservable(reply);
                    }
                })
                .map(new Func1<Object, String>() {
                    @Override
                    public String call(Object data) {
                        // Uses the data's own toString; when it is a Gson JsonElement that is its
                        // JSON text.
                        return data.toString();
                    }
                });
    }
}
