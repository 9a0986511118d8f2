/*
 * Defines the contract for adding a staff member. The presenter receives name, phone, email and
 * collegeId through updateStaffInfo and opens the country-code and head-image pickers. The view
 * reports its current phone code through getPhoneCode and shows the avatar, the code, and success
 * or failure. Its model returns rx Observables for creating the staff card, saving public contact
 * details and granting a card.
 */
package com.syvero.toon.business.company.contract;

import com.syvero.toon.business.bean.toontnp.TNPGrantStaffForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffContactForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffCreateAddForm;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;
import com.syvero.toon.router.provider.company.StaffCardEntity;

import rx.Observable;

public interface StaffCreateContract {
    /**
     * showDialogChangeHeadImage receives its OnClickListener from the caller, so the dialog's
     * button handling is supplied from outside the view.
     */
    interface View extends IBaseComView<Presenter> {

        /**
         * 获取国家编码标识,与国家点选列表联动
         *
         * @return 国家编码标识
         */
        String getPhoneCode();

        /**
         * 显示用户头像
         *
         * @param avatarId
         */
        void showIvHead(String avatarId);

        /**
         * Takes a local file path, whereas showIvHead takes an avatar id.
         */
        void showIvHeadLocal(String headPath);

        /**
         * 显示国家编码标识
         *
         * @param phoneCodeResult
         */
        void showPhoneCode(String phoneCodeResult);

        /**
         * 显示更换头像对话框
         *
         * @param onClickListener
         */
        void showDialogChangeHeadImage(android.view.View.OnClickListener onClickListener);

        /**
         * 显示成功添加员工dialog
         */
        void showSuccessDialog();

        /**
         * 创建员工的结果(失败or成功)调用
         *
         * @param isSuccess
         */
        void createStaffSuccess(boolean isSuccess);

        /**
         * 显示编译框提示
         */
        void showEtHint();

        void showDispatchCollegeNotifyView();
    }

    /**
     * createStaffCard takes the URL then the app id, while saveStaffContact and grantStaffCard
     * take the app id then the URL. All of them are Strings, so a swap would still compile.
     */
    interface Model {
        /**
         * 创建属于自己企业的员工,调用网络请求
         *
         * @param tnpStaffCreateAddForm
         * @param URL_CREATE_STAFF_CARD
         * @param SDK_BOX_APP_ID
         * @return
         */
        Observable<StaffCardEntity> createStaffCard(TNPStaffCreateAddForm tnpStaffCreateAddForm, String URL_CREATE_STAFF_CARD, String SDK_BOX_APP_ID);

        /**
         * 保存员工公开联系方式,调用网络请求
         *
         * @param tnpStaffContactForm
         * @param SDK_BOX_APP_ID
         * @param URL_SAVE_ATTACH_FIELD
         * @return
         */
        Observable<Object> saveStaffContact(TNPStaffContactForm tnpStaffContactForm, String SDK_BOX_APP_ID, String URL_SAVE_ATTACH_FIELD);

        /**
         * 添加员工后,如果用户有创建归档规则,调用派学院卡片接口
         *
         * @param grantStaffForm
         * @param SDK_BOX_APP_ID
         * @param URL_GRANT_STAFF_CARD
         * @return
         */
        Observable<Object> grantStaffCard(TNPGrantStaffForm grantStaffForm, String SDK_BOX_APP_ID, String URL_GRANT_STAFF_CARD);
    }

    /**
     * updateStaffInfo receives its inputs as plain strings. noDispatchCollegeCreateStaff takes no
     * arguments, so any data it needs must already be held by the presenter.
     */
    interface Presenter extends IBaseComPresenter<View> {

        /**
         * 选中国家对话框,进入国家列表界面
         */
        void openChoosePhoneType();

        /**
         * 更新员工头像
         */
        void openUpdateHeadImgView();

        /**
         * 添加员工
         *
         * @param userName  员工姓名
         * @param phoneNum  员工联系方式
         * @param email
         * @param collegeId
         */
        void updateStaffInfo(String userName, String phoneNum, String email, String collegeId);

        /**
         * 打开配置了个性化授权标识的编辑员工权限界面
         */
        void openEditAuthStaffView();

        void noDispatchCollegeCreateStaff();
    }
}
