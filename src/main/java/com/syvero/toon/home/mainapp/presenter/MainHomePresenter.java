/*
 * Runs the home screen's channel tabs and chooses the default feed id. getFeedIdEnable takes the
 * first staff card, or else the first card of any type, as the default feed. It stores that id
 * through SpUtils, toggles the notice entry and then calls getTabsFromNet. getTabsFromNet fetches
 * the channel list on an io thread and, on error, rebuilds it from the cached JSON lists; either
 * way createCardFragments builds the pages, rewrites the cache and hands both to the view.
 * saveChannels uploads the user's choice and rewrites the cache on success. Pending subscriptions
 * and delayed posts are cancelled together by onDestroyPresenter.
 */
package com.syvero.toon.home.mainapp.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.common.code.model.GetToonCodeModel;
import com.syvero.toon.common.code.util.SpUtils;
import com.syvero.toon.home.common.bean.ChannelList;
import com.syvero.toon.home.common.bean.SaveChannels;
import com.syvero.toon.home.common.widget.channe.Channel;
import com.syvero.toon.home.mainapp.contract.MainHomeContract;
import com.syvero.toon.home.mainapp.model.MainHomeModel;
import com.syvero.toon.home.mainapp.view.fragment.MainAppFragment;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.toon.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.app.presenter.AppProvider;

public class MainHomePresenter implements MainHomeContract.Presenter {

    /**
     * Card type codes passed to getMyCardsByType; staff cards are checked first both in
     * getFeedIdEnable and in getFirstFeedId.
     */
    public static final String CARD_TYPE_STAFF = "1";
    public static final String CARD_TYPE_PERSON = "0";
    private MainHomeContract.Model mModel;
    private MainHomeContract.View mView;

    /**
     * Collects every network subscription so onDestroyPresenter can unsubscribe all of them in one
     * call.
     */
    private CompositeSubscription mSubscription;

    private String mToonCode;


    /**
     * Sent as OpenAppInfo.feedId by toH5; it can become an empty string when getFirstFeedId finds
     * no cards at all.
     */
    private String mFeedId;

    /**
     * Bound to the main looper, so delayed runnables reach the view on the UI thread whichever
     * thread posts them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 构造方法
     * @param homeView
     */
    public MainHomePresenter(MainHomeContract.View homeView) {
        mView = homeView;
        mModel = new MainHomeModel();
        mSubscription = new CompositeSubscription();
        // Read once here. getFeedIdEnable updates this field when it stores a new default feed.
        mFeedId = GetToonCodeModel.getInstance().getDefaultCard();
    }

    /**
     * feedId
     *
     * @return
     */
    @Override
    public String getFeedId() {
        return mFeedId;
    }

    /**
     * 从网络获取Tab
     */
    @Override
    public void getTabsFromNet() {
        // The request runs on an io thread and its callbacks run on the main thread; a successful
        // list goes straight to createCardFragments.
        Subscription mObservable = mModel.getChannelFragments()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChannelList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The cached selected list already holds given and concern tabs together,
                        // as createCardFragments writes them, so it comes back as the concern list
                        // with no given list.
                        ChannelList tempCache = new ChannelList();
                        tempCache.setConcern(getSelectedTabsFromCache());
                        tempCache.setRecommend(getUnSelectedTabsFromCache());
                        // The empty view is shown only when no selected tabs were cached; cached
                        // recommend tabs alone are not enough.
                        if (tempCache.getConcern() == null || tempCache.getConcern().isEmpty()) {
                            mView.showEmptyView();
                            mView.dismissLoading();
                        } else {
                            ToonLog.log_d("getTabsFromNet 缓存:", tempCache.toString());
                            createCardFragments(tempCache);
                            mView.HideEmptyView();
                        }
                    }

                    @Override
                    public void onNext(ChannelList tabs) {
                        createCardFragments(tabs);
                    }
                });

        mSubscription.add(mObservable);
    }

    /**
     * 从缓存中获取已选中Tab
     * @return
     */
    private ArrayList<Channel> getSelectedTabsFromCache() {
        // A missing or empty entry yields null rather than an empty list; callers and
        // createCardFragments treat null as "no tabs".
        String json = SpUtils.getInstance().getStringByUser("explore_title_selected", "");
        ArrayList<Channel> selectedTabs = null;
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // Channel objects instead of untyped maps.
            java.lang.reflect.Type type = new TypeToken<ArrayList<Channel>>() {
            }.getType();
            selectedTabs = gson.fromJson(json, type);
        }
        return selectedTabs;
    }

    /**
     * 从缓存中获取未选中Tab
     * @return
     */
    private ArrayList<Channel> getUnSelectedTabsFromCache() {
        String json = SpUtils.getInstance().getStringByUser("explore_title_unselected", "");
        ArrayList<Channel> unSelectedTabs = null;
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<ArrayList<Channel>>() {
            }.getType();
            unSelectedTabs = gson.fromJson(json, type);
        }
        return unSelectedTabs;
    }

    /**
     * 创建Tab的Fragment
     * @param tabs
     */
    @Override
    public void createCardFragments(final ChannelList tabs) {
        // Runs 600 ms later on the main thread. onDestroyPresenter removes it if still pending.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Pages are built only for given and concern channels, in that order, so fs[i]
                // matches mSelectedDatas[i]. Example: given [A], concern [B, C], recommend [D]
                // gives fs and selected [A, B, C] and unselected [D].
                List<MainAppFragment> fs = new ArrayList<>();
                if (tabs != null) {
                    ArrayList<Channel> mSelectedDatas = new ArrayList<>();
                    ArrayList<Channel> mUnSelectedDatas = new ArrayList<>();
                    if (tabs.getGiven() != null) {
                        for (Channel tab : tabs.getGiven()) {
                            fs.add(MainAppFragment.newInstance(tab));
                            // The flag lets saveChannels leave this tab's id out of both uploaded
                            // lists.
                            tab.isGiven = true;
                            mSelectedDatas.add(tab);
                        }
                    }
                    if (tabs.getConcern() != null) {
                        for (Channel tab : tabs.getConcern()) {
                            fs.add(MainAppFragment.newInstance(tab));
                            mSelectedDatas.add(tab);
                        }
                    }
                    if (tabs.getRecommend() != null) {
                        for (Channel tab : tabs.getRecommend()) {
                            mUnSelectedDatas.add(tab);
                        }
                    }
                    mView.setTabs(mSelectedDatas, mUnSelectedDatas);

                    // An empty list does not overwrite the cache, so the list stored earlier stays
                    // available to the error fallback.
                    if (!mSelectedDatas.isEmpty()) {
                        SpUtils.getInstance().setString("explore_title_selected", new Gson().toJson(mSelectedDatas));
                    }
                    if (!mUnSelectedDatas.isEmpty()) {
                        SpUtils.getInstance().setString("explore_title_unselected", new Gson().toJson(mUnSelectedDatas));
                    }
                    // When tabs is null, nothing reaches the view and the cache is left untouched.
                    mView.setupViewPager(mSelectedDatas, fs);
                }
            }
        }, 600);
    }

    /**
     * 跳转到H5
     * @param appId
     * @param url
     */
    @Override
    public void toH5(String appId, String url) {
        OpenAppInfo info = new OpenAppInfo();
        info.url = url;
        info.appId = appId;
        info.feedId = mFeedId;
        info.visitType = 1;
        // The view's context must be an Activity; any other context fails this cast.
        new AppProvider().openAppDisplay((Activity) mView.getContext(), info);
    }

    /**
     * 保存Tab
     * @param mSelecteds
     * @param mUnSelecteds
     */
    @Override
    public void saveChannels(final List<Channel> mSelecteds, final List<Channel> mUnSelecteds) {
        // Given channels are dropped from both id lists. Example: selected [A(given), B] and
        // unselected [C] upload [B] and [C].
        List<String> selectedIds = new ArrayList<>();
        if (mSelecteds != null && !mSelecteds.isEmpty()) {
            for (Channel channel : mSelecteds) {
                if (!channel.isGiven) {
                    selectedIds.add(channel.id);
                }
            }
        }
        List<String> unSelectedIds = new ArrayList<>();
        if (mUnSelecteds != null && !mUnSelecteds.isEmpty()) {
            for (Channel channel : mUnSelecteds) {
                if (!channel.isGiven) {
                    unSelectedIds.add(channel.id);
                }
            }
        }
        Subscription observable = mModel.saveChannels(selectedIds, unSelectedIds).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SaveChannels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SaveChannels tabs) {
                        // The cache is rewritten with the full lists, given tabs included, only
                        // when the success field equals "true"; any other reply leaves it
                        // unchanged.
                        if (tabs != null && "true".equals(tabs.getSuccess())) {
                            SpUtils.getInstance().setString("explore_title_selected", new Gson().toJson(mSelecteds));
                            SpUtils.getInstance().setString("explore_title_unselected", new Gson().toJson(mUnSelecteds));
                        }
                    }
                });
        if (observable != null) {
            mSubscription.add(observable);
        }
    }

    /**
     * 获取Feed
     */
    @Override
    public void getFeedIdEnable() {
        // The first staff card becomes both the workbench and the default feed id, and the notice
        // entry is shown.
        List<TNPFeed> allMyCards = FeedCardProvider.getInstance().getMyCardsByType(CARD_TYPE_STAFF);
        if(allMyCards != null && (!allMyCards.isEmpty())){
            TNPFeed feed = allMyCards.get(0);
            SpUtils.getInstance().putWorkBenchCheckedFeedId(feed.getFeedId());
            SpUtils.getInstance().putDefaultFeedId(feed.getFeedId());
            mFeedId = feed.getFeedId();
            mView.setNoticeEnterHide(false);
        }
        else{
            // With no staff card the notice entry is hidden, the default falls back to the first
            // card of any type, and the workbench id is cleared to "".
            mView.setNoticeEnterHide(true);
            mFeedId = getFirstFeedId();
            SpUtils.getInstance().putDefaultFeedId(mFeedId);
            SpUtils.getInstance().putWorkBenchCheckedFeedId("");
        }
        // The tabs are reloaded after every feed id decision, whichever branch ran.
        getTabsFromNet();
    }

    /**
     * 销毁Presenter
     */
    @Override
    public void onDestroyPresenter() {
        // Drops any pending createCardFragments runnable, so it cannot touch the view after
        // destroy.
        mHandler.removeCallbacksAndMessages(null);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * 获取FeedId
     * @return
     */
    private String getFirstFeedId() {
        // Staff cards are added before person cards, so a staff card wins when both exist; with no
        // cards the result is "".
        List<TNPFeed> PERSON = FeedCardProvider.getInstance().getMyCardsByType(CARD_TYPE_PERSON);
        List<TNPFeed> STAFF = FeedCardProvider.getInstance().getMyCardsByType(CARD_TYPE_STAFF);
        List<TNPFeed> allList = new ArrayList<>();
        if (STAFF != null) {
            allList.addAll(STAFF);
        }
        if (PERSON != null) {
            allList.addAll(PERSON);
        }

        return allList.isEmpty() ? "" : allList.get(0).getFeedId();
    }

}
