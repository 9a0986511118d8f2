/*
 * Drives the company card editing screen: it loads the organization card, handles results from the
 * screens it opens, uploads new images and saves the edited card. onActivityResult dispatches on
 * the request code each screen was started with. These are 222 for exchange mode, 400 for camera,
 * 401 for album, 402 for the crop started after an album pick, and 403 for map location. New image
 * URLs and a successful save are posted as messages to the inner handler, which applies them to
 * the view. updateStaffIcon or updateBackground must run before takePic or picalbum, because they
 * set the crop target path and choose avatar or background.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.bean.PluginMapLocationBean;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.business.bean.CardLocation;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdStrInputForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgUpdateForm;
import com.syvero.toon.business.company.contract.ComInfoApplyContract;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.business.company.mutual.DefaultFileTransferCallback;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.company.router.FeedRouter;
import com.syvero.toon.business.company.router.MapRouter;
import com.syvero.toon.business.company.util.CompanyCameraUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.cameras.GetPhotoWay;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.toon.logger.log.ToonLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.subscriptions.CompositeSubscription;

public class ComInfoApplyPresenter implements ComInfoApplyContract.Presenter {

    /**
     * Handler message that applies newAvatarURL to the avatar or the background, depending on
     * imageType.
     */
    private static final int UPDATE_AVATAR = 500;
    private static final int ENTER_TYPE = 2;
    private ComInfoApplyContract.View mView;
    private ComInfoApplyContract.ComModel mCModel;
    private CompositeSubscription mSubscription = new CompositeSubscription();
    private OrgAdminEntity orgAdminEntity;
    private String mOrgFeedId;
    private OrgCardEntity tnpOrg;
    /**
     * Set once the card has loaded, so later resumes skip reloading it.
     */
    private boolean editMode = false;
    /**
     * 0 means the avatar, with upload function code "organizationAvatar". Any other value means
     * the background, with "orgBackground".
     */
    private int imageType = 0;
    private String cameraPath; //拍照或相册照片的路径
    private String newAvatarURL; //上传成功之后的avatarURL
    /**
     * Holds the presenter only weakly; messages are ignored once the presenter or its view is
     * gone.
     */
    private CompanyCardInfoApplyHandler handler = new CompanyCardInfoApplyHandler(this);

    public ComInfoApplyPresenter(ComInfoApplyContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
        this.mCModel = new CompanyModel();
    }

    @Override
    public void onCreatePresenter(Intent intent) {
        if (null != intent) {
            orgAdminEntity = (OrgAdminEntity) intent.getSerializableExtra("orgAdminEntity");
            if (orgAdminEntity != null && !TextUtils.isEmpty(orgAdminEntity.getOrgFeedId())) {
                mOrgFeedId = orgAdminEntity.getOrgFeedId();
            }
        }
    }

    @Override
    public void onResumePresenter() {
        // Loads only while a view is attached, an org feed id was given and no load has yet
        // succeeded.
        if (mView != null && mOrgFeedId != null && !editMode) {
            initOrgData(mOrgFeedId);
        }
    }

    private void initOrgData(String orgFeedId) {
        if (mCModel != null) {
            mView.showLoadingDialog(true);
            TNPFeedIdStrInputForm input = new TNPFeedIdStrInputForm();
            input.setFeedIdStr(orgFeedId);
            // Uses the admin account and key from the launch intent. orgAdminEntity is non-null
            // here, because mOrgFeedId is only set when it is.
            Subscription subscription = mCModel.getListOrgCardAuth(input, orgAdminEntity.getAdminAccount(), orgAdminEntity.getAuthAdminKey()).subscribe(new Action1<OrgCardEntity>() {
                @Override
                public void call(OrgCardEntity orgCardEntity) {
                    if (null != mView) {
                        // Set even when the card comes back null, so a successful call is not
                        // repeated on resume. A failure leaves it false, and the next resume
                        // retries.
                        editMode = true;
                        if (null != orgCardEntity) {
                            tnpOrg = orgCardEntity;
                            mView.setData(tnpOrg);
                        }
                        mView.dismissLoadingDialog();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (null != mView) {
                        mView.dismissLoadingDialog();
                        mView.showPlaceHolderImgBg();
                        mView.showPlaceHolderImgIv();
                        // An RxError carries a code that is mapped to a user-facing message. Any
                        // other error is only logged under the view's tag.
                        if (throwable instanceof RxError) {
                            RxError error = (RxError) throwable;
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                        } else if (null != throwable) {
                            ToonLog.log_d(mView.getTag(), throwable.getMessage());
                        }
                    }
                }
            });
            // Kept so onDestroyPresenter can cancel the request if the screen closes first.
            mSubscription.add(subscription);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing the view turns pending callbacks and handler messages into no-ops, since each
        // checks mView before using it.
        mView = null;
        mCModel = null;
        this.editMode = false;
        if (null != mSubscription) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 222:
                if (data != null) {
                    // The exchange mode screen returns its choice under "exchange_mode", as set by
                    // the other presenter.
                    String mode = data.getStringExtra("exchange_mode");
                    if (!TextUtils.isEmpty(mode)) {
                        mView.showExchangeMode(mode);
                    }
                }

                break;
            case 400:
                if (data != null && null != data.getExtras()) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    if (imageUrlListBean != null) {
                        List<ImageUrlBean> urlBeans = imageUrlListBean.getImageUrlBeans();
                        if (urlBeans != null && urlBeans.size() >= 1) {
                            // Only the first URL is used. It is applied only when non-empty and
                            // different from the card's current logo. With no card loaded yet, any
                            // non-empty URL counts as new.
                            if (urlBeans.get(0) != null && !TextUtils.isEmpty(urlBeans.get(0).getHttpUrl()) && !TextUtils.equals(tnpOrg == null ? null : tnpOrg.getLogo(), urlBeans.get(0).getHttpUrl())) {
                                newAvatarURL = urlBeans.get(0).getHttpUrl();
                                handler.sendEmptyMessage(UPDATE_AVATAR);
                            }
                        }
                    }
                }
                break;

            case 401:

                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    File file;
                    // On API 19 and later, the picked URI is resolved to a file path through
                    // GetPhotoWay. Older versions use the URI's path directly.
                    if (Build.VERSION.SDK_INT >= 19) {
                        String path = GetPhotoWay.getInstance().getPath(mView.getContext(), uri);
                        file = new File(path);

                    } else {
                        file = new File(uri.getPath());
                    }
                    // The crop writes its output to cameraPath and reports back as request 402.
                    // cameraPath must already be set by updateStaffIcon or updateBackground.
                    CameraUtils.getIntance().startPhotoZoom(file, Uri.fromFile(new File(cameraPath)),
                            CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG, 16, 16, ScreenUtil.widthPixels, ScreenUtil.widthPixels, (Activity) mView.getContext(), 402);
                }

                break;
            case 402:
                //裁剪图片
                if (resultCode == Activity.RESULT_OK &&
                        !TextUtils.isEmpty(cameraPath)) {
                    String functionCode;
                    if (imageType == 0) {
                        functionCode = "organizationAvatar";
                    } else if (imageType == 1) {
                        functionCode = "orgBackground";
                    } else {
                        functionCode = "orgBackground";
                    }
                   upImgToCloud(cameraPath, functionCode);
                }

                break;
            case 403:
                if (data != null) {
                    PluginMapLocationBean mapLocationBean = (PluginMapLocationBean) data.getSerializableExtra("mapLocationBean");
                    if (mapLocationBean != null) {
                        // Status becomes text. Coordinates are joined as "latitude,longitude", so
                        // 30.5 and 114.3 give "30.5,114.3". Location and content are concatenated
                        // without a separator, and the ad code is passed as is.
                        CardLocation cardLocation = new CardLocation(mapLocationBean.getStatus() + "",
                                mapLocationBean.getLatitude() + "," + mapLocationBean.getLongitude(),
                                mapLocationBean.getLocation() + mapLocationBean.getContent(), mapLocationBean.getAdCode());
                        mView.setCardLocation(cardLocation);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void upImgToCloud(String cameraPath, String functionCode) {
        mView.showLoadingDialog(true);
        if (TextUtils.isEmpty(cameraPath)) {
            return;
        }
        // View updates from the upload callbacks are posted through the view's activity with
        // runOnUiThread.
        SysCloudManager.getInstance().uploadToonFile(cameraPath, new DefaultFileTransferCallback() {
            @Override
            public void onFinish(int referenceId, String data) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        // The response JSON is parsed into TNPRtnUploadReq. Its public URL becomes
                        // the new image, applied through UPDATE_AVATAR according to the current
                        // imageType.
                        final TNPRtnUploadReq result = gson.fromJson(data, TNPRtnUploadReq.class);

                        ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                newAvatarURL = result.getPubUrl();
                                handler.sendEmptyMessage(UPDATE_AVATAR);
                            }
                        });
                    }
                }
            }

            @Override
            public void onCancel(int referenceId) {
                if (mView != null) {
                    ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.dismissLoadingDialog();
                            // On cancel or failure, the local cropped file is still shown,
                            // together with the message for error code 1.
                            mView.showLocalPathImage(cameraPath, functionCode);
                            mView.showTextViewPrompt(ErrorCodeUtil.getMessage(1).userMessage);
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
                            mView.showTextViewPrompt(ErrorCodeUtil.getMessage(1).userMessage);
                        }
                    });
                }
            }
        });

    }

    @Override
    public void openSelectLocationView() {
        // The chosen location comes back as request 403 and is handled in onActivityResult.
        MapRouter.openLocationMap((Activity) mView.getContext(), ENTER_TYPE, 403);
    }

    @Override
    public void openCompanyOtherLinkWayView() {
        // Opens the other-contact-ways screen for this organization, passing the feed id and admin
        // entity.
        new OpenCompanyAssist().openCompanyOtherLinkWayActivity((Activity) mView.getContext(), mOrgFeedId, orgAdminEntity, 3, 2);
    }

    @Override
    public void openExchangeModeView(String mode) {
        // The chosen mode comes back as request 222 and is shown through showExchangeMode.
        new OpenCompanyAssist().openExchangeMode((Activity) mView.getContext(), mOrgFeedId, mode, orgAdminEntity,222);
    }

    @Override
    public void updateComInfo(TNPOrgUpdateForm tnpOrgUpdate) {
        if (mCModel != null) {
            // A null form means there is nothing to save, so the screen is closed directly.
            if (tnpOrgUpdate == null) {
                ((Activity) mView.getContext()).finish();
            } else {
                mView.showLoadingDialog(true);
                // The feed id from the launch intent is always the target, overriding any feed id
                // already in the form.
                tnpOrgUpdate.setFeedId(mOrgFeedId);
                Subscription subscription = mCModel.updateOrgCard(tnpOrgUpdate, orgAdminEntity).subscribe(new Action1<OrgCardEntity>() {
                    @Override
                    public void call(OrgCardEntity xpanOrgMember) {
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            if (null != handler) {
                                // Message 4112 makes the handler refresh the organization's feed
                                // and leave the screen.
                                handler.sendEmptyMessage(4112);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            if (throwable instanceof RxError) {
                                RxError error = (RxError) throwable;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            } else if (null != throwable) {
                                ToonLog.log_d(mView.getTag(), throwable.getMessage());
                            }
                        }
                    }
                });
                mSubscription.add(subscription);
            }
        }
    }

    @Override
    public void updateStaffIcon() {
        // Fresh path for the upcoming crop output. imageType 0 later sends the result to
        // setAvatarId.
        cameraPath = CompanyCameraUtil.getImagePath();
        imageType = 0;
        mView.showDialogChangeHeadImage();
    }

    @Override
    public void updateBackground() {
        // imageType 1 sends the later upload result to setBackground.
        cameraPath = CompanyCameraUtil.getImagePath();
        imageType = 1;
        mView.showDialogChangeHeadImage();
    }

    @Override
    public void takePic() {
        // The result comes back as request 400 carrying an ImageUrlListBean of image URLs.
        GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true, 16, 16, ScreenUtil.widthPixels, 0, 400);

    }

    @Override
    public void picalbum() {
        // The picked image comes back as request 401 and is then cropped.
        GetPhotoWay.getInstance().choosePhoto((Activity) mView.getContext(), 401);
    }

    /**
     * Static and weakly referenced, so queued messages do not keep the presenter alive after the
     * screen is gone. A message arriving after the presenter is collected or its view cleared
     * falls through to default handling.
     */
    private static class CompanyCardInfoApplyHandler extends Handler {
        WeakReference<ComInfoApplyPresenter> activity;

        CompanyCardInfoApplyHandler(ComInfoApplyPresenter activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ComInfoApplyPresenter mPresenter = activity.get();
            if (mPresenter != null && mPresenter.mView != null) {
                if (msg.what == UPDATE_AVATAR) {
                    if (mPresenter.imageType == 0) {
                        mPresenter.mView.setAvatarId(mPresenter.newAvatarURL);
                    } else {
                        mPresenter.mView.setBackground(mPresenter.newAvatarURL);
                    }
                }
                // After a successful save, the organization's feed is refreshed and the view
                // returns to the previous screen. The return does not wait for the refresh to
                // finish.
                if (msg.what == 4112) {
                    updateFeed(mPresenter.mOrgFeedId);
                    mPresenter.mView.openFrontView();
                }
            } else {
                super.handleMessage(msg);
            }
        }

        private void updateFeed(String feedId) {
            // Success and completion are ignored; a failed refresh is only logged.
            FeedRouter.ObtainFeed(feedId, Actions.empty(), new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    ToonLog.log_d("toonLog", "update Feed Infomation Failed");
                }
            }, Actions.empty());
        }
    }
}
