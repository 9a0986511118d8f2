/*
 * Presenter for a screen that lists authorized staff. It seeds state from the launching intent's
 * extras, loads feed details for the shown ids through FeedRouter, and tracks changes against the
 * initial selection. Ids from the initial list live in the map. Ids added later go into
 * selectStaffFeedIds, and initial ids that are removed go into deleteStaffFeedIds. A picker result
 * (request 273) empties displayStaffs so that the next onResumePresenter refetches, and
 * backEditRefresh hands both change lists back. onDestroyPresenter nulls the lists and the map, so
 * no other method should run after it.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.org.R;
import com.syvero.toon.business.company.contract.ComAuthorizedStaffContract;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.company.router.FeedRouter;
import com.syvero.toon.business.company.router.ViewRouter;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.subscriptions.CompositeSubscription;

public class ComAuthorizedStaffPresenter implements ComAuthorizedStaffContract.Presenter {
    /**
     * Extras key for the initially selected staff ids, read in onCreatePresenter.
     */
    public static final String ALSELSTAFF = "alSelStaffIds";//已选员工

    private CompositeSubscription mSubscription = new CompositeSubscription();
    private ComAuthorizedStaffContract.View mView;
    private ArrayList<String> selectStaffFeedIds = new ArrayList<>();//添加员工的id
    private ArrayList<String> deleteStaffFeedIds = new ArrayList<>();//删除员工的id
    /**
     * Keys are only ids from the initial list: true while still kept, false once removed. Ids
     * added later never enter it, so a non-null map.get(id) marks an initial id.
     */
    private Map<String, Boolean> map = new HashMap<String, Boolean>();//是否已选
    private String staffFeedId;
    private List<TNPFeed> displayStaffs = new ArrayList<>();//用于显示的员工信息
    private ArrayList<String> initFeedIdList = new ArrayList<>();// 获取到的已选员工id
    /**
     * Ids currently shown; this is what FeedRouter fetches and what the picker receives as the
     * existing selection.
     */
    private ArrayList<String> displayStaffFeedIds = new ArrayList<>();//用于显示的员工的id
    private OrgAdminEntity adminEntity;

    public ComAuthorizedStaffPresenter(ComAuthorizedStaffContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void onCreatePresenter(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                staffFeedId = bundle.getString("feedId");
                // Replaces the default list and may be null when the extra is absent, which
                // setMapDefaultValue checks for.
                this.initFeedIdList = bundle.getStringArrayList(ALSELSTAFF);
                adminEntity = (OrgAdminEntity) bundle.get("orgAdminEntity");
                setMapDefaultValue();
            }
        }
    }

    private void setMapDefaultValue() {
        if (initFeedIdList != null) {
            for (int i = 0; i < initFeedIdList.size(); i++) {
                map.put(initFeedIdList.get(i), true);
                displayStaffFeedIds.add(initFeedIdList.get(i));
            }
        }
    }

    @Override
    public void onResumePresenter() {
        // A non-empty cached list is redrawn without a fetch; an emptied list (after a picker
        // result) falls through to a reload.
        if (displayStaffs != null && displayStaffs.size() > 0) {
            mView.dismissNoDataView();
            mView.setData(displayStaffs);
            mView.setStaffSize(mView.getContext().getResources().getString(R.string.company_total_number) + displayStaffs.size()
                    + mView.getContext().getResources().getString(R.string.company_total_number_staff));
        } else {
            setAuthorisedStaff();
        }
    }

    /**
     * Fetches feeds for every id in displayStaffFeedIds and replaces displayStaffs with the
     * result; no ids, a null or empty result, or an error each end in the empty view.
     */
    private void setAuthorisedStaff() {
        // 初始化传递过来的已选人的feedId
        if (displayStaffFeedIds == null || displayStaffFeedIds.isEmpty()) {
            displayStaffs = new ArrayList<>();
            mView.showNoDataView(R.drawable.icon_empty_card, "org_444_007", -2, -2);
            return;
        }
        mView.showLoadingDialog(true);
        Subscription subscription = FeedRouter.ObtainFeedList(displayStaffFeedIds, new Action1<List<TNPFeed>>() {
            @Override
            public void call(List<TNPFeed> result) {
                // The result can arrive after onDestroyPresenter has nulled mView, so the callback
                // stops here.
                if (mView == null) {
                    return;
                }
                mView.dismissLoadingDialog();
                displayStaffs = result;
                if (displayStaffs == null || displayStaffs.isEmpty()) {
                    mView.showNoDataView(R.drawable.icon_empty_card, "org_444_007", -2, -2);
                    return;
                }
                mView.dismissNoDataView();
                mView.setData(displayStaffs);
                mView.setStaffSize(mView.getContext().getResources().getString(R.string.company_total_number) + displayStaffs.size()
                        + mView.getContext().getResources().getString(R.string.company_total_number_staff));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView == null) {
                    return;
                }
                mView.dismissLoadingDialog();
                mView.showNoDataView(R.drawable.icon_empty_card, "org_444_007", -2, -2);
            }
        }, Actions.empty());
        // Kept in the composite so onDestroyPresenter can unsubscribe a pending request.
        if (subscription != null) {
            mSubscription.add(subscription);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Nulling mView first makes any still-pending fetch callback return early.
        mView = null;

        deleteStaffFeedIds.clear();
        deleteStaffFeedIds = null;
        selectStaffFeedIds.clear();
        selectStaffFeedIds = null;

        map.clear();
        map = null;

        if (initFeedIdList != null) {
            initFeedIdList.clear();
            initFeedIdList = null;
        }

        displayStaffFeedIds.clear();
        displayStaffFeedIds = null;

        if (displayStaffs != null) {
            displayStaffs.clear();
            displayStaffs = null;
        }

        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                // Same request code that openSelectAuthStaffView passes to the picker.
                case 273:
                    //选择授权员工界面
                    List<String> selectedStaffFeedIds = data.getStringArrayListExtra("data_add");

                    if (selectedStaffFeedIds == null || selectedStaffFeedIds.isEmpty()) {
                        return;
                    }

                    // Example: initial [A,B], B was removed (map B=false, deleteStaffFeedIds=[B]);
                    // the picker returns [B,C]. B goes back to true and leaves the delete list,
                    // and C is appended to selectStaffFeedIds.
                    resetInitFeedIdStatus(selectedStaffFeedIds);
                    // Emptying the cache is what makes the next onResumePresenter call
                    // setAuthorisedStaff.
                    if (displayStaffs != null) {
                        displayStaffs.clear();
                    } else {
                        displayStaffs = new ArrayList<>();
                    }
                    // The picked ids join the displayed ids, so the next fetch includes them.
                    displayStaffFeedIds.addAll(selectedStaffFeedIds);
                    break;
            }
        }
    }

    private void resetInitFeedIdStatus(List<String> selectFeedId) {
        for (String feedid : selectFeedId) {
            if (map.get(feedid) != null) {
                map.put(feedid, true);
                deleteStaffFeedIds.remove(feedid);
            } else {
                if (!selectStaffFeedIds.contains(feedid)) {
                    selectStaffFeedIds.add(feedid);
                }
            }
        }
    }


    @Override
    public void deleteMapCheckedValue(AdapterView<?> parent, View view, int position, long id) {
        delete(position);
    }

    /**
     * Shows a confirmation dialog; the removal itself runs in btnLeftCancel, while btnRightConfirm
     * does nothing.
     */
    public void delete(final int pos) {
        DialogViewListener l = new DialogViewListener() {
            @Override
            public void btnRightConfirm() {

            }

            @Override
            public void btnLeftCancel() {
                // pos indexes displayStaffs as it was when the dialog was built.
                String feedId = displayStaffs.get(pos).getFeedId();
                // An initial id is flagged false and recorded for deletion. A newly added id is
                // only dropped from selectStaffFeedIds, so it is never reported as either added or
                // deleted.
                if (map.get(feedId) != null) {
                    map.put(feedId, false);
                    deleteStaffFeedIds.add(feedId);
                } else {
                    if (selectStaffFeedIds.contains(feedId)) {
                        selectStaffFeedIds.remove(feedId);
                    }
                }
                displayStaffFeedIds.remove(feedId);
                // Reloads from the remaining ids instead of editing the list in place; removing
                // the last id shows the empty view.
                setAuthorisedStaff();
            }
        };
        ViewRouter.dialogNoTitletTwoBtnHaveCallBack(mView.getContext(), mView.getContext().getString(R.string.company_is_cancel_staff),
                mView.getContext().getString(R.string.company_yes), mView.getContext().getString(R.string.company_nay), l);

    }


    @Override
    public void openSelectAuthStaffView() {
        // Sends the current displayed ids so the picker knows who is already chosen; 273 is the
        // code that onActivityResult matches.
        new OpenCompanyAssist().openChooseAuthStaffActivity((Activity) mView.getContext(), staffFeedId, adminEntity, displayStaffFeedIds, 273);
    }

    @Override
    public List<TNPFeed> getTnpFeed() {
        return displayStaffs;
    }

    /**
     * 刷新后返回
     */
    @Override
    public void backEditRefresh() {
        // Returns the added and removed id lists to the previous screen with RESULT_OK.
        Intent tent = new Intent();
        tent.putStringArrayListExtra("select_staff", selectStaffFeedIds);
        tent.putStringArrayListExtra("delete_staff", deleteStaffFeedIds);
        mView.openFrontViewWithData(Activity.RESULT_OK, tent);
    }
}
