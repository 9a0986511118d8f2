/*
 * Defines the contract for creating a company card. The presenter gathers a picture from the
 * camera or album, a location and a TNPOrgCreateForm. Its model returns rx Observables for
 * creating the card as an OrgCardEntity and for updating the card's icon through a CompanyForm.
 * The view shows the local image, the chosen CardLocation and the logo, and supplies a CompanyForm
 * of the kind updateCompanyInfo takes.
 */
package com.syvero.toon.business.company.contract;

import com.syvero.toon.business.bean.CardLocation;
import com.syvero.toon.business.bean.toontnp.CompanyForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgCreateForm;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;

import rx.Observable;

public interface ComCreateContract {
    /**
     * The endpoint URL and toonId are passed in on each call rather than held by the model.
     * createOrgCard emits a typed OrgCardEntity, while updateCompanyInfo emits a plain Object.
     */
    interface Model {

        /**
         * 创建企业名片
         *
         * @param tnpOrgCreateForm
         * @param URL
         * @param toonId
         * @return
         */
        Observable<OrgCardEntity> createOrgCard(TNPOrgCreateForm tnpOrgCreateForm, String URL, String toonId);

        /**
         * 更新名片头像
         *
         * @param companyForm
         * @param URL_NEW_ICON
         * @param toonId
         * @return
         */
        Observable<Object> updateCompanyInfo(CompanyForm companyForm, String URL_NEW_ICON, String toonId);
    }

    /**
     * getCompanyForm both takes and returns a CompanyForm, so the view can write its fields into
     * the form it is handed; nothing here requires the same instance to come back.
     */
    interface View extends IBaseComView<Presenter> {

        /**
         * 展示从相册、拍照获取的本地路径
         *
         * @param localPath 图片本地路径
         */
        void showLocalPathImage(String localPath, String fileName);

        /**
         * 展示城市选择的结果
         *
         * @param cardLocation
         */
        void setCardLocation(CardLocation cardLocation);

        /**
         * 展示更换头像的对话框
         */
        void showDialogChangeHeadImage();

        /**
         * 展示企业头像
         *
         * @param logo
         */
        void setCompanyLogo(String logo);

        /**
         * 获取企业修改信息的接口参数对象
         *
         * @param companyForm
         * @return
         */
        CompanyForm getCompanyForm(CompanyForm companyForm);
    }

    /**
     * Picture capture is split across the pair: takePic and picalbum live here, while a chosen
     * local file is displayed through View.showLocalPathImage with its path and file name.
     */
    interface Presenter extends IBaseComPresenter<View> {

        /**
         * 从相机获取照片
         */
        void takePic();

        /**
         * 从相册选照片
         */
        void picalbum();

        /**
         * 获取默认城市
         *
         * @return
         */
        OrgAdminEntity getEntity();

        /**
         * 设置城市
         */
        void openSelectLocationView();

        /**
         * 创建企业名片
         *
         * @param tnpOrgCreateForm
         */
        void createCompanyCard(TNPOrgCreateForm tnpOrgCreateForm);

        /**
         * 修改logo的点击事件
         */
        void updateCompanyLogo();
    }
}
