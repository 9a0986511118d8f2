/*
 * Turns list item clicks and view clicks into RxJava Observables that set the listener at the
 * moment of subscribing and pass events through throttleFirst, so for one second after an event
 * gets through, later events are dropped. A view holds one listener of each kind, so subscribing
 * again replaces the listener, and only the latest subscriber hears the events.
 */
package com.syvero.toon.business.companymanage.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

/**
 * View events as Observables, one per second at most, so a double tap acts once.
 */
public class CompanyViewRxUtil {

    /**
     * The positions of the list's item clicks.
     */
    public static Observable<Integer> getListViewItemClickRxListener(final ListView listView) {
        // Example of the one-second throttle: taps at 0 ms, 400 ms and 1200 ms give positions for
        // the first and third taps only.
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        subscriber.onNext(position);
                    }
                });
            }
        }).throttleFirst(1, TimeUnit.SECONDS);
    }

    /**
     * The view's clicks (as the view).
     */
    public static Observable<Object> getViewClickRxListener(final View view) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        subscriber.onNext(v);
                    }
                });
            }
        }).throttleFirst(1, TimeUnit.SECONDS);
    }
}
