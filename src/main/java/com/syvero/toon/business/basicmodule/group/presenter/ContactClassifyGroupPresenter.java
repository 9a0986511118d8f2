/*
 * Loads the groups of one category a page at a time and shows them as discovery list items.
 * loadGroupData stores the category and fetches page 1; later pages go through getData, which
 * reuses the stored category. getCurrentPager reports the last page that brought groups, and a tap
 * opens the tapped group's frame with the category name.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;

import com.syvero.toon.bean.DiscoveryListBean;
import com.syvero.toon.business.basicmodule.group.adapter.TendsSearchGroupAdapter;
import com.syvero.toon.business.basicmodule.group.contract.ContactClassifyGroupContract;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.router.FrameModuleRouter;
import com.syvero.toon.router.provider.group.TNPGroupOutput;
import com.syvero.toon.router.provider.group.TNPGroupOutputForm;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The groups filed under one category, PAGE_SIZE at a time; the page count grows only with pages
 * that brought groups.
 */
public class ContactClassifyGroupPresenter implements ContactClassifyGroupContract.Presenter {
    private static final int PAGE_SIZE = 20;
    private ContactClassifyGroupContract.View mView;
    private GroupModel mModel;
    private String categoryName;
    private String categoryId;
    private int currentPage;
    private CompositeSubscription mSubscription;

    public ContactClassifyGroupPresenter(ContactClassifyGroupContract.View view) {
        this.mView = view;
        this.mModel = new GroupModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void loadGroupData(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        // A new category always starts again at page 1.
        getData(1);
    }

    @Override
    public void getData(final int page) {
        // categoryId comes from loadGroupData, which must run first or the request carries null;
        // each page asks for PAGE_SIZE, 20, groups.
        Subscription subscription = mModel.getListGroupByCategory(categoryId, page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.refreshListView();
                            // Only a failed first page shows the empty state; a failed later page
                            // leaves the list as shown and just ends the refresh.
                            if (page == 1) {
                                mView.showEmptyData();
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGroupOutput output) {
                        if (mView == null) {
                            return;
                        }
                        List<DiscoveryListBean> groups = new ArrayList<>();
                        for (TNPGroupOutputForm group : output.getList()) {
                            DiscoveryListBean bean = new DiscoveryListBean();
                            bean.setFeedId(group.getFeedId());
                            bean.setTitle(group.getName());
                            bean.setSubtitle(group.getSpreadTitle());
                            bean.setAvatarId(group.getGroupLogo());
                            groups.add(bean);
                        }
                        // An empty page leaves currentPage alone: after pages 1 and 2 load, an
                        // empty page 3 keeps it at 2, so a caller loading getCurrentPager() + 1
                        // asks for page 3 again.
                        if (!groups.isEmpty()) {
                            currentPage = page;
                        }
                        mView.updateListView(groups);
                        mView.refreshListView();
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public int getCurrentPager() {
        return currentPage;
    }

    @Override
    public void onAroundItemClick(TendsSearchGroupAdapter adapter, int position) {
        // No card feed id is passed (null); position must index the adapter's current items.
        new FrameModuleRouter().openFrame((Activity) mView.getContext(), null, adapter.getItem(position).getFeedId(), categoryName);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
        // Cancels a pending page so no callback reaches the cleared view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
