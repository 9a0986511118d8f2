/*
 * Checks that ToonServiceRxWrapper delivers a server reply as a Pair of its meta and its data. It
 * also checks that failures arrive as RxError, carrying a type, an error code and the user message
 * ErrorCodeUtil gives for that code. A signed request yields meta code 0. The same request without
 * a signature goes through PairlUtil.toObservable, which turns its failing meta into an RxError of
 * type 1 and code 101. A request to an unlisted domain fails with type and code -1.
 */
package com.syvero.network.common;

import android.support.v4.util.Pair;

import com.syvero.network.tooncloud.utils.PairlUtil;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.code.bean.TNPGetCodeInput;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.functions.Func1;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ToonServiceRxWrapperTest {

    @Test
    public void repliesComeAsPairsAndFailingCodesAsRxError() {
        TNPGetCodeInput input = new TNPGetCodeInput();
        input.setAuthAppId("app1");
        input.setPlainText("{}");
        input.setAuthSign("sign");
        Pair<MetaBean, Object> reply = ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest("api.app.syvero.com", "/user/generateCypherCode", input).toBlocking().single();
        assertEquals(0, reply.first.getCode());
        assertEquals(34, reply.second.toString().length()); // the code as a JSON string

        // Clearing the signature is the only change from the first request, so the error checked
        // below comes from the signature alone.
        input.setAuthSign(null);
        assertRxError(ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest("api.app.syvero.com", "/user/generateCypherCode", input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> pair) {
                        return PairlUtil.toObservable(pair);
                    }
                }), 1, 101);
        // a domain the router info doesn't name is never sent
        assertRxError(ToonServiceRxWrapper.getInstance().addGetStringRequest("unknown.example", "/x", null), -1, -1);
    }

    /**
     * Subscribes without blocking and reads the first error event; get(0) and the cast make the
     * test fail if the observable completes without an error or fails with another exception type.
     */
    private static void assertRxError(Observable<?> observable, int type, int code) {
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        RxError error = (RxError) subscriber.getOnErrorEvents().get(0);
        assertEquals(type, error.type);
        assertEquals(code, error.errorCode);
        assertEquals(ErrorCodeUtil.getMessage(code).userMessage, error.getMessage());
    }
}
