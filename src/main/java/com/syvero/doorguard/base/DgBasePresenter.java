/*
 * Gives subclasses one place to queue their request subscriptions.
 */
package com.syvero.doorguard.base;

import com.syvero.toon.common.base.IBasePresenter;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 门禁 presenter 基类：收集网络请求的订阅，销毁时一并取消
 */
public abstract class DgBasePresenter<V> implements IBasePresenter<V> {
    private CompositeSubscription mSubscription = new CompositeSubscription();

    protected void addQueue(Subscription subscription) {
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // clear() unsubscribes and drops every queued subscription but leaves the composite open,
        // so subscriptions added later are still tracked.
        mSubscription.clear();
    }
}
