/*
 * Presents a group's detail page: it fills a GroupMoreInfoBean from the local group store or from
 * the group-list request and pushes its fields to the view. showDataView and getSortValue are the
 * shared rendering step that every load path ends with. Results come back through
 * onActivityResult, matched by the request codes the click handlers pass: 20 for editing the
 * group, 119 for a camera photo, 120 for a gallery pick followed by 122 for its crop. A new
 * background is uploaded if needed and then sent with updateGroupBackground. Refresh requests
 * arrive as Intents on RxBus, and all subscriptions live in one CompositeSubscription that
 * onDestroyPresenter cancels.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.syvero.group.R;
import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.network.utils.scould.inteface.UpCallback;
import com.syvero.picture.gallery.GalleryActivity;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.business.basicmodule.group.bean.GroupMoreInfoBean;
import com.syvero.toon.business.basicmodule.group.contract.GroupMoreInfoContract;
import com.syvero.toon.business.basicmodule.group.model.GroupInfoDBMgr;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.business.basicmodule.group.mutual.OpenGroupAssist;
import com.syvero.toon.business.basicmodule.group.utils.GroupCheckUtils;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.DateUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.cameras.GetPhotoWay;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.router.ImageModuleRouter;
import com.syvero.toon.router.ScanModuleRouter;
import com.syvero.toon.router.provider.group.TNPCreateGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupInput;
import com.syvero.toon.router.provider.group.TNPGetListGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupOutput;
import com.syvero.toon.router.provider.group.TNPGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPUpdateGroupInputForm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupMoreInfoPresenter implements GroupMoreInfoContract.Presenter {

    private GroupMoreInfoContract.View mView;

    private GroupMoreInfoContract.Model mModel;
    /**
     * Holds the visitor and group feed ids, the aspect, and the display fields that showDataView
     * and getSortValue read. Each load path overwrites it.
     */
    private GroupMoreInfoBean mBean;
    /**
     * The last group form fetched by getGroupInfo or returned by the edit screen.
     * updateGroupBackground also attaches it as an extra.
     */
    private TNPGroupOutputForm groupInfo;
    /**
     * Set when a gallery image is sent to the crop screen (request 120) and read back when the
     * crop returns (request 122), so these two steps must run in that order on the same presenter.
     */
    private String cameraPath;
    private CompositeSubscription mSubscription;
    /**
     * Set once a bus refresh has reloaded the data. onBackClick then tells the group frame to
     * refresh.
     */
    private boolean isChangeData = false;
    /**
     * Both feed ids and the aspect are stored in mBean before anything loads. Every request and
     * navigation call reads them from there.
     */
    public GroupMoreInfoPresenter(GroupMoreInfoContract.View view, String visitFeedId, String beVisitFeedId, String aspect) {
        this.mView = view;
        this.mModel = new GroupModel();
        mBean = new GroupMoreInfoBean();
        mBean.setVisitFeedId(visitFeedId);
        mBean.setBeVisitedFeedId(beVisitFeedId);
        mBean.setAspect(aspect);
        // Listens for Intents posted on RxBus. Null Intents are filtered out, and delivery happens
        // on the main thread because the handler touches the view.
        Subscription busSubscription = RxBus.getInstance().toObservable(Intent.class).filter(new Func1<Intent, Boolean>() {
            @Override
            public Boolean call(Intent intent) {
                return intent != null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Intent>() {
            @Override
            public void call(Intent intent) {
                if (mView == null) {
                    return;
                }
                //刷新页面最新数据
                String action = intent.getAction();
                // Only this action triggers a reload. Other Intents on the bus are ignored.
                if (TextUtils.equals(action, "refresh_card_more_info_date")) {
                    refreshViewDate();
                }

            }
        });
        // Collects the bus and network subscriptions so onDestroyPresenter can cancel them together.
        mSubscription = new CompositeSubscription();
        mSubscription.add(busSubscription);
    }

    @Override
    public void getLocalInfo() {
        //群资料页面的信息，从本地取群资料
        TNPGroupOutputForm outputForm = GroupInfoDBMgr.getInstance().getData1(mBean.getBeVisitedFeedId());

        if (outputForm != null) {
                // The group type is taken from the first tag, with "5" as the default when the tag
                // list or its first element is null. The address is not set on this path, so
                // showDataView shows the location label instead of an address.
                String type = outputForm.getGroupTagList() != null &&
                        outputForm.getGroupTagList().get(0) != null ?
                        String.valueOf(outputForm.getGroupTagList().get(0).getTagType()) : "5";

                mBean.setGroupType(type);
                mBean.setAvatarId(outputForm.getGroupLogo());
                mBean.setGroupBlackImg(outputForm.getGroupBlackImg());
                mBean.setGroupName(outputForm.getName());
                mBean.setGroupSubTitle(outputForm.getSpreadTitle());
                mBean.setGroupNo(outputForm.getGroupNo());
                mBean.setCategory(TextUtils.isEmpty(outputForm.getBroadcastSubCategory()) ?
                        outputForm.getBroadcastCategory() : outputForm.getBroadcastSubCategory());
                mBean.setDes(outputForm.getDes());
                mBean.setIsSpecifyLocation(String.valueOf(outputForm.getIsSpecifyLocation()));
                mBean.setCreateTime(String.valueOf(outputForm.getCreateTime()));
                showDataView();
                getSortValue();
        }
    }

    @Override
    public void getGroupInfo() {
        // The loading dialog is closed by onCompleted or onError, because RxJava calls only one of
        // them at the end of a stream.
        mView.showLoadingDialog(true);
        TNPGetListGroupInputForm from = new TNPGetListGroupInputForm();
        List<TNPGetGroupInput> listFrom = new ArrayList<>();
        TNPGetGroupInput formInput = new TNPGetGroupInput();
        formInput.setFeedId(mBean.getBeVisitedFeedId());
        // The cached form's version is sent with the request. With no cached form, version 0 is
        // sent.
        groupInfo = FeedGroupProvider.getInstance().getGroupOutputFormFeedId(mBean.getBeVisitedFeedId());
        if (groupInfo != null) {
            Long version = groupInfo.getVersion();
            formInput.setVersion((version != 0L) ? version : 0L);
        } else {
            formInput.setVersion(0L);
        }
        listFrom.add(formInput);
        from.setFeedList(listFrom);
        // The request is made on an io thread and the results are handled on the main thread. The
        // subscription is added to mSubscription so that onDestroyPresenter can cancel it.
        Subscription subscription = mModel.getListGroup(from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupOutput>() {
                    @Override
                    public void onCompleted() {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        //网络接口出错，还是从本地取
                        TNPGroupOutputForm outputForm = GroupInfoDBMgr.getInstance().getData1(mBean.getBeVisitedFeedId());
                        if (outputForm != null) {
                            String type = outputForm.getGroupTagList() != null &&
                                    outputForm.getGroupTagList().get(0) != null ?
                                    String.valueOf(outputForm.getGroupTagList().get(0).getTagType()) : "5";

                            mBean.setGroupType(type);
                            mBean.setAvatarId(outputForm.getGroupLogo());
                            mBean.setGroupBlackImg(outputForm.getGroupBlackImg());
                            mBean.setGroupName(outputForm.getName());
                            mBean.setGroupSubTitle(outputForm.getSpreadTitle());
                            mBean.setGroupNo(outputForm.getGroupNo());
                            mBean.setCategory(TextUtils.isEmpty(outputForm.getBroadcastSubCategory()) ?
                                    outputForm.getBroadcastCategory() : outputForm.getBroadcastSubCategory());
                            mBean.setDes(outputForm.getDes());
                            mBean.setIsSpecifyLocation(String.valueOf(outputForm.getIsSpecifyLocation()));
                            mBean.setCreateTime(String.valueOf(outputForm.getCreateTime()));
                            showDataView();
                            getSortValue();
                        } else {
                            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(),
                                    AppContextUtils.getAppContext().getString(R.string.net_error));
                            mView.showNoDataView(R.drawable.icon_empty_non_net,"common_000_001",240,288);
                        }
                        // onCompleted is not called after onError, so the dialog has to be closed
                        // here as well.
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(TNPGroupOutput data) {
                        if (mView == null) {
                            return;
                        }

                        // The response is used only when its first entry has a feed id. Otherwise
                        // the empty view is shown.
                        if (data != null && data.getList() != null && data.getList().size() > 0 && data.getList().get(0).getFeedId() != null) {
                            groupInfo = data.getList().get(0);
                            //更新本地群基础信息
                            GroupInfoDBMgr.getInstance().addOrUpdateGroupBasicInfo(mBean.getBeVisitedFeedId(), groupInfo);
                            String type1;
                            if (groupInfo.getGroupTagList() == null || groupInfo.getGroupTagList().get(0) == null) {
                                //默认传5
                                type1 = "5";
                            } else {
                                type1 = String.valueOf(groupInfo.getGroupTagList().get(0).getTagType());
                            }
                            mBean.setGroupType(type1);
                            mBean.setAvatarId(groupInfo.getGroupLogo());
                            mBean.setGroupBlackImg(groupInfo.getGroupBlackImg());
                            mBean.setGroupName(groupInfo.getName());
                            mBean.setGroupSubTitle(groupInfo.getSpreadTitle());
                            mBean.setGroupNo(groupInfo.getGroupNo());
                            mBean.setCategory(TextUtils.isEmpty(groupInfo.getBroadcastSubCategory()) ?
                                    groupInfo.getBroadcastCategory() : groupInfo.getBroadcastSubCategory());
                            mBean.setDes(groupInfo.getDes());
                            mBean.setCreateTime(String.valueOf(groupInfo.getCreateTime()));
                            mBean.setIsSpecifyLocation(String.valueOf(groupInfo.getIsSpecifyLocation()));
                            // Only the network paths set the address, which lets showDataView show
                            // it when the location is specified.
                            mBean.setAddress(groupInfo.getAddress());

                            showDataView();
                            getSortValue();

                        } else {
                            mView.showNoDataView(R.drawable.icon_empty_non_net,"common_000_001",240,288);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Renders mBean into the view. It is the shared last step of every load and edit path, and it
     * is always followed by getSortValue.
     */
    private void showDataView() {
        // The avatar, background, name and subtitle are pushed only when the aspect is "3". For
        // other aspects only the number, description, location and creation date are shown.
        if (TextUtils.equals(mBean.getAspect(), String.valueOf(3))) {
            mView.setGroupAvatar(mBean.getAvatarId());
            mView.setGroupBackGround(mBean.getGroupType(), mBean.getGroupBlackImg());
            mView.setGroupName(mBean.getGroupName());
            mView.setGroupSubTitle(mBean.getGroupSubTitle());
        }
        mView.isShowGroupDesc(!TextUtils.isEmpty(mBean.getDes()));
        mView.setGroupNo(mBean.getGroupNo());
        mView.setGroupDesc(mBean.getDes());
        // The address is shown only when the location flag is "0" (a specified location) and an
        // address is known. Otherwise the flag's label is shown. Only the network paths set the
        // address.
        if(mBean.getAddress() != null && TextUtils.equals(mBean.getIsSpecifyLocation(), "0")){
            mView.showGroupLocation(mBean.getAddress());
        }else{
            mView.showGroupLocation(GroupCheckUtils.getLocationType(mBean.getIsSpecifyLocation()));
        }
        // The creation time is stored as a string and parsed back to a long here, then formatted
        // with the "yyyy-MM-dd" pattern.
        mView.setGroupCreateDate(DateUtils.convertToTime(Long.parseLong(mBean.getCreateTime()), "yyyy-MM-dd"));
    }

    @Override
    public void onRightButtonClick() {
        // Opens the group edit screen with request code 20. The edited group comes back through
        // onActivityResult case 20.
        new OpenGroupAssist().openGroupInfo((Activity) mView.getContext(),
                mBean.getBeVisitedFeedId(), mBean.getVisitFeedId(), 20);
    }

    /**
     * 二维码
     */
    @Override
    public void onQrcodeClick() {
        // Returns early once onDestroyPresenter has cleared the view.
        if (mView == null) {
            return;
        }
        ScanModuleRouter scannerProvider = new ScanModuleRouter();
        if (scannerProvider != null) {
            scannerProvider.openQRCodeActivity(mView.getContext(), mBean.getBeVisitedFeedId(), mBean.getVisitFeedId());
        }
    }

    @Override
    public void onHeadImageClick(View v) {
        //查看大头像
        new ImageModuleRouter().openBigIcon((Activity) mView.getContext(), mBean.getAvatarId(), 0);
    }

    @Override
    public void onHeadClick(View v) {
        //查看大头像
        new ImageModuleRouter().openBigIcon((Activity) mView.getContext(), mBean.getAvatarId(), 0);
    }

    //拍照
    @Override
    public void onTakePhotoForBackGroundClick() {
        // Starts the camera with request code 119. onActivityResult handles that result when it
        // comes back with result code 1200.
        GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true, 16, 11, ScreenUtil.widthPixels, 0, 119);
    }


    //相册
    @Override
    public void onChoosePhotoForBackGroundClick() {
        // Opens the gallery with request code 120. The picked image is then cropped under request
        // code 122.
        GalleryActivity.openActivity((Activity) mView.getContext(), true, 120);
    }

    @Override
    public void onBackClick() {
        Activity activity = (Activity) mView.getContext();
        // The group frame is told to refresh only when the aspect is "3" and a bus refresh has
        // reloaded data since the page opened. The broadcast carries both feed ids.
        if(TextUtils.equals(mBean.getAspect(), String.valueOf(3)) && isChangeData){
            RxBus.getInstance().send(new Intent().setAction("refresh_group_frame_date")
                    .putExtra("visitFeedId",mBean.getVisitFeedId())
                    .putExtra("beVisitFeedId",mBean.getBeVisitedFeedId()));
        }
        activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each case matches a request code used by this presenter. Codes not listed here are
        // ignored.
        switch (requestCode) {
            //编辑群资料
            case 20:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // Reads the edited group from the "groupFeed" extra. The group number, location
                // and creation time in mBean are not updated on this path.
                groupInfo = (TNPGroupOutputForm) data.getExtras().getSerializable("groupFeed");

                if (groupInfo != null) {
                    // A null logo keeps the current avatar. All other fields, the background
                    // included, are overwritten even when they are null.
                    if (groupInfo.getGroupLogo() != null) {
                        mBean.setAvatarId(groupInfo.getGroupLogo());
                    }
                    mBean.setGroupBlackImg(groupInfo.getGroupBlackImg());
                    // The type is read from the first tag. The previous type is kept when the tag
                    // list or its first element is null.
                    if (groupInfo.getGroupTagList() != null && groupInfo.getGroupTagList().get(0) != null) {
                        mBean.setGroupType(String.valueOf(groupInfo.getGroupTagList().get(0).getTagType()));
                    }
                    mBean.setGroupName(groupInfo.getName());
                    mBean.setGroupSubTitle(groupInfo.getSpreadTitle());
                    mBean.setCategory(TextUtils.isEmpty(groupInfo.getBroadcastSubCategory()) ?
                            groupInfo.getBroadcastCategory() : groupInfo.getBroadcastSubCategory());
                    mBean.setDes(groupInfo.getDes());
                }
                // The view is redrawn even when the extra holds no group, in which case the
                // current bean is rendered again.
                showDataView();
                getSortValue();
                break;
            case 119:
                // A camera result is used only with result code 1200 and non-null data. The first
                // image's HTTP URL is sent to the server unchanged, with no upload step here.
                if (data != null && resultCode == 1200) {
                    mView.showLoadingDialog(true);
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    updateGroupBackground(imageUrlListBean.getImageUrlBeans().get(0).getHttpUrl());
                }
                break;
            case 120:
                if (data != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    String name = CameraUtils.getIntance().getCameraName();
                    // The crop target is a new .jpg in the big-image cache directory, named by
                    // CameraUtils. The path is kept in cameraPath for case 122.
                    cameraPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + name + ".jpg";
                    File inputFile = new File(imageUrlListBean.getImageUrlBeans().get(0).getLocationUrl());
                    // Crops the first picked image from its local path into cameraPath, passing
                    // the screen width for both output dimensions. The result returns with request
                    // code 122.
                    CameraUtils.getIntance().startPhotoZoom(inputFile, Uri.fromFile(new File(cameraPath)), CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG, 16, 11, ScreenUtil.widthPixels, ScreenUtil.widthPixels,
                            (Activity) mView.getContext(), 122);
                }
                break;
            case 122:
                if (resultCode == Activity.RESULT_OK) {
                    mView.showLoadingDialog(true);
                    // cameraPath is null only if case 120 did not run on this presenter. In that
                    // case the dialog is closed and nothing is uploaded.
                    if (cameraPath != null) {
                        // Uploads the cropped file under the "gorupBackground" tag. On success the
                        // public URL goes to updateGroupBackground, which closes the dialog when
                        // its request finishes.
                        UpDownManager.getInstance().upload(UpDownManager.newUpInfo(cameraPath, "gorupBackground", true, new UpCallback<TNPRtnUploadReq>() {
                            @Override
                            public void onSuccess(TNPRtnUploadReq result) {
                                if (mView == null) {
                                    return;
                                }
                                updateGroupBackground(result.getPubUrl());
                            }

                            @Override
                            public void onFail(String failLocalPath) {
                                if (mView == null) {
                                    return;
                                }
                                mView.dismissLoadingDialog();
                                // A failed upload closes the dialog and shows the upload-error
                                // prompt. The background is not changed.
                                mView.showPromptWindow(mView.getContext().getResources().getString(R.string.upload_image_error));
                            }
                        }));
                    } else {
                        mView.dismissLoadingDialog();
                    }
                }
                break;
        }
    }

    /**
     * 编辑群背景
     */
    private void updateGroupBackground(String url) {
        // Sends only the visitor's card feed id, the group feed id and the new background URL in
        // the update form.
        TNPUpdateGroupInputForm from = new TNPUpdateGroupInputForm();
        from.setCardFeedId(mBean.getVisitFeedId());
        from.setFeedId(mBean.getBeVisitedFeedId());
        from.setGroupBlackImg(url);
        Subscription subscription = mModel.updateGroup(from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPCreateGroupOutputForm>() {
                    @Override
                    public void onCompleted() {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        mView.showPromptWindow(AppContextUtils.getAppContext().getString(R.string.net_error));
                    }

                    @Override
                    public void onNext(TNPCreateGroupOutputForm tnpCreateGroupOutputForm) {
                        if (mView == null) {
                            return;
                        }
                        // The success prompt shown here comes from the saveas_erweima_success
                        // string resource.
                        mView.showPromptWindow(mView.getContext().getResources().getString(R.string.saveas_erweima_success));
                        Intent intent = new Intent();
                        intent.putExtra("groupFeed", groupInfo);
                        // Tells the group frame to refresh with IS_REFRESH set to true. This does
                        // not depend on the aspect check that onBackClick uses.
                        RxBus.getInstance().send(new Intent().setAction("refresh_group_frame_date")
                                .putExtra("visitFeedId",mBean.getVisitFeedId())
                                .putExtra("beVisitFeedId",mBean.getBeVisitedFeedId())
                                .putExtra(CommonConfig.IS_REFRESH,true));
                        // The bean and the view are updated only after the server accepts the
                        // change, so a failed request keeps the old background.
                        mBean.setGroupBlackImg(url);
                        mView.setGroupBackGround(mBean.getGroupType(), mBean.getGroupBlackImg());
                        mView.dismissLoadingDialog();
                    }
                });
        mSubscription.add(subscription);//加入管理
    }

    /**
     * Turns the category string into labels. Each comma-separated entry keeps only the text after
     * its first "@".
     */
    private void getSortValue() {
        String labelStr = "";
        String sortsValue = mBean.getCategory();
        if (!TextUtils.isEmpty(sortsValue)) {
            String[] strings = sortsValue.split(",");
            for (String labelTemp : strings) {
                // indexOf returns -1 when there is no "@", so the start becomes 0 and the whole
                // entry is kept. For example, "a@Sports,b@Music" becomes "Sports," and then
                // "Music,".
                labelTemp = labelTemp.substring(labelTemp.indexOf("@") + 1, labelTemp.length());
                labelStr += labelTemp + ",";
            }
            // Splitting "Sports,Music," again drops the trailing empty string, which gives
            // ["Sports","Music"].
            String[] interests = labelStr.split(",");
            int count = interests.length;
            if(count >=0){
                mView.isShowGroupLabel(true);
                mView.showSortValue(interests);
            }
        }
    }

    /**
     * 收到刷新通知时重新拉取群信息。
     */
    private void refreshViewDate() {
        // Marks the data as changed, so onBackClick will broadcast a frame refresh when the aspect
        // is "3".
        isChangeData = true;
        TNPGetListGroupInputForm from = new TNPGetListGroupInputForm();
        List<TNPGetGroupInput> listFrom = new ArrayList<>();
        TNPGetGroupInput formInput = new TNPGetGroupInput();
        formInput.setFeedId(mBean.getBeVisitedFeedId());
        // This local variable hides the field, so a bus refresh does not change the groupInfo that
        // updateGroupBackground sends.
        TNPGroupOutputForm groupInfo = FeedGroupProvider.getInstance().getGroupOutputFormFeedId((mBean.getBeVisitedFeedId()));
        if (groupInfo != null) {
            Long version = groupInfo.getVersion();
            formInput.setVersion((!TextUtils.isEmpty(String.valueOf(groupInfo.getVersion())) && version != 0L) ? version : 0L);
        } else {
            formInput.setVersion(0L);
        }
        listFrom.add(formInput);
        from.setFeedList(listFrom);
        Subscription subscription = mModel.getListGroup(from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupOutput>() {
                    @Override
                    public void onCompleted() {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(TNPGroupOutput data) {
                        if (mView == null) {
                            return;
                        }

                        // Unlike getGroupInfo, this path does not check the feed id and does not
                        // write to the local store. An empty response or an error leaves the
                        // current view unchanged, with no empty view shown.
                        if (data != null && data.getList() != null && data.getList().size() > 0) {
                            TNPGroupOutputForm outputForm = data.getList().get(0);

                            String type1;
                            // Here the default type is "900", not the "5" used by the other paths,
                            // and it applies only when the tag list itself is null.
                            if (outputForm.getGroupTagList() == null) {
                                //默认传900
                                type1 = "900";
                            } else {
                                type1 = String.valueOf(outputForm.getGroupTagList().get(0).getTagType());
                            }
                            mBean.setGroupType(TextUtils.isEmpty(type1) ? "900" : type1);
                            mBean.setAvatarId(outputForm.getGroupLogo());
                            mBean.setGroupBlackImg(outputForm.getGroupBlackImg());
                            mBean.setGroupName(outputForm.getName());
                            mBean.setGroupSubTitle(outputForm.getSpreadTitle());
                            mBean.setGroupNo(outputForm.getGroupNo());
                            mBean.setCategory(TextUtils.isEmpty(outputForm.getBroadcastSubCategory()) ?
                                    outputForm.getBroadcastCategory() : outputForm.getBroadcastSubCategory());
                            mBean.setDes(outputForm.getDes());
                            mBean.setCreateTime(String.valueOf(outputForm.getCreateTime()));
                            mBean.setIsSpecifyLocation(String.valueOf(outputForm.getIsSpecifyLocation()));
                            mBean.setAddress(outputForm.getAddress());

                            // Redraws with the same shared steps as the initial load, including
                            // the address, which only the network paths set.
                            showDataView();
                            getSortValue();
                        }
                    }
                });
        mSubscription.add(subscription);//加入管理
    }

    @Override
    public void onDestroyPresenter() {
        // Every async callback checks mView for null first, so clearing it here stops late results
        // from touching the view even before the unsubscribe runs.
        mView = null;
        mModel = null;
        groupInfo = null;
        mBean = null;
        // Unsubscribing the composite cancels the RxBus listener and any pending network request
        // together. The field is then cleared.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
