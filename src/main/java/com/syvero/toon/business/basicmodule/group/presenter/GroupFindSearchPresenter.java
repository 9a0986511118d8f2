/*
 * Runs a paged group search for the find-group screen and falls back to default recommended groups
 * when the first page comes back empty. loadData sends the search through the round-module router,
 * and each non-empty page goes to getFindMemberCount, which fetches member counts, writes them
 * onto the snapshots and appends them to beanList. For an empty first page, showRecommendData
 * fetches recommended feed ids, resolves them to feeds, and getRecommendMemberCount attaches
 * counts and replaces beanList. Requests run on the io scheduler and deliver on the main thread,
 * and all of them join one CompositeSubscription that onDestroyPresenter cancels. Callbacks check
 * mView for null because destroy clears it.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ListView;

import com.google.gson.Gson;
import com.syvero.group.R;
import com.syvero.toon.business.basicmodule.group.bean.TNPGetDefaultGroupRecommendInputForm;
import com.syvero.toon.business.basicmodule.group.bean.TNPGetDefaultGroupRecommendResult;
import com.syvero.toon.business.basicmodule.group.bean.TNPSearchInputForm;
import com.syvero.toon.business.basicmodule.group.bean.TNPSearchResult;
import com.syvero.toon.business.basicmodule.group.bean.TNPSearchSnapshot;
import com.syvero.toon.business.basicmodule.group.contract.FindGroupContract;
import com.syvero.toon.business.basicmodule.group.contract.GroupFindSearchContract;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.FeedModuleRouter;
import com.syvero.toon.router.FrameModuleRouter;
import com.syvero.toon.router.RoundModuleRouter;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountOutput;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupFindSearchPresenter implements GroupFindSearchContract.Presenter {
    private GroupFindSearchContract.View mView;
    private FindGroupContract.Model mModel;
    private CompositeSubscription mSubscription;
    private String mLatLng;
    private String mSearchContent;
    private String mType;
    /**
     * The 1-based page sent with each search. Only a pull-up raises it, and page 1 decides the
     * empty-result and error handling.
     */
    private int pageNumber = 1;
    /**
     * The list the view shows, holding search snapshots or recommended feeds. openGroupFrame reads
     * it by list position, so it must match what the view last received.
     */
    private List<Object> beanList = new ArrayList<>();

    public GroupFindSearchPresenter(GroupFindSearchContract.View view) {
        this.mView = view;
        mModel = new GroupModel();
        // Every request subscription is added here so that one unsubscribe in onDestroyPresenter
        // can cancel whatever is still pending.
        mSubscription = new CompositeSubscription();
    }

    /**
     * The arguments are stored so that onPullUpToRefresh can repeat the same query for the next
     * page.
     */
    @Override
    public void loadData(String latLng, String searchContent,String type) {
        mLatLng = latLng;
        mSearchContent = searchContent;
        mType = type;
        TNPSearchInputForm form = new TNPSearchInputForm();
        form.setPageNumber(pageNumber+"");

        // An empty or all-zero coordinate is replaced by a fixed default pair. Because mLatLng
        // itself is overwritten, later pages reuse that default. The "0.0,0.0" value that
        // onDestroyPresenter writes also matches this check.
        if (TextUtils.isEmpty(mLatLng) || "0.0,0.0".equals(mLatLng)){
            mLatLng = "39.996598,116.457803";
        }

        form.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        form.setLatilongitude(mLatLng);
        form.setText(searchContent);
        form.setObjectType(type);
        form.setSearchCode("single");

        RoundModuleRouter roundModuleRouterGroup = new RoundModuleRouter();
        // The form goes out as a Gson JSON string, and the reply is a JSON string that onNext
        // parses.
        Subscription subscription =
                roundModuleRouterGroup.findSurrend(new Gson().toJson(form))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mView != null) {
                                    mView.dismissLoadingDialog();
                                    // Only a failed first page hides the list, so pages that
                                    // already loaded stay visible when a later page fails.
                                    if (pageNumber == 1) {
                                        mView.isShowPullToRefreshListView(false);
                                    }
                                }
                            }

                            @Override
                            public void onNext(String s) {
                                if (mView != null) {
                                    Gson gson = new Gson();
                                    TNPSearchResult tnpSearchResults = gson.fromJson(s, TNPSearchResult.class);
                                    List<TNPSearchSnapshot> resultFeed = tnpSearchResults.getSnapshotList();
                                    // Only an empty first page switches to recommendations. An
                                    // empty later page takes the else branch, which hides the
                                    // no-data view and runs getFindMemberCount with no ids. For
                                    // example, an empty page 3 adds nothing to beanList.
                                    if (resultFeed.size()==0 && pageNumber==1){
                                        //无搜索到的数据显示默认推荐数据
                                        showRecommendData(true);
                                    }else {
                                        showRecommendData(false);
                                        getFindMemberCount(resultFeed);
                                    }

                                }
                                }
                        });
        mSubscription.add(subscription);
    }


    /**
     * The no-data view is shown or hidden on every call, but recommendations are fetched only when
     * isShow is true.
     */
    private void showRecommendData(boolean isShow) {
        mView.isShowSearchNoDataView(isShow);
        if (isShow){//没有搜索到数据显示默认推荐数据(群)
            TNPGetDefaultGroupRecommendInputForm form = new TNPGetDefaultGroupRecommendInputForm();
            // The request always sends the fixed type value "2".
            form.setType("2");;
            Subscription subscription = mModel.getListDefaultRecommendedGroup(form)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<TNPGetDefaultGroupRecommendResult>>() {
                        @Override
                        public void onCompleted() {
                            // On this path the loading dialog is dismissed only on completion.
                            // onError just hides the list.
                            if (mView != null) {

                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.isShowPullToRefreshListView(false);
                            }
                        }

                        @Override
                        public void onNext(List<TNPGetDefaultGroupRecommendResult> outputList) {
                            if (mView != null) {
                                // The recommendation results carry only feed ids. FeedModuleRouter
                                // resolves them to full feeds synchronously inside onNext, which
                                // runs on the main thread.
                                List<String> feedIds = new ArrayList<>();
                                if (outputList!=null && outputList.size()>0){
                                    for (TNPGetDefaultGroupRecommendResult outPut : outputList){
                                        feedIds.add(outPut.getFeedId());
                                    }

                                    List<TNPFeed> tnpFeedList = new FeedModuleRouter().getFeedsByIds(feedIds);
                                    if (tnpFeedList!=null && tnpFeedList.size()>0){
                                        getRecommendMemberCount(tnpFeedList);
                                    }else {
                                        // The list is hidden when the ids resolve to no feeds. The
                                        // branch below hides it when no recommendations came back
                                        // at all.
                                        mView.isShowPullToRefreshListView(false);
                                    }
                                }else {
                                    mView.isShowPullToRefreshListView(false);
                                }

                            }

                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * 获取群(推荐)成员数量
     * @param response
     */
    private void getRecommendMemberCount(final List<TNPFeed> response) {
        // Ids are collected in the same order as response, and the counts are matched back by feed
        // id.
        List<String> feedList = new ArrayList<>();
        for (TNPFeed bean : response){
            feedList.add(bean.getFeedId());
        }

        TNPGetGroupMemberCountInput form = new TNPGetGroupMemberCountInput();
        form.setList(feedList);
        Subscription subscription = mModel.getGroupMemberCount(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the count request fails, the feeds are still shown, only without
                        // counts.
                        if (mView != null) {
                            if (beanList != null) {
                                beanList.clear();
                            }
                            beanList.addAll(response);
                            mView.showRecommendGroupView(beanList);
                        }
                    }

                    @Override
                    public void onNext(TNPGetGroupMemberCountOutput outputList) {
                        if (mView != null) {
                            if (outputList != null && outputList.getUserListCounts() != null){
                               Map<String,Integer> userListCounts = outputList.getUserListCounts();
                                for(TNPFeed feed : response){
                                    String feedId = feed.getFeedId();
                                    Integer count = userListCounts.get(feedId);
                                    // The count is stored on the feed as a string.
                                    feed.setCount(count+"");
                                }
                            }
                            // The recommendation list replaces beanList instead of being appended
                            // to it, so the positions refer only to these feeds.
                            if (beanList != null) {
                                beanList.clear();
                            }
                            beanList.addAll(response);
                            mView.showRecommendGroupView(beanList);

                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 获取(群)成员数量,之后处理数据
     */
    private void getFindMemberCount(final List<TNPSearchSnapshot> response) {
        List<String> feedList = new ArrayList<>();
        for (TNPSearchSnapshot bean : response){
            feedList.add(bean.getFeedId());
        }

        TNPGetGroupMemberCountInput form = new TNPGetGroupMemberCountInput();
        form.setList(feedList);
        Subscription subscription = mModel.getGroupMemberCount(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed count request still appends the page without counts, so paging
                        // continues.
                        if (mView != null) {
                            beanList.addAll(response);
                            mView.showFindGroupView(response,beanList);

                        }
                    }

                    @Override
                    public void onNext(TNPGetGroupMemberCountOutput outputList) {
                        if (mView != null) {
                            if (outputList != null && outputList.getUserListCounts() != null){
                                Map<String,Integer> userListCounts = outputList.getUserListCounts();
                                for(TNPSearchSnapshot searchSnapshot : response){
                                    String feedId = searchSnapshot.getFeedId();
                                    Integer count = userListCounts.get(feedId);
                                    // Each snapshot gets the count for its feed id, stored as a
                                    // string.
                                    searchSnapshot.setCount(count+"");
                                }
                            }
                            beanList.addAll(response);
                            mView.showFindGroupView(response,beanList);

                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * A pull-down only ends the refresh animation. It does not reload the data or reset
     * pageNumber.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page number is raised before the reload so that loadData requests the next page with
        // the stored location, text and type. The refresh indicator is ended at once, without
        // waiting for the response.
        pageNumber += 1;
        loadData(mLatLng, mSearchContent,mType);
        refreshView.onRefreshComplete();
    }

    @Override
    public void openGroupFrame(int position) {
      // The position indexes beanList directly. Both branches open the frame by feed id with the
      // same string resource. The view's context must be an Activity for the cast to succeed.
      Object bean = beanList.get(position);
        if (bean instanceof TNPSearchSnapshot){
            TNPSearchSnapshot search = (TNPSearchSnapshot)bean;
            FrameModuleRouter frameModuleRouter = new FrameModuleRouter();
            frameModuleRouter.openFrame((Activity) mView.getContext(),
                    null, search.getFeedId(),
                    mView.getContext().getResources().getString(R.string.find_group));
        }else if (bean instanceof TNPFeed){
            TNPFeed feed = (TNPFeed) bean;
            FrameModuleRouter frameModuleRouter = new FrameModuleRouter();
            frameModuleRouter.openFrame((Activity) mView.getContext(),
                    null, feed.getFeedId(),
                    mView.getContext().getResources().getString(R.string.find_group));
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing mView turns any callback that is still running into a no-op, since each one
        // checks it for null.
        beanList = null;
        mLatLng = "0.0,0.0";
        mSearchContent = null;

        mView = null;
        // The subscription is unsubscribed and dropped only if it is still active. This cancels
        // every request that was added to it.
        if (mSubscription!=null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
