package com.syvero.toon.common.base;

/**
 * The presenter half of a contract. The screen calls onDestroyPresenter when it goes away, so the
 * presenter can drop its view and its subscriptions.
 */
public interface IBasePresenter<V> {

    void onDestroyPresenter();
}
