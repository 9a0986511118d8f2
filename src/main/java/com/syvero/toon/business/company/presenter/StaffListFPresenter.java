/*
 * Shows one tab of a company's staff, the view's fragment index serving as the tab's use status.
 * loadData reads the local staff table for that company and status; when that comes back empty or
 * fails, updateStaffInfoLv fetches from the server, saves the answer to the table and reads it
 * back, so the server path shows what the table holds after the save. show fills in the count, the
 * letter index and the list, or the empty state. onCreatePresenter must set mEntity before any
 * load, and onDestroyPresenter nulls mView, which the callbacks check.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.org.R;
import com.syvero.toon.business.bean.StaffDetailEntity;
import com.syvero.toon.business.bean.toontnp.TNPStaffByAdminForm;
import com.syvero.toon.business.company.contract.StaffListFContract;
import com.syvero.toon.business.company.dao.StaffFeedDBMgrRxWrapper;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.companymanage.config.CompanyManagerConfig;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.toon.logger.log.ToonLog;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of one staff list tab. The tab shows its use status's cards from the local staff
 * table, fetching them from the server (and keeping them) when the table has none or the list is
 * pulled. A staff card opened from here answers REQUEST_STAFF_INFO; what it changed is shown when
 * it closes.
 */
public class StaffListFPresenter implements StaffListFContract.Presenter {
    /**
     * Public request code for opened staff cards; StaffExternalContactPresenter opens cards with
     * it too.
     */
    public static final int REQUEST_STAFF_INFO = 2001;

    private StaffListFContract.View mView;
    private StaffListFContract.Model mModel;
    private OrgAdminEntity mEntity;
    /**
     * Holds every request so onDestroyPresenter can cancel them together; it is null after
     * destroy.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public StaffListFPresenter(StaffListFContract.View view) {
        this.mView = view;
        this.mModel = new CompanyModel();
        view.setPresenter(this);
    }

    @Override
    public void onCreatePresenter(Intent intent) {
        // A null intent leaves mEntity unset, and comId() and the server requests read it.
        if (intent != null) {
            mEntity = (OrgAdminEntity) intent.getSerializableExtra(CompanyManagerConfig.ORGADMINENTITY);
        }
    }

    /**
     * The tab on show loads the first time it comes to the front.
     */
    @Override
    public void onResumePresenter() {
        // Loads only when this tab is the one resumed and the view is not yet initialised; show
        // calls initialize(true), so a tab that has shown data does not reload on this path.
        if (mView.isResumeFragment() && !mView.isInitalize()) {
            loadData();
        }
    }

    @Override
    public void loadData() {
        // The fragment index is the use-status key of the local table, as in updateStaffInfoLv.
        mSubscription.add(StaffFeedDBMgrRxWrapper.getInstance().getStaffFeeds(comId(), mView.getFragmentIndex())
                .subscribe(new Action1<List<StaffDetailEntity>>() {
                    @Override
                    public void call(List<StaffDetailEntity> staff) {
                        if (mView == null) {
                            return;
                        }
                        // An empty local result counts as not yet loaded and triggers a server
                        // fetch; a failed read does the same.
                        if (staff.isEmpty()) {
                            updateStaffInfoLv();
                        } else {
                            show(staff);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        updateStaffInfoLv();
                    }
                }));
    }

    @Override
    public void updateStaffInfoLv() {
        // Final so the nested functions can use it; the request, the save and the read-back all
        // use this one status.
        final String status = mView.getFragmentIndex();
        TNPStaffByAdminForm form = new TNPStaffByAdminForm();
        form.setComId(comId());
        form.setUseStatusStr(status);
        form.setVersion("0");
        // Chain: server list, then saveStaffFeeds for this company and status, then getStaffFeeds
        // again, so what is shown comes from the table rather than the raw answer; a failure at
        // any step reaches the error action.
        mSubscription.add(mModel.getListStaffByAdmin(form, mEntity.getAdminAccount(), mEntity.getAuthAdminKey())
                .flatMap(new Func1<List<StaffDetailEntity>, Observable<List<StaffDetailEntity>>>() {
                    @Override
                    public Observable<List<StaffDetailEntity>> call(List<StaffDetailEntity> staff) {
                        return StaffFeedDBMgrRxWrapper.getInstance().saveStaffFeeds(comId(), status, staff)
                                .flatMap(new Func1<Object, Observable<List<StaffDetailEntity>>>() {
                                    @Override
                                    public Observable<List<StaffDetailEntity>> call(Object o) {
                                        return StaffFeedDBMgrRxWrapper.getInstance().getStaffFeeds(comId(), status);
                                    }
                                });
                    }
                })
                .subscribe(new Action1<List<StaffDetailEntity>>() {
                    @Override
                    public void call(List<StaffDetailEntity> staff) {
                        if (mView != null) {
                            show(staff);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.pullRefreshComplete();
                            mView.setLetterViewVisible(false);
                            mView.setStaffEmpty(R.drawable.icon_empty_non_net,
                                    mView.getContext().getString(R.string.company_net_not_work));
                            // Every failure shows the no-network empty state, but only failures
                            // that are not RxError are logged, with the view's tag.
                            if (!(throwable instanceof RxError)) {
                                ToonLog.log_d(mView.getTag(), String.valueOf(throwable));
                            }
                        }
                    }
                }));
    }

    /**
     * Shared by both load paths; marks the view initialised and ends pull-to-refresh. The count
     * reads prefix, size, suffix, e.g. 12 staff give the total-number text, 12, then the staff
     * text.
     */
    private void show(List<StaffDetailEntity> staff) {
        mView.initialize(true);
        mView.pullRefreshComplete();
        mView.setStaffSize(mView.getContext().getString(R.string.company_total_number) + staff.size()
                + mView.getContext().getString(R.string.company_total_number_staff));
        // An empty list hides the letter index and shows the empty-card picture instead of rows.
        if (staff.isEmpty()) {
            mView.setLetterViewVisible(false);
            mView.setStaffEmpty(R.drawable.icon_empty_card, mView.getContext().getString(R.string.company_employ_null));
        } else {
            mView.setLetterViewVisible(true);
            mView.showStaffData(staff);
        }
    }

    @Override
    public void openDetailStaffInfoView(AdapterView<?> parent, int position, long id) {
        // Takes the item from the adapter, so a position whose item is not a StaffDetailEntity
        // opens nothing.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof StaffDetailEntity) {
            new OpenCompanyAssist().openStaffInfo((Activity) mView.getContext(),
                    ((StaffDetailEntity) item).getFeedEntity().getFeedId(), mEntity, REQUEST_STAFF_INFO);
        }
    }

    @Override
    public void clearStaffDataInCache() {
        // Clears this company's stored staff; its emissions are not observed.
        mSubscription.add(StaffFeedDBMgrRxWrapper.getInstance().clearStaffFeeds(comId()).subscribe());
    }

    /**
     * A staff card issued or taken back (-3, -2) moved between the local tabs, so the tab reads
     * them again; an edited (-5) or new (-4) card is fetched from the server.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not read, so any result carrying these codes reloads; other codes,
        // including RESULT_OK, change nothing.
        if (resultCode == -2 || resultCode == -3) {
            loadData();
        } else if (resultCode == -4 || resultCode == -5) {
            updateStaffInfoLv();
        }
    }

    private String comId() {
        // Company id as a string, the key of the local staff table and of the server form.
        return String.valueOf(mEntity.getComId());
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
