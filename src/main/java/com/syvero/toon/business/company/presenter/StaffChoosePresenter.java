/*
 * Backs a staff picker screen: on creation it reads the caller's feed id, an admin entity and the
 * already-selected feed ids from the intent, then each resume reloads the company's staff list
 * through the model using the admin account and key. The list is converted, with the caller's own
 * entry dropped and initial and newly checked people marked, before it goes to the view. Single
 * and select-all toggles only touch staff outside the initial set, keeping mStaffChoosedDatas as
 * the newly checked ids that confirming returns to the previous screen. onDestroyPresenter cancels
 * requests and nulls the view, which the callbacks check.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.org.R;
import com.syvero.toon.business.bean.StaffDetailEntity;
import com.syvero.toon.business.bean.StaffInfoBean;
import com.syvero.toon.business.bean.toontnp.TNPStaffByAdminForm;
import com.syvero.toon.business.company.contract.StaffChooseContract;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.toon.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class StaffChoosePresenter implements StaffChooseContract.Presenter {
    private StaffChooseContract.Model mModel;
    private StaffChooseContract.View mView;
    /** 存放组织架构云端数据 */
    private List<StaffInfoBean> mStaffDatas;
    /** 初始已选员工 */
    private ArrayList<String> mStaffInitDatas;
    /** 新勾选的员工 */
    private ArrayList<String> mStaffChoosedDatas;
    private String mComId;
    private String staffFeedId;
    /**
     * Every load request is added here so onDestroyPresenter can cancel all pending ones at once.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();
    /** 选人 */
    public static final String FEEDIDS = "feedIds";
    static final String SELECT_DATA = "data_add";

    private OrgAdminEntity orgAdminEntity;

    public StaffChoosePresenter(StaffChooseContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mModel = new CompanyModel();
    }

    @Override
    public void onCreatePresenter(Intent intent) {
        staffFeedId = intent.getStringExtra("feedId");
        orgAdminEntity = (OrgAdminEntity) intent.getSerializableExtra("orgAdminEntity");
        mStaffInitDatas = intent.getStringArrayListExtra(FEEDIDS);
        // A missing extra becomes an empty list so the later contains checks never meet null.
        if (mStaffInitDatas == null)
            mStaffInitDatas = new ArrayList<>();
        if (orgAdminEntity != null) {
            // The numeric company id is turned into text by concatenating an empty string; without
            // an admin entity mComId stays null.
            mComId = orgAdminEntity.getComId() + "";
        }
        // Newly checked ids start empty on every creation and survive reloads, so parseData can
        // re-mark them after each resume.
        mStaffChoosedDatas = new ArrayList<>();
        mStaffDatas = new ArrayList<>();
    }

    @Override
    public void onResumePresenter() {
        loadData();
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing first stops pending callbacks; the mView null checks in them cover a
        // callback already running.
        mSubscription.unsubscribe();
        mStaffDatas = null;
        mStaffInitDatas = null;
        mStaffChoosedDatas = null;
        mModel = null;
        mView = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void updateSelectedStaff(int position, boolean checked) {
        // The position indexes mStaffDatas directly, so it must match the order of the list last
        // given to the view.
        StaffInfoBean data = mStaffDatas.get(position);
        String staffId = data.getTnpFeed().getFeedId();
        // Ids from the initial set are locked, so a toggle on them changes neither the bean nor
        // the chosen list.
        if (!mStaffInitDatas.contains(staffId)) {// 初始选中的一定是不能更新状态的
            data.setChoosed(checked);
            // The contains check keeps the chosen list free of duplicates, so a single remove on
            // uncheck is enough.
            if (checked && !mStaffChoosedDatas.contains(staffId)) {// 勾选的人没有则添加
                mStaffChoosedDatas.add(staffId);
            } else if (!checked) {// 去掉勾选删除
                mStaffChoosedDatas.remove(staffId);
            }
        }
    }

    @Override
    public void setCheckAllCancel(boolean ischecked) {
        if (ischecked) {
            for (StaffInfoBean staffInfoBean : mStaffDatas) {
                String feedId = staffInfoBean.getTnpFeed().getFeedId();
                // Example: with A initial, B checked and C unchecked, check-all adds only C; a
                // later uncheck-all removes B and C while A stays chosen.
                if (!staffInfoBean.isChoosed() && !mStaffInitDatas.contains(feedId)) {
                    staffInfoBean.setChoosed(true);
                    mStaffChoosedDatas.add(feedId);
                }
            }
        } else {
            for (StaffInfoBean staffInfoBean : mStaffDatas) {
                String feedId = staffInfoBean.getTnpFeed().getFeedId();
                if (staffInfoBean.isChoosed() && !mStaffInitDatas.contains(feedId)) {
                    staffInfoBean.setChoosed(false);
                    mStaffChoosedDatas.remove(feedId);
                }
            }
        }
        // Bulk changes refresh the view here, whereas updateSelectedStaff leaves redrawing of a
        // single row to the view.
        mView.setData(mStaffDatas);
    }

    @Override
    public void updateSelectedStaff2Net() {
        Intent intent = new Intent();
        // Only the newly checked ids are returned; the initial ones are left out.
        intent.putExtra(SELECT_DATA, mStaffChoosedDatas);
        mView.openFrontViewWithData(Activity.RESULT_OK, intent);
    }

    private void loadData() {
        // The old list is cleared before the request; on success it is replaced by a new list from
        // parseData.
        mStaffDatas.clear();
        mView.showLoadingDialog(true);
        TNPStaffByAdminForm form = new TNPStaffByAdminForm();
        form.setComId(mComId);
        form.setUseStatusStr("1");
        form.setVersion("0");
        Subscription subscription = mModel.getListStaffByAdmin(form, orgAdminEntity.getAdminAccount(),orgAdminEntity.getAuthAdminKey()).subscribe(new Action1<List<StaffDetailEntity>>() {
            @Override
            public void call(List<StaffDetailEntity> staffDetailEntities) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    mStaffDatas = parseData(staffDetailEntities);
                    // An empty result shows the empty-card placeholder and skips setData.
                    if (refreshContentView(mStaffDatas, R.drawable.icon_empty_card, "company_employ_null")) {
                        refreshOrgData();
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    // Any failure shows the no-network placeholder; an RxError also toasts the
                    // user message mapped from its code, and any other non-null error is only
                    // logged.
                    refreshContentView(null, R.drawable.icon_empty_non_net, "company_net_not_work");
                    if (throwable instanceof RxError)
                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                    else if (throwable != null) {
                        ToonLog.log_d(mView.getTag(), throwable.getMessage());
                    }
                }
            }
        });
        mSubscription.add(subscription);
    }

    /**
     * 刷新员工列表数据
     */
    private void refreshOrgData() {
        if (mView != null)
            mView.setData(mStaffDatas);
    }

    //对数据为空时调用方法统一处理
    private boolean refreshContentView(List data, int noDataFlag, String message) {
        // Null or empty data shows the placeholder at wrap-content size and returns false;
        // otherwise the view is left alone and true is returned.
        if (data == null || data.size() == 0) {
            mView.showNoDataView(noDataFlag, message, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return false;
        } else
            return true;
    }


    /**
     * 转换数据并标记已经添加过的人
     */
    private List<StaffInfoBean> parseData(List<StaffDetailEntity> data) {
        List<StaffInfoBean> staffInfoBeanList = new ArrayList<>();
        for (StaffDetailEntity staffDetailEntity : data) {
            //过滤自己
            if (!TextUtils.isEmpty(staffFeedId) && staffFeedId.equals(staffDetailEntity.getFeedEntity().getFeedId())) {
                continue;
            }
            StaffInfoBean staffInfoBean = new StaffInfoBean();
            staffInfoBean.setTnpFeed(staffDetailEntity.getFeedEntity());
            // Initial ids get both the chosen and selected flags, newly checked ids only the
            // chosen flag; an id in both sets is treated as initial.
            if (mStaffInitDatas.contains(staffDetailEntity.getFeedEntity().getFeedId())) {
                staffInfoBean.setChoosed(true);
                staffInfoBean.setSelected(true);
            } else if (mStaffChoosedDatas.contains(staffDetailEntity.getFeedEntity().getFeedId())) {
                staffInfoBean.setChoosed(true);
            }
            staffInfoBeanList.add(staffInfoBean);
        }
        return staffInfoBeanList;
    }
}
