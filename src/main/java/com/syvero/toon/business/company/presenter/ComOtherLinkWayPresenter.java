/*
 * Reads the feed id, aspect, card type and admin from the intent in onCreatePresenter. On the
 * first resume it starts two independent loads: the feed's title and avatar through FeedRouter,
 * and the card's attached fields through the model. Both live in one CompositeSubscription that
 * onDestroyPresenter unsubscribes, and every callback checks mView first because destroy clears
 * it. The call, message, email and add-contact actions hand off to system intents started from the
 * view's context.
 */
package com.syvero.toon.business.company.presenter;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.bean.CompanyDataEntity;
import com.syvero.toon.business.bean.toontnp.TNPAttachFieldForm;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdInputForm;
import com.syvero.toon.business.bean.toontnp.TNPFieldListInputForm;
import com.syvero.toon.business.company.contract.ComOtherLinkWayContract;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.company.router.FeedRouter;
import com.syvero.toon.business.companymanage.config.CompanyManagerConfig;
import com.syvero.toon.business.company.view.ComOtherLinkWayActivity;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of a card's other contact ways. The card's name and avatar come from the feed, its
 * fields from the company server (an organisation card's are read with the admin's key, a staff
 * card's are public). The admin (aspect 3 with an admin entity) saves the changed fields.
 */
public class ComOtherLinkWayPresenter implements ComOtherLinkWayContract.Presenter {

    private ComOtherLinkWayContract.View mView;
    private ComOtherLinkWayContract.Model mModel;
    /**
     * Holds every request this presenter starts; it is unsubscribed and set to null in
     * onDestroyPresenter, so nothing may be started after destroy.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();
    private OrgAdminEntity mEntity;
    private String mFeedId;
    private int mAspect;
    private int mCardType;
    /**
     * Set on the first resume so that returning to the screen neither reloads the card nor reopens
     * the loading dialog.
     */
    private boolean mLoaded;

    public ComOtherLinkWayPresenter(ComOtherLinkWayContract.View view) {
        this.mView = view;
        this.mModel = new CompanyModel();
        view.setPresenter(this);
    }

    @Override
    public void onCreatePresenter(Intent intent) {
        mEntity = (OrgAdminEntity) intent.getSerializableExtra(CompanyManagerConfig.ORGADMINENTITY);
        mFeedId = intent.getStringExtra(OpenCompanyAssist.FEED_ID);
        // When the extras are missing, aspect defaults to 0 and card type to 1 (staff card), so an
        // intent with neither reads the staff card's public fields.
        mAspect = intent.getIntExtra(OpenCompanyAssist.ASPECT, 0);
        mCardType = intent.getIntExtra(ComOtherLinkWayActivity.CARD_TYPE, 1);
    }

    /**
     * Loads the card once, on the first resume.
     */
    @Override
    public void onResumePresenter() {
        if (mLoaded) {
            return;
        }
        // Set before any request starts, so even a failed load is not retried on a later resume.
        mLoaded = true;
        mView.showCardBaseInfoType(mAspect);
        Subscription feed = FeedRouter.ObtainFeedList(Collections.singletonList(mFeedId), new Action1<List<TNPFeed>>() {
            @Override
            public void call(List<TNPFeed> feeds) {
                // Only the first feed is used; a null or empty result leaves the title and avatar
                // unset, and feed errors and completion are ignored.
                if (mView != null && feeds != null && !feeds.isEmpty()) {
                    mView.showInitDataView(feeds.get(0).getTitle(), feeds.get(0).getAvatarId());
                }
            }
        }, Actions.empty(), Actions.empty());
        if (feed != null) {
            mSubscription.add(feed);
        }
        TNPFeedIdInputForm form = new TNPFeedIdInputForm();
        form.setFeedId(mFeedId);
        // Type 2 with an admin reads the organisation card's fields signed with the admin's key;
        // any other combination, including type 2 without an admin, uses the unsigned staff card
        // read of the same feed id.
        Observable<CompanyDataEntity<AttachFieldEntity>> fields = mCardType == 2 && mEntity != null
                ? mModel.getListOrgAttachField(form, mEntity.getAdminAccount(), mEntity.getAuthAdminKey())
                : mModel.getListStaffAttachField(form);
        mView.showLoadingDialog(true);
        mSubscription.add(fields.subscribe(new Action1<CompanyDataEntity<AttachFieldEntity>>() {
            @Override
            public void call(CompanyDataEntity<AttachFieldEntity> data) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    mView.showVcardData(data == null ? null : data.getList(), mCardType);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    // On failure the view is still given a null list, the same as a null reply,
                    // and then the error prompt.
                    mView.showVcardData(null, mCardType);
                    showError(throwable);
                }
            }
        }));
    }

    @Override
    public int getAspect() {
        return mAspect;
    }

    @Override
    public boolean isOrgAdmin() {
        return mEntity != null;
    }

    @Override
    public int getCardType() {
        return mCardType;
    }

    @Override
    public String getFeedId() {
        return mFeedId;
    }

    @Override
    public void updateOrgData(List<TNPAttachFieldForm> fields) {
        if (fields != null) {
            // Needs a non-null mEntity: the admin's account and key are read here, before save
            // looks at the list.
            save(mModel.updateOrgAttachField(form(fields), mEntity.getAdminAccount(), mEntity.getAuthAdminKey()), fields);
        }
    }

    @Override
    public void updateStaffData(List<TNPAttachFieldForm> fields) {
        if (fields != null) {
            save(mModel.updateStaffAttachField(form(fields), mEntity.getAdminAccount(), mEntity.getAuthAdminKey()), fields);
        }
    }

    /**
     * Nothing changed closes the screen at once; else it closes once the server kept the fields.
     */
    private void save(Observable<Object> request, List<TNPAttachFieldForm> fields) {
        // An empty list counts as no change: the request built by the caller is never subscribed.
        if (fields.isEmpty()) {
            mView.openFrontView();
            return;
        }
        mView.showLoadingDialog(true);
        // onNext is ignored because the Object reply carries nothing to use; the screen closes
        // only in onCompleted, so an error keeps it open and shows the prompt.
        mSubscription.add(request.subscribe(Actions.empty(), new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    showError(throwable);
                }
            }
        }, new Action0() {
            @Override
            public void call() {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    mView.openFrontView();
                }
            }
        }));
    }

    private static TNPFieldListInputForm form(List<TNPAttachFieldForm> fields) {
        TNPFieldListInputForm form = new TNPFieldListInputForm();
        form.setFieldList(fields);
        return form;
    }

    @Override
    public void callPhone(String phone) {
        // ACTION_DIAL only fills in the dialer; the user still places the call.
        start(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    @Override
    public void sendMessage(String phone) {
        start(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
    }

    @Override
    public void sendEmail(String email) {
        start(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    @Override
    public void goToMore(String title, String phone, String email) {
        // Opens the system insert-contact screen with the card title as the name; phone and email
        // are added only when non-empty.
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, title);
        if (!TextUtils.isEmpty(phone)) {
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        }
        if (!TextUtils.isEmpty(email)) {
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        }
        start(intent);
    }

    private void start(Intent intent) {
        mView.getContext().startActivity(intent);
    }

    private void showError(Throwable throwable) {
        // Only an RxError shows a prompt, with its errorCode mapped to user text by ErrorCodeUtil;
        // any other failure only dismisses the dialog.
        if (throwable instanceof RxError) {
            mView.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing mView makes any callback still in flight do nothing; unsubscribing then stops
        // delivery altogether.
        mView = null;
        mModel = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
