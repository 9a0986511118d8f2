package com.syvero.toon.router;

import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;
import com.tangxiaolv.router.operators.CPromise;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * A router call as an Observable: it opens the route when subscribed and emits what the provider
 * gave (the items of an Observable it returned), or ends with the rejection.
 */
public final class RouterRx {

    private RouterRx() {
    }

    static <T> Observable<T> open(String host, String path, Map<String, Object> params) {
        return open(AndroidRouter.open("toon", host, path, params));
    }

    /**
     * The same with the arguments in order.
     */
    public static <T> Observable<T> open(String host, String path, List<?> params) {
        return open(AndroidRouter.open("toon", host, path, params));
    }

    private static <T> Observable<T> open(final CPromise<Object> promise) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> subscriber) {
                promise.call(new Resolve<Object>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void call(Object value) {
                        if (value instanceof Observable) {
                            ((Observable<T>) value).subscribe(subscriber);
                        } else {
                            subscriber.onNext((T) value);
                            subscriber.onCompleted();
                        }
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception error) {
                        subscriber.onError(error);
                    }
                });
            }
        });
    }
}
