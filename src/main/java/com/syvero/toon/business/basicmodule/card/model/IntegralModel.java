/*
 * Every public method builds a name-value map, through args or by hand, and passes it to post.
 * post sends the map as a JSON POST through ToonServiceRxWrapper and turns the reply pair of meta
 * and data into the requested type, so all five calls share one success and error path.
 */
package com.syvero.toon.business.basicmodule.card.model;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetCardScoreInfoOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetCardScoreOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetMultipleCardLevelOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetPercentInfoOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPIntegralBean;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 名片积分model: a card's score, level and standing from the integral server. Each stream emits
 * the reply's data for meta code 0 and ends with an RxError carrying the code for any other.
 */
public class IntegralModel {

    /**
     * Every request goes to this host; only the path differs per method.
     */
    private static final String DOMAIN = "api.integral.syvero.com";

    public Observable<TNPGetCardScoreInfoOutput> getCardScoreInfo(String feedId, String userId) {
        return post("/user/getCardScoreInfo", args("feedId", feedId, "userId", userId), TNPGetCardScoreInfoOutput.class);
    }

    public Observable<TNPGetPercentInfoOutput> getPercentInfo(String feedId, String userId) {
        return post("/user/getPercentInfo", args("feedId", feedId, "userId", userId), TNPGetPercentInfoOutput.class);
    }

    /**
     * feedIds: the cards' feedIds separated by commas.
     */
    public Observable<TNPGetMultipleCardLevelOutput> getMultipleCardLevel(String feedIds) {
        return post("/user/getMultipleCardLevel", args("feedIds", feedIds), TNPGetMultipleCardLevelOutput.class);
    }

    /**
     * The list is put whole as the one value of integralList, which args cannot do because it only
     * takes strings. The reply data is read as a plain Object.
     */
    public Observable<Object> addCardIntegral(List<TNPIntegralBean> integrals) {
        Map<String, Object> input = new HashMap<>();
        input.put("integralList", integrals);
        return post("/user/addCardIntegral", input, Object.class);
    }

    public Observable<TNPGetCardScoreOutput> getCardScore(String feedId) {
        return post("/user/getCardScore", args("feedId", feedId), TNPGetCardScoreOutput.class);
    }

    /**
     * Reads its arguments in pairs: name, value, name, value. A repeated name keeps its later
     * value.
     */
    private static Map<String, Object> args(String... namesAndValues) {
        Map<String, Object> input = new HashMap<>();
        // With an odd count the last name is dropped. For example, args("a", "1", "b") puts a=1 at
        // i=0, then stops at i=2 because 3 < 3 fails.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            input.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return input;
    }

    /**
     * type is final so that the anonymous Func1 below can use it.
     */
    private static <T> Observable<T> post(String url, Object input, final Type type) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, url, input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<T>>() {
                    @Override
                    public Observable<T> call(Pair<MetaBean, Object> reply) {
                        // Any meta code other than 0 becomes an error stream. The RxError carries
                        // 1, the server's code and its message.
                        if (reply.first.getCode() != 0) {
                            return Observable.error(RxError.create(1, reply.first.getCode(), reply.first.getMessage()));
                        }
                        // If read throws inside flatMap, RxJava ends the stream with that
                        // exception.
                        return Observable.just(TNPCardService.<T>read(reply.second, type));
                    }
                });
    }
}
