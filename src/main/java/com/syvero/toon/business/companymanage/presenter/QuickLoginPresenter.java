/*
 * Keeps a list of admins already logged in on this device and lets the user re-enter one with a
 * stored token. loadLoginedCompanyData reads that list from local storage into mEntityList and the
 * view. onCheckAdminToken validates the selected position and asks the server whether the entity's
 * token is still good, then opens either the staff settings screen or the login screen. Those
 * screens return through onActivityResult, which reloads the list for some request codes.
 * deleteLoginedAdmin and saveQuickLoginEntityHistory write the list back through
 * updateOrgAdminEntityData.
 */
package com.syvero.toon.business.companymanage.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.bean.TNPCardServiceInfoBean;
import com.syvero.toon.business.bean.toontnp.TNPQuickLoginCkeckForm;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.companymanage.contract.QuickLoginContract;
import com.syvero.toon.business.companymanage.model.CompanyManageModel;
import com.syvero.toon.business.companymanage.mutual.OpenCompanyManageAssist;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.toon.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.subscriptions.CompositeSubscription;

public class QuickLoginPresenter implements QuickLoginContract.Presenter {

    private final String TAG = "QuickLogin";
    private QuickLoginContract.View mView;
    private QuickLoginContract.Model mModel;
    /**
     * Last list read from or written to local storage. It is null until loadLoginedCompanyData
     * delivers, and positions passed in by the view index into it.
     */
    private List<OrgAdminEntity> mEntityList = null;
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public QuickLoginPresenter(QuickLoginContract.View view) {
        this.mView = view;
        this.mModel = new CompanyManageModel();
        // The presenter registers itself with the view as soon as it is built.
        this.mView.setPresenter(this);
    }

    @Override
    public void onDestroyPresenter() {
        this.mView = null;
        this.mModel = null;
        // 解除订阅关系，避免内存泄漏
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void onCheckAdminToken(Integer position) {
        // Rejects a missing or empty list and any position past its end. With 3 entries, position
        // 3 gives 3 - 1 < 3 and is logged and ignored, while position 2 is used.
        if (mEntityList == null || mEntityList.isEmpty() ||
                (mEntityList.size() - 1) < position) {
            ToonLog.log_d(TAG, "Select Unknow entity which should not exist!");
            return;
        }
        final OrgAdminEntity entityToCheck = mEntityList.get(position);
        // A null slot in the list opens the login screen with no entity to check.
        if (null == entityToCheck) {
            new OpenCompanyManageAssist().openLoginManagerActivity((Activity) mView.getContext(), null, entityToCheck, 102);
        } else {
            quickLoginCheck(entityToCheck, position);
        }
    }

    private void quickLoginCheck(final OrgAdminEntity entityToCheck, final int position) {
        mView.showLoadingDialog(false);
        TNPQuickLoginCkeckForm tnpQuickLoginCkeckForm = new TNPQuickLoginCkeckForm();
        tnpQuickLoginCkeckForm.setAdminToken(entityToCheck.getAuthAdminKey());
        tnpQuickLoginCkeckForm.setAdminAccount(entityToCheck.getAdminAccount());
        Subscription subscription = mModel.checkAdminToken(tnpQuickLoginCkeckForm)
                .subscribe(new Action1<Object>() {
            @Override
            public void call(Object object) {
                if (null == mView) {
                    return;
                }
                mView.dismissLoadingDialog();
                // Any result other than Boolean true counts as failure and opens the login screen
                // with request code 102.
                boolean result = (object instanceof Boolean) && (boolean) object;
                if (result) {
                    // On success the entity is moved to the front of the list, so [A, B, C] with B
                    // checked becomes [B, A, C]; then staff settings open with request code 100.
                    // The reordered list is not written to storage here;
                    // saveQuickLoginEntityHistory persists it.
                    mEntityList.remove(entityToCheck);
                    mEntityList.add(0, entityToCheck);
                    new OpenCompanyAssist().openOrgStaffSetting((Activity) mView.getContext(), entityToCheck, true, 100);
                } else {
                    new OpenCompanyManageAssist().openLoginManagerActivity((Activity) mView.getContext(), null, entityToCheck, 102);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (null == mView) {
                    return;
                }
                mView.dismissLoadingDialog();
                if (throwable != null && throwable instanceof RxError) {
                    RxError error = (RxError) throwable;
                    // An RxError with any code other than -1 removes this admin from the stored
                    // list; code -1 and errors that are not RxError keep it. In every error case
                    // the login screen opens afterwards.
                    if (error.errorCode != -1) {
                        deleteLoginedAdmin(position);
                    }
                }
                new OpenCompanyManageAssist().openLoginManagerActivity((Activity) mView.getContext(), null, entityToCheck, 102);
            }
        });
        mSubscription.add(subscription);
    }

    @Override
    public void openLoginCompanyView() {
        new OpenCompanyManageAssist().openLoginManagerActivity((Activity) mView.getContext(), null, null, 102);
    }

    @Override
    public void loadLoginedCompanyData() {
        // A read error passes null to the view to show no entries and leaves mEntityList
        // unchanged.
        mModel.getOrgAdminEntityFormLocal().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<OrgAdminEntity>>() {
            @Override
            public void call(List<OrgAdminEntity> orgAdminEntities) {
                mEntityList = orgAdminEntities;
                if (mView != null) {
                    mView.showData2View(orgAdminEntities);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    mView.showData2View(null);
                }
            }
        });
    }

    @Override
    public void openCreateCompanyView() {
        // The card service info and the app info are built from fixed values, and the
        // create-account screen opens with request code 104, which onActivityResult handles.
        TNPCardServiceInfoBean serviceCardInfo = new TNPCardServiceInfoBean();
        serviceCardInfo.setUseLicense("0");
        serviceCardInfo.setCompanySignFlag("3");
        OpenAppInfo openAppInfo = new OpenAppInfo("",
                "",
                "apps.organizecard.dev.example",
                "apply_form.html",
                serviceCardInfo, "", false);
        new OpenCompanyManageAssist().openCreateAccountActivity((Activity) mView.getContext(), openAppInfo, 104);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request codes match those used when the screens were opened. Code 100 from staff
        // settings always reloads the list. Code 102 from login reloads only on RESULT_OK and
        // ignores -2. Code 104 from create-account opens the front view on -2.
        switch (requestCode) {
            case 100:
                loadLoginedCompanyData();
                break;
            case 102:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        loadLoginedCompanyData();
                        break;
                    case -2:
                        //do nothing
                        break;
                    default:
                        ToonLog.log_d(this.getClass().getSimpleName(), "UnClear resultCode!");
                        break;
                }
                break;
            case 104:
                //需直接跳转到前台应用页面
                if (resultCode == -2) {
                    mView.openFrontView();
                }
                break;
            default:
                ToonLog.log_d(TAG, "Unknow Activity Result Back!");
                break;
        }
    }

    @Override
    public void deleteLoginedAdmin(int position) {
        // Removes the entry from a copy so that mEntityList is replaced only when the write
        // completes. A position out of range leaves the copy unchanged, yet it is still written
        // and shown.
        List<OrgAdminEntity> newList = new ArrayList<>();
        newList.addAll(mEntityList);
        if (newList.size() > position) {
            newList.remove(position);
        }
        updateOrgAdminEntityData(newList, true);
    }

    @Override
    public void saveQuickLoginEntityHistory() {
        // Writes the current list, including any reordering from a successful check, without
        // refreshing the view or replacing mEntityList.
        updateOrgAdminEntityData(mEntityList, false);
    }

    private void updateOrgAdminEntityData(final List<OrgAdminEntity> entities, final boolean updateUI) {
        // Write errors are ignored. On completion, and only when updateUI is true and the list is
        // not null, the view is refreshed and mEntityList becomes the written list.
        mModel.updateOrgAdminEntityToLocal(entities)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Actions.empty(), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        if (entities != null && updateUI) {
                            if (mView != null) {
                                mView.showData2View(entities);
                            }
                            mEntityList = entities;
                        }
                    }
                });
    }
}
