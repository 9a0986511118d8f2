/*
 * Runs the screen where a user finishes setting up a new group before creating it. The constructor
 * fills a CreateGroupPrefectBean with the passed values and defaults and copies the invited
 * members; getMemberFeed and showGroupInfo then show that state in the view. Click handlers open
 * the camera, gallery, contact chooser or option pages with request codes, and onActivityResult
 * matches those codes to update the bean. onRightButtonClick sends the bean as a create request on
 * an IO thread; on success it adds default apps and writes the group into local feed storage, then
 * closes the activity. Rx subscriptions go into one CompositeSubscription, and onDestroyPresenter
 * clears the view, bean, model and list, so most callbacks check mView first.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.network.utils.scould.inteface.UpCallback;
import com.syvero.picture.gallery.GalleryActivity;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.business.basicmodule.group.bean.CreateGroupOutput;
import com.syvero.toon.business.basicmodule.group.bean.CreateGroupPrefectBean;
import com.syvero.toon.business.basicmodule.group.bean.TNPCreateGroupInputForm;
import com.syvero.toon.business.basicmodule.group.configs.GroupConfigs;
import com.syvero.toon.business.basicmodule.group.contract.CreateGroupPrefectContract;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.business.basicmodule.group.mutual.OpenGroupAssist;
import com.syvero.toon.business.basicmodule.group.utils.GroupCheckUtils;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.cameras.GetPhotoWay;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.router.AppModuleRouter;
import com.syvero.toon.router.ContactModuleRouter;
import com.syvero.toon.router.FeedModuleRouter;
import com.syvero.toon.router.provider.feed.GroupFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPCreateGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPInviteGroupMemberInput;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CreateGroupPrefectPresenter implements CreateGroupPrefectContract.Presenter {

    /**
     * Path of the cropped image file. Cases 118 and 120 of onActivityResult set it, and cases 121
     * and 122 upload it, so a crop result only works after one of those gallery results has run.
     */
    private String cameraPath;

    private CreateGroupPrefectContract.View mView;
    private CreateGroupPrefectBean mBean;
    /**
     * Members to invite, not counting the creator. It starts as its own empty list, so the
     * caller's list is never stored. Case 22 of onActivityResult appends to it, and getMemberFeed
     * adds the creator's card separately.
     */
    private List<TNPInviteGroupMemberInput> groupMemberList = new ArrayList<>();

    /**
     * When this equals "1", updateGroup also returns a CreateGroupOutput extra with the activity
     * result.
     */
    private String fromWhere;

    private CreateGroupPrefectContract.Model mModel;

    /**
     * Holds the create and default-app requests, so onDestroyPresenter can cancel any still
     * running.
     */
    private CompositeSubscription mSubscription;

    public CreateGroupPrefectPresenter(CreateGroupPrefectContract.View view, List<TNPInviteGroupMemberInput> mGroupMemberList,
                                       String schoolCardId, String cardFeedId, String avatar, String groupName, String groupDesc,
                                       String sort, String joinType, String locationType, String address, String lat, String lng,
                                       String fromWhere) {
        mView = view;
        mModel = new GroupModel();
        this.fromWhere = fromWhere;

        mBean = new CreateGroupPrefectBean();

        // A null or empty member list leaves groupMemberList empty rather than null.
        if (mGroupMemberList != null && mGroupMemberList.size() > 0) {
            groupMemberList.addAll(mGroupMemberList);
        }

        mBean.setSchoolCardId(schoolCardId);
        mBean.setCardFeedId(cardFeedId);
        mBean.setAvatarUrl(avatar);
        mBean.setGroupName(groupName);
        mBean.setGroupDesc(groupDesc);
        mBean.setSort(sort);
        mBean.setJoinType("1");

        // A null or empty join type falls back to "1". For example, "" becomes "1" and "3" stays
        // "3". Location type falls back to "2" the same way.
        mBean.setJoinType(TextUtils.isEmpty(joinType) ? "1" : joinType);
        mBean.setLocationType(TextUtils.isEmpty(locationType) ? "2" : locationType);
        // Address and coordinates are stored as "" instead of null. Later checks use
        // TextUtils.isEmpty, so the two mean the same there.
        mBean.setAddress(TextUtils.isEmpty(address) ? "" : address);
        mBean.setLat(TextUtils.isEmpty(lat) ? "" : lat);
        mBean.setLng(TextUtils.isEmpty(lng) ? "" : lng);

        mSubscription = new CompositeSubscription();
    }

    @Override
    public void getMemberFeed() {
        List<String> feedIds = new ArrayList<>();
        if (groupMemberList != null && groupMemberList.size() > 0) {
            for (TNPInviteGroupMemberInput memberInput : groupMemberList) {
                feedIds.add(memberInput.getGroupMemberFeedId());
            }
        }
        // The creator's card is always included, so the member count below adds 1 to the invitee
        // list size.
        feedIds.add(mBean.getCardFeedId());
        FeedModuleRouter feedProvider = new FeedModuleRouter();
        if (feedProvider != null) {
            List<TNPFeed> feedList = feedProvider.getFeedsByIds(feedIds);

            if (feedList != null && feedList.size() > 0) {
                for (TNPFeed tnpFeed : feedList) {
                    if (TextUtils.equals(mBean.getCardFeedId(), tnpFeed.getFeedId())) {
                        // The loop breaks right after the remove and add, so it never keeps
                        // iterating a list it has changed.
                        feedList.remove(tnpFeed);
                        feedList.add(0, tnpFeed);
                        break;
                    }
                }
                // The list is cut to the first three entries before the extra placeholder is
                // appended.
                if (feedList.size() >= 3) {
                    feedList = feedList.subList(0, 3);
                }

                // Placeholder entry whose avatar id and feed id are both "-1". onAddMemberClick
                // skips any member with that feed id.
                TNPFeed lastMember = new TNPFeed();
                lastMember.setAvatarId("-1");
                lastMember.setFeedId("-1");
                feedList.add(lastMember);
                mView.showGroupMembers(feedList);
                mView.showGroupNumber(String.valueOf(groupMemberList.size() + 1));
            }

            // Runs even when no feeds were found, so the group's name, description and options
            // still appear.
            showGroupInfo();
        }
    }

    //显示已设定的信息
    private void showGroupInfo() {
        mView.showBackgroundImage(TextUtils.isEmpty(mBean.getBackgroundUrl()) ? "" : mBean.getBackgroundUrl());
        mView.setGroupAvatar(TextUtils.isEmpty(mBean.getAvatarUrl()) ? "" : mBean.getAvatarUrl());
        mView.setGroupName(mBean.getGroupName());
        mView.setGroupDesc(mBean.getGroupDesc());

        // If the sort value contains "@", only the text after the first "@" is shown. For example,
        // "12@Music" shows "Music", and "Music" shows unchanged.
        if (!TextUtils.isEmpty(mBean.getSort())) {
            if (mBean.getSort().contains("@")) {
                mView.setGroupSort(mBean.getSort().substring(mBean.getSort().indexOf("@") + 1, mBean.getSort().length()));
            } else {
                mView.setGroupSort(mBean.getSort());
            }
        }

        mView.setJoinModel(GroupCheckUtils.getJoinType(mBean.getJoinType()));
        // A chosen address takes priority. Only when it is empty does the label for the location
        // type code appear.
        mView.setLocationType(TextUtils.isEmpty(mBean.getAddress()) ? GroupCheckUtils.getLocationType(mBean.getLocationType()) : mBean.getAddress());
    }

    @Override
    public void onBackPressed() {
        // After onDestroyPresenter clears mView, this does nothing.
        if (mView == null) {
            return;
        }
        ((Activity) mView.getContext()).finish();
    }

    @Override
    public void onRightButtonClick() {
        // The dialog is dismissed in onError or at the end of updateGroup's success path.
        mView.showLoadingDialog(true);
        TNPCreateGroupInputForm input = new TNPCreateGroupInputForm();

        input.setCardFeedId(mBean.getCardFeedId());
        input.setName(mBean.getGroupName());
        input.setSpreadTitle(mBean.getGroupDesc());
        input.setGroupLogo(mBean.getAvatarUrl());
        input.setBroadcastCategory(mBean.getSort());
        input.setBroadcastSubCategory(mBean.getSort());
        input.setEnrollType(mBean.getJoinType());
        // With no address, only the location type is sent here; with an address, the address and
        // coordinates are sent instead.
        if (TextUtils.isEmpty(mBean.getAddress())) {
            input.setIsSpecifyLocation(mBean.getLocationType());
        } else {
            input.setAddress(mBean.getAddress());
            input.setLat(mBean.getLat());
            input.setLng(mBean.getLng());
        }
        // The creator's card name goes into the request only when there are members to invite.
        if (groupMemberList != null && groupMemberList.size() > 0) {
            input.setGroupMemberList(groupMemberList);
            input.setCardName(mBean.getCreateCardName());
        }
        input.setAddress(mBean.getAddress());
        input.setLng(mBean.getLng());
        input.setLat(mBean.getLat());
        input.setIsSpecifyLocation(mBean.getLocationType());

        // The filter drops a null response, so neither onNext nor onError runs for it.
        Subscription subscription = mModel.createGroup(input)
                .filter(new Func1<TNPCreateGroupOutputForm, Boolean>() {
                    @Override
                    public Boolean call(TNPCreateGroupOutputForm tnpCreateGroupOutputForm) {
                        return tnpCreateGroupOutputForm != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPCreateGroupOutputForm>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Only an RxError has its error code turned into a user message; any
                            // other error just closes the dialog.
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showPromptWindow(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPCreateGroupOutputForm data) {
                        if (mView != null) {
                            if (data != null) {
                                // addDefaultApp runs as its own request, and updateGroup goes on
                                // without waiting for it.
                                addDefaultApp(data.getFeedId());
                                updateGroup(mBean.getCardFeedId(), data.getFeedId(), mBean.getSchoolCardId());
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onTakePhotoForHeadClick() {
        if (mView == null) {
            return;
        }

        // Request code 117. Case 117 in onActivityResult expects response code 1200 and uses the
        // uploaded image's http URL without cropping.
        GetPhotoWay.getInstance().takePhoto(
                (Activity) mView.getContext(),
                true,
                0, 117);
    }

    @Override
    public void onTakePhotoForBackGroundClick() {
        if (mView == null) {
            return;
        }

        // Camera capture for the background with a 16:11 ratio at screen width, under request code
        // 119. Like 117, it is read back with response code 1200.
        GetPhotoWay.getInstance().takePhoto(
                (Activity) mView.getContext(),
                true,
                16, 11,
                ScreenUtil.widthPixels, 0, 119);
    }

    @Override
    public void onChoosePhotoForHeadClick() {
        if (mView == null) {
            return;
        }

        // Request code 118. Its result is sent to cropping, which returns under 121 and is then
        // uploaded as the avatar.
        GalleryActivity.openActivity((Activity) mView.getContext(), true, 118);
    }

    @Override
    public void onChoosePhotoForBackGroundClick() {
        if (mView == null) {
            return;
        }

        // Request code 120. Its result is cropped at 16:11, returns under 122 and is then uploaded
        // as the background.
        GalleryActivity.openActivity((Activity) mView.getContext(), true, 120);
    }

    /**
     * Adds the default apps to the newly created group. The result and any error are ignored. The
     * subscription is tracked so that destroying the presenter cancels it.
     */
    private void addDefaultApp(String groupId) {
        AppModuleRouter appProvider = new AppModuleRouter();
        if (appProvider != null) {
            Subscription subscription = appProvider.addDefaultAppForGroup(groupId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Integer number) {

                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * 更新群至本地feed流
     *
     * @param userFeedId   创建者名片feedId
     * @param feedId       群id
     * @param schoolCardId 学校名片id，不为空时刷新推荐状态
     */
    private void updateGroup(String userFeedId, String feedId, String schoolCardId) {
        // Builds a group-feed record linking the creator's card to the new group. It also builds a
        // feed entry with the group's name, description and avatar, so both are available locally
        // before the screen closes.
        List<GroupFeed> list = new ArrayList<>();
        GroupFeed groupFeed = new GroupFeed();
        groupFeed.setFeedId(feedId);
        groupFeed.setCardFeedId(userFeedId);
        groupFeed.setIsDel("1");
        groupFeed.setType("2");
        list.add(groupFeed);

        TNPFeed feed = new TNPFeed();
        feed.setFeedId(feedId);
        feed.setTitle(mBean.getGroupName());
        feed.setSubtitle(mBean.getGroupDesc());
        feed.setAvatarId(mBean.getAvatarUrl());

        FeedModuleRouter feedProvider = new FeedModuleRouter();
        if (feedProvider != null) {
            feedProvider.addOrUpdateFeed(feed);
        }
        // Only when the group feeds were stored and the view is still attached does the screen
        // send refresh events, set its result and close.
        if (FeedGroupProvider.getInstance().addGroupFeeds(list) && mView != null) {
            Activity activity = (Activity) mView.getContext();
            // A non-null school card id triggers a recommendation refresh. An empty string is not
            // null, so it triggers one too.
            if (schoolCardId != null) {
                RxBus.getInstance().send(new Intent("refresh_recommend_status"));
            }
            // Tells listeners that the creator's card visited the new group, using the two feed
            // ids as extras.
            RxBus.getInstance().send(new Intent().setAction("broadcast_refresh")
                    .putExtra("visitFeedId", userFeedId).putExtra("beVisitFeedId", feedId));
            activity.setResult(Activity.RESULT_OK);
            // For the "1" caller, this second setResult replaces the plain RESULT_OK with one that
            // carries a CreateGroupOutput: the new feed id and status code "0".
            if (!TextUtils.isEmpty(fromWhere) && TextUtils.equals(fromWhere, "1")) {
                Intent intent = new Intent();
                CreateGroupOutput groupOutput = new CreateGroupOutput();
                groupOutput.setFeedId(feedId);
                groupOutput.setStatusCode("0");
                intent.putExtra("create_group_result_for_h5", groupOutput);
                activity.setResult(Activity.RESULT_OK, intent);
            }
            RxBus.getInstance().send(new Intent("close_choose_card_view"));
            RxBus.getInstance().send(new Intent("refresh_group_frame_date"));
            mView.dismissLoadingDialog();

            activity.finish();
        }
    }

    @Override
    public void onJoinTypeClick() {
        if (mView == null) {
            return;
        }

        // Opens the join-mode page under request code 106, passing the current join type. Case 106
        // reads the chosen value from the "enrollType" extra.
        OpenGroupAssist groupAssist = new OpenGroupAssist();
        groupAssist.openChooseJoinModeActivityForResult((Activity) mView.getContext(), mBean.getJoinType(), "",
                mBean.getCardFeedId(), 106, mView.getContext().
                        getResources().getString(com.syvero.group.R.string.setting));
    }

    @Override
    public void onLocationTypeClick() {
        if (mView == null) {
            return;
        }

        OpenGroupAssist groupAssist = new OpenGroupAssist();
        // Opens the location page under request code 104, passing the current location type as a
        // string and the current address. Case 104 handles the result.
        groupAssist.openGroupSurroundLocation((Activity) mView.getContext(), "" + mBean.getLocationType(),
                104, mBean.getAddress(), "");
    }

    @Override
    public void onAddMemberClick() {
        // Current invitees are passed to the contact chooser, leaving out placeholder ids of "-1".
        // When there are no invitees, null is passed instead of an empty list.
        ArrayList<String> memberIds = new ArrayList<>();
        if (groupMemberList != null && groupMemberList.size() > 0) {
            for (TNPInviteGroupMemberInput input : groupMemberList) {
                if (!TextUtils.equals("-1", input.getGroupMemberFeedId())) {
                    memberIds.add(input.getGroupMemberFeedId());
                }
            }
        } else {
            memberIds = null;
        }

        ContactModuleRouter contactModuleRouter = new ContactModuleRouter();
        if (contactModuleRouter != null) {
            // Request code 22. The chosen contacts come back in case 22 of onActivityResult under
            // GroupConfigs.CONTACT_FEED.
            contactModuleRouter.openContactChoosePeople(
                    (Activity) mView.getContext(),
                    7,
                    mBean.getCardFeedId(),
                    memberIds,
                    null,
                    null,
                    0,
                    22);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intentData) {
        // Dispatches on the request codes used by the click handlers above. The camera cases (117,
        // 119) check for response code 1200, the gallery cases (118, 120) check no response code,
        // and the rest require RESULT_OK.
        switch (requestCode) {
            case 22://邀请成员
                if (responseCode == Activity.RESULT_OK) {
                    // A result without the contact list is ignored, and the existing members stay
                    // as they are.
                    if (intentData.getExtras() == null || intentData.getExtras().getSerializable(GroupConfigs.CONTACT_FEED) == null) {
                        return;
                    }
                    ArrayList<ContactHeadBean> mHeadList = (ArrayList<ContactHeadBean>) intentData.getExtras().getSerializable(GroupConfigs.CONTACT_FEED);
                    // Each chosen contact becomes an invite entry with feed id, name and user id.
                    // It is appended to the current members, and then getMemberFeed redraws the
                    // avatars and count.
                    for (ContactHeadBean bean : mHeadList) {
                        TNPInviteGroupMemberInput input = new TNPInviteGroupMemberInput();
                        input.setGroupMemberFeedId(bean.getFeedId());
                        input.setGroupMemberName(bean.getTitle());
                        input.setGroupMemberUserId(bean.getUserId());
                        groupMemberList.add(input);
                    }
                    getMemberFeed();
                }
                break;
            case 104://位置
                if (responseCode == Activity.RESULT_OK) {
                    // Location type becomes 1 when a "type" extra is present. An "address" extra
                    // then sets it back to 0 and fills in the address and coordinates.
                    int type = 0;
                    if (intentData.getExtras() != null && intentData.getExtras().getString("type") != null) {
                        type = 1;
                        mBean.setAddress(null);
                        mBean.setAddress(null);
                    }
                    if (intentData.getExtras() != null && intentData.getExtras().getSerializable("address") != null) {
                        TNPUserCommonPosition locationBean = (TNPUserCommonPosition) intentData.getExtras().getSerializable("address");
                        type = 0;
                        // The coordinate string is split on commas into latitude, then longitude.
                        // For example, "30.5,114.3" gives lat "30.5" and lng "114.3".
                        String[] ss = locationBean != null ? locationBean.getLocationCoordinate().split(",") : new String[1];
                        mBean.setLat(ss[0]);
                        mBean.setLng(ss[1]);
                        if (locationBean != null) {
                            mBean.setAddress(locationBean.getLocationDetail());
                        }
                    }
                    // The numeric type is stored as text, such as "0" or "1". The view then shows
                    // the address if there is one, otherwise the type's label.
                    mBean.setLocationType(String.valueOf(type));
                    mView.setLocationType(TextUtils.isEmpty(mBean.getAddress())
                            ? GroupCheckUtils.getLocationType(mBean.getLocationType()) : mBean.getAddress());
                }
                break;
            case 106://加入模式
                if (responseCode == Activity.RESULT_OK) {
                    // The join type changes only when the page returned an "enrollType". Either
                    // way, the label is redrawn from the stored value.
                    if (intentData.getExtras().getString("enrollType") != null) {
                        mBean.setJoinType(intentData.getExtras().getString("enrollType"));
                    }
                    mView.setJoinModel(GroupCheckUtils.getJoinType(mBean.getJoinType()));
                }
                break;
            case 117://拍照头像
                if (mView != null && intentData != null) {
                    if (responseCode == 1200) {
                        mView.showLoadingDialog(true);
                        ImageUrlListBean imageUrlListBean = (ImageUrlListBean) intentData.getSerializableExtra("imageUrlListBean");
                        // The first image's uploaded http URL becomes the avatar right away; no
                        // crop or upload step follows.
                        mBean.setAvatarUrl(imageUrlListBean.getImageUrlBeans().get(0).getHttpUrl());
                        mView.setGroupAvatar(mBean.getAvatarUrl());
                        mView.dismissLoadingDialog();
                    }
                }
                break;
            case 118://相册头像
                if (intentData != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) intentData.getSerializableExtra("imageUrlListBean");
                    String cameraName = CameraUtils.getIntance().getCameraName();
                    // A fresh cache file name is chosen for the crop output. It is stored in
                    // cameraPath so case 121 can find the file to upload.
                    cameraPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + cameraName + ".jpg";
                    // Crops the first chosen local image to a square at screen width, then returns
                    // under request code 121.
                    CameraUtils.getIntance().startPhotoZoom(new File(imageUrlListBean.getImageUrlBeans().get(0).getLocationUrl()),
                            Uri.fromFile(new File(cameraPath)), CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG, ScreenUtil.widthPixels,
                            ScreenUtil.widthPixels, (Activity) mView.getContext(), 121);
                }
                break;
            case 119://拍照背景
                if (intentData != null && responseCode == 1200) {
                    mView.showLoadingDialog(true);
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) intentData.getSerializableExtra("imageUrlListBean");
                    // As in case 117, the first image's http URL is used directly, here as the
                    // background.
                    mBean.setBackgroundUrl(imageUrlListBean.getImageUrlBeans().get(0).getHttpUrl());
                    mView.showBackgroundImage(mBean.getBackgroundUrl());
                    mView.dismissLoadingDialog();
                }
                break;
            case 120://相册背景
                if (intentData != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) intentData.getSerializableExtra("imageUrlListBean");
                    String cameraName = CameraUtils.getIntance().getCameraName();
                    cameraPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + cameraName + ".jpg";
                    // Same as case 118, but crops at 16:11 and returns under 122 for the
                    // background upload.
                    CameraUtils.getIntance().startPhotoZoom(new File(imageUrlListBean.getImageUrlBeans().get(0).getLocationUrl()),
                            Uri.fromFile(new File(cameraPath)), CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG, 16, 11,
                            ScreenUtil.widthPixels, ScreenUtil.widthPixels, (Activity) mView.getContext(), 122);
                }
                break;
            case 121://相册图片裁剪返回头像
                if (responseCode == Activity.RESULT_OK) {
                    if (cameraPath != null && mView != null) {
                        mView.showLoadingDialog(true);
                        // Uploads the cropped avatar file. If the upload gives a public URL, it
                        // becomes the avatar; if not, a toast reports the change failed.
                        UpDownManager.getInstance().upload(UpDownManager.newUpInfo(cameraPath, "gorupAvatar", true, new UpCallback<TNPRtnUploadReq>() {
                            @Override
                            public void onSuccess(TNPRtnUploadReq result) {
                                // The upload can finish after onDestroyPresenter, so each callback
                                // stops when the view is gone.
                                if (mView == null) {
                                    return;
                                }
                                mView.dismissLoadingDialog();
                                if (result != null && result.getPubUrl() != null) {
                                    mBean.setAvatarUrl(result.getPubUrl());
                                    mView.setGroupAvatar(result.getPubUrl());
                                } else {
                                    mView.showToast(mView.getContext().getString(com.syvero.group.R.string.create_group_change_avatar_error));
                                }
                            }

                            @Override
                            public void onFail(String failLocalPath) {
                                if (mView == null) {
                                    return;
                                }
                                mView.dismissLoadingDialog();
                                mView.showToast(mView.getContext().getString(com.syvero.group.R.string.upload_image_error));
                            }
                        }));
                    } else {
                        mView.dismissLoadingDialog();
                    }
                }
                break;

            case 122://相册图片裁剪返回背景
                if (responseCode == Activity.RESULT_OK) {
                    mView.showLoadingDialog(true);
                    if (cameraPath != null) {
                        // Uploads the cropped background file. On success its public URL becomes
                        // the background; on failure a prompt window is shown instead of a toast.
                        UpDownManager.getInstance().upload(UpDownManager.newUpInfo(cameraPath, "gorupBackground", true, new UpCallback<TNPRtnUploadReq>() {
                            @Override
                            public void onSuccess(TNPRtnUploadReq result) {
                                if (mView == null) {
                                    return;
                                }
                                mBean.setBackgroundUrl(result.getPubUrl());
                                mView.showBackgroundImage(mBean.getBackgroundUrl());
                                mView.dismissLoadingDialog();
                            }

                            @Override
                            public void onFail(String failLocalPath) {
                                if (mView == null) {
                                    return;
                                }
                                mView.dismissLoadingDialog();
                                mView.showPromptWindow(mView.getContext().getResources().getString(com.syvero.group.R.string.upload_image_error) );
                            }
                        }));
                    } else {
                        mView.dismissLoadingDialog();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing these makes the later callbacks return early through their mView checks.
        mView = null;
        mBean = null;
        mModel = null;
        cameraPath = null;
        groupMemberList = null;
        // Cancels any create or default-app request still running, so their observers no longer
        // reach the view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
