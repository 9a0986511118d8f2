package com.syvero.card.router;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.RouterRx;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.operators.CPromise;

import java.util.Arrays;

import rx.Observable;

/**
 * Base of the card module's routers to the other modules: each call opens toon://host/path on the
 * router with the arguments in order. A module the app does not hold rejects the call: a value
 * then comes back null, a stream ends with the router's error and a listener hears onFail.
 */
abstract class BaseModuleRouter {
    private final String host;

    BaseModuleRouter(String host) {
        this.host = host;
    }

    <R> CPromise<R> open(String path, Object... args) {
        return AndroidRouter.open("toon", host, path, Arrays.asList(args));
    }

    /**
     * What the provider returned or resolved with; null when the call was rejected.
     */
    @SuppressWarnings("unchecked")
    <T> T value(String path, Object... args) {
        return (T) open(path, args).getValue();
    }

    /**
     * The provider's answer as a stream: an Observable it returns is followed, any other value is
     * emitted once.
     */
    <T> Observable<T> observable(String path, Object... args) {
        return RouterRx.open(host, path, Arrays.asList(args));
    }

    /**
     * Calls a path that reports to a callback, given after the arguments; a rejected call reaches
     * its onFail.
     */
    void call(String path, final ToonCallback<?> callback, Object... args) {
        open(path, with(args, callback)).call(null, new Reject() {
            @Override
            public void call(Exception error) {
                callback.onFail(ErrorCodeUtil.CODE_NO_REPLY);
            }
        });
    }

    /**
     * Calls a path that reports to a listener, given after the arguments; a rejected call reaches
     * its onFail.
     */
    void call(String path, final ToonModelListener<?> listener, Object... args) {
        open(path, with(args, listener)).call(null, new Reject() {
            @Override
            public void call(Exception error) {
                listener.onFail(ErrorCodeUtil.CODE_NO_REPLY);
            }
        });
    }

    private static Object[] with(Object[] args, Object last) {
        Object[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = last;
        return all;
    }
}
