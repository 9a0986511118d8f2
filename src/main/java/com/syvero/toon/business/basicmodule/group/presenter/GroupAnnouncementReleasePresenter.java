/*
 * Validates an announcement's title and summary, sends them with the group and card feed ids to
 * the model, and closes the hosting activity with RESULT_OK once the server answers. The view
 * recolours its right button through dealRightColor as the word count changes, and
 * rightButtonClick starts the request. onDestroyPresenter drops the view and cancels any request
 * still running, after which the callbacks see a null view and do nothing.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.group.R;
import com.syvero.toon.business.basicmodule.group.bean.TNPGruopAfficheInputForm;
import com.syvero.toon.business.basicmodule.group.contract.GroupAnnouncementReleaseContract;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.common.utils.ToastUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Posts a new announcement of the group; the right button is lit only while the text is there and
 * within its limit.
 */
public class GroupAnnouncementReleasePresenter implements GroupAnnouncementReleaseContract.Presenter {
    /**
     * Cleared by onDestroyPresenter; the network callbacks check it for null before touching the
     * screen.
     */
    private GroupAnnouncementReleaseContract.View mView;
    private final GroupAnnouncementReleaseContract.Model mModel = new GroupModel();
    private final String cardFeedId;
    private final String groupFeedId;
    /**
     * Holds every request started here so that one unsubscribe in onDestroyPresenter cancels them
     * all.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public GroupAnnouncementReleasePresenter(GroupAnnouncementReleaseContract.View view, String cardFeedId, String groupFeedId) {
        this.mView = view;
        this.cardFeedId = cardFeedId;
        this.groupFeedId = groupFeedId;
    }

    @Override
    public void dealRightColor(int wordNumber, int maxWordNumber) {
        // Counts from 1 up to and including the limit are usable: with a limit of 200, both 0
        // words and 201 words give c9, while 200 words gives c12.
        boolean usable = wordNumber > 0 && wordNumber <= maxWordNumber;
        mView.setRightColor(mView.getContext().getResources().getColor(usable ? R.color.c12 : R.color.c9));
    }

    @Override
    public void rightButtonClick(String title, String summary) {
        // Both fields are required; a null or empty title or summary stops here with a prompt, and
        // no request is sent.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(summary)) {
            ToastUtil.showTextViewPrompt(mView.getContext(), mView.getContext().getString(R.string.group_announcement_empty));
            return;
        }
        TNPGruopAfficheInputForm inputForm = new TNPGruopAfficheInputForm();
        inputForm.setFeedId(groupFeedId);
        inputForm.setCardFeedId(cardFeedId);
        inputForm.setTitle(title);
        inputForm.setSummary(summary);
        // The call runs on an io thread and its answer is handled on the main thread, because the
        // callbacks touch the activity.
        Subscription subscription = mModel.createGroupAnnouncement(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            ToastUtil.showTextViewPrompt(mView.getContext(), mView.getContext().getString(R.string.net_error));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            // The view's context must be the activity itself, or this cast throws.
                            Activity activity = (Activity) mView.getContext();
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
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
