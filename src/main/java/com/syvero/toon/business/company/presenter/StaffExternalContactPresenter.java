/*
 * Keeps the company's external contacts for the admin in mEntity. onResumePresenter fetches the
 * list into mContacts. Every add or remove rebuilds the full list of feed ids from mContacts,
 * changes that copy, and sends it whole through save. onCreatePresenter must run first, since
 * every request reads the org feed id, company id, admin account and key from mEntity. A removal
 * asks the view to update that row when the save completes, while an addition reloads the list
 * through onResumePresenter. All requests are held in mSubscription, and onDestroyPresenter nulls
 * mView so callbacks arriving later return without touching the screen.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.bean.StaffDetailEntity;
import com.syvero.toon.business.bean.StaffInfoBean;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdInputForm;
import com.syvero.toon.business.bean.toontnp.TNPFeedRecordForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffContactForm;
import com.syvero.toon.business.company.contract.StaffExternalContactsContract;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.companymanage.config.CompanyManagerConfig;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of a company's external contacts. Staff picked from the company (answered under
 * REQUEST_PICK) join the list; a confirmed long press takes one off. Each change sends the whole
 * list.
 */
public class StaffExternalContactPresenter implements StaffExternalContactsContract.Presenter {
    /**
     * Request code given to the staff picker in openAddExternalContactView and matched in
     * onActivityResult; answers under any other code are ignored here.
     */
    private static final int REQUEST_PICK = 273;

    private StaffExternalContactsContract.View mView;
    private StaffExternalContactsContract.Model mModel;
    /**
     * Set from the launching intent; each request reads the org feed id, company id, admin account
     * and key from it.
     */
    private OrgAdminEntity mEntity;
    /**
     * Contacts in server order; list-view positions index straight into it, and feedIds() derives
     * the list sent on every save from it, so it must match what the view shows.
     */
    private List<StaffInfoBean> mContacts = new ArrayList<>();
    /**
     * Holds every request so onDestroyPresenter can cancel them together; it is null after
     * destroy.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public StaffExternalContactPresenter(StaffExternalContactsContract.View view) {
        this.mView = view;
        this.mModel = new CompanyModel();
        view.setPresenter(this);
    }

    @Override
    public void onCreatePresenter(Intent intent) {
        // Must run before onResumePresenter, which reads the org feed id from this entity.
        mEntity = (OrgAdminEntity) intent.getSerializableExtra(CompanyManagerConfig.ORGADMINENTITY);
    }

    @Override
    public void onResumePresenter() {
        // Runs on each resume, so the list is fetched again every time the screen returns,
        // including after the picker closes.
        TNPFeedIdInputForm form = new TNPFeedIdInputForm();
        form.setFeedId(mEntity.getOrgFeedId());
        mView.showLoadingDialog(true);
        mSubscription.add(mModel.getListExternalContact(form, mEntity.getAdminAccount(), mEntity.getAuthAdminKey())
                .subscribe(new Action1<List<StaffDetailEntity>>() {
                    @Override
                    public void call(List<StaffDetailEntity> staff) {
                        // onDestroyPresenter nulls the view, so a result arriving after destroy is
                        // dropped.
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // A new list replaces the old one instead of clearing it, so the list
                        // handed to the view before is not changed here; each entry carries only
                        // the feed.
                        mContacts = new ArrayList<>();
                        for (StaffDetailEntity entity : staff) {
                            StaffInfoBean bean = new StaffInfoBean();
                            bean.setTnpFeed(entity.getFeedEntity());
                            mContacts.add(bean);
                        }
                        mView.setData(mContacts);
                        // The list is passed so the view can pick between rows and its empty
                        // state; an empty answer still reaches here.
                        mView.showNoDataView(mContacts);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // The dialog closes on any failure; only an RxError gets a prompt,
                            // through showError.
                            showError(throwable);
                        }
                    }
                }));
    }

    @Override
    public void openExternalContactStaffDetail(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mContacts directly, so the rows must be in mContacts order; the card
        // opens under StaffListFPresenter.REQUEST_STAFF_INFO.
        new OpenCompanyAssist().openStaffInfo((Activity) mView.getContext(), mContacts.get(position).getTnpFeed().getFeedId(),
                mEntity, StaffListFPresenter.REQUEST_STAFF_INFO);
    }

    @Override
    public void deleteExternalContact(AdapterView<?> parent, View view, int position, long id) {
        // Only asks for confirmation; nothing is removed here, the removal for a position is done
        // in updateExternalContact.
        mView.showDeleteDialog(position, mView.getContext());
    }

    @Override
    public void updateExternalContact(final int position) {
        // Works on a fresh copy of the ids, so mContacts keeps the contact; with ids [a, b, c] and
        // position 1 the server is sent [a, c].
        List<String> feedIds = feedIds();
        feedIds.remove(position);
        // The emitted value is ignored; the row is updated only on completion, so a failed save
        // leaves the list as it was and error() reports it.
        mSubscription.add(save(feedIds).subscribe(Actions.empty(), error(), new Action0() {
            @Override
            public void call() {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    mView.updateListItemView(position);
                }
            }
        }));
    }

    @Override
    public void openAddExternalContactView() {
        // Hands the picker the ids already on the list; its answer comes back under REQUEST_PICK.
        new OpenCompanyAssist().openChooseAuthStaffActivity((Activity) mView.getContext(), null, mEntity,
                new ArrayList<>(feedIds()), REQUEST_PICK);
    }

    /**
     * Staff picked join the list; the list is shown again on the resume that follows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, results without data and other requests leave both the list and the
        // server untouched.
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null) {
            // The picker returns the chosen feed ids under the key data_add; a null or empty list
            // sends nothing.
            List<String> picked = data.getStringArrayListExtra("data_add");
            if (picked != null && !picked.isEmpty()) {
                List<String> feedIds = feedIds();
                // Picked ids are appended after the current ones as given; [a, b] plus picked [c]
                // sends [a, b, c].
                feedIds.addAll(picked);
                mSubscription.add(save(feedIds).subscribe(Actions.empty(), error(), new Action0() {
                    @Override
                    public void call() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Reloading fills mContacts from the server again, so the new contacts
                            // appear with their feed data.
                            onResumePresenter();
                        }
                    }
                }));
            }
        }
    }

    /**
     * Builds a full replacement list, not a change: each call sends every contact that should
     * remain, and shows the loading dialog that the caller's error or completion action closes.
     */
    private Observable<Object> save(List<String> feedIds) {
        TNPStaffContactForm form = new TNPStaffContactForm();
        form.setComId(String.valueOf(mEntity.getComId()));
        form.setMyFeedId(mEntity.getOrgFeedId());
        List<TNPFeedRecordForm> records = new ArrayList<>();
        for (String feedId : feedIds) {
            TNPFeedRecordForm record = new TNPFeedRecordForm();
            record.setFeedId(feedId);
            records.add(record);
        }
        form.setColleagueList(records);
        mView.showLoadingDialog(true);
        return mModel.updateExternalContact(form, mEntity.getAdminAccount(), mEntity.getAuthAdminKey());
    }

    /**
     * Rebuilt from mContacts on each call, so callers can change the returned list without
     * touching mContacts.
     */
    private List<String> feedIds() {
        List<String> feedIds = new ArrayList<>();
        for (StaffInfoBean bean : mContacts) {
            feedIds.add(bean.getTnpFeed().getFeedId());
        }
        return feedIds;
    }

    /**
     * Failure handler shared by both saves; like the load's handler it closes the dialog before
     * reporting.
     */
    private Action1<Throwable> error() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    showError(throwable);
                }
            }
        };
    }

    private void showError(Throwable throwable) {
        if (throwable instanceof RxError) {
            // Shows the user message looked up for the error code; other Throwables give no
            // prompt.
            mView.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // The callbacks test mView for null, so anything arriving after this is dropped.
        mView = null;
        mModel = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
