/*
 * Defines the contract for editing an existing company card. The view displays an OrgCardEntity
 * and then separate parts of it: location, avatar id, background and exchange mode. It also has
 * placeholder setters for an empty avatar or background. The presenter submits edits as a
 * TNPOrgUpdateForm and opens pickers for location, photos, exchange mode and other contact ways.
 * Both ComModel calls return rx Observables that emit OrgCardEntity, one for reading a card by
 * feed id and one for writing an update.
 */
package com.syvero.toon.business.company.contract;

import com.syvero.toon.business.bean.CardLocation;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdStrInputForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgUpdateForm;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;

import rx.Observable;

/**
 * 企业信息修改
 */
public interface ComInfoApplyContract {
    /**
     * showPlaceHolderImgBg and showPlaceHolderImgIv take no arguments, unlike setBackground and
     * setAvatarId, which carry actual values, so the empty state of each image is set separately.
     */
    interface View extends IBaseComView<Presenter> {

        /**
         * 展示从相册、拍照获取的本地路径
         *
         * @param localPath
         */
        void showLocalPathImage(String localPath, String fileName);

        /**
         * 展示企业修改信息时的企业实体类
         *
         * @param orgCard
         */
        void setData(OrgCardEntity orgCard);

        /**
         * 展示城市选择的结果
         *
         * @param cardLocation
         */
        void setCardLocation(CardLocation cardLocation);

        /**
         * 设置企业头像id
         *
         * @param avatarId
         */
        void setAvatarId(String avatarId);

        /**
         * 展示更换头像的对话框
         */
        void showDialogChangeHeadImage();

        /**
         * 设置背景图片为空值图片
         */
        void showPlaceHolderImgBg();

        /**
         * 设置头像为空值图片
         */
        void showPlaceHolderImgIv();

        /**
         * 设置背景图片
         *
         * @param imgUrl
         */
        void setBackground(String imgUrl);

        /**
         * 选择接口的回调
         *
         * @param exchangeMode
         */
        void showExchangeMode(String exchangeMode);
    }

    /**
     * The two image targets, icon and background, share the same sources, takePic and picalbum;
     * none of these signatures carries which target a picked image belongs to.
     */
    interface Presenter extends IBaseComPresenter<View> {

        /**
         * 修改名片的接口
         *
         * @param tnpOrgUpdateForm
         */
        void updateComInfo(TNPOrgUpdateForm tnpOrgUpdateForm);

        /**
         * 设置城市
         */
        void openSelectLocationView();

        /**
         * 从相机获取照片
         */
        void takePic();

        /**
         * 从相册选照片
         */
        void picalbum();

        /**
         * 更新企业图标
         */
        void updateStaffIcon();

        /**
         * 更新企业背景
         */
        void updateBackground();

        /**
         * 打开微信号选择的网络请求
         *
         * @param type
         */
        void openExchangeModeView(String type);

        /**
         * 打开企业的他联系方式点击以后，选择联系方式的界面的选择
         */
        void openCompanyOtherLinkWayView();
    }

    interface ServiceModel {//TODO 其他module的Model
    }

    /**
     * getListOrgCardAuth takes the endpoint URL and app id as strings, while updateOrgCard takes
     * an OrgAdminEntity instead, so the caller does not supply its endpoint.
     */
    interface ComModel {//TODO 企业相关的业务逻辑的Model

        /**
         * 展示企业卡片的接口的网络请求
         *
         * @param feedIdInputForm
         * @param URL_FIND_COM_CARD
         * @param SDK_BOX_APP_ID
         * @return
         */
        Observable<OrgCardEntity> getListOrgCardAuth(TNPFeedIdStrInputForm feedIdInputForm, String URL_FIND_COM_CARD, String SDK_BOX_APP_ID);

        /**
         * 修改企业名片接口的网络请求
         *
         * @param tnpOrgUpdateForm
         * @param orgAdminEntity
         * @return
         */
        Observable<OrgCardEntity> updateOrgCard(TNPOrgUpdateForm tnpOrgUpdateForm, OrgAdminEntity orgAdminEntity);
    }
}
