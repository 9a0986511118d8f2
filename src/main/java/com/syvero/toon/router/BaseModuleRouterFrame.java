package com.syvero.toon.router;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Base of the frame's module routers: calls a module's provider (toon://host/path) with named
 * arguments. A request whose module does not answer comes back as an Observable ending in an
 * RxError.
 */
abstract class BaseModuleRouterFrame {
    private static final String SCHEME = "toon";

    /**
     * Named arguments: name, value, name, value...
     */
    static Map<String, Object> args(Object... namesAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }

    static Object value(String host, String path, Map<String, Object> args) {
        return AndroidRouter.open(SCHEME, host, path, args).getValue();
    }

    static void call(String host, String path, Map<String, Object> args) {
        AndroidRouter.open(SCHEME, host, path, args).call();
    }

    @SuppressWarnings("unchecked")
    static <T> Observable<T> observable(String host, String path, Map<String, Object> args) {
        Object value = value(host, path, args);
        return value instanceof Observable ? (Observable<T>) value
                : Observable.<T>error(RxError.create(-1, ErrorCodeUtil.CODE_NO_REPLY));
    }
}
