/*
 * Shows the classify categories for a new group, records the picked one in the intent that opens
 * the next step, and passes that step's successful result back to the caller. initData fills the
 * list twice: first from locally kept categories, then from the server when it answers, the second
 * replacing the first. clickItem writes the pick into the intent, clickSure starts the next step
 * with that intent under CREATE_GROUP_PREFECT, and onActivityResult closes this screen with the
 * returned data.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.group.R;
import com.syvero.toon.business.basicmodule.group.configs.GroupConfigs;
import com.syvero.toon.business.basicmodule.group.contract.GroupChooseClassifyContract;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.group.TNPSubscribeCategory;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The first step of creating a group: the classify categories (kept ones at once, then the
 * server's), one of which is picked as "id@name"; going on opens the last step with it, and that
 * step's result is handed back.
 */
public class GroupChooseClassifyPresenter implements GroupChooseClassifyContract.Presenter {
    private GroupChooseClassifyContract.View mView;
    private final GroupModel mModel = new GroupModel();
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public GroupChooseClassifyPresenter(GroupChooseClassifyContract.View view) {
        this.mView = view;
    }

    @Override
    public void initData() {
        // Local categories show at once; a failed server request leaves them in place, since
        // onError does nothing.
        mView.setDataList(mModel.obtainGroupClassifyList());
        Subscription subscription = mModel.getClassifyCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPSubscribeCategory>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<TNPSubscribeCategory> categories) {
                        if (mView != null) {
                            mView.setDataList(categories);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void clickItem(android.view.View v, TNPSubscribeCategory subscribeCategory, Intent intent) {
        // Stored as id, "@", then name: a category with id 12 named Sports becomes "12@Sports". A
        // later pick overwrites the extra.
        intent.putExtra(GroupConfigs.BROADCAST_CATEGORY, subscribeCategory.getCategoryId() + "@" + subscribeCategory.getCategoryName());
    }

    @Override
    public void clickSure(Intent intent) {
        // The view's own record of the selection decides, not the intent extra; with nothing
        // picked the user is prompted and the next step does not open.
        if (TextUtils.isEmpty(mView.getSelectedCategory())) {
            ToastUtil.showTextViewPrompt(mView.getContext(), mView.getContext().getString(R.string.group_choose_classify_empty));
            return;
        }
        mView.getActivity().startActivityForResult(intent, GroupConfigs.CREATE_GROUP_PREFECT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the step this screen started is forwarded; a cancelled
        // step leaves this screen open.
        if (requestCode == GroupConfigs.CREATE_GROUP_PREFECT && resultCode == Activity.RESULT_OK) {
            // The next step's data goes on unchanged to whoever opened this screen.
            mView.getActivity().setResult(Activity.RESULT_OK, data);
            mView.getActivity().finish();
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mSubscription.unsubscribe();
    }
}
