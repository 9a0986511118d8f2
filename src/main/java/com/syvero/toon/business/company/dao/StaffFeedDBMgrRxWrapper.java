/*
 * Turns each staff feed store call into a cold Observable: nothing touches the store until someone
 * subscribes, and each subscription runs the call again. The reads emit the stored list. The three
 * writes emit the argument they were given (the feeds, the feed id or the company id), so onNext
 * signals that the write is done. An exception thrown by the store reaches onError rather than the
 * caller's thread.
 */
package com.syvero.toon.business.company.dao;

import com.syvero.toon.business.bean.StaffDetailEntity;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * StaffFeedDBMgr as Observables: the work runs on the io scheduler and answers on the main
 * thread.
 */
public class StaffFeedDBMgrRxWrapper {
    /**
     * Built eagerly and holds no state of its own, so every caller shares one instance; all store
     * access still goes through StaffFeedDBMgr.getInstance().
     */
    private static final StaffFeedDBMgrRxWrapper INSTANCE = new StaffFeedDBMgrRxWrapper();

    public static StaffFeedDBMgrRxWrapper getInstance() {
        return INSTANCE;
    }

    public Observable<List<StaffDetailEntity>> getStaffFeeds(final String comId, final String useStatusStr) {
        return run(new Callable<List<StaffDetailEntity>>() {
            @Override
            public List<StaffDetailEntity> call() {
                return StaffFeedDBMgr.getInstance().getStaffFeeds(comId, useStatusStr);
            }
        });
    }

    public Observable<Object> saveStaffFeeds(final String comId, final String useStatusStr, final List<StaffDetailEntity> feeds) {
        return run(new Callable<Object>() {
            @Override
            public Object call() {
                StaffFeedDBMgr.getInstance().saveStaffFeeds(comId, useStatusStr, feeds);
                return feeds;
            }
        });
    }

    public Observable<Object> updateStaffFeeds(final String feedId, final String useStatusStr) {
        return run(new Callable<Object>() {
            @Override
            public Object call() {
                StaffFeedDBMgr.getInstance().updateStaffFeeds(feedId, useStatusStr);
                return feedId;
            }
        });
    }

    public Observable<Object> clearStaffFeeds(final String comId) {
        return run(new Callable<Object>() {
            @Override
            public Object call() {
                StaffFeedDBMgr.getInstance().clearStaffFeeds(comId);
                return comId;
            }
        });
    }

    /**
     * fromCallable defers the work until subscription; subscribeOn then moves it to the io pool,
     * and observeOn hands the result or error back.
     */
    private static <T> Observable<T> run(Callable<T> work) {
        return Observable.fromCallable(work).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
