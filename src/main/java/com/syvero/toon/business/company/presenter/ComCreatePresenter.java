/*
 * Drives the screen that creates an organization card: picking a logo by camera or by album plus
 * crop, uploading it, picking a location on a map, and submitting the form. onCreatePresenter
 * reads the admin entity from the intent, and createCompanyCard needs it. onActivityResult routes
 * results by the request codes 400 to 403, which takePic, picalbum, the crop step and
 * openSelectLocationView start with. cameraPath, set by updateCompanyLogo, is the crop target that
 * the album and crop steps share. Network work is held in one CompositeSubscription, and the
 * callbacks check mView because onDestroyPresenter clears it.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.bean.PluginMapLocationBean;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.bean.rxevent.RefreshWorkBenchEvent;
import com.syvero.toon.business.bean.CardLocation;
import com.syvero.toon.business.bean.toontnp.CompanyForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgCreateForm;
import com.syvero.toon.business.company.contract.ComCreateContract;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.business.company.mutual.DefaultFileTransferCallback;
import com.syvero.toon.business.company.router.AppRouter;
import com.syvero.toon.business.company.router.CardRouter;
import com.syvero.toon.business.company.router.FeedRouter;
import com.syvero.toon.business.company.router.MainRouter;
import com.syvero.toon.business.company.router.MapRouter;
import com.syvero.toon.business.company.util.CompanyCameraUtil;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.cameras.GetPhotoWay;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.toon.logger.log.ToonLog;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class ComCreatePresenter implements ComCreateContract.Presenter {


    private ComCreateContract.View mView;
    private ComCreateContract.Model mModel;
    /**
     * Holds the card creation request so onDestroyPresenter can cancel it with one call; it is
     * null after destroy.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();
    /**
     * Admin account data read from the launching intent under ORGENTITY; createCompanyCard refuses
     * to run while it is null, and uses its comId, admin account and admin key.
     */
    private OrgAdminEntity entity;
    public static final String ORGENTITY = "orgentity";
    /**
     * File path that the album crop writes to and the upload reads; it stays null until
     * updateCompanyLogo runs, so the album and crop steps rely on that call coming first.
     */
    private String cameraPath;
    /**
     * True until the first resume, so the default logo is set once and a logo chosen later is not
     * wiped when the screen resumes after a picker.
     */
    private boolean initCompanyLogo = true;
    /**
     * Feed id of the newly created card, written inside the flatMap step and read on completion to
     * choose between opening the main screen and returning with code -2.
     */
    private String mOrgFeedId;
    /**
     * Passed to the map screen as its enter type.
     */
    private static final int ENTER_TYPE = 2;

    /**
     * The view gets this presenter back through setPresenter, and the model is always a new
     * CompanyModel.
     */
    public ComCreatePresenter(ComCreateContract.View view) {
        this.mView = view;
        mModel = new CompanyModel();
        mView.setPresenter(this);
    }

    @Override
    public void onCreatePresenter(Intent intent) {
        if (intent != null) {
            entity = (OrgAdminEntity) intent.getSerializableExtra(ORGENTITY);
        }
    }

    @Override
    public void onResumePresenter() {
        if (initCompanyLogo) {
            mView.setCompanyLogo(null);
            initCompanyLogo = false;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing the view lets every asynchronous callback below detect destruction with a null
        // check; unsubscribing stops the pending card request from delivering into it.
        if (mView != null) {
            mView = null;
        }
        if (mModel != null) {
            mModel = null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each case matches the request code that was passed when the camera, album, crop or map
        // screen was started.
        switch (requestCode) {
            // Camera result from takePic: the returned list already carries an http url, so the
            // first entry with a non-empty url becomes the logo directly, without going through
            // upImgToCloud.
            case 400:
                if (data != null && data.getExtras() != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data
                            .getSerializableExtra("imageUrlListBean");
                    if (imageUrlListBean != null) {
                        List<ImageUrlBean> urlBeans = imageUrlListBean.getImageUrlBeans();
                        if (urlBeans != null && urlBeans.size() >= 1) {
                            if (urlBeans.get(0) != null && !TextUtils.isEmpty(urlBeans.get(0).getHttpUrl())) {
                                mView.setCompanyLogo(urlBeans.get(0).getHttpUrl());
                            }
                        }
                    }
                }
                break;
            case 401:
                //相册选取后进行剪切处理
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    File sourceFile;
                    // From KitKat on, the picked uri is resolved to a file path through
                    // GetPhotoWay; older versions take the uri path as is.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        String sourcePath = GetPhotoWay.getInstance().getPath(mView.getContext(), uri);
                        sourceFile = new File(sourcePath);
                    } else {
                        sourceFile = new File(uri.getPath());
                    }
                    // Crops the picked image into cameraPath with a 16 by 16 aspect and an output
                    // of screen width by screen width, and the result returns under code 402.
                    CameraUtils.getIntance().startPhotoZoom(sourceFile,
                            Uri.fromFile(new File(cameraPath)), CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG,
                            16,
                            16,
                            ScreenUtil.widthPixels,
                            ScreenUtil.widthPixels,
                            (Activity) mView.getContext(),
                            402);
                }
                break;
            case 402:
                //裁剪完成后进行上传和展示
                if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(cameraPath)) {
                    String functionCode = "organizationAvatar";
                    upImgToCloud(cameraPath, functionCode);
                }
                break;
            case 403:
                if (data != null) {
                    PluginMapLocationBean bean = (PluginMapLocationBean) data.getSerializableExtra("mapLocationBean");
                    if (bean != null) {
                        // Builds the location from the map result: the status as text, the
                        // coordinates as "latitude,longitude" (for example 39.9 and 116.4 give
                        // "39.9,116.4"), the location text followed directly by the content text,
                        // and the area code.
                        CardLocation cardLocation = new CardLocation(bean.getStatus() + "",
                                bean.getLatitude() + "," + bean.getLongitude(),bean.getLocation()+bean.getContent(),bean.getAdCode());
                        mView.setCardLocation(cardLocation);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uploads the cropped file and shows the returned public url as the logo; on cancel or failure
     * the local file is shown instead, together with functionCode, which is not sent with the
     * upload itself.
     */
    private void upImgToCloud(final String cameraPath, final String functionCode) {
        mView.showLoadingDialog(true);
        if (!TextUtils.isEmpty(cameraPath)) {
            SysCloudManager.getInstance().uploadToonFile(cameraPath, new DefaultFileTransferCallback() {
                @Override
                public void onFinish(int referenceId, String data) {
                    // The callback can arrive after onDestroyPresenter, so the view is checked
                    // here and again inside the posted runnable, since destruction can happen
                    // between the two.
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        // The response body is parsed as TNPRtnUploadReq and only its public url
                        // is used; an empty body just closes the dialog and leaves the logo as it
                        // was.
                        if (!TextUtils.isEmpty(data)) {
                            final TNPRtnUploadReq result = new Gson().fromJson(data, TNPRtnUploadReq.class);
                            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mView == null) {
                                        return;
                                    }
                                    mView.setCompanyLogo(result.getPubUrl());
                                }
                            });
                        }
                    }
                }

                @Override
                public void onCancel(int referenceId) {
                    // Cancel and failure both fall back to showing the local image, so the user
                    // still sees the cropped picture.
                    if (mView != null) {
                        ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.dismissLoadingDialog();
                                mView.showLocalPathImage(cameraPath, functionCode);
                            }
                        });
                    }
                }

                @Override
                public void onFail(int referenceId) {
                    if (mView != null) {
                        ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.dismissLoadingDialog();
                                mView.showLocalPathImage(cameraPath, functionCode);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public OrgAdminEntity getEntity() {
        return entity;
    }

    /**
     * Takes the crop target path from CompanyCameraUtil before the camera or album choice is
     * shown; the album and crop steps then write to and read from it.
     */
    @Override
    public void updateCompanyLogo() {
        //裁剪后使用手机默认路径
        cameraPath = CompanyCameraUtil.getImagePath();
        mView.showDialogChangeHeadImage();
    }

    @Override
    public void takePic() {
        // Starts the camera with request code 400, whose result onActivityResult reads as a list
        // of image urls.
        GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(),
                true, 16, 16, ScreenUtil.widthPixels, 0, 400);
    }

    @Override
    public void picalbum() {
        // The picked image returns under 401, where it is sent on to cropping.
        GetPhotoWay.getInstance().choosePhoto((Activity) mView.getContext(),
                401);
    }

    @Override
    public void openSelectLocationView() {
        // The chosen place returns under 403 as a PluginMapLocationBean.
        MapRouter.openLocationMap((Activity) mView.getContext(), ENTER_TYPE, 403);
    }

    @Override
    public void createCompanyCard(TNPOrgCreateForm form) {
        // Without the admin entity there is no account or key to send, so the user gets a toast
        // and no request is made.
        if (entity == null) {
            ToastUtil.showTextViewPrompt("网络异常,请稍后重试");
            return;
        }
        mView.showLoadingDialog(true);
        //登录的用户账号
        form.setUserMobilePhone(SharedPreferencesUtil.getInstance().getMobile());
        form.setUserTeleCode(SharedPreferencesUtil.getInstance().getTeleCode());
        // The user id, like the phone and tele code above, comes from SharedPreferences; comId is
        // narrowed from the entity's value to int.
        form.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        form.setComId((int) entity.getComId());
        // Chain: create the card, map any failure to an entity carrying an error code, run the
        // follow-up requests on success, then delay one second and deliver on the main thread.
        Subscription subscription = mModel.createOrgCard(form, entity.getAdminAccount(), entity
                .getAuthAdminKey()).observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, OrgCardEntity>() {
                    @Override
                    public OrgCardEntity call(Throwable throwable) {
                        // Every error becomes an entity so that flatMap handles both outcomes on
                        // one path: an RxError keeps its code, and anything else gets -1.
                        OrgCardEntity errorEntity = new OrgCardEntity();
                        if (throwable instanceof RxError) {
                            RxError error = (RxError) throwable;
                            errorEntity.setErrorCode(error.errorCode);
                        } else {
                            errorEntity.setErrorCode(-1);
                        }
                        return errorEntity;
                    }
                })
                .flatMap(new Func1<OrgCardEntity, Observable<?>>() {
                    @Override
                    public Observable<?> call(OrgCardEntity orgCardEntity) {
                        Observable<Object> observable = null;
                        // Code 0 means the card was created: the feed id is kept, the card goes
                        // into local storage, the workbench refresh is posted, and the view fills
                        // a CompanyForm for the new comId.
                        if (orgCardEntity.getErrorCode() == 0) {
                            mOrgFeedId = orgCardEntity.getFeedId();
                            //将新建的卡片信息写入本地Cache
                            putComInfo2LocalMemory(orgCardEntity);
                            sendBroadcastReceiver2Refresh(orgCardEntity);
                            //更新组织信息
                            CompanyForm form = new CompanyForm();
                            form.setComId(orgCardEntity.getComId() + "");
                            mView.getCompanyForm(form);
                            // The default-app request and the company-info update run merged, so
                            // the completion callback below fires only after both complete.
                            observable = addDefaultAppForOrg(orgCardEntity.getFeedId(), orgCardEntity.getComId() + "",
                                    entity);
                            if (observable != null) {
                                observable = observable.mergeWith(mModel.updateCompanyInfo(form, entity
                                        .getAdminAccount(), entity.getAuthAdminKey()));
                            }
                        }
                        // Reached for a non-zero code and also when the default-app observable is
                        // null; both become an RxError of type 1 carrying the entity's code, for
                        // example -1 for a failure that was not an RxError.
                        if (observable == null) {
                            //异常处理，这里可以根据错误代码编写错误信息
                            observable = Observable.error(RxError.create(1, orgCardEntity
                                    .getErrorCode()));
                        }
                        return observable;
                    }
                })
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .cache()
                .subscribe(new Action1<Object>() {
                    // Items from the merged requests carry nothing needed here; only errors and
                    // completion matter.
                    @Override
                    public void call(Object o) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Only type 1 errors, produced in the flatMap step, show a user
                            // message looked up from the code; other RxErrors just close the
                            // dialog, and other throwables are logged.
                            if (throwable instanceof RxError) {
                                RxError error = (RxError) throwable;
                                if (error.type == 1) {
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getString(error.errorCode).userMessage);
                                }
                            } else {
                                ToonLog.log_d(mView.getTag(), throwable != null ? throwable.getMessage() : "the error " +
                                        "ineffective");
                            }
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        if (mView != null) {
                            // An empty feed id closes the screen with code -2 and no data;
                            // otherwise the main activity opens on the new card's feed, with "3"
                            // passed along.
                            if (TextUtils.isEmpty(mOrgFeedId)) {
                                mView.dismissLoadingDialog();
                                mView.openFrontViewWithData(-2, null);
                            } else {
                                MainRouter.openMainActivityForFeedId(mView.getContext(), mOrgFeedId, "3");
                            }
                        }
                    }
                });

        mSubscription.add(subscription);
    }

    /**
     * Delegates to AppRouter; a null return sends createCompanyCard into its error path.
     */
    private Observable<Object> addDefaultAppForOrg(String feedId, String comId, OrgAdminEntity entity) {
        return AppRouter.AddDefaultAppForOrg(feedId, comId, entity);
    }

    /**
     * 将新建的组织名片信息写入本地
     */
    private void putComInfo2LocalMemory(OrgCardEntity orgCardEntity) {
        // A null entity writes nothing.
        if (orgCardEntity != null) {
            //写入我的card表和我的feed表
            TNPCardFeed card = new TNPCardFeed();
            // The same TNPCardFeed is written through both CardRouter and FeedRouter, with the
            // display name as title, the logo as avatar id and the introduction as subtitle; "1"
            // and "2" are fixed status and type values.
            card.setFeedId(orgCardEntity.getFeedId());
            card.setUseStatus("1");
            card.setTitle(orgCardEntity.getDisplayName());
            card.setAvatarId(orgCardEntity.getLogo());
            card.setSubtitle(orgCardEntity.getIntroduction());
            card.setType("2");
            CardRouter.InsertOrUpdateMyCard(card);
            FeedRouter.AddOrUpdateFeed(card);
        }
    }

    /**
     * 创建完成通知刷新工作台
     */
    private void sendBroadcastReceiver2Refresh(OrgCardEntity orgCardEntity) {
        // The visitor and visited feed ids are both the new card's feed, with refresh type 4; the
        // event goes out on the RxBus to whoever subscribes.
        RefreshWorkBenchEvent refreshEvent = new RefreshWorkBenchEvent();
        refreshEvent.setBeVisitFeedId(orgCardEntity.getFeedId());
        refreshEvent.setVisitFeedId(orgCardEntity.getFeedId());
        refreshEvent.setRefreshType(4);
        refreshEvent.setRefresh(true);
        RxBus.getInstance().send(refreshEvent);
    }

}
