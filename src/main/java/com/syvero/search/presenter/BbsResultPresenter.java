/*
 * Drives the group-result screen: getIntentData must run first to read the keyword and group feed
 * id, then getBbsResult checks the network, shows loading and requests the result through the
 * model. On success it rebuilds a one-tab list and a matching one-fragment list, then hands the
 * result to the view, which reads the lists through the getters. On error the view hides loading
 * and gets failure 1. The request is registered with the base presenter, so it ends when the
 * presenter is destroyed.
 */
package com.syvero.search.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.syvero.search.R;
import com.syvero.search.bean.BbsResultBean;
import com.syvero.search.bean.BbsResultInput;
import com.syvero.search.bean.TabBean;
import com.syvero.search.model.GreatSearchModel;
import com.syvero.search.mvp.presenter.impl.BasePresenter;
import com.syvero.search.view.activities.BbsResultActivity;
import com.syvero.search.view.fragments.BbsPostFragment;
import com.syvero.toon.common.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Presenter of a group's search result: the group's posts that hold the keyword, on the posts
 * tab.
 */
public class BbsResultPresenter extends BasePresenter<BbsResultActivity, GreatSearchModel> {
    /**
     * Kept index-aligned with fragmentList: tab i titles fragment i.
     */
    private final List<TabBean> tabList = new ArrayList<>();
    private final List<Fragment> fragmentList = new ArrayList<>();
    private String searchKey;
    private String bbsFeedId;

    public BbsResultPresenter(Context context) {
        super(context);
    }

    @Override
    public GreatSearchModel bindModel() {
        return new GreatSearchModel(getContext());
    }

    /**
     * Both values stay null if the intent lacks the extras, and are then sent as is in the
     * request.
     */
    public void getIntentData(Intent intent) {
        searchKey = intent.getStringExtra("searchKey");
        bbsFeedId = intent.getStringExtra(BbsResultActivity.BBS_FEED_ID);
    }

    /**
     * Searches the group; offline the view gets failure 0, a failed request failure 1.
     */
    public void getBbsResult() {
        // Offline, the method returns before loading is shown and before any request, passing
        // failure 0 with an empty method string.
        if (!NetWorkUtils.isNetworkAvailable(getContext())) {
            getView().onFail(0, "");
            return;
        }
        getView().onShowLoading(0);
        addObserver(getModel().getBbsResultBean(new BbsResultInput(searchKey, bbsFeedId))
                .subscribe(new Subscriber<BbsResultBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both outcomes dismiss the loading dialog first, so the loading shown
                        // before the request ends whether it fails or succeeds.
                        getView().dismissLoadingDialog();
                        getView().onFail(1, "");
                    }

                    @Override
                    public void onNext(BbsResultBean bbsResultBean) {
                        getView().dismissLoadingDialog();
                        // Clearing before adding keeps a repeated search from stacking a second
                        // post tab.
                        tabList.clear();
                        fragmentList.clear();
                        tabList.add(new TabBean(getContext().getString(R.string.search_bbs_post), "bbsPost", 0));
                        fragmentList.add(new BbsPostFragment());
                        // Called last, after both lists are rebuilt, so the view finds the tab and
                        // fragment ready when it reads them.
                        getView().setArguments(bbsResultBean, searchKey, bbsFeedId);
                    }
                }));
    }

    public List<TabBean> getTabList() {
        return tabList;
    }

    public List<Fragment> getFragmentList() {
        return fragmentList;
    }
}
