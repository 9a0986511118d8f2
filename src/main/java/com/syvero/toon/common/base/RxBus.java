/*
 * Holds one serialized publish subject behind a lazily created singleton; send pushes an event
 * into it and toObservable narrows it to one class, so a subscriber sees only events sent after it
 * subscribed.
 */
package com.syvero.toon.common.base;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus: whatever is sent reaches every subscriber of its type.
 */
public class RxBus {

    private static volatile RxBus sInstance;

    /**
     * The serialized wrapper lets send be called from several threads at once.
     */
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    public void send(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }
}
