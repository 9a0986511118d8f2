/*
 * Drives a group's announcement list. loadData fetches the announcements for groupFeedId and keeps
 * them in mContents, which taps and long presses index by position. deleteAnnouncement removes one
 * on the server and then from mContents. rightButtonClick opens the release screen, and
 * dealBackData reloads when it comes back with RESULT_OK. All server calls join one
 * CompositeSubscription, cancelled in onDestroyPresenter.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.group.R;
import com.syvero.toon.business.basicmodule.group.bean.GroupContent;
import com.syvero.toon.business.basicmodule.group.bean.TNPGetGroupAfficheInputForm;
import com.syvero.toon.business.basicmodule.group.bean.TNPGroupAfficheOutput;
import com.syvero.toon.business.basicmodule.group.bean.TNPRemoveGroupContentInput;
import com.syvero.toon.business.basicmodule.group.configs.GroupConfigs;
import com.syvero.toon.business.basicmodule.group.contract.GroupAnnouncementContract;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.business.basicmodule.group.view.GroupAnnouncementReleaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A group's announcements: a tap shows one's text, a long press offers to delete it, and the
 * right button opens a new one, after which the list is loaded again.
 */
public class GroupAnnouncementPresenter implements GroupAnnouncementContract.Presenter {
    private GroupAnnouncementContract.View mView;
    private final GroupAnnouncementContract.Model mModel = new GroupModel();
    private final String cardFeedId;
    private final String groupFeedId;
    /**
     * Starts empty and is replaced by each successful load; positions from the list view index it,
     * so it must match what is shown.
     */
    private List<GroupContent> mContents = new ArrayList<>();
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public GroupAnnouncementPresenter(GroupAnnouncementContract.View view, String cardFeedId, String groupFeedId) {
        this.mView = view;
        this.cardFeedId = cardFeedId;
        this.groupFeedId = groupFeedId;
    }

    @Override
    public void loadData() {
        TNPGetGroupAfficheInputForm inputForm = new TNPGetGroupAfficheInputForm();
        // Only the group feed id is sent; cardFeedId is used just when opening the release screen.
        inputForm.setFeedId(groupFeedId);
        Subscription subscription = mModel.getListGroupAnnouncement(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupAfficheOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // A failed load reuses the text prompt for the net_error message and
                            // leaves the current list as it is.
                            mView.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
                        }
                    }

                    @Override
                    public void onNext(TNPGroupAfficheOutput output) {
                        if (mView != null) {
                            // The same list object is handed to the view, which is why
                            // deleteAnnouncement can remove from it and only call refreshView.
                            mContents = output.getList();
                            mView.showData(mContents);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void listItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
        // A tap shows the announcement's summary text in the prompt.
        mView.showTextViewPrompt(mContents.get(position).getSummary());
    }

    @Override
    public void onItemLongClickListener(AdapterView<?> arg0, android.view.View arg1, int position, long arg3) {
        // The dialog gets both the content and its position.
        mView.showDeleteDialog(mContents.get(position), position);
    }

    @Override
    public void deleteAnnouncement(final GroupContent groupContent, final int deletePosition) {
        TNPRemoveGroupContentInput input = new TNPRemoveGroupContentInput();
        input.setFeedId(groupFeedId);
        // The server removes by group feed id and content id, not by position.
        input.setContentId(groupContent.getContentId());
        Subscription subscription = mModel.removeGroup(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showTextViewPrompt(mView.getContext().getString(R.string.group_delete_fail));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            // Removal is by object, not deletePosition, so the right entry goes
                            // even if the list changed while the request ran.
                            mContents.remove(groupContent);
                            mView.refreshView();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void rightButtonClick() {
        Activity activity = (Activity) mView.getContext();
        Intent intent = new Intent(activity, GroupAnnouncementReleaseActivity.class);
        intent.putExtra("visitFeedId", cardFeedId);
        intent.putExtra("beVisitFeedId", groupFeedId);
        // GroupConfigs.REQUEST_CODE here must match the check in dealBackData, or the list is not
        // reloaded.
        activity.startActivityForResult(intent, GroupConfigs.REQUEST_CODE);
    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        // A cancelled release, or a result for any other request, leaves the list unchanged.
        if (requestCode == GroupConfigs.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            loadData();
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        // Cancels pending loads and deletes so no callback reaches the cleared view.
        mSubscription.unsubscribe();
    }
}
