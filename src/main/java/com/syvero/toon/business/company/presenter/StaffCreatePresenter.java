/*
 * Drives the screen that creates a staff card for an organization. It validates the typed name,
 * department and phone number, creates the card, and then grants it to that phone number. When
 * colleagues were picked, it also saves those colleague links and adds the default organization
 * apps. The avatar, country code and colleague choices come back through onActivityResult from the
 * camera, album, crop, country and colleague screens. The admin account, auth key and company id
 * read in onCreatePresenter are reused by every request, and onDestroyPresenter cancels pending
 * requests and drops the view.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.org.R;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.business.bean.toontnp.TNPFeedRecordForm;
import com.syvero.toon.business.bean.toontnp.TNPGrantStaffForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffContactForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffCreateAddForm;
import com.syvero.toon.business.company.contract.StaffCreateContract;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.business.company.mutual.DefaultFileTransferCallback;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.company.router.AppRouter;
import com.syvero.toon.business.company.router.UserRouter;
import com.syvero.toon.business.company.util.CompanyCameraUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.cameras.GetPhotoWay;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.toon.logger.log.ToonLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 说明：新建员工卡
 */
public class StaffCreatePresenter implements StaffCreateContract.Presenter{

    /**
     * Request code for the country-code picker, handled by its own case in onActivityResult; it
     * must not collide with the literal codes 273 and 400 to 402 used there.
     */
    private static final int requestChoosePhoneType = 403;

    private StaffCreateContract.View mView;
    private StaffCreateContract.Model mModel;

    /**
     * Credentials and company id copied from the intent entity. They stay null if no entity was
     * passed, and every server call sends the account and key.
     */
    private String mAdminAccount;
    private String mAdminAuthkey;
    private String mComId;

    private OrgAdminEntity entity;

    /**
     * Built by createStaffCard after validation and read by createStaff, so
     * noDispatchCollegeCreateStaff relies on it already being built.
     */
    private TNPStaffCreateAddForm form;
    /**
     * Feed id of the card just created, set inside the flatMap of createStaff.
     */
    private String feedId;
    /**
     * Uploaded avatar URL; empty means no avatar is sent. It is set by request 400 or a finished
     * upload and reset to empty once a card is created.
     */
    private String headUrl="";
    /**
     * Local file for the cropped avatar, chosen anew each time the photo dialog opens; it is both
     * the crop output and the upload source.
     */
    private String cameraPath = null;
    private CompositeSubscription mSubscription = new CompositeSubscription();
    /**
     * Country code followed by the number, e.g. "0086" and an 11-character number give a
     * 15-character string sent to the grant call.
     */
    private String strPhoneNum;
    /**
     * Feed ids of colleagues picked under request 273. Each pick replaces the whole list, and it
     * can become null if the result lacks the extra, hence the null checks. It is cleared after
     * creation completes.
     */
    private ArrayList<String> addStaffColleagueFeedIds = new ArrayList<>();

    /**
     * Registers itself with the view and owns a new CompanyModel; the other methods assume mView
     * is set until onDestroyPresenter.
     */
    public StaffCreatePresenter(StaffCreateContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
        mModel = new CompanyModel();
    }

    @Override
    public void onCreatePresenter(Intent intent) {
        // The entity's comId is turned into a string here and parsed back to int in
        // createStaffCard.
        entity = (OrgAdminEntity) intent.getSerializableExtra("orgAdminEntity");
        if (entity != null) {
            mAdminAccount = entity.getAdminAccount();
            mAdminAuthkey = entity.getAuthAdminKey();
            mComId = entity.getComId() + "";
        }
    }

    @Override
    public void onResumePresenter() {
    }

    /**
     * Validation runs in the order name, department, phone, and the first failing check shows one
     * toast and stops. Names and departments that are empty, all digits, or flagged by
     * StringMatchUtil as illegal are rejected.
     */
    private void createStaffCard(String name, String phoneNum, String department, String phoneCode) {
        if (mView != null) {
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mView.getContext().getResources().getString(R.string.company_error_hint_staff_name));
            } else if (StringsUtils.isFullNumber(name)) {
                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mView.getContext().getResources().getString(R.string.company_error_hint_staff_name_num));
            } else if (!StringMatchUtil.isIllegalWord(mView.getContext(), name, mView.getContext().getString(R.string.company_illegal_string))) {
                if (TextUtils.isEmpty(department)) {
                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mView.getContext().getResources().getString(R.string.company_error_hint_staff_dep));
                } else if (StringsUtils.isFullNumber(department)) {
                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mView.getContext().getResources().getString(R.string.company_error_hint_staff_dep_num));
                } else if (!StringMatchUtil.isIllegalWord(mView.getContext(), department, mView.getContext().getString(R.string.company_illegal_string))) {
                    // For "0086" only the length is checked (exactly 11 characters); other codes
                    // also require all digits. So "1234567890a" passes only under "0086", and a
                    // 10-digit number fails either way.
                    if ("0086".equals(phoneCode)) {
                        if (phoneNum.length() != 11) {
                            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mView.getContext().getResources().getString(R.string.company_empty_input_phone));
                            return;
                        }
                    } else {
                        if (!StringsUtils.isFullNumber(phoneNum) || phoneNum.length() != 11) {
                            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mView.getContext().getResources().getString(R.string.company_empty_input_operation));
                            return;
                        }
                    }
                    strPhoneNum = phoneCode + phoneNum;
                    form = new TNPStaffCreateAddForm();
                    form.setName(name);
                    form.setDepartment(department);
                    form.setComId(Integer.parseInt(mComId));
                    if (!TextUtils.isEmpty(headUrl)) {
                        form.setAvatar(headUrl);
                    }
                    // With colleagues already picked, the card is created at once; otherwise the
                    // view is asked to offer colleague assignment first.
                    if (addStaffColleagueFeedIds != null && addStaffColleagueFeedIds.size() != 0) {
                        createStaff();
                    } else {
                        mView.showDispatchCollegeNotifyView();
                    }
                }
            }
        }
    }

    /**
     * 不点击派发同事弹框的去执行创建员工，此时addStaffColleagueFeedIds是空的
     */
    @Override
    public void noDispatchCollegeCreateStaff(){
        // Uses the form left by createStaffCard, and clears the colleague list right after the
        // request is started.
        createStaff();
        if (addStaffColleagueFeedIds != null) {
            addStaffColleagueFeedIds.clear();
        }
    }

    /**
     * Chains three stages: create the card with exchange mode 2, report success on the main
     * thread, then grant the card to strPhoneNum. The grant is merged with the colleague and app
     * requests when colleagues were chosen. The subscriber ignores emitted values; completion
     * clears the colleague list, and an error is logged with the dialog dismissed.
     */
    private void createStaff(){
        mView.showLoadingDialog(false);
        form.setExchangeMode(2);
        Subscription subscription = mModel.createStaffCard(form, mAdminAccount, mAdminAuthkey).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<StaffCardEntity>() {
            @Override
            public void call(StaffCardEntity staffCardEntity) {
                if (mView != null) {
                    // Success is reported as soon as the card exists, before the grant runs; a
                    // later grant failure is handled in grantStaffCard.
                    headUrl="";
                    mView.createStaffSuccess(true);
                    mView.dismissLoadingDialog();
                    mView.showSuccessDialog();
                }
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    // Server errors carry a code that maps to a user message; other errors are
                    // only logged.
                    if (throwable instanceof RxError) {
                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                    } else if (throwable != null) {
                        ToonLog.log_d(mView.getTag(), throwable.getMessage());
                    }
                }
            }
        }).flatMap(new Func1<StaffCardEntity, Observable<Object>>() {
            @Override
            public Observable<Object> call(StaffCardEntity s) {
                // Built before the grant form; it is null when no colleagues were picked or the
                // new card has no feed id.
                Observable<Object> colleagueAndAddApps = saveStaffColleagueAndAddApps(s);
                // This local form shadows the field of the same name, so the staff creation form
                // is not touched here.
                TNPGrantStaffForm form = new TNPGrantStaffForm();
                feedId = s.getFeedId();
                form.setFeedId(feedId);
                form.setUserMobilePhone(strPhoneNum);
                if (colleagueAndAddApps != null) {
                    // mergeWith runs the grant and the colleague and app requests together, and
                    // the chain completes only when all of them have completed.
                    return grantStaffCard(form, mAdminAccount, mAdminAuthkey).mergeWith(colleagueAndAddApps);
                } else {
                    return grantStaffCard(form, mAdminAccount, mAdminAuthkey);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    if (throwable != null) {
                        ToonLog.log_d(mView.getTag(), throwable.getMessage());
                    }
                    mView.dismissLoadingDialog();
                }
            }
        }, new Action0() {
            @Override
            public void call() {
                // Runs only on completion, not on error, so a failed chain keeps the selection.
                if (addStaffColleagueFeedIds != null && addStaffColleagueFeedIds.size() > 0) {
                    addStaffColleagueFeedIds.clear();
                }
            }
        });
        // Tracked so onDestroyPresenter can cancel it.
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // Cleanup is guarded by mView, so a second call does nothing.
        if (mView != null) {
            mModel = null;
            mView = null;
            if (mSubscription != null) {
                mSubscription.unsubscribe();
                mSubscription = null;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Result of the colleague picker started in openEditAuthStaffView; the whole list is
            // replaced.
            case 273:
                if (data != null) {
                    addStaffColleagueFeedIds = data.getStringArrayListExtra("select_staff");
                }
                break;
            // Camera result for request 400; the first image with a non-empty HTTP URL becomes the
            // avatar.
            case 400:
                if (data != null && data.getExtras() != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    if (imageUrlListBean != null) {
                        List<ImageUrlBean> urlBeans = imageUrlListBean.getImageUrlBeans();
                        if (urlBeans != null && urlBeans.size() >= 1 && urlBeans.get(0) != null && !TextUtils.isEmpty(urlBeans.get(0).getHttpUrl())) {
                            headUrl = urlBeans.get(0).getHttpUrl();
                            mView.showIvHead(headUrl);
                        }
                    }
                }
                break;
            case 401://调用相册回调
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    File file;
                    // From API 19 the path is resolved through GetPhotoWay; below that, the URI's
                    // own path is used.
                    if (Build.VERSION.SDK_INT >= 19) {
                        String path = GetPhotoWay.getInstance().getPath(mView.getContext(), uri);
                        file = new File(path);
                    } else {
                        file = new File(uri.getPath());
                    }
                    //裁切
                    CameraUtils.getIntance().startPhotoZoom(file, Uri.fromFile(new File(cameraPath)), CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG, 16, 16, ScreenUtil.widthPixels, ScreenUtil.widthPixels, ((Activity) mView.getContext()), 402);
                }
                break;
            // Crop result for request 402, started from the album branch; only RESULT_OK with data
            // uploads the cropped file at cameraPath.
            case 402:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && cameraPath != null) {
                        String functionCode = "organizationAvatar";
                        upImgToCloud(cameraPath,functionCode);
                    }
                }
                break;
            case requestChoosePhoneType:
                if (data != null) {
                    if (data.getStringExtra("select_country_code") != null) {
                        String code = data.getStringExtra("select_country_code");

                        // The code is shown only when the picker returns 100, but the hint is
                        // refreshed whenever a code came back.
                        if (resultCode == 100) {
                            mView.showPhoneCode(code);
                        }
                        mView.showEtHint();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uploads the local file and, on finish, parses the JSON reply and sets headUrl to its public
     * URL on the UI thread. Cancel or failure keeps headUrl and shows the local image with the
     * message for error code 1. An empty path starts no upload.
     */
    private void upImgToCloud(final String cameraPath,String functionCode) {
        mView.showLoadingDialog(true);
        if(!TextUtils.isEmpty(cameraPath)) {
            SysCloudManager.getInstance().uploadToonFile(cameraPath, new DefaultFileTransferCallback() {
                @Override
                public void onFinish(int referenceId, String data) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        if (!TextUtils.isEmpty(data)) {
                            Gson gson = new Gson();
                            final TNPRtnUploadReq result = NBSGsonInstrumentation.fromJson(gson, data, TNPRtnUploadReq.class);
                            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The view may be destroyed between the callback and this
                                    // runnable.
                                    if (mView == null) {
                                        return;
                                    }
                                    headUrl = result.getPubUrl();
                                    mView.showIvHead(headUrl);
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
                                mView.showIvHeadLocal(cameraPath);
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
                                mView.showIvHeadLocal(cameraPath);
                                mView.showTextViewPrompt(ErrorCodeUtil.getMessage(1).userMessage);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void openUpdateHeadImgView() {
        getPhotoByPopwindow();
    }

    private void getPhotoByPopwindow() {
        // A new target path is picked each time the dialog opens, so a previous crop file is not
        // reused.
        cameraPath = CompanyCameraUtil.getImagePath();
        mView.showDialogChangeHeadImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Camera results return under 400 and album picks under 401; the NBS calls bracket
                // the click for tracing.
                if (v.getId() == R.id.btn_takepic) {
                    GetPhotoWay.getInstance().takePhoto(((Activity) mView.getContext()), true, 16, 16, ScreenUtil.widthPixels, 0, 400);
                } else if (v.getId() == R.id.btn_picalbum) {
                    GetPhotoWay.getInstance().choosePhoto(((Activity) mView.getContext()), 401);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void updateStaffInfo(String name, String phoneNum, String department, String phoneCode) {
        createStaffCard(name, phoneNum, department, phoneCode);
    }

    @Override
    public void openChoosePhoneType() {
        UserRouter.openSelectCountry((Activity) mView.getContext(), requestChoosePhoneType);
    }

    @Override
    public void openEditAuthStaffView() {
        // Passes the current colleague selection and request code 273.
        new OpenCompanyAssist().openEditAuthStaff((Activity) mView.getContext(), mView.getContext().getResources().getString(R.string.company_set_colleague), entity, addStaffColleagueFeedIds, 273);
    }

    /**
     * 将同事关系录入通讯录并添加组织应用
     */
    private Observable<Object> saveStaffColleagueAndAddApps(StaffCardEntity staffCardEntity) {
        Observable<Object> objectObservable = null;
        // Needs at least one picked colleague and a non-empty feed id on the new card; otherwise
        // it returns null and only the grant runs.
        if (addStaffColleagueFeedIds != null && addStaffColleagueFeedIds.size() != 0 && staffCardEntity != null && !TextUtils.isEmpty(staffCardEntity.getFeedId())) {
            TNPStaffContactForm contactForm = new TNPStaffContactForm();
            ArrayList<TNPFeedRecordForm> colleagueList = new ArrayList<>();
            TNPFeedRecordForm feedRecord = null;
            // Each picked feed id becomes one TNPFeedRecordForm, e.g. two ids give a two-entry
            // colleague list linked to the new card's feed id.
            for (String feedId : addStaffColleagueFeedIds) {
                feedRecord = new TNPFeedRecordForm();
                feedRecord.setFeedId(feedId);
                colleagueList.add(feedRecord);
            }
            contactForm.setComId(mComId);
            contactForm.setColleagueList(colleagueList);
            contactForm.setMyFeedId(staffCardEntity.getFeedId());
            // The contact save runs on the io scheduler, merged with the default-app request for
            // the same feed id.
            objectObservable = mModel.saveStaffContact(contactForm, mAdminAccount, mAdminAuthkey).subscribeOn(Schedulers.io()).mergeWith(addStaffDefaultApp(staffCardEntity.getFeedId()));
        }
        return objectObservable;
    }

    //添加组织默认应用
    private Observable<Object> addStaffDefaultApp(String feedId) {
        return AppRouter.AddStaffDefaultApp(feedId);
    }

    //为成员分配名片
    private Observable<Object> grantStaffCard(TNPGrantStaffForm form, String adminAccount, String authAdminKey) {
        // On a grant error, the dialog is closed, the message is shown or logged, and the screen
        // is left through openFrontView. The error still travels on to the subscriber in
        // createStaff.
        return mModel.grantStaffCard(form, adminAccount, authAdminKey).observeOn(AndroidSchedulers.mainThread()).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    if (throwable != null) {
                        if (throwable instanceof RxError) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                        } else {
                            ToonLog.log_d(mView.getTag(), throwable.getMessage());
                        }
                        mView.openFrontView();
                    }
                }
            }
        });
    }
}
