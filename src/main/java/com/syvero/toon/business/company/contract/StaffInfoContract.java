/*
 * Defines the contract for viewing and editing a staff card. The view shows the StaffCardEntity,
 * its attach fields, custom fields, location and images, plus a formatted sex, birthday and work
 * time, and it exposes getters for the edited text fields. The presenter opens pickers, grants or
 * takes back the card, and saves edits through updateStaffData. Its model wraps each network call
 * as an rx Observable, covering reading the card and its contacts as well as updating, saving and
 * batch-deleting contact entries.
 */
package com.syvero.toon.business.company.contract;

import com.syvero.toon.business.bean.ColleagueInfo;
import com.syvero.toon.business.bean.CompanyDataEntity;
import com.syvero.toon.business.bean.toontnp.TNPBatchDeleteStaffContactForm;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdInputForm;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdStrInputForm;
import com.syvero.toon.business.bean.toontnp.TNPFieldListInputForm;
import com.syvero.toon.business.bean.toontnp.TNPGrantStaffForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffContactForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffUpdateForm;
import com.syvero.toon.business.bean.toontnp.TNPTakebackStaffForm;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.company.StaffCustomField;

import java.util.List;

import rx.Observable;

public interface StaffInfoContract {
    interface View extends IBaseComView<Presenter> {

        /**
         * A boolean the presenter can query; it is the only readiness signal this contract defines
         * on the view.
         */
        boolean isDataPrepared();

        /**
         * 设置头像为空值图片
         */
        void showPlaceHolderImgIv();

        /**
         * 设置背景图片为空值图片
         */
        void showPlaceHolderImgBg();

        /**
         * 展示编译框提示
         */
        void setEtHint();

        /**
         * 展示员工的其他联系方式
         *
         * @param apps
         */
        void setListData(List<TNPGetListRegisterAppOutput> apps);

        /**
         * 展示员工的可见性状态
         *
         * @param staffCardEntity
         */
        void showStaffStatusInfo(StaffCardEntity staffCardEntity);

        /**
         * 设置员工信息的排布
         *
         * @param staffCardEntity
         */
        void showStaffDetailInfo(StaffCardEntity staffCardEntity);

        /**
         * These getters let the presenter read the current field values from the view.
         * Presenter.updateStaffData takes no parameters, so the edited name, department, phone,
         * school and email reach it this way or through other state.
         */
        String getStaffName();

        String getDepartment();

        String getHonor();

        String getPhoenNumber();

        String getVcardPhone();

        String getSchool();

        String getVcardEmail();

        /**
         * 展示员工信息之后的closeLoading操作
         *
         * @param staffEntity
         */
        void setData(StaffCardEntity staffEntity);

        /**
         * 展示员工的自定义信息
         *
         * @param list
         */
        void showStaffVcardInfo(List<AttachFieldEntity> list);

        /**
         * 展示模版设置的个人信息里的地区
         *
         * @param category 地区的id
         * @param cityName 地区的名称
         */
        void showLocationCategory(int category, String cityName);

        /**
         * 展示从相册、拍照获取的本地路径
         *
         * @param localPath
         */
        void showLocalPathImage(String localPath, String fileName);

        /**
         * 展示背景
         *
         * @param background
         */
        void showBackgroundImage(String background);

        /**
         * 展示图标
         *
         * @param avatar
         */
        void showIcon(String avatar);

        /**
         * 展示更换头像对话框
         */
        void showDialogChangeHeadImage();

        /**
         * 展示国家编码标识
         *
         * @param phoneCode
         */
        void showPhoneCode(String phoneCode);

        /**
         * 设置结果码
         *
         * @param resultCode
         */
        void setResultCode(final int resultCode);

        /**
         * 设置页面为删除页面
         */
        void setPhoneNumEditable(boolean isDeletePage);

        /**
         * 授权用户返回名片，图标和背景不可更改
         *
         * @param isAuthUser
         */
        void setPicChangability(boolean isAuthUser);

        /**
         * 授权用户返回名片，名片按钮不可点击
         *
         * @param isAuthUser
         */
        void setUseStatusBtnClickable(boolean isAuthUser);

        /**
         * 查看自定义的个性化联系方式
         *
         * @param mStaffCustomField
         */
        void showOtherCustomInfo(List<StaffCustomField> mStaffCustomField);

        /**
         * 将个人性别数值显示为男或女。
         *
         * @param sex 个人性别
         */
        void showFormatSex(String sex);

        /**
         * 展示生日
         *
         * @param birthday 生日
         */
        void showFormatBirthday(String birthday);

        /**
         * Sits beside showFormatBirthday and showFormatSex; the presenter has a setter,
         * updateWorkTime, and a getter, getWorkTiem, for the same value.
         */
        void showFormatWorkTime(String workTime);

        /**
         * Takes the mode as a string; on the presenter side, openExchangeModeView takes no
         * arguments in this contract.
         */
        void showExchangeMode(String exchangeMode);

    }

    /**
     * getListStaffAttachField is the only call that takes no URL or app id. getListStaffCardAuth,
     * takebackStaffCard, deleteStaffContact, getListStaffContact, updateStaffCard and
     * updateStaffAttachField take the URL then the app id. grantStaffCard, saveStaffContact and
     * batchDeleteStaffContact take the app id then the URL. Both are Strings, so a swap still
     * compiles. batchDeleteStaffContact returns Observable of wildcard, so subscribers see its
     * items only as Object.
     */
    interface Model {

        /**
         * 获取员工名片详细信息
         *
         * @param feedIdInputForm 员工名片id实体类
         * @return 员工名片对象
         */
        Observable<StaffCardEntity> getListStaffCardAuth(TNPFeedIdStrInputForm feedIdInputForm, String URL_FIND_STAFF_CARD, String SDK_BOX_APP_ID);

        /**
         * 获取员工个性化自定义联系
         *
         * @param feedIdInputForm 员工名片id实体类
         * @return 员工联系方式数据类
         */
        Observable<CompanyDataEntity<AttachFieldEntity>> getListStaffAttachField(TNPFeedIdInputForm feedIdInputForm);

        /**
         * 授权员工名片
         *
         * @param grantStaffForm       授权员工参数类
         * @param SDK_BOX_APP_ID       请求唯一标识
         * @param URL_GRANT_STAFF_CARD 授权员工名片请求路径
         * @return
         */
        Observable<Object> grantStaffCard(TNPGrantStaffForm grantStaffForm, String SDK_BOX_APP_ID, String URL_GRANT_STAFF_CARD);

        /**
         * 收回名片给员工
         *
         * @param takebackStaffForm
         * @param URL_TAKEBACK_STAFF_CARD
         * @param SDK_BOX_APP_ID
         * @return
         */
        Observable<Object> takebackStaffCard(TNPTakebackStaffForm takebackStaffForm, String URL_TAKEBACK_STAFF_CARD, String SDK_BOX_APP_ID);

        /**
         * 删除联系人
         *
         * @param tnpStaffContactForm
         * @param URL_DEL_STAFF_CARD
         * @param SDK_BOX_APP_ID
         * @return
         */
        Observable<Object> deleteStaffContact(TNPStaffContactForm tnpStaffContactForm, String URL_DEL_STAFF_CARD, String SDK_BOX_APP_ID);

        /**
         * 所有联系人列表
         *
         * @param feedIdInputForm
         * @param URL_LIST_STAFF_CONTACT
         * @param SDK_BOX_APP_ID
         * @return
         */
        Observable<ColleagueInfo> getListStaffContact(TNPFeedIdInputForm feedIdInputForm, String URL_LIST_STAFF_CONTACT, String SDK_BOX_APP_ID);

        /**
         * 员工名片修改接口
         *
         * @param tnpStaffUpdateForm     员工修改表单
         * @param URL_UPDATE_STAFF_CARD  请求路径
         * @param SDK_BOX_APP_ID
         * @return
         */
        Observable<StaffCardEntity> updateStaffCard(TNPStaffUpdateForm tnpStaffUpdateForm, String URL_UPDATE_STAFF_CARD, String SDK_BOX_APP_ID);

        /**
         * 员工保存个性化信息
         *
         * @param tnpFieldListInputForm  员工可见性表单
         * @param URL_UPDATE_ATTACH_FIELD
         * @param SDK_BOX_APP_ID         请求标识
         * @return
         */
        Observable<Object> updateStaffAttachField(TNPFieldListInputForm tnpFieldListInputForm, String URL_UPDATE_ATTACH_FIELD, String SDK_BOX_APP_ID);

        /**
         * 保存（添加）员工公开联系方式
         *
         * @param tnpStaffContactForm
         * @param SDK_BOX_APP_ID
         * @param URL_SAVE_ATTACH_FIELD
         * @return
         */
        Observable<Object> saveStaffContact(TNPStaffContactForm tnpStaffContactForm, String SDK_BOX_APP_ID, String URL_SAVE_ATTACH_FIELD);

        /**
         * 批量删除员工联系方式
         *
         * @param tnpStaffContactForm
         * @param SDK_BOX_APP_ID
         * @return
         */
        Observable<?> batchDeleteStaffContact(TNPBatchDeleteStaffContactForm tnpStaffContactForm, String SDK_BOX_APP_ID, String URL_BATCH_DEL_STAFF_CARD);
    }

    /**
     * grantMemCard takes a phone number and an access string, while takeBackCard takes none, so
     * whatever it works on must come from presenter state.
     */
    interface Presenter extends IBaseComPresenter<View> {
        /**
         * 打开选择国家对话框
         */
        void openChoosePhoneTypeView();

        /**
         * 打开其他联系方式界面
         */
        void openStaffOtherContactView();

        /**
         * 从相机获取照片
         */
        void takePic();

        /**
         * 从相册选照片
         */
        void picalbum();

        /**
         * 更新员工头像
         */
        void updateStaffIcon();

        /**
         * 更新员工背景
         */
        void updateBackground();

        /**
         * 标记点击员工名片的条目
         */
        void openEditAuthStaffView();

        /**
         * 进入个人性别选择界面
         */
        void openCustomOtherInfoView();

        /**
         * 员工授权功能
         *
         * @param tel 员工电话（名片id）
         */
        void grantMemCard(String tel, String access);

        /**
         * 收回管理员对应的判断
         */
        void takeBackCard();

        /**
         * 打开更改地区模块
         */
        void openLocationCategoryView();

        /**
         * 选中更新自定义项的个性化联系方式确定按钮后,调用员工名片单个编辑接口
         *
         * @param position 更新员工名片编辑项位置
         */
        void openUpdateCustomOtherInfoView(int position);

        /**
         * 更新员工信息。名称，联系方式，其他联系方式以及自定义项
         */
        void updateStaffData();

        /**
         * 设置个人性别
         *
         * @param sexString 个人性别
         */
        void updateSex(String sexString);

        /**
         * 个人生日设置
         *
         * @param birthday 生日
         */
        void updateBirthday(String birthday);

        /**
         * updateSex, updateBirthday and updateWorkTime receive the new value directly, unlike
         * updateStaffData, which takes none.
         */
        void updateWorkTime(String workTime);

        /**
         * getBirthday and getWorkTiem return plain strings; the contract fixes no date format for
         * them.
         */
        String getBirthday();

        String getWorkTiem();

        /**
         * Takes no arguments, unlike openExchangeModeView in ComInfoApplyContract, which takes a
         * type string.
         */
        void openExchangeModeView();
    }
}
