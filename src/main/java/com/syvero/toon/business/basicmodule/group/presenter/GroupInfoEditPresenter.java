/*
 * Loads one group for editing and saves its name, introduction and description to the server.
 * loadGroup shows the cached copy at once and then the server's, keeping whichever arrived last in
 * mGroup. save sends the view's current fields and, on success, writes them into mGroup, stores it
 * in the local group cache and closes the activity with it as the result. onDestroyPresenter drops
 * the view and cancels outstanding requests, after which the callbacks do nothing.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.group.R;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.basicmodule.group.contract.GroupInfoEditContract;
import com.syvero.toon.business.basicmodule.group.model.GroupInfoDBMgr;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.router.provider.group.TNPCreateGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupInput;
import com.syvero.toon.router.provider.group.TNPGetListGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupOutput;
import com.syvero.toon.router.provider.group.TNPGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPUpdateGroupInputForm;

import java.util.Collections;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Shows the group (cached, then from the server) and saves the edits; an empty name is refused.
 * The group as saved is cached and handed back under "groupFeed".
 */
public class GroupInfoEditPresenter implements GroupInfoEditContract.Presenter {
    private GroupInfoEditContract.View mView;
    private final GroupModel mModel = new GroupModel();
    private final String groupFeedId;
    private final String cardFeedId;
    /**
     * The group as last loaded or saved; null until the cache or server supplies one, in which
     * case save builds a new one.
     */
    private TNPGroupOutputForm mGroup;
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public GroupInfoEditPresenter(GroupInfoEditContract.View view, String groupFeedId, String cardFeedId) {
        this.mView = view;
        this.groupFeedId = groupFeedId;
        this.cardFeedId = cardFeedId;
    }

    @Override
    public void loadGroup() {
        // A cached group, when present, is shown before the network answers.
        mGroup = GroupInfoDBMgr.getInstance().getData1(groupFeedId);
        if (mGroup != null) {
            mView.showGroup(mGroup);
        }
        TNPGetGroupInput input = new TNPGetGroupInput();
        input.setFeedId(groupFeedId);
        TNPGetListGroupInputForm inputForm = new TNPGetListGroupInputForm();
        // The list request is used for a single group by sending a one-element feed list.
        inputForm.setFeedList(Collections.singletonList(input));
        Subscription subscription = mModel.getListGroup(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TNPGroupOutput output) {
                        // Only the first group in the response is used; an empty list changes
                        // nothing.
                        if (mView != null && !output.getList().isEmpty()) {
                            mGroup = output.getList().get(0);
                            mView.showGroup(mGroup);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void save() {
        // A null or empty name prompts and sends nothing; introduction and description may be
        // empty.
        if (TextUtils.isEmpty(mView.getName())) {
            mView.showToast(mView.getContext().getString(R.string.group_name_empty));
            return;
        }
        TNPUpdateGroupInputForm inputForm = new TNPUpdateGroupInputForm();
        inputForm.setFeedId(groupFeedId);
        inputForm.setCardFeedId(cardFeedId);
        inputForm.setName(mView.getName());
        // spreadTitle carries the introduction and des the description, the same pairing used when
        // mGroup is updated in onNext.
        inputForm.setSpreadTitle(mView.getIntroduction());
        inputForm.setDes(mView.getDescription());
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.updateGroup(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPCreateGroupOutputForm>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Only an RxError carries an error code to map to a user message; any
                            // other failure just closes the dialog.
                            if (e instanceof RxError) {
                                mView.showToast(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPCreateGroupOutputForm output) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // With no loaded group, a minimal one is built from the two feed ids so
                        // the cache and the result still get a group.
                        if (mGroup == null) {
                            mGroup = new TNPGroupOutputForm();
                            mGroup.setFeedId(groupFeedId);
                            mGroup.setCardFeedId(cardFeedId);
                        }
                        // The fields are read from the view again when the answer arrives, not
                        // taken from the form that was sent.
                        mGroup.setName(mView.getName());
                        mGroup.setSpreadTitle(mView.getIntroduction());
                        mGroup.setDes(mView.getDescription());
                        GroupInfoDBMgr.getInstance().addOrUpdateGroupBasicInfo(groupFeedId, mGroup);
                        Activity activity = (Activity) mView.getContext();
                        // The updated group goes back to the caller as an extra under "groupFeed".
                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("groupFeed", mGroup));
                        activity.finish();
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mSubscription.unsubscribe();
    }
}
