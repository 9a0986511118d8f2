/*
 * Loads recommended friend feeds for display, a page of eight at a time, and handles the screen's
 * card actions. loadData fetches the full list off the main thread and delivers it on the main
 * thread. A list of up to eight is shown whole. A longer list is kept in finalFeeds, and changeLot
 * rotates it in place and shows the new first eight after a timed delay. mFeedId is the current
 * card: loadRightIcon sets it, clicks in the cards panel update it, and the panel receives it when
 * opened. onDestroyPresenter drops the view and unsubscribes, and the filters check the view
 * before results reach it.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syvero.card.router.FeedModuleRouter;
import com.syvero.card.router.FrameModuleRouter;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.basicmodule.card.contract.CardRecommendFriendsFromMessageContract;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
import com.syvero.toon.business.basicmodule.card.view.CardsListPanel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CardRecommendFriendsFromMessagePresenter implements CardRecommendFriendsFromMessageContract.Presenter{
    private CardRecommendFriendsFromMessageContract.View mView;
    private CardRecommendFriendsFromMessageContract.Model mModel;
    private CompositeSubscription mSubscription;
    /**
     * "-1" means no card has been chosen yet; loadRightIcon and clicks in the cards panel replace
     * it.
     */
    private String mFeedId = "-1";
    /**
     * Minimum delay in milliseconds before changeLot shows the next batch.
     */
    private int TIME_INTERVAL = 1500;
    private int QUANTITY = 8;//每页的数量
    /**
     * Assigned only when a load returns more than QUANTITY feeds; changeLot reorders this same
     * list in place.
     */
    private List<TNPFeed> finalFeeds;
    private CardsListPanel cardsListPanel;

    public CardRecommendFriendsFromMessagePresenter(CardRecommendFriendsFromMessageContract.View mView) {
        this.mView = mView;
        this.mSubscription = new CompositeSubscription();
    }

    @Override
    public void loadData() {
        CardModel cardModel = new CardModel();
        // Each call builds a new CardModel and adds its subscription to mSubscription, so
        // onDestroyPresenter can cancel it; this throws if called after onDestroyPresenter has
        // nulled mSubscription.
        mSubscription.add(cardModel.findAllRecommendFriends()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<List<TNPFeed>, Boolean>() {
                    @Override
                    public Boolean call(List<TNPFeed> tnpFeeds) {
                        return mView != null ? true : false;
                    }
                })
                .subscribe(new Observer<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only RxError failures reach the view, with a toast from the error code
                        // and the empty view; other throwables leave the screen unchanged.
                        if (mView != null && e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            mView.dismissLoadingDialog();
                            mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            mView.showEmptyView();
                        }
                    }

                    @Override
                    public void onNext(List<TNPFeed> tnpFeeds) {
                        if(tnpFeeds == null || tnpFeeds.size() == 0){
                            mView.showEmptyView();
                            return;
                        }
                        // A list of one to eight feeds is shown as is with 8 as the second
                        // argument, while the paged path in filterDataAndShow passes 0.
                        if(tnpFeeds.size() <= QUANTITY){
                            mView.showListData(tnpFeeds, 8);
                            return;
                        }
                        // With more than one page, for example 12 feeds, the whole list is kept
                        // for changeLot and only the first eight are shown now.
                        finalFeeds = tnpFeeds;
                        filterDataAndShow(tnpFeeds);

                    }
                }));
    }

    /**
     * 打开卡包页
     * @param toFeedId
     */
    @Override
    public void openCardFrame(String toFeedId) {
        // The view's context must be an Activity, or the cast throws.
        new FrameModuleRouter().openFrame((Activity)mView.getContext(), null, toFeedId, "");
    }


    /**
     * 交换名片
     * @param toFeedId
     */
    @Override
    public void openExchange(String toFeedId) {
        RelationOfCardBean relationOfCardBean = new RelationOfCardBean("", toFeedId, 1, "3", "");
        OpenCardAssist openCardAssist = new OpenCardAssist();
        openCardAssist.openRelationOfCard(mView.getContext(), relationOfCardBean);
    }

    @Override
    public void loadRightIcon(String mFeedId) {
        // The id is stored before the checks, so the panel receives it as the current card even
        // when no icon is shown.
        this.mFeedId = mFeedId;
        TNPFeed tnpFeed = new FeedModuleRouter().getFeedById(mFeedId);
        if (tnpFeed == null || tnpFeed.getTag() == null) {
            return;
        }
        String feedId = tnpFeed.getFeedId();
        if (feedId == null) {
            return;
        }
        mView.showRightIcon(tnpFeed);
    }

    @Override
    public void changePanelAvatar(View v) {
        // The panel is built once and reused on later calls; its listener keeps writing the picked
        // feed id into mFeedId.
        if (cardsListPanel == null) {
            cardsListPanel = new CardsListPanel((Activity) mView.getContext(), new CardsListPanel.OnClickListener() {
                @Override
                public void onClick(TNPFeed tnpFeed) {
                    mFeedId = tnpFeed.getFeedId();
                    Toast.makeText(mView.getContext(), "feedId:" + mFeedId, Toast.LENGTH_SHORT).show();
                }
            });
        }
        // Passing mFeedId lets the panel open with the most recently chosen card.
        cardsListPanel.showAsDropDown(v, mFeedId, false, false);
    }

    /**
     * 换一批
     */
    @Override
    public void changeLot() {
        // start and end time only the rotation loop, which normally takes far less than
        // TIME_INTERVAL.
        long start = System.currentTimeMillis();
        // Eight single rotations move the first eight feeds to the end. With ten feeds 0..9 the
        // list becomes 8,9,0..7, and the next page shows 8,9,0,1,2,3,4,5. With fewer than eight,
        // or when no paged list was kept, nothing moves.
        if(finalFeeds != null && finalFeeds.size() >=QUANTITY) {
            for (int i = 0; i < QUANTITY; i++) {
                changeDataFeeds(finalFeeds);
            }
        }
        long end = System.currentTimeMillis();

        //动画设计1.5秒时间,这里要计算最后的执行时长，不足1.5秒继续加载动画
        mSubscription.add(Observable.timer(end - start >= TIME_INTERVAL ? end - start : TIME_INTERVAL, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        return mView != null ? true : false;
                    }
                })
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Runs on the main thread once the timer fires, after the filter has
                        // checked that the view is still attached.
                        filterDataAndShow(finalFeeds);
                    }
                }));
    }

    /**
     * 数据切分
     *
     * @param subtitle
     */
    @Override
    public void filterSubtitle(String subtitle) {
        // The subtitle is set only when it has more than three comma-separated parts, and then
        // only the first three are kept: "a,b,c,d" becomes "a,b,c". "a,b,c" leaves the subtitle
        // unchanged. Trailing empty parts are dropped by split, so "a,b,c,," also leaves it
        // unchanged.
        if (!TextUtils.isEmpty(subtitle) && subtitle.contains(",")) {
            String[] split = subtitle.split(",");
            if (split.length > 3) {
                String subStr = split[0] + "," + split[1] + "," + split[2];
                if (mView != null) {
                    mView.setSubtitle(subStr);
                }
            }
        }
    }

    //协助换一批,取第一个 再移除第一个 然后再加入到末尾
    private void changeDataFeeds(List<TNPFeed> lists) {
        // Moves the head to the tail, so the list's size and contents stay the same. Callers must
        // pass a non-empty list.
        TNPFeed temp = lists.get(0);
        lists.remove(0);
        lists.add(temp);
    }

    //过滤数据 然后呈现
    private void filterDataAndShow(List<TNPFeed> lists) {
        if (lists!=null && lists.size() >= QUANTITY) {
            // subList is a view backed by the list, not a copy, so it reflects the rotation order
            // at this moment.
            List<TNPFeed> showList = lists.subList(0, QUANTITY);
            mView.showListData(showList, 0);
        }
    }

    //给数据排序 优先显示异性 ，其次同性，最后性别未知
    private List<TNPFeed> sortFeeds(List<TNPFeed> list) {
        List<TNPFeed> allFeeds = new ArrayList<>();
        List<TNPFeed> sameSexFeed = new ArrayList<>();
        List<TNPFeed> diffSexFeed = new ArrayList<>();
        List<TNPFeed> nullSexFeed = new ArrayList<>();
        //当前feedId对应feed 的性别
        TNPFeed feedById = new FeedModuleRouter().getFeedById(mFeedId);
        String sex = feedById.getSex();
        if (TextUtils.isEmpty(mFeedId) || TextUtils.equals("-1", mFeedId) || TextUtils.isEmpty(sex)) {
            return list;
        }
        for (TNPFeed tnpFeed : list) {
            if (TextUtils.isEmpty(tnpFeed.getSex())) {
                nullSexFeed.add(tnpFeed);
                continue;
            }
            if (TextUtils.equals(sex, tnpFeed.getSex())) {
                sameSexFeed.add(tnpFeed);
                continue;
            }
            diffSexFeed.add(tnpFeed);
        }
        allFeeds.addAll(diffSexFeed);
        allFeeds.addAll(sameSexFeed);
        allFeeds.addAll(nullSexFeed);
        return allFeeds;
    }

    @Override
    public void onDestroyPresenter() {
        // Once mView is null the filters in loadData and changeLot drop late results.
        // Unsubscribing cancels pending loads and timers, and no later call that adds to
        // mSubscription may follow.
        if(mView!=null) {
            mView = null;
        }

        if (mModel != null) {
            mModel = null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
