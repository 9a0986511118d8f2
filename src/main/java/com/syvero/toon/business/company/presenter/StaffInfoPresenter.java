/*
 * Loads one staff member's card, attached vcard fields and colleague contact list for an
 * organization admin, tracks the admin's edits, and sends saves, card grants and card take-backs
 * through the company model. onCreatePresenter reads the staff feed id and admin entity from the
 * Intent, and onResumePresenter keeps running the merged load until a card arrives. Picker screens
 * report back through onActivityResult into pending state (newInfoEntity, headUrl, bgUrl,
 * mTempAuthedStaffFeedIds), which the save path compares with tnpStaffCard to build only the
 * changed request fields. Load and save subscriptions are collected in one CompositeSubscription
 * that onDestroyPresenter unsubscribes before nulling the view and model, which is why callbacks
 * check mView for null.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.org.R;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.business.bean.Colleague;
import com.syvero.toon.business.bean.ColleagueInfo;
import com.syvero.toon.business.bean.CompanyDataEntity;
import com.syvero.toon.business.bean.toontnp.TNPAttachFieldForm;
import com.syvero.toon.business.bean.toontnp.TNPBatchDeleteStaffContactForm;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdInputForm;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdStrInputForm;
import com.syvero.toon.business.bean.toontnp.TNPFeedRecordForm;
import com.syvero.toon.business.bean.toontnp.TNPFieldListInputForm;
import com.syvero.toon.business.bean.toontnp.TNPGrantStaffForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffContactForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffUpdateForm;
import com.syvero.toon.business.bean.toontnp.TNPTakebackStaffForm;
import com.syvero.toon.business.company.configs.SocialCompanyConfig;
import com.syvero.toon.business.company.contract.StaffInfoContract;
import com.syvero.toon.business.company.dao.StaffFeedDBMgrRxWrapper;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.business.company.mutual.DefaultFileTransferCallback;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.company.router.AppRouter;
import com.syvero.toon.business.company.router.CardRouter;
import com.syvero.toon.business.company.router.FeedRouter;
import com.syvero.toon.business.company.router.UserRouter;
import com.syvero.toon.business.company.util.CompanyCameraUtil;
import com.syvero.toon.business.company.util.CompanyUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.cameras.GetPhotoWay;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.company.StaffCustomField;
import com.toon.logger.log.ToonLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StaffInfoPresenter implements StaffInfoContract.Presenter {
	/**
	 * Intent extra key for the staff feed id read in onCreatePresenter.
	 */
	private static final String STAFF_FEEDID = "staffFeedId";
	public static final String TYPE = "type";
	/**
	 * Request code for the country-code picker; its answer is handled in onActivityResult.
	 */
	private static final int requestChoosePhoneType = 403;
	/**
	 * Passed as the type argument when opening the other-contact-ways screen.
	 */
	public static final int ORG_TO_STAFF_TYPE = 3;
	/**
	 * Admin entity from the Intent; when it is null, isAuthority blocks saving, granting and
	 * taking back the card.
	 */
	private OrgAdminEntity entity;
	/**
	 * Card as last loaded from the server; null until getStaffInfo delivers. The change check also
	 * writes edited values into it, so it serves as the baseline for the next save.
	 */
	private StaffCardEntity tnpStaffCard;
	/**
	 * Only the first two ids are read here, in updateStaffVcardCheck, to find the vcard fields
	 * matching the view's phone and email.
	 */
	private int[] staffValueIds = new int[]{77, 78, 85, 86};
	private StaffInfoContract.View mView;
	private StaffInfoContract.Model mModel;
	private CompositeSubscription mSubscription = new CompositeSubscription();
	/**
	 * Set by updateStaffIcon or updateBackground before a picker opens, and read again when the
	 * image comes back to choose the target URL and upload function code.
	 */
	private int imageType = 0;//0:头像，1:背景
	/**
	 * Admin credentials copied from entity; they stay null without an entity and are sent with
	 * most model calls.
	 */
	private String mAdminAccount;
	private String mAdminAuthkey;
	/**
	 * Starts as the Intent value and is replaced by the loaded card's feed id, which every later
	 * request uses.
	 */
	private String staffFeedId;
	/**
	 * Overwritten with the card's avatar on load; sent only when it differs from the card at save
	 * time.
	 */
	private String headUrl = "";//头像网络地址
	private String bgUrl = "";//个人背景网络地址
	/**
	 * Replaced with a fresh path on each updateStaffIcon or updateBackground call; used as crop
	 * output and upload source.
	 */
	private String cameraPath = null;//拍照路径
	/**
	 * String form of the admin entity's company id; null when no entity was passed.
	 */
	private String mComId;

	/**
	 * Pending edits for exchange mode, birthday, join date, sex and location, seeded from the card
	 * by cloneOriginInfoToNew and compared with it on save.
	 */
	private StaffCardEntity newInfoEntity = new StaffCardEntity();
	/**
	 * Stays true until the card request answers, so every resume retries the load until then.
	 */
	private boolean needStaffInfo = true;
	/**
	 * Rebuilt from the server in getColleagueInfo, adjusted locally by result 273, and passed to
	 * the authorized-colleague screen.
	 */
	private ArrayList<String> mTempAuthedStaffFeedIds = new ArrayList<>();//可以通讯的员工feedId列表
	/**
	 * Set by updateStaffInfo before sending and cleared only on completion, so a failed save is
	 * sent again on the next attempt.
	 */
	private TNPStaffUpdateForm mPendingStaffInput;// staff update form not yet confirmed by the server

	/**
	 * Registers itself with the view; the model is created here and nulled in onDestroyPresenter.
	 */
	public StaffInfoPresenter(StaffInfoContract.View view) {
		mView = view;
		mView.setPresenter(this);
		mModel = new CompanyModel();
	}

	@Override
	public void onCreatePresenter(Intent intent) {
		// Extras are read only when the Intent carries a bundle; otherwise staffFeedId and entity
		// stay null.
		if(intent != null && intent.getExtras() != null ) {
			staffFeedId = intent.getStringExtra(STAFF_FEEDID);
			entity = (OrgAdminEntity) intent.getSerializableExtra("orgAdminEntity");
		}

		// Without an admin entity the credentials and mComId stay null.
		if(entity != null) {
			mAdminAccount = entity.getAdminAccount();
			mAdminAuthkey = entity.getAuthAdminKey();
			mComId = entity.getComId() + "";
		}
	}

	@Override
	public void onResumePresenter() {
		// A failed or pending load leaves the flag true, so the next resume loads again; after a
		// card arrives resumes do nothing.
		if (needStaffInfo) {
			loadData();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// Exchange mode arrives as a string and is parsed into newInfoEntity, where the save
			// step compares it with the card.
			case 222:
				if(null != data) {
					String mode = data.getStringExtra("exchange_mode");
					mView.showExchangeMode(mode);
					newInfoEntity.setExchangeMode(Integer.parseInt(mode));
				}
				break;
			case 223:
				if (resultCode == Activity.RESULT_OK && data != null) {
					String coordinate = data.getExtras().getString("locationCoordinate");
					String detail = data.getExtras().getString("locationDetail");
					String lbsStatus = data.getExtras().getString("lbsStatus");
					String adCode = data.getExtras().getString("locationAdCode");
					// Location fields are applied only when a status came back; coordinate, detail
					// and adcode are stored with it so a save sends them together.
					if (lbsStatus != null) {
						newInfoEntity.setLbsStatus(Integer.parseInt(lbsStatus));
						newInfoEntity.setLocationCoordinate(coordinate);
						newInfoEntity.setLocationDetail(detail);
						newInfoEntity.setAdcode(adCode);
						mView.showLocationCategory(Integer.parseInt(lbsStatus),detail);
					}

				}
				break;
			case 224://staff
				if (null != data) {
					// Missing extras default to type 2 (edit) at position 0.
					int type = data.getIntExtra("field_type", 2);
					int position = data.getIntExtra("field_position", 0);
					StaffCustomField customField = (StaffCustomField) data.getSerializableExtra("field_info");
					updataStaffCustomFieldForResult(type, position, customField);
				}
				break;
			case 273: //关联员工可进入该页面
				if(data != null){
					List<String> selectStaffFeedIds = data.getStringArrayListExtra("select_staff");
					List<String> deleteStaffFeedIds = data.getStringArrayListExtra("delete_staff");
					// Removal runs before addition, so an id in both lists ends up present.
					// Example: [a, b] with delete [b] and select [b, c] gives [a] and then [a, b,
					// c].
					mTempAuthedStaffFeedIds.removeAll(deleteStaffFeedIds);
					mTempAuthedStaffFeedIds.addAll(selectStaffFeedIds);
					// The server calls use the same two lists; the result is null when both are
					// empty, and then nothing is sent.
					Observable<Object> deleteOrAddStaffContactOb = removeOrAddStaffContact(deleteStaffFeedIds,selectStaffFeedIds);
					if(deleteOrAddStaffContactOb != null){
						// Both the error and completion handlers dismiss the loading dialog that
						// addStaffContact shows; only RxError failures produce a message.
						Subscription subscription = deleteOrAddStaffContactOb.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(Actions.empty(), new Action1<Throwable>() {
									@Override
									public void call(Throwable throwable) {
										if (mView != null) {
											mView.dismissLoadingDialog();
											if(throwable != null && throwable instanceof RxError){
												ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
											}
										}
									}
								}, new Action0() {
									@Override
									public void call() {
										if (mView != null) {
											mView.dismissLoadingDialog();
										}
									}
								});
						mSubscription.add(subscription);
					}
				}
				break;
			// Answer to takePhoto (request 400 in takePic); the first returned URL becomes the
			// avatar or background according to imageType.
			case 400:
				// Re-enables the picture buttons that takePic disabled, whatever the result.
				mView.setPicChangability(true);
				if (data != null && data.getExtras() != null) {
					ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
					if (imageUrlListBean != null) {
						List<ImageUrlBean> urlBeens = imageUrlListBean.getImageUrlBeans();
						if (urlBeens != null && !urlBeens.isEmpty()) {
							if (imageType == 0) {
								headUrl = urlBeens.get(0).getHttpUrl();
								mView.showIcon(headUrl);
							} else {
								bgUrl = urlBeens.get(0).getHttpUrl();
								mView.showBackgroundImage(bgUrl);
							}
						}
					}
				}
				break;
			// Answer to the gallery picker (request 401 in picalbum); the chosen image is cropped
			// into cameraPath and comes back as request 402.
			case 401:
				mView.setPicChangability(true);
				if (data != null && data.getData() != null) {
					// Buttons are disabled again while the crop screen runs.
					mView.setPicChangability(false);
					Uri uri = data.getData();
					File file;
					// From API 19 the content Uri is resolved to a file path through GetPhotoWay;
					// older versions use the Uri path directly.
					if (Build.VERSION.SDK_INT >= 19) {
						String path = GetPhotoWay.getInstance().getPath(mView.getContext(), uri);
						file = new File(path);
					} else {
						file = new File(uri.getPath());
					}
					CameraUtils.getIntance().startPhotoZoom(file, Uri.fromFile(new File(cameraPath)), CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG, 16, 16,
							ScreenUtil.widthPixels, ScreenUtil.widthPixels, (Activity) mView.getContext(), 402);
				}
				break;
			// After a successful crop the file at cameraPath is uploaded, with the function code
			// picked by imageType.
			case 402:
				mView.setPicChangability(true);
				if (resultCode == Activity.RESULT_OK && cameraPath != null) {
					String functionCode;
					if (imageType == 0) {
						functionCode = "organizationAvatar";
					} else {
						functionCode = "orgBackground";
					}
					upImgToCloud(cameraPath, functionCode);
				}
				break;
			// Shows the chosen country code and refreshes the phone field hint.
			case requestChoosePhoneType:
				if (null != data && data.getStringExtra("select_country_code") != null){
					String code = data.getStringExtra("select_country_code");
					mView.showPhoneCode(code);
					mView.setEtHint();
				}
				break;
			// Any other request code only re-enables the picture buttons.
			default:
				mView.setPicChangability(true);
				break;
		}
	}

	/**
	 * 删除员工联系人
	 */
	@Nullable
	private Observable<Object> deleteStaffContact(List<String> feedIds) {
		// Returns null for a null or empty list so removeOrAddStaffContact can skip the call; it
		// reads the company id from entity, so entity must be set.
		Observable<Object> observable = null;
		if(feedIds != null && !feedIds.isEmpty()){
			ArrayList<TNPFeedRecordForm> colleagueList = new ArrayList<>();
			TNPStaffContactForm form = new TNPStaffContactForm();
			for (String feedId : feedIds) {
				TNPFeedRecordForm tNPFeedRecordForm = new TNPFeedRecordForm();
				tNPFeedRecordForm.setFeedId(feedId);
				colleagueList.add(tNPFeedRecordForm);
			}
			form.setComId(String.valueOf(entity.getComId()));
			form.setColleagueList(colleagueList);
			form.setMyFeedId(staffFeedId);
			observable = mModel.deleteStaffContact(form, entity.getAdminAccount(), entity.getAuthAdminKey());
		}
		return observable;
	}

	/**
	 * 增加员工联系人
	 */
	@Nullable
	private Observable<Object> addStaffContact(List<String> feedIds) {
		Observable<Object> observable = null;
		if(feedIds != null && !feedIds.isEmpty()){
			ArrayList<TNPFeedRecordForm> colleagueList = new ArrayList<>();
			TNPStaffContactForm form = new TNPStaffContactForm();
			for (String feedId : feedIds) {
				TNPFeedRecordForm tNPFeedRecordForm = new TNPFeedRecordForm();
				tNPFeedRecordForm.setFeedId(feedId);
				colleagueList.add(tNPFeedRecordForm);
			}
			// Only the add path shows a loading dialog; the subscriber in onActivityResult
			// dismisses it on error or completion.
			mView.showLoadingDialog(false);
			form.setComId(mComId);
			form.setColleagueList(colleagueList);
			form.setMyFeedId(staffFeedId);
			observable = mModel.saveStaffContact(form, entity.getAdminAccount(), entity.getAuthAdminKey());
		}
		return observable;
	}

	/**
	 * 删除或增加员工联系人
	 */
	private Observable<Object> removeOrAddStaffContact(List<String> removeFeedIds,List<String> addFeedIds){
		// Both builders run here, before subscription, so the add dialog appears as soon as this
		// is called.
		Observable<Object> deleteStaffContactOb = deleteStaffContact(removeFeedIds);
		Observable<Object> addStaffContactOb = addStaffContact(addFeedIds);
		// Four cases: neither, delete only, add only, or both merged; the merged stream completes
		// after both finish and ends on the first error.
		if(deleteStaffContactOb == null && addStaffContactOb == null){
			return null;
		}else if(deleteStaffContactOb != null && addStaffContactOb == null){
			return deleteStaffContactOb;
		}else if(deleteStaffContactOb == null && addStaffContactOb != null){
			return addStaffContactOb;
		}
		return deleteStaffContactOb.mergeWith(addStaffContactOb);
	}

	/**
	 * 更新名片自定义字段
	 */
	private void updataStaffCustomFieldForResult(int type, int position, StaffCustomField customField) {
		// Type 1 appends, type 2 edits in place and type 3 removes at position, matching the types
		// passed by openCustomOtherInfoView (1) and openUpdateCustomOtherInfoView (2).
		switch (type) {
			case 1:
				if (customField != null) {
					List<StaffCustomField> staffCustomFields;
					if (tnpStaffCard.getCustomFieldList() == null) {
						staffCustomFields = new ArrayList<>();
					} else {
						staffCustomFields = tnpStaffCard.getCustomFieldList();
					}
					// The field is added to the card's own list (made for a card without one), so
					// the limit of 5 in openCustomOtherInfoView counts it.
					staffCustomFields.add(customField);
					tnpStaffCard.setCustomFieldList(staffCustomFields);
					mView.showOtherCustomInfo(staffCustomFields);
				}
				break;
			case 2:
				if (customField != null) {
					List<StaffCustomField> staffCustomFields;
					// For a card without a list a fresh empty list is used but not attached, so an
					// edit only refreshes the view.
					if (tnpStaffCard.getCustomFieldList() == null) {
						staffCustomFields = new ArrayList<>();
					} else {
						staffCustomFields = tnpStaffCard.getCustomFieldList();
					}
					// Out-of-range positions are ignored but the view is still refreshed. Example:
					// three fields and position 3 change nothing.
					if (staffCustomFields.size() > position) {
						staffCustomFields.get(position).setFieldName(customField.getFieldName());
						staffCustomFields.get(position).setFieldValue(customField.getFieldValue());
					}
					mView.showOtherCustomInfo(staffCustomFields);
				}
				break;
			case 3:
				if (customField != null) {
					List<StaffCustomField> staffCustomFields;
					if (tnpStaffCard.getCustomFieldList() == null) {
						staffCustomFields = new ArrayList<>();
					} else {
						staffCustomFields = tnpStaffCard.getCustomFieldList();
					}
					if (staffCustomFields.size() > position) {
						// remove(int) removes by index, not by object.
						staffCustomFields.remove(position);
					}
					mView.showOtherCustomInfo(staffCustomFields);
				}
				break;
		}
	}

	/**
	 * Shows a blocking dialog and locks the picture buttons, then uploads the local file; the
	 * callbacks below unlock them again.
	 */
	private void upImgToCloud(final String cameraPath, final String functionCode) {
		mView.showLoadingDialog(true);
		mView.setPicChangability(false);
		if (!TextUtils.isEmpty(cameraPath)) {
			SysCloudManager.getInstance().uploadToonFile(cameraPath, new DefaultFileTransferCallback() {
				@Override
				public void onFinish(int referenceId, String data) {
					// The dialog is dismissed here directly; parsing the JSON answer happens here
					// and the URL assignment is posted to the UI thread with runOnUiThread.
					if (mView != null) {
						mView.dismissLoadingDialog();
						mView.setPicChangability(true);
						// An empty response leaves the previous image URL unchanged.
						if (!TextUtils.isEmpty(data)) {
							Gson gson = new Gson();
							final TNPRtnUploadReq result = NBSGsonInstrumentation.fromJson(gson, data, TNPRtnUploadReq.class);
							((Activity) mView.getContext()).runOnUiThread(new Runnable() {
								@Override
								public void run() {

									// The view may be destroyed between posting and running, so it
									// is checked again.
									if (mView == null) {
										return;
									}
									//根据类型区分头像和背景图，并加载图片
									if (imageType == 0) {
										headUrl = result.getPubUrl();//头像
										mView.showIcon(result.getPubUrl());
									} else {
										bgUrl = result.getPubUrl();//个人背景
										mView.showBackgroundImage(result.getPubUrl());
									}
								}
							});
						}
					}
				}

				@Override
				public void onCancel(int referenceId) {
					// On cancel the local file is shown in the slot named by functionCode with the
					// message for error code 1; headUrl and bgUrl are not changed, so a save does
					// not send the local path.
					if (mView != null) {
						mView.setPicChangability(true);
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

				@Override
				public void onFail(int referenceId) {
					// Same handling as cancel: local preview, message for error code 1, URLs
					// unchanged.
					if (mView != null) {
						mView.setPicChangability(true);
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
	}

	@Override
	public void updateStaffIcon() {
		// A new capture path is taken each time, and imageType 0 sends the result to the avatar.
		cameraPath = CompanyCameraUtil.getImagePath();
		imageType = 0;
		mView.showDialogChangeHeadImage();
	}

	@Override
	public void updateBackground() {
		// imageType 1 sends the picked image to the background.
		cameraPath = CompanyCameraUtil.getImagePath();
		imageType = 1;
		mView.showDialogChangeHeadImage();
	}

	@Override
	public void takePic() {
		// Buttons stay locked until request 400 comes back to onActivityResult.
		mView.setPicChangability(false);
		GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true, 16,
				16, ScreenUtil.widthPixels, 0, 400);
	}

	@Override
	public void picalbum() {
		mView.setPicChangability(false);
		GetPhotoWay.getInstance().choosePhoto((Activity) mView.getContext(), 401);
	}

	@Override
	public void openStaffOtherContactView() {
		// Opens the other-contact-ways screen for this staff feed with ORG_TO_STAFF_TYPE.
		new OpenCompanyAssist().openCompanyOtherLinkWayActivity((Activity) mView.getContext(),staffFeedId,entity,ORG_TO_STAFF_TYPE,1);
	}

	@Override
	public void openExchangeModeView() {
		// A pending mode in newInfoEntity is preferred over the loaded one; the choice comes back
		// as request 222.
		new OpenCompanyAssist().openExchangeMode((Activity) mView.getContext(),staffFeedId,newInfoEntity.getExchangeMode() == null ? "" +tnpStaffCard.getExchangeMode() : "" +newInfoEntity.getExchangeMode(),
				entity,222);
	}

	@Override
	public void openLocationCategoryView() {
		// An lbsStatus of -1 or an empty detail in newInfoEntity falls back to the loaded card's
		// values.
		CardRouter.OpenCardLocationActivity((Activity) mView.getContext(),
				newInfoEntity.getLbsStatus() == -1 ? tnpStaffCard.getLbsStatus() : newInfoEntity.getLbsStatus(),
						TextUtils.isEmpty(newInfoEntity.getLocationDetail()) ? tnpStaffCard.getLocationDetail() : newInfoEntity.getLocationDetail());
	}

	@Override
	public void openChoosePhoneTypeView() {
		UserRouter.openSelectCountry((Activity) mView.getContext(),requestChoosePhoneType);
	}

	@Override
	public void openCustomOtherInfoView() {
		// At most five custom fields: with five already present a toast is shown instead of
		// opening the editor. Needs a loaded card.
		if (null != tnpStaffCard.getCustomFieldList()&& tnpStaffCard.getCustomFieldList().size() >= 5){
			ToastUtil.showTextViewPrompt(R.string.custom_field_max);
		}else {
			// Type 1 and position -1 open the editor for a new field; the answer returns as
			// request 224.
			new OpenCompanyAssist().openCustomOtherInfoView((Activity) mView.getContext(),mView.getContext().getString(R.string.custom_field_title),1,null,staffFeedId,-1,
					entity,224);
		}
	}

	@Override
	public void openEditAuthStaffView() {
		new OpenCompanyAssist().openEditAuthStaff((Activity) mView.getContext(),mView.getContext().getResources().getString(R.string.company_set_colleague),staffFeedId,
				entity,mTempAuthedStaffFeedIds,273);
	}

	@Override
	public void openUpdateCustomOtherInfoView(int position) {
		// Opens the editor in mode 2 on the field at position of the loaded list; the answer
		// returns as request 224.
		new OpenCompanyAssist().openCustomOtherInfoView((Activity) mView.getContext(),mView.getContext().getString(R.string.custom_field_title),
				2,tnpStaffCard.getCustomFieldList().get(position),staffFeedId,position,
				entity,224);
	}

	@Override
	public void updateBirthday(String birthday) {
		// Held in newInfoEntity until a save compares it with the card.
		newInfoEntity.setBirthday(birthday);
		mView.showFormatBirthday(birthday);
	}

	@Override
	public void updateWorkTime(String workTime) {
		// Held as the pending join date until a save.
		newInfoEntity.setJoinDate(workTime);
		mView.showFormatWorkTime(workTime);
	}

	@Override
	public void updateSex(String sex) {
		// A value equal to the first configured sex item stores 0; any other string stores 1.
		if (sex.equals(SocialCompanyConfig.SOCIAL_SIGNAL_ITEM_SEX[0])){
			newInfoEntity.setSex(0);
			mView.showFormatSex(0+"");
		}else {
			newInfoEntity.setSex(1);
			mView.showFormatSex(1+"");
		}
	}

	@Override
	public String getBirthday() {
		// The pending value wins when non-empty; otherwise the loaded card's birthday is returned,
		// so the card must be loaded.
		return !TextUtils.isEmpty(newInfoEntity.getBirthday()) ? newInfoEntity.getBirthday() : tnpStaffCard.getBirthday();
	}

	@Override
	public String getWorkTiem() {
		// Same fallback as getBirthday, for the join date.
		return !TextUtils.isEmpty(newInfoEntity.getJoinDate()) ? newInfoEntity.getJoinDate() : tnpStaffCard.getJoinDate();
	}

	/**
	 * Does nothing after onDestroyPresenter has nulled the model.
	 */
	private void loadData(){
		if(mModel == null ) {
			return;
		}
		mView.showLoadingDialog(true);
		// The three streams run merged; the colleague and vcard streams turn their own errors into
		// items, so only the card stream can end the merge with an error.
		Subscription subscription = getStaffInfo().mergeWith(getVcardInfo()).mergeWith(getColleagueInfo())
				.subscribe(new Action1<Object>() {
					@Override
					public void call(Object o) {
						// Runs for each item of the merged stream, so the dialog is dismissed on
						// the first one that arrives.
						if (mView != null){
							mView.dismissLoadingDialog();
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// RxError failures are shown as the server message; other failures are
						// only logged.
						if (mView != null){
							mView.dismissLoadingDialog();
							if (null != throwable){
								if(throwable instanceof RxError){
									ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
								}else {
									ToonLog.log_e(mView.getTag(), throwable.getMessage());
								}
							}
						}
					}
				});
		mSubscription.add(subscription);

	}

	private Observable<Object> getColleagueInfo() {
		TNPFeedIdInputForm tnpFeedIdInputForm = new TNPFeedIdInputForm();
		tnpFeedIdInputForm.setFeedId(staffFeedId);
		// The contact list is requested with version "0".
		tnpFeedIdInputForm.setVersion("0");

		// cache() makes the single request shared and replayed if the stream is subscribed more
		// than once.
		return mModel.getListStaffContact(tnpFeedIdInputForm,mAdminAccount,mAdminAuthkey)
				.observeOn(AndroidSchedulers.mainThread())
				.cache()
				.doOnNext(new Action1<ColleagueInfo>() {
					@Override
					public void call(ColleagueInfo colleagueInfo) {
						// Cleared before rebuilding, so a reload replaces the list instead of
						// appending.
						mTempAuthedStaffFeedIds.clear();
						List<Colleague> colleagueList = colleagueInfo.getColleagueList();
						if (colleagueList == null||colleagueList.size() == 0){
							return;
						}

						for (Colleague colleague : colleagueList) {
							// Keeps colleagues with use status 1 and skips this staff member.
							// Example: self(1), a(1), b(0) gives [a].
							if (colleague.getUseStatus() == 1 && !staffFeedId.equals(colleague.getFeedId())){
								mTempAuthedStaffFeedIds.add(colleague.getFeedId());
							}
						}
					}
				})
				.onErrorReturn(new Func1<Throwable, ColleagueInfo>() {
					// The fallback item sits after doOnNext, so on failure the list keeps its
					// previous contents and the merged load is not failed.
					@Override
					public ColleagueInfo call(Throwable throwable) {
						return new ColleagueInfo();
					}
				})
				.map(new Func1<ColleagueInfo, Object>() {
					@Override
					public Object call(ColleagueInfo colleagueInfo) {
						return new Object();
					}
				});
	}

	private Observable<Object> getStaffInfo() {

		TNPFeedIdStrInputForm tnpFeedIdInputForm = new TNPFeedIdStrInputForm();
		tnpFeedIdInputForm.setFeedIdStr(staffFeedId);
		return mModel.getListStaffCardAuth(tnpFeedIdInputForm,mAdminAccount,mAdminAuthkey)
				.doOnNext(new Action1<StaffCardEntity>() {
					@Override
					public void call(StaffCardEntity tnpCompanyStaffEntity) {
						if (mView != null) {
							// Set false as soon as any answer arrives, so a null card is not
							// requested again on resume.
							needStaffInfo = false;
							// A null card shows the empty-card view; otherwise the card becomes
							// the baseline, pending edits and image URLs are reset from it.
							if (refreshContentView(tnpCompanyStaffEntity, "company_employ_null")) {
								//名片信息
								tnpStaffCard = tnpCompanyStaffEntity;
								needStaffInfo = false;
								mView.setData(tnpStaffCard);

								cloneOriginInfoToNew(tnpStaffCard);

								headUrl = tnpStaffCard.getAvatar();//头像
								bgUrl = tnpStaffCard.getBackgroundId();//背景
								// The feed id from the server replaces the Intent value for every
								// later request.
								staffFeedId = tnpStaffCard.getFeedId();//staffFeedId

								// Registered apps are loaded only when an admin entity exists.
								if(entity != null) {
									initAppAndLinkData();
								}

							}
						}
					}
				})
				.onErrorReturn(new Func1<Throwable, StaffCardEntity>() {
					@Override
					public StaffCardEntity call(Throwable throwable) {
						// Request failures show placeholder images and pass null on, which the
						// flatMap below turns into an RxError.
						mView.showPlaceHolderImgIv();
						mView.showPlaceHolderImgBg();
						return null;
					}
				})
				.flatMap(new Func1<StaffCardEntity, Observable<Object>>() {
					@Override
					public Observable<Object> call(StaffCardEntity socialUserCard) {
						// A card with a feed id triggers FeedRouter.ObtainFeed; the load completes
						// when that finishes.
						if (socialUserCard != null && !TextUtils.isEmpty(socialUserCard.getFeedId())) {
							return updateFeed(socialUserCard.getFeedId());
						} else {
							return Observable.error(RxError.create(2, -1));
						}
					}
				});
	}

	private Observable<Object> getVcardInfo() {
		TNPFeedIdInputForm  tnpFeedIdInputForm = new TNPFeedIdInputForm();
		tnpFeedIdInputForm.setFeedId(staffFeedId);
		// Fields are shown in the view; failures become an empty list that skips doOnNext, so the
		// shown fields are kept.
		return mModel.getListStaffAttachField(tnpFeedIdInputForm)
				.map(new Func1<CompanyDataEntity<AttachFieldEntity>, List<AttachFieldEntity>>() {
					@Override
					public List<AttachFieldEntity> call(CompanyDataEntity<AttachFieldEntity> attachFieldEntityCompanyDataEntity) {
						return attachFieldEntityCompanyDataEntity.getList();
					}
				})
				.doOnNext(new Action1<List<AttachFieldEntity>>() {
					@Override
					public void call(List<AttachFieldEntity> list) {
						if (mView != null) {
							mView.showStaffVcardInfo(list);
						}

					}
				})
				.onErrorReturn(new Func1<Throwable, List<AttachFieldEntity>>() {
					@Override
					public List<AttachFieldEntity> call(Throwable throwable) {
						return new ArrayList<AttachFieldEntity>();
					}
				})
				.map(new Func1<List<AttachFieldEntity>, Object>() {
					@Override
					public Object call(List<AttachFieldEntity> list) {
						return new Object();
					}
				});
	}
	/**
	 * 生成originInfo的备份
	 * @param tnpStaffCard
	 */
	private void cloneOriginInfoToNew(StaffCardEntity tnpStaffCard){
		// Copies five fields into the pending entity, so right after a load the change check finds
		// no difference in them; location detail, coordinate and adcode are not copied.
		if (newInfoEntity == null){
			newInfoEntity = new StaffCardEntity();
		}
		if (tnpStaffCard != null){
			newInfoEntity.setExchangeMode(tnpStaffCard.getExchangeMode());
			newInfoEntity.setBirthday(tnpStaffCard.getBirthday());
			newInfoEntity.setJoinDate(tnpStaffCard.getJoinDate());
			newInfoEntity.setSex(tnpStaffCard.getSex());
			newInfoEntity.setLbsStatus(tnpStaffCard.getLbsStatus());
		}
	}


	@Override
	public void takeBackCard() {
		// Requires an admin entity; otherwise a no-right message is shown.
		if (!isAuthority()) {
			return;
		}
		//收回员工名片

		mView.showLoadingDialog(true);
		// The status button stays locked until the server answers.
		mView.setUseStatusBtnClickable(false);

		TNPTakebackStaffForm input = new TNPTakebackStaffForm();
		input.setStaffFeedId(staffFeedId);
		input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
		// Takes back the card, marks the local card as status 0, then deletes all of this staff
		// member's contacts, waits one second and finishes on the main thread.
		Subscription s = mModel.takebackStaffCard(input,mAdminAccount,mAdminAuthkey)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(new Action1<Object>() {
					@Override
					public void call(Object o) {
						if (mView != null) {
							mView.setUseStatusBtnClickable(true);
							// Status 0 unlocks the phone field again.
							tnpStaffCard.setUseStatus(Integer.parseInt("0"));
							mView.setPhoneNumEditable(true);
							mView.showStaffStatusInfo(tnpStaffCard);
						}
					}
				})
				.doOnError(new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if (mView != null && throwable != null) {
							mView.dismissLoadingDialog();
							mView.setUseStatusBtnClickable(true);
							if (!(throwable instanceof RxError)) {
								ToonLog.log_d(mView.getTag(), throwable.getMessage());
							} else {
								ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
							}
						}
					}
				})
				.flatMap(new Func1<Object, Observable<?>>() {
					@Override
					public Observable<?> call(Object o) {
						// The form carries only the company id and this staff feed id, so all of
						// its contacts are removed.
						TNPBatchDeleteStaffContactForm form = new TNPBatchDeleteStaffContactForm();
						form.setComId(entity.getComId() + "");
						form.setMyFeedId(staffFeedId);
						return mModel.batchDeleteStaffContact(form,entity.getAdminAccount(),entity.getAuthAdminKey())
								.observeOn(AndroidSchedulers.mainThread())
								.doOnError(new Action1<Throwable>() {
									@Override
									public void call(Throwable throwable) {
										if (mView != null) {
											mView.dismissLoadingDialog();
											if (throwable instanceof RxError) {
												ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
											}
										}
									}
								});
					}
				})
				.delay(1, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.cache()
				.subscribe(new Action1<Object>() {
					// The take-back result itself is not used; the completion handler does the
					// follow-up.
					@Override
					public void call(Object o) {

					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if (mView != null && throwable != null) {
							// RxError failures were already shown by the doOnError handlers, so
							// only other failures are logged here.
							if (!(throwable instanceof RxError)) {
								ToonLog.log_d(mView.getTag(), throwable.getMessage());
							}
						}
					}
				}, new Action0() {
					@Override
					public void call() {
						if (mView != null) {
							mView.dismissLoadingDialog();
							mView.showTextViewPrompt(R.string.company_staff_take_back);
							// The local feed store update is not added to mSubscription and its
							// result is ignored.
							StaffFeedDBMgrRxWrapper.getInstance().updateStaffFeeds(staffFeedId, "0,3").subscribe(new Action1<Object>() {
								@Override
								public void call(Object o) {
								}
							});
							//关闭员工页面 并且刷新员工列表
							mView.setResultCode(-2);
						}
					}
				});
		mSubscription.add(s);
	}

	@Override
	public void grantMemCard(String userMobilePhone, String phoneCode) {
		//发放名片   将员工信息 手机号 姓名 部门更新之后再点发放 可直接调用发放接口
		if (!isAuthority()) {
			return;
		}


		// Null means validation failed and a message was already shown, so nothing is granted.
		Observable<Object> updateStaffOb = updateStaffInfoForOb();
		if(updateStaffOb != null){
			// Update failures become a plain item, so only a grant failure reaches onError.
			updateStaffOb = updateStaffOb.onErrorReturn(new Func1<Throwable, Object>() {
				@Override
				public Object call(Throwable throwable) {
					return new Object();
				}
			});
			// Grant and staff update run merged; grantStaff is built here and shows its dialog
			// before subscription.
			Observable<Object> grantStaffCardOb = grantStaff(userMobilePhone).mergeWith(updateStaffOb);
			mView.showLoadingDialog(false);
			Subscription s = grantStaffCardOb
					.subscribe(new Action1<Object>() {
						@Override
						public void call(Object o) {
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							if (mView != null && throwable != null) {
								mView.setUseStatusBtnClickable(true);
								mView.dismissLoadingDialog();
								if (!(throwable instanceof RxError)) {
									ToonLog.log_d(mView.getTag(), throwable.getMessage());
								} else {
									ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
								}
							}
						}
					}, new Action0() {
						@Override
						public void call() {
							if (mView != null) {
								mView.dismissLoadingDialog();
								mView.showTextViewPrompt(R.string.company_staff_grant);
								// The local feed store is marked "1" without tracking the result.
								StaffFeedDBMgrRxWrapper.getInstance().updateStaffFeeds(staffFeedId, "1").subscribe(new Action1<Object>() {
									@Override
									public void call(Object o) {
									}
								});
								//关闭员工页面 并且刷新员工列表
								mView.setResultCode(-3);
							}
						}
					});
			mSubscription.add(s);
		}

	}

	private Observable<Object> grantStaff(final String userMobilePhone) {
		// Runs when the Observable is built, so the dialog shows and the button locks immediately.
		mView.showLoadingDialog(true);
		mView.setUseStatusBtnClickable(false);

		TNPGrantStaffForm input = new TNPGrantStaffForm();
		input.setFeedId(staffFeedId);
		input.setUserMobilePhone(userMobilePhone);

		// The request runs on an io thread and the one-second-delayed answer is handled on the
		// main thread.
		return mModel.grantStaffCard(input,mAdminAccount,mAdminAuthkey)
				.delay(1, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.doOnNext(new Action1<Object>() {
					@Override
					public void call(Object o) {
						if (mView != null) {
							mView.setUseStatusBtnClickable(true);
							// Status 1 and the granted phone are written to the local card; the
							// phone field is locked.
							tnpStaffCard.setUseStatus(Integer.parseInt("1"));
							tnpStaffCard.setUserMobilePhone(userMobilePhone);
							mView.setPhoneNumEditable(false);
							mView.showStaffStatusInfo(tnpStaffCard);
						}
					}
				});
	}


	/**
	 * 没有内容页面显示
	 * @param object
	 * @param noDataText
	 */
	private boolean refreshContentView(Object object,String noDataText) {
		// Returns false and shows the empty-card view for a null object; true otherwise.
		boolean isNotNull = true;
		if (object == null) {
			isNotNull = false;
			mView.showNoDataView(R.drawable.icon_empty_card, noDataText, 450, 388);
		}
		return isNotNull;
	}

	@Override
	public void updateStaffData() {
		// Requires an admin entity.
		if (!isAuthority()) {
			return;
		}

		Observable<Object> updateOb = updateStaffInfoForOb();

		// Null means validation failed; on completion the view receives -5 with no data.
		if (updateOb != null) {
			mView.showLoadingDialog(false);
			Subscription s = updateOb
					.subscribe(Actions.empty(), new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							if (mView != null) {
								mView.dismissLoadingDialog();
								if (throwable != null) {
									if (!(throwable instanceof RxError)) {
										ToonLog.log_d(mView.getTag(), throwable.getMessage());
									} else {
										ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(),
												ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
									}
								}
							}
						}
					}, new Action0() {
						@Override
						public void call() {
							if (mView != null) {
								mView.dismissLoadingDialog();
								mView.openFrontViewWithData(-5, null);
							}
						}
					});
			mSubscription.add(s);
		}
	}



	private Observable<Object> updateStaffInfoForOb() {

		Observable<Object> ob = null;

		// Validation runs before the change check, because the change check writes edits into
		// tnpStaffCard.
		if (updateStaffEmptyCheck()) {
			//如果有选项没有填 不让更新  放在修改记录之前
			return null;
		}

		// An unconfirmed form is reused, so earlier values are sent along with new edits. Example:
		// a failed save of the name, then a department edit, sends both.
		TNPStaffUpdateForm input = mPendingStaffInput != null ? mPendingStaffInput : new TNPStaffUpdateForm();
		TNPFieldListInputForm inputFieldList = new TNPFieldListInputForm();


		// This check writes every changed value into tnpStaffCard as well as into the request. The
		// local card therefore already holds the new values before the server answers, and a
		// second save with no further edits finds nothing new, so an unconfirmed form is sent again.
		boolean updateStaff = updateStaffInfoChangeCheck(input) || mPendingStaffInput != null;
		// The vcard check always runs and fills inputFieldList with the phone and email fields
		// when either differs.
		boolean updateVcard = updateStaffVcardCheck(inputFieldList);

		// Nothing changed gives an empty stream that completes at once, so callers still reach
		// their completion handlers.
		if (!updateStaff && !updateVcard) {
			ob = Observable.empty();
		} else if (updateStaff && !updateVcard) {
			ob = updateStaffInfo(input);
		} else if (!updateStaff && updateVcard) {
			ob = updataVcardInfo(inputFieldList);

		} else if (updateStaff && updateVcard) {
			// Both requests run merged; the loading dialog is shown by updateStaffInfo.
			ob = updateStaffInfo(input).mergeWith(updataVcardInfo(inputFieldList));
		}
		return ob;
	}

	private Observable<Object> updataVcardInfo(TNPFieldListInputForm inputFieldList) {
		Observable<Object> ob;
		// The vcard request has no feed refresh step, unlike updateStaffInfo.
		ob = mModel.updateStaffAttachField(inputFieldList,entity.getAdminAccount(),entity.getAuthAdminKey())
				.observeOn(AndroidSchedulers.mainThread());
		return ob;
	}


	private Observable<Object> updateStaffInfo(TNPStaffUpdateForm input) {
		Observable<Object> ob;
		mView.showLoadingDialog(true);
		// The feed id is set at send time, so a reused pending form carries the current id.
		input.setFeedId(staffFeedId);
		// Stored before the request so a failure leaves it for the next save.
		mPendingStaffInput = input;
		ob = mModel.updateStaffCard(input,mAdminAccount,mAdminAuthkey)
				.flatMap(new Func1<StaffCardEntity, Observable<Object>>() {
					@Override
					public Observable<Object> call(StaffCardEntity socialUserCard) {
						if (socialUserCard != null && !TextUtils.isEmpty(socialUserCard.getFeedId())) {
							return updateFeed(socialUserCard.getFeedId());
						} else {
							// A missing card in the answer becomes an RxError and leaves the
							// pending form in place.
							return Observable.error(RxError.create(1, -1));
						}
					}
				})
				.doOnCompleted(new Action0() {
					@Override
					public void call() {
						// Runs only on success, so errors keep the pending form.
						mPendingStaffInput = null;
					}
				})
				.observeOn(AndroidSchedulers.mainThread());
		return ob;
	}

	/**
	 * 检查更新所需填项
	 */
	private boolean updateStaffEmptyCheck() {
		// Checks run in order and the first failure shows its message and returns true; empty
		// email passes, non-empty email must pass CompanyUtil.checkEmail.
		boolean returnValue = false;

		if (TextUtils.isEmpty(mView.getStaffName())) {//姓名不为空检测
			ToastUtil.showTextViewPrompt(R.string.company_error_hint_staff_name);
			returnValue = true;
		} else if (StringsUtils.isFullNumber(mView.getStaffName())) {//姓名不全为数字检测
			ToastUtil.showTextViewPrompt(R.string.company_error_hint_staff_name_num);
			returnValue = true;
		} else if (TextUtils.isEmpty(mView.getDepartment())) {//部门不为空检测
			ToastUtil.showTextViewPrompt(R.string.company_error_hint_staff_dep);
			returnValue = true;
		} else if (StringsUtils.isFullNumber(mView.getDepartment())) {//部门不全为数字检测
			ToastUtil.showTextViewPrompt(R.string.company_error_hint_staff_dep_num);
			returnValue = true;
		} else if (StringMatchUtil.isIllegalWord(mView.getStaffName())) {
			///姓名不能包含非法字符
			mView.showTextViewPrompt(mView.getContext().getString(R.string.company_illegal_string));
			returnValue = true;
		} else if (StringMatchUtil.isIllegalWord(mView.getDepartment())) {
			///部门不能包含非法字符
			mView.showTextViewPrompt(mView.getContext().getString(R.string.company_illegal_string));
			returnValue = true;
		} else if (StringMatchUtil.isIllegalWord(mView.getHonor())) {
			//荣誉
			mView.showTextViewPrompt(mView.getContext().getString(R.string.company_illegal_string));
			returnValue = true;
		} else if (StringMatchUtil.isIllegalWord(mView.getSchool())) {
			//学校
			mView.showTextViewPrompt(mView.getContext().getString(R.string.company_illegal_string));
			returnValue = true;
		} else if (!TextUtils.isEmpty(mView.getVcardEmail()) && !CompanyUtil.checkEmail(mView.getVcardEmail()))
		{
			mView.showTextViewPrompt(mView.getContext().getResources().getString(R.string.company_email_error));
			returnValue = true;
		}
		return returnValue;
	}


	/**
	 * Each changed value is written both to the form and to tnpStaffCard; fields already set on a
	 * reused form are kept.
	 */
	private boolean updateStaffInfoChangeCheck(TNPStaffUpdateForm input) {
		boolean isChanged = false;
		if (CompanyUtil.isValueChange(tnpStaffCard.getAvatar(), headUrl)) {
			//头像路径
			input.setAvatar(headUrl);
			tnpStaffCard.setAvatar(headUrl);
			isChanged = true;
		}

		if (CompanyUtil.isValueChange(tnpStaffCard.getBackgroundId(), bgUrl)) {
			//背景图
			input.setBackgroundId(bgUrl);
			tnpStaffCard.setBackgroundId(bgUrl);
			isChanged = true;
		}

		if (CompanyUtil.isValueChange(tnpStaffCard.getName(), mView.getStaffName())) {
			//姓名
			input.setName(mView.getStaffName());
			tnpStaffCard.setName(mView.getStaffName());
			isChanged = true;
		}

		if (CompanyUtil.isValueChange(tnpStaffCard.getDepartment(), mView.getDepartment())) {
			//部门
			input.setDepartment(mView.getDepartment());
			tnpStaffCard.setDepartment(mView.getDepartment());
			isChanged = true;
		}

		if (CompanyUtil.isValueChange(tnpStaffCard.getUserMobilePhone(), mView.getPhoenNumber())) {
			//电话
			input.setUserMobilePhone(mView.getPhoenNumber());
			tnpStaffCard.setUserMobilePhone(mView.getPhoenNumber());
			isChanged = true;
		}

		// Integer values are compared as strings, with null becoming "null". Example: card 1 and
		// pending 1 give "1" and "1", no change.
		if (CompanyUtil.isValueChangeByObject(tnpStaffCard.getExchangeMode()+"",newInfoEntity.getExchangeMode()+"")) {
			//名片交换模式
			input.setExchangeMode(newInfoEntity.getExchangeMode());
			tnpStaffCard.setExchangeMode(newInfoEntity.getExchangeMode());
			isChanged = true;
		}

		if (CompanyUtil.isValueChangeByObject(tnpStaffCard.getBirthday(),newInfoEntity.getBirthday())){
			//生日
			input.setBirthday(newInfoEntity.getBirthday());
			tnpStaffCard.setBirthday(newInfoEntity.getBirthday());
			isChanged = true;
		}

		if (CompanyUtil.isValueChangeByObject(tnpStaffCard.getSex()+"",newInfoEntity.getSex()+"")){
			//性别
			input.setSex(newInfoEntity.getSex());
			tnpStaffCard.setSex(newInfoEntity.getSex());
			isChanged = true;
		}

		// Detail, coordinate and adcode are sent only when the location status itself differs.
		if (CompanyUtil.isValueChangeByObject(tnpStaffCard.getLbsStatus()+"",newInfoEntity.getLbsStatus()+"")){
			//位置管理
			input.setLbsStatus(newInfoEntity.getLbsStatus());
			input.setLocationDetail(newInfoEntity.getLocationDetail());
			input.setLocationCoordinate(newInfoEntity.getLocationCoordinate());
			input.setAdcode(newInfoEntity.getAdcode());
			tnpStaffCard.setLbsStatus(newInfoEntity.getLbsStatus());
			tnpStaffCard.setLocationDetail(newInfoEntity.getLocationDetail());
			tnpStaffCard.setLocationCoordinate(newInfoEntity.getLocationCoordinate());
			tnpStaffCard.setAdcode(newInfoEntity.getAdcode());
			isChanged = true;
		}

		if (CompanyUtil.isValueChangeByObject(tnpStaffCard.getJoinDate(), newInfoEntity.getJoinDate())){
			//入职时间
			input.setJoinDate(newInfoEntity.getJoinDate());
			tnpStaffCard.setJoinDate(newInfoEntity.getJoinDate());
			isChanged = true;
		}

		if (CompanyUtil.isValueChange(tnpStaffCard.getHonor(), mView.getHonor())) {
			//荣誉
			input.setHonor(mView.getHonor());
			tnpStaffCard.setHonor(mView.getHonor());
			isChanged = true;
		}

		if (CompanyUtil.isValueChange(tnpStaffCard.getSchool(), mView.getSchool())) {
			//学校
			input.setSchool(mView.getSchool());
			tnpStaffCard.setSchool(mView.getSchool());
			isChanged = true;
		}

		return isChanged;
	}

	private boolean updateStaffVcardCheck(TNPFieldListInputForm input) {

		boolean change = false;
		// The card must be loaded and have a field list.
		List<AttachFieldEntity> entities = tnpStaffCard.getFieldList();
		// The loop variable shadows the admin entity field; inside the loop it is the attached
		// field.
		for (AttachFieldEntity entity : entities) {
			int fieldId = entity.getFieldId();
			// 修改时  vcard 信息的增改
			// fieldId= 77,电话
			if (fieldId == staffValueIds[0] && CompanyUtil.isValueChange(entity.getFieldValue(), mView.getVcardPhone()) ||
					// fieldId=78，邮箱
					fieldId == staffValueIds[1] && CompanyUtil.isValueChange(entity.getFieldValue(), mView.getVcardEmail())) {
				change = true;
			} else {
				change = false;
			}

			// Stops at the first differing phone or email field; a card with neither field reports
			// no change.
			if (change) {
				break;
			}
		}
		// 修改时  vcard 信息的增改
		if (change) {

			// Phone and email are always sent together, each with status 1 and this staff feed id.
			List<TNPAttachFieldForm> updateEntities = new ArrayList<>();
			// fieldId= 77,电话
			TNPAttachFieldForm phoneEntity = new TNPAttachFieldForm();
			phoneEntity.setFieldId(staffValueIds[0]);
			phoneEntity.setFieldValue(mView.getVcardPhone());
			phoneEntity.setStatus(1);
			phoneEntity.setFeedId(staffFeedId);
			updateEntities.add(phoneEntity);// fieldId=78，邮箱
			TNPAttachFieldForm emailEntity = new TNPAttachFieldForm();
			emailEntity.setFieldId(staffValueIds[1]);
			emailEntity.setFieldValue(mView.getVcardEmail());
			emailEntity.setStatus(1);
			emailEntity.setFeedId(staffFeedId);
			updateEntities.add(emailEntity);

			input.setFieldList(updateEntities);
		}

		return change;
	}

	private Observable<Object> updateFeed(String feedId) {
		// Refreshes the feed for the id returned by the server.
		return FeedRouter.ObtainFeed(feedId);
	}

	private boolean isAuthority() {
		boolean returnValue = true;
		// No admin entity shows a no-right message and returns false.
		if (entity == null) {
			//没有权限
			mView.showTextViewPrompt(R.string.company_error_hint_no_right);
			returnValue = false;
		}
		return returnValue;
	}

	@Override
	public void onDestroyPresenter() {
		// Unsubscribing cancels pending loads and saves; nulling the view makes remaining
		// callbacks skip their work.
		if (mSubscription != null) {
			mSubscription.unsubscribe();
			mSubscription = null;
		}
		mModel = null;
		mView = null;
	}

	private void initAppAndLinkData() {
		// Loads the apps registered for this staff member and company, shows them and dismisses
		// the loading dialog; failures show the server message for RxError and are logged
		// otherwise.
		AppRouter.GetListCompanyStaffRegisteredApp(staffFeedId,mComId,new Action1<List<TNPGetListRegisterAppOutput>>() {

			@Override
			public void call(List<TNPGetListRegisterAppOutput> tnpGetListRegisterAppOutput) {
				if (mView != null){
					mView.setListData(tnpGetListRegisterAppOutput);
					mView.dismissLoadingDialog();
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				if (mView != null){
					mView.dismissLoadingDialog();
					if (throwable instanceof RxError) {
						RxError error = (RxError) throwable;
						mView.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
					}else{
						ToonLog.log_d(mView.getTag(), throwable.toString());
					}
				}
			}
		}, Actions.empty());
	}
}
