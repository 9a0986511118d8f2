/*
 * Runs the notice home screen. It enables or disables the news entry from the default card, builds
 * one MainNoticeAppFragment per notice tab for the ViewPager, and opens H5 pages. Tabs come either
 * from a fixed list (getTabs) or from the network (getTabsFromNet). When the request fails,
 * getTabsFromNet falls back to the copy that MainNoticeHomeModel cached in SharedPreferences. Page
 * building is posted to a main-looper Handler and network work is tracked in a
 * CompositeSubscription, and onDestroyPresenter clears both.
 */
package com.syvero.toon.home.notice.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.common.code.model.GetToonCodeModel;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.home.common.bean.NoticeTab;
import com.syvero.toon.home.notice.contract.MainHomeNoticeContract;
import com.syvero.toon.home.notice.model.MainNoticeHomeModel;
import com.syvero.toon.home.notice.view.fragment.MainNoticeAppFragment;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.app.presenter.AppProvider;

public class MainNoticeHomePresenter implements MainHomeNoticeContract.Presenter {
    private MainHomeNoticeContract.View mView;
    private MainHomeNoticeContract.Model mModel;
    private CompositeSubscription mSubscription;
    /**
     * Default card read once at construction; getNewsCode and toH5 use this snapshot, not later
     * changes.
     */
    private String mFeedId;
    /**
     * Bound to the main looper so delayed page building runs on the UI thread and can be cleared
     * in onDestroyPresenter.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public MainNoticeHomePresenter(MainHomeNoticeContract.View v) {
        mView = v;
        mModel = new MainNoticeHomeModel();
        mSubscription = new CompositeSubscription();
        mFeedId = GetToonCodeModel.getInstance().getDefaultCard();
    }

    @Override
    public void getNewsCode() {
        // The entry is clickable only when a default card exists; both null and "" disable it.
        if (TextUtils.isEmpty(mFeedId)){
            mView.setEnterNewsClickable(false);
        }else {
            mView.setEnterNewsClickable(true);
        }
    }

    @Override
    public void getTabs() {
        // Ten fixed tabs with ids 1001 to 1010, built with no network request or cache read.
        List<NoticeTab> noticeTabses = new ArrayList<>();
        noticeTabses.add(new NoticeTab("1001", "规章制度"));
        noticeTabses.add(new NoticeTab("1002", "办公室"));
        noticeTabses.add(new NoticeTab("1003", "行政处"));
        noticeTabses.add(new NoticeTab("1004", "财务公告"));
        noticeTabses.add(new NoticeTab("1005", "每日上版"));
        noticeTabses.add(new NoticeTab("1006", "技术处"));
        noticeTabses.add(new NoticeTab("1007", "青年报人"));
        noticeTabses.add(new NoticeTab("1008", "规章制度"));
        noticeTabses.add(new NoticeTab("1009", "中青在线"));
        noticeTabses.add(new NoticeTab("1010", "办公例会"));
        createCardFragments(noticeTabses);
    }

    /**
     * 添加对应的fragment
     */
    @Override
    public void getTabsFromNet() {
        Subscription mObservable = mModel.getTabsFragments()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<NoticeTab>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        /**获取本地最后缓存的数据*/
                        List<NoticeTab> tabs = getTabsFromCache();
                        // A cache that is missing or holds an empty list counts as no data and
                        // leads to the empty view.
                        if (tabs != null && !tabs.isEmpty()) {
                            createCardFragments(tabs);
                            /**有本地数据，则不显示缺省页面*/
                            mView.HideEmptyView();
                        } else {
                            /**本地没有数据，则显示缺省页面*/
                            mView.showEmptyView();
                        }
                    }

                    @Override
                    public void onNext(List<NoticeTab> tabs) {
                        // Each successful reply rebuilds the whole pager from the parsed list.
                        createCardFragments(tabs);
                    }
                });
        mSubscription.add(mObservable);
    }

    /**
     * 获取本地缓存的数据
     */
    private List<NoticeTab> getTabsFromCache(){
        // Reads the reply text that saveCache stored. It returns null when nothing or "" is
        // stored; otherwise it returns Gson's parse of that text.
        String jsonStr=SharedPreferencesUtil.getInstance().getObject("com.syvero.toon.key.notice.tabs", String.class);
        List<NoticeTab> tabs = null;
        if (!TextUtils.isEmpty(jsonStr)){
            Gson gson = new Gson();
            Type type = new TypeToken<List<NoticeTab>>() {}.getType();
            tabs = gson.fromJson(jsonStr, type);
        }
        return tabs;
    }

    /**
     * 延迟创建ViewPager中的fragment
     */
    @Override
    public void createCardFragments(final List<NoticeTab> tabs) {
        // Pages are built 600 ms later on the main thread, unless onDestroyPresenter removes them
        // first. Each call rebuilds the full list, and null tabs give an empty pager.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<MainNoticeAppFragment> fs = new ArrayList<>();
                if(tabs!=null){
                    for (NoticeTab tab:tabs){
                        fs.add(MainNoticeAppFragment.newInstance(tab));
                    }
                }
                mView.setupViewPager(fs);
            }
        }, 600);
    }

    @Override
    public void toH5(String appId,String url) {
        OpenAppInfo info = new OpenAppInfo();
        info.url = url;
        info.appId = appId;
        info.feedId = mFeedId;
        info.visitType = 1;
        AppProvider appProvider = new AppProvider();
        // The view's context must be an Activity, because it is cast here before opening.
        appProvider.openAppDisplay((Activity) mView.getContext(), info);
    }

    @Override
    public void onDestroyPresenter() {
        // Drops page builds still waiting out their 600 ms delay, then cancels requests, so
        // neither touches a destroyed view.
        mHandler.removeCallbacksAndMessages(null);
        if (mSubscription != null)
            mSubscription.unsubscribe();
    }
}
