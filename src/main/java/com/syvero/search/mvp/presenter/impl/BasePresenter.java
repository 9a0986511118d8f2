package com.syvero.search.mvp.presenter.impl;

import android.content.Context;

import com.syvero.search.mvp.model.impl.BaseModel;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the search presenters: the model it binds, the view attached to it and the requests it
 * runs, which end when the presenter is destroyed.
 */
public abstract class BasePresenter<V, M extends BaseModel> {
    private final Context context;
    private final M model;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private V view;

    public BasePresenter(Context context) {
        this.context = context;
        this.model = bindModel();
    }

    public abstract M bindModel();

    public M getModel() {
        return model;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    public void addObserver(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void onDestroy() {
        subscriptions.clear();
    }
}
