/*
 * Runs the settings screen for one staff member's card, with fields for avatar, background, name,
 * department, mobile number, vCard phone and email, profile details, custom fields and four app or
 * link lists. The presenter pushes values in through setData, setListData and the show methods,
 * and reads the edited values back through the getters when the header's right button calls
 * updateStaffData. onClick sends each tap either to a presenter call or to a local picker whose
 * callback hands the chosen value back to the presenter. Three fields carry shared state: isUseing
 * decides what the status button does, isPicChangable gates image edits, and phoneCode holds the
 * current number prefix.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.org.R;
import com.syvero.toon.business.company.adapter.CustomFieldInfoAdapter;
import com.syvero.toon.business.company.adapter.StaffInfoAdapter;
import com.syvero.toon.business.company.configs.SocialCompanyConfig;
import com.syvero.toon.business.company.contract.StaffInfoContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.StaffInfoPresenter;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.business.company.util.AppOrLinkUtils;
import com.syvero.toon.business.company.util.CompanyCameraUtil;
import com.syvero.toon.business.company.util.CompanyUtil;
import com.syvero.toon.business.company.util.SocialComUtils;
import com.syvero.toon.business.company.util.StringMatcher.IInputStringMatcher;
import com.syvero.toon.business.company.util.StringMatcher.InputEmojiMatcher;
import com.syvero.toon.business.company.view.customview.DateCheckListener;
import com.syvero.toon.business.company.view.customview.ForbidIllegalEditText;
import com.syvero.toon.business.company.view.customview.IWheelDataChangeCallback;
import com.syvero.toon.business.company.view.customview.SingleCheckListener;
import com.syvero.toon.business.company.view.customview.TextViewWithExpande;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.ui.view.SelectPicPopupWindow;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.company.StaffCustomField;
import com.toon.logger.log.ToonLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 员工设置页
 */
@NBSInstrumented
public class StaffInfoActivity extends BaseComView<StaffInfoContract.Presenter> implements StaffInfoContract.View, View.OnClickListener, AdapterView.OnItemClickListener, TraceFieldInterface {

    /**
     * Text the status button shows while the card is in use (use status 1 or 2). Tapping it in
     * that state calls takeBackCard.
     */
    public static final String RECOVER_CARD = "收回名片";
    /**
     * Text the status button shows when the card is not in use. Tapping it in that state issues
     * the card to the entered mobile number.
     */
    public static final String ISSUING_CARD = "发放名片";
    public static final String STAFF_FEEDID = "staffFeedId";
    public static final String TYPE = "type";
    // vCard中电话和邮件vcardFieldId
    private int[] staffValueIds = new int[]{77, 78, 85, 86};
    //手机区号
    private String phoneCode = "0086";
    //中部LinearLayout
    private LinearLayout contentLayout;
    //员工头像
    private ShapeImageView staffIconIV;
    //员工背景图
    private ImageView staffBgIV;
    // 修改背景色
    private TextView tvBg;
    //员工姓名
    private ForbidIllegalEditText staffNameET;
    //工作部门
    private EditText jobDepartmentET;
    //员工邮箱
    private ForbidIllegalEditText contactEmail;
    //电话号码
    private ForbidIllegalEditText contactPhone;
    //电话号码类型
    private TextViewWithExpande phoneTypeTv;
    //员工手机号
    private EditText phoneNumberET;
    //发放名片提示文本
    private TextView changeStaffStatusTV;
    //所有应用数据列表
    private NoScrollListView commonAppLV;
    //部分应用数据列表
    private NoScrollListView partAppLv;
    //常规应用适配器
    private StaffInfoAdapter commonAppAdapter;
    //部分应用适配器
    private StaffInfoAdapter partAppAdapter;
    //常规应用分割线
    private View commonAppDivider;
    //部分应用分割线
    private View partAppDivider;
    //常规链接数据列表
    private NoScrollListView commonLinkLV;
    //部分链接数据列表
    private NoScrollListView partLinkLV;
    //常规链接适配器
    private StaffInfoAdapter commonLinkAdapter;
    //部分链接适配器
    private StaffInfoAdapter partLinkAdapter;
    //常规链接分割线
    private View commonLinkDivider;
    //部分链接分割线
    private View partLinkDivider;
    //所有应用标签
    private TextView allStaffAppTV;
    //部分应用标签
    private TextView partStaffAppTV;
    //所有链接标签
    private TextView allStaffLinkTV;
    //部分链接标签
    private TextView partStaffLinkTV;
    //微信，状态，年龄，所在地区，性别，职务，工作时间，荣誉，学校等
    private RelativeLayout rlEditStaffExchangeMode;
    /**
     * Each display view below sits inside the tappable row declared next to it. The row opens a
     * picker in onClick, and the view shows the formatted value that the show methods produce.
     */
    private TextView etEditStaffExchangeMode;
    private LinearLayout llStaffAgeConstellation;
    private TextView etStaffAgeConstellation;
    private LinearLayout llStaffSex;
    private TextView etStaffSex;
    private LinearLayout llStaffLocationCategory;
    private TextView etStaffLocationCategory;
    private LinearLayout llStaffTakingWork;
    private TextView etStaffTakingWork;
    private EditText etStaffHonor;
    private ForbidIllegalEditText etStaffSchool;
    /**
     * Shows the custom fields. An item tap reaches onItemClick, which passes the position to the
     * presenter.
     */
    private NoScrollListView llStaffOtherInfoLayout;
    private CustomFieldInfoAdapter customFieldAdapter;
    private LinearLayout llStaffOtherInfo;
    private LinearLayout llSetStaffColleague;
    // 名片是否正在使用，初始值false：未开启
    private boolean isUseing;
    // 判断是否能够修改头像背景
    private boolean isPicChangable = true;
    // 背景图片高度
    private int bgHeight = ScreenUtil.getScreenInfo()[0] + ScreenUtil.dp2px(70);

    //修改员工性别的时候弹出单选dialog
    private SingleCheckListener singleCheckListener;
    //修改员工工作生日的时候时间选择dialog
    private DateCheckListener dateCheckListener;
    /**
     * A separate picker instance for work time, so its state never mixes with the birthday picker
     * in dateCheckListener.
     */
    private DateCheckListener dateWorkCheckListener;
    /**
     * Code handed back by onBackPressed. It starts at 1, and the presenter may change it through
     * setResultCode before the user leaves.
     */
    private int resultCode = 1;

    /**
     * The instance is not kept here. In this class the presenter field is assigned only in
     * setPresenter, which is why onClick checks it for null.
     */
    @Override
    protected void initPresenter() {
        new StaffInfoPresenter(this);
    }

    /**
     * Uses views found in initView, so it must run after initView or these calls dereference null
     * fields.
     */
    @Override
    protected void initListener() {
        // The avatar row is never stored as a field, so it is looked up directly. Its clicks are
        // still gated by isPicChangable.
        findViewById(R.id.setting_avatar_layout).setOnClickListener(this);
        tvBg.setOnClickListener(this);
        phoneTypeTv.setOnClickListener(this);
        rlEditStaffExchangeMode.setOnClickListener(this);
        llStaffAgeConstellation.setOnClickListener(this);
        llStaffSex.setOnClickListener(this);
        llStaffLocationCategory.setOnClickListener(this);
        llStaffTakingWork.setOnClickListener(this);
        llStaffOtherInfo.setOnClickListener(this);
        llStaffOtherInfoLayout.setOnItemClickListener(this);
        llSetStaffColleague.setOnClickListener(this);
        changeStaffStatusTV.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        staffIconIV = (ShapeImageView) findViewById(R.id.company_icon_iv);

        staffBgIV = (ImageView) findViewById(R.id.iv_company_info_background);
        // The background container's height comes from bgHeight, which is computed once at field
        // initialisation from ScreenUtil plus 70dp, rather than from the layout file.
        LinearLayout.LayoutParams bgLLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bgHeight);
        findViewById(R.id.rl_company_info_background).setLayoutParams(bgLLp);
        // 更换背景
        tvBg = (TextView) findViewById(R.id.tv_card_basic_info_change_background);

        staffNameET = (ForbidIllegalEditText) findViewById(R.id.setting_staff_name_et);
        // setFilters replaces any filters already set, so this 60-character limit is the name
        // field's only InputFilter. Emoji rejection comes from the matcher list added just below.
        staffNameET.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 60, "")});
        List<IInputStringMatcher> mMatchers = new ArrayList<>();
        mMatchers.add(new InputEmojiMatcher());
        staffNameET.setMatchers(mMatchers);

        jobDepartmentET = (EditText) findViewById(R.id.setting_job_deparment_name_et);
        jobDepartmentET.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 60, "")});

        contactEmail = (ForbidIllegalEditText) findViewById(R.id.et_contact_email);
        // Email is capped at 50 characters. contactPhone gets no length filter.
        contactEmail.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 50, "")});

        contactPhone = (ForbidIllegalEditText) findViewById(R.id.et_contact_phone);

        phoneTypeTv = (TextViewWithExpande) findViewById(R.id.choose_phone_num_type);
        phoneNumberET = (EditText) findViewById(R.id.setting_phone_number_et);

        // 微信、状态、年龄、所在地区、性别、职务、工作时间、荣誉、学校等控件
        rlEditStaffExchangeMode = (RelativeLayout) findViewById(R.id.ll_edit_staff_exchange_mode);
        etEditStaffExchangeMode = (TextView) findViewById(R.id.et_edit_staff_exchange_mode);

        llStaffAgeConstellation = (LinearLayout) findViewById(R.id.ll_staff_age_constellation);
        etStaffAgeConstellation = (TextView) findViewById(R.id.et_staff_age_constellation);

        llStaffSex = (LinearLayout) findViewById(R.id.ll_staff_sex);
        etStaffSex = (TextView) findViewById(R.id.et_staff_sex);

        llStaffLocationCategory = (LinearLayout) findViewById(R.id.ll_staff_location_category);
        etStaffLocationCategory = (TextView) findViewById(R.id.et_staff_location_category);

        llStaffTakingWork = (LinearLayout) findViewById(R.id.ll_staff_taking_work);
        etStaffTakingWork = (TextView) findViewById(R.id.et_staff_taking_work);

        LinearLayout llStaffHonor = (LinearLayout) findViewById(R.id.ll_staff_honor);
        etStaffHonor = (ForbidIllegalEditText) findViewById(R.id.et_staff_honor);
        // Honor and school share a 40-character limit.
        etStaffHonor.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 40, "")});

        LinearLayout llStaffSchool = (LinearLayout) findViewById(R.id.ll_staff_school);
        etStaffSchool = (ForbidIllegalEditText) findViewById(R.id.et_staff_school);
        etStaffSchool.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 40, "")});

        llStaffOtherInfoLayout = (NoScrollListView) findViewById(R.id.ll_staff_other_info_layout);
        // The adapter starts with no data. showOtherCustomInfo fills it later.
        customFieldAdapter = new CustomFieldInfoAdapter(this, null);
        llStaffOtherInfoLayout.setAdapter(customFieldAdapter);

        llStaffOtherInfo = (LinearLayout) findViewById(R.id.ll_staff_other_info);
        llSetStaffColleague = (LinearLayout) findViewById(R.id.ll_set_staff_set_colleague);

        commonAppLV = (NoScrollListView) findViewById(R.id.common_plugin_lv);
        partAppLv = (NoScrollListView) findViewById(R.id.part_plugin_lv);
        // All four app and link adapters start empty with the same item layout. The setters called
        // from setListData fill them, and also show or hide them.
        commonAppAdapter = new StaffInfoAdapter(getContext(), null, R.layout.item_company_staff_info);
        partAppAdapter = new StaffInfoAdapter(getContext(), null, R.layout.item_company_staff_info);
        commonAppLV.setAdapter(commonAppAdapter);
        partAppLv.setAdapter(partAppAdapter);
        commonAppDivider = findViewById(R.id.common_plugin_divider);
        partAppDivider = findViewById(R.id.part_app_divider);
        commonLinkLV = (NoScrollListView) findViewById(R.id.common_link_lv);
        partLinkLV = (NoScrollListView) findViewById(R.id.part_link_lv);
        commonLinkAdapter = new StaffInfoAdapter(getContext(), null, R.layout.item_company_staff_info);
        partLinkAdapter = new StaffInfoAdapter(getContext(), null, R.layout.item_company_staff_info);
        commonLinkLV.setAdapter(commonLinkAdapter);
        partLinkLV.setAdapter(partLinkAdapter);
        commonLinkDivider = findViewById(R.id.common_link_divider);
        partLinkDivider = findViewById(R.id.part_link_divider);
        allStaffAppTV = (TextView) findViewById(R.id.add_all_staff_app_tv);
        partStaffAppTV = (TextView) findViewById(R.id.add_part_staff_app_tv);
        allStaffLinkTV = (TextView) findViewById(R.id.add_all_staff_link_tv);
        partStaffLinkTV = (TextView) findViewById(R.id.add_part_staff_link_tv);
        changeStaffStatusTV = (TextView) findViewById(R.id.change_staff_status_tv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_staff_info;
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerContainer) {
        // The back button routes through onBackPressed so that resultCode is returned. "完成" (done)
        // asks the presenter to save, and the presenter pulls the values through this view's
        // getters.
        Header.Builder builder = new Header.Builder(this, headerContainer);
        builder.setTitle(R.string.setting);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click handler is wrapped in an onClickEventEnter/onClickEventExit pair
                // from the NBSEventTraceEngine library.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        builder.setRightButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                presenter.updateStaffData();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public void setPresenter(StaffInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Each return path in this method calls onClickEventExit first, so the enter and exit
        // calls stay paired even on early returns.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (null == presenter) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        int id = v.getId();
        // Avatar and background changes are ignored while setPicChangable(false) is in effect. The
        // flag defaults to true.
        if (id == R.id.setting_avatar_layout) {//头像
            if (isPicChangable) {
                presenter.updateStaffIcon();
            }
        } else if (id == R.id.tv_card_basic_info_change_background) {//背景
            if (isPicChangable) {
                presenter.updateBackground();
            }
        } else if (id == R.id.change_staff_status_tv) {//员工状态
            // isUseing is set only in showStaffStatusInfo, so the action chosen here follows the
            // last status the presenter displayed.
            if (isUseing) {
                // 收回名片
                presenter.takeBackCard();
            } else {
                // 发放名片
                String phoenNumber = getPhoenNumber();
                if (TextUtils.isEmpty(phoenNumber)) {
                    showTextViewPrompt("手机号不能为空！");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Sends the prefixed number together with phoneCode. phoneCode is the last prefix
                // parsed by choosePhoneType or refreshed by setEtHint().
                presenter.grantMemCard(phoenNumber, phoneCode);
            }
        } else if (id == R.id.choose_phone_num_type) {//电话号码类型
            presenter.openChoosePhoneTypeView();
        } else if (id == R.id.btn_takepic)//select_pic_popupwindow里的拍照
            presenter.takePic();
        else if (id == R.id.btn_picalbum) {//select_pic_popupwindow里的从相册选取
            presenter.picalbum();
        } else if (id == R.id.ll_edit_staff_exchange_mode) {//交流方式
            presenter.openExchangeModeView();
        } else if (id == R.id.ll_staff_age_constellation) {//年龄和星座
            // The picker is created on first use and reused afterwards. Each open seeds it with
            // the presenter's current birthday, and the chosen value goes back through
            // updateBirthday.
            if (dateCheckListener == null) {
                dateCheckListener = new DateCheckListener(this);
            }
            dateCheckListener.handleRegionCheck(v, etStaffAgeConstellation, presenter.getBirthday(), new IWheelDataChangeCallback() {
                @Override
                public void wheelDataChangeCallback(String data) {
                    presenter.updateBirthday(data);
                }
            });
        } else if (id == R.id.ll_staff_sex) {//性别
            if (null == singleCheckListener) {
                singleCheckListener = new SingleCheckListener(this);
            }
            // The options come from SocialCompanyConfig.SOCIAL_SIGNAL_ITEM_SEX. The chosen label
            // is written to etStaffSex and passed to presenter.updateSex.
            singleCheckListener.handleCheck(v, etStaffSex, Arrays.asList(SocialCompanyConfig.SOCIAL_SIGNAL_ITEM_SEX), new IWheelDataChangeCallback() {
                @Override
                public void wheelDataChangeCallback(String data) {
                    presenter.updateSex(data);
                }
            });
        } else if (id == R.id.ll_staff_location_category) {//所在地区
            presenter.openLocationCategoryView();
        } else if (id == R.id.ll_staff_taking_work) {//工作时间
            if (dateWorkCheckListener == null) {
                dateWorkCheckListener = new DateCheckListener(this, true);
            }
            // Same pattern as the birthday picker, but it uses dateWorkCheckListener and reads and
            // writes the work time through the presenter.
            dateWorkCheckListener.handleRegionCheck(v, etStaffTakingWork, presenter.getWorkTiem(), new IWheelDataChangeCallback() {
                @Override
                public void wheelDataChangeCallback(String data) {
                    presenter.updateWorkTime(data);
                }
            });
        } else if (id == R.id.ll_staff_other_info) {//其他自定义信息
            presenter.openCustomOtherInfoView();
        } else if (id == R.id.ll_set_staff_set_colleague) {//名片对同事的隐藏功能
            presenter.openEditAuthStaffView();
        } else {
            ToonLog.log_d(getTag(), "UnKnow View Clicked!");
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onBackPressed() {
        // Back does not call the superclass. It hands resultCode, with no intent data, to
        // openFrontViewWithData.
        openFrontViewWithData(resultCode, null);
    }

    @Override
    public void setResultCode(int code) {
        this.resultCode = code;
    }

    @Override
    public void setListData(List<TNPGetListRegisterAppOutput> listRegisterAppOutputs) {
        // Splits one list into four with AppOrLinkUtils. The second argument separates apps (1)
        // from links (2). The first argument separates the all-staff lists (2) from the part lists
        // (3).
        setCommonAppData(AppOrLinkUtils.getAppOrLink(listRegisterAppOutputs, 2, 1));
        setPartAppData(AppOrLinkUtils.getAppOrLink(listRegisterAppOutputs, 3, 1));
        setCommonLinkData(AppOrLinkUtils.getAppOrLink(listRegisterAppOutputs, 2, 2));
        setPartLinkPartData(AppOrLinkUtils.getAppOrLink(listRegisterAppOutputs, 3, 2));

    }

    //设置部分链接数据
    private void setPartLinkPartData(List<TNPGetListRegisterAppOutput> partLinkData) {
        // A non-empty list shows the label, list and divider. An empty or null list hides all
        // three.
        if (partLinkData != null && !partLinkData.isEmpty()) {
            partStaffLinkTV.setVisibility(View.VISIBLE);
            partLinkLV.setVisibility(View.VISIBLE);
            partLinkDivider.setVisibility(View.VISIBLE);
            partLinkAdapter.notifyDataSetChanged(partLinkData);
        } else {
            partStaffLinkTV.setVisibility(View.GONE);
            partLinkLV.setVisibility(View.GONE);
            partLinkDivider.setVisibility(View.GONE);
        }
    }

    //设置部分应用数据
    private void setPartAppData(List<TNPGetListRegisterAppOutput> partPluginData) {
        // Follows the same show/hide rule as the part-link list. When the section is hidden, the
        // adapter is not notified and keeps whatever it held before.
        if (partPluginData != null && !partPluginData.isEmpty()) {
            partStaffAppTV.setVisibility(View.VISIBLE);
            partAppLv.setVisibility(View.VISIBLE);
            partAppDivider.setVisibility(View.VISIBLE);
            partAppAdapter.notifyDataSetChanged(partPluginData);
        } else {
            partStaffAppTV.setVisibility(View.GONE);
            partAppLv.setVisibility(View.GONE);
            partAppDivider.setVisibility(View.GONE);
        }
    }

    //设置所有链接
    private void setCommonLinkData(List<TNPGetListRegisterAppOutput> commonLinkData) {
        // Shows or hides the all-staff link label, list and divider together, depending on whether
        // the list has items.
        if (commonLinkData != null && !commonLinkData.isEmpty()) {
            allStaffLinkTV.setVisibility(View.VISIBLE);
            commonLinkLV.setVisibility(View.VISIBLE);
            commonLinkDivider.setVisibility(View.VISIBLE);
            commonLinkAdapter.notifyDataSetChanged(commonLinkData);
        } else {
            allStaffLinkTV.setVisibility(View.GONE);
            commonLinkLV.setVisibility(View.GONE);
            commonLinkDivider.setVisibility(View.GONE);
        }
    }

    //设置所有应用
    private void setCommonAppData(List<TNPGetListRegisterAppOutput> commonPluginData) {
        // Shows or hides the all-staff app label, list and divider together, depending on whether
        // the list has items.
        if (commonPluginData != null && !commonPluginData.isEmpty()) {
            allStaffAppTV.setVisibility(View.VISIBLE);
            commonAppLV.setVisibility(View.VISIBLE);
            commonAppDivider.setVisibility(View.VISIBLE);
            commonAppAdapter.notifyDataSetChanged(commonPluginData);
        } else {
            allStaffAppTV.setVisibility(View.GONE);
            commonAppLV.setVisibility(View.GONE);
            commonAppDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(StaffCardEntity tnpStaffCard) {
        // Status goes first: it fills the mobile number, sets isUseing and locks or unlocks the
        // number. The detail fields are filled afterwards.
        showStaffStatusInfo(tnpStaffCard);
        showStaffDetailInfo(tnpStaffCard);
    }

    @Override
    public void showStaffVcardInfo(List<AttachFieldEntity> listAtr) {
        // Only the first two ids in staffValueIds are matched: index 0 goes to the vCard phone and
        // index 1 to the email. Entries with other ids are skipped, and a later entry with the
        // same id overwrites an earlier one.
        for (AttachFieldEntity entity : listAtr) {
            if (entity.getFieldId() == staffValueIds[0])
                contactPhone.setText(entity.getFieldValue());
            else if (entity.getFieldId() == staffValueIds[1])
                contactEmail.setText(entity.getFieldValue());
        }
    }

    @Override
    public void showLocalPathImage(String cameraPath, String functionCode) {
        // Does nothing for an empty functionCode or for a path that CompanyCameraUtil rejects.
        // Valid images load straight from the local file, not through ImageRouter.
        if (TextUtils.isEmpty(functionCode) || CompanyCameraUtil.illegalImagePath(cameraPath)) {
            return;
        }
        switch (functionCode) {
            case "orgBackground":
                staffBgIV.setImageURI(Uri.fromFile(new File(cameraPath)));
                break;
            case "organizationAvatar":
                staffIconIV.setImageURI(Uri.fromFile(new File(cameraPath)));
                break;
            default:
                ToonLog.log_d(getTag(), "Unexpected functionCode!");
                break;
        }
    }

    /**
     * The mobile number is filled only when it is non-empty and does not end with "null".
     * choosePhoneType then strips its four-character prefix. A status of 1 or 2 locks the number
     * and switches the button to recovery; any other status unlocks it for issuing.
     */
    @Override
    public void showStaffStatusInfo(StaffCardEntity tnpStaffCard) {
        //员工电话
        if (!TextUtils.isEmpty(tnpStaffCard.getUserMobilePhone()) && !tnpStaffCard.getUserMobilePhone().endsWith("null"))
            phoneNumberET.setText(choosePhoneType(tnpStaffCard.getUserMobilePhone()));
        // getUseStatus() is concatenated with "" so the comparison works on its string form
        // whatever its type.
        if ("1".equals(tnpStaffCard.getUseStatus() + "") || "2".equals(tnpStaffCard.getUseStatus() + "")) {
            setPhoneNumEditable(false);
            changeStaffStatusTV.setText(RECOVER_CARD);
            // Colour c14 marks the recover action and c1 the issue action.
            changeStaffStatusTV.setTextColor(getResources().getColorStateList(R.color.c14));
            isUseing = true;
        } else {
            setPhoneNumEditable(true);
            changeStaffStatusTV.setText(ISSUING_CARD);
            changeStaffStatusTV.setTextColor(getResources().getColorStateList(R.color.c1));
            isUseing = false;
        }
    }

    @Override
    public void showStaffDetailInfo(StaffCardEntity tnpStaffCard) {
        // Images load through ImageRouter with default drawables. Text fields are overwritten with
        // the card's values, and a null department becomes an empty string.
        showIcon(tnpStaffCard.getAvatar());
        showBackgroundImage(tnpStaffCard.getBackgroundId());
        //员工姓名
        staffNameET.setText(tnpStaffCard.getName());
        //职务
        jobDepartmentET.setText(TextUtils.isEmpty(tnpStaffCard.getDepartment()) ? "" : tnpStaffCard.getDepartment());

        // 微信、状态、年龄、所在地区、性别、职务、工作时间、荣誉、学校等
        showExchangeMode(tnpStaffCard.getExchangeMode() + "");
        showFormatBirthday(tnpStaffCard.getBirthday());
        // Sex is converted to a string. showFormatSex treats "2" the same as empty.
        showFormatSex(tnpStaffCard.getSex() + "");
        showLocationCategory(tnpStaffCard.getLbsStatus(), tnpStaffCard.getLocationDetail());
        showFormatWorkTime(tnpStaffCard.getJoinDate());

        etStaffHonor.setText(tnpStaffCard.getHonor());
        etStaffSchool.setText(tnpStaffCard.getSchool());
        showOtherCustomInfo(tnpStaffCard.getCustomFieldList());
    }

    @Override
    public void setPhoneNumEditable(boolean isEditable) {
        if (isEditable) {
            // Editable means numeric keyboard input. Locked means TYPE_NULL, so no soft keyboard
            // opens. Text colour changes too: c12 when editable, c7 when locked.
            phoneNumberET.setInputType(InputType.TYPE_CLASS_NUMBER);
            phoneNumberET.setTextColor(getResources().getColor(R.color.c12));
        } else {
            phoneNumberET.setInputType(InputType.TYPE_NULL);
            phoneNumberET.setTextColor(getResources().getColor(R.color.c7));
        }
        // Clickability and both focus flags are toggled as well, so a locked field cannot even
        // take focus. The phone type selector is locked with it, which keeps the prefix fixed
        // while the card is in use.
        phoneNumberET.setClickable(isEditable);
        phoneNumberET.setFocusable(isEditable);
        phoneNumberET.setFocusableInTouchMode(isEditable);
        phoneTypeTv.setEditable(isEditable);
    }

    @Override
    public String getStaffName() {
        return staffNameET.getText().toString();
    }

    @Override
    public String getPhoenNumber() {

        // An empty field returns "" unchanged. Otherwise the tele code that
        // CompanyUtil.selectTeleCode derives from the type selector's shown text is prepended.
        // This is the inverse of choosePhoneType, which strips the prefix when displaying.
        String _PhoneNumber = phoneNumberET.getText().toString();
        if (!TextUtils.isEmpty(_PhoneNumber)) {
            String teleCode = CompanyUtil.selectTeleCode(getPhoneCode().getText().toString());
            _PhoneNumber = teleCode + _PhoneNumber;
        }
        return _PhoneNumber;
    }

    @Override
    public String getVcardEmail() {
        return contactEmail.getText().toString();
    }

    @Override
    public String getVcardPhone() {
        return contactPhone.getText().toString();
    }

    @Override
    public String getDepartment() {
        return jobDepartmentET.getText().toString();
    }

    @Override
    public String getHonor() {
        return etStaffHonor.getText().toString();
    }

    @Override
    public String getSchool() {
        return etStaffSchool.getText().toString();
    }

    @Override
    public boolean isDataPrepared() {
        // Both name and department must be non-empty. TextUtils.isEmpty checks only for null or
        // zero length, so whitespace-only text passes.
        if (TextUtils.isEmpty(staffNameET.getText().toString()) || TextUtils.isEmpty(jobDepartmentET.getText().toString())) {
            return false;
        }
        return true;
    }

    @Override
    public void showDialogChangeHeadImage() {
        // The popup is anchored to the bottom centre of contentLayout. Its take-photo and album
        // buttons call back into onClick because this activity is passed as its listener.
        SelectPicPopupWindow selectPicPopupWindow = new SelectPicPopupWindow(this, this);
        selectPicPopupWindow.showAtLocation(contentLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 选择电话类型
     *
     * @param tele
     */
    private String choosePhoneType(String tele) {
        // A "0000" prefix shows "+00" and a "0086" prefix shows "+86", and phoneCode is updated to
        // match. Whatever the prefix, the first four characters are dropped. For example,
        // "00861234567" sets phoneCode to "0086", shows "+86" and returns "1234567". An empty or
        // null input is returned as is.
        if (!TextUtils.isEmpty(tele)) {
            if (tele.startsWith("0000")) {
                phoneCode = "0000";
                showPhoneCode("+00");
            } else if (tele.startsWith("0086")) {
                phoneCode = "0086";
                showPhoneCode("+86");
            }
            setEtHint(phoneCode);
            return tele.substring(4);
        }
        return tele;
    }

    /**
     * 根据电话类型设置输入提示
     */
    @Override
    public void setEtHint() {
        // Re-derives phoneCode from the type selector's current text, then updates the hint to
        // match.
        phoneCode = CompanyUtil.selectTeleCode(getPhoneCode().getText().toString());
        setEtHint(phoneCode);
    }

    /**
     * 根据电话类型设置输入提示
     *
     * @param code
     */
    private void setEtHint(String code) {
        // Code "0000" shows the operation_num hint. Every other code shows input_phone.
        if (code.equals("0000")) {
            phoneNumberET.setHint(R.string.operation_num);
        } else {
            phoneNumberET.setHint(R.string.input_phone);
        }
    }

    /**
     * 获取电话类型
     */
    private TextView getPhoneCode() {
        // The type selector's text is the single source of the current prefix, and both
        // getPhoenNumber and setEtHint() read it.
        return phoneTypeTv;
    }

    @Override
    public void setPicChangability(boolean isChangable) {
        this.isPicChangable = isChangable;
    }

    @Override
    public void setUseStatusBtnClickable(boolean isClickable) {
        // Only the status button's clickability changes. Its text and colour are left as
        // showStaffStatusInfo set them.
        changeStaffStatusTV.setClickable(isClickable);
    }

    @Override
    public void showIcon(String avatarId) {
        // The same default drawable is passed in both drawable slots.
        ImageRouter.DisplayImageWithLoadCache(staffIconIV, avatarId, R.drawable.default_head_employee132, R.drawable.default_head_employee132, true);
    }

    @Override
    public void showBackgroundImage(String bgId) {
        ImageRouter.DisplayImageWithLoadCache(staffBgIV, bgId, R.drawable.company_staff_bg_def, R.drawable.company_staff_bg_def, true);
    }

    @Override
    public void showPlaceHolderImgBg() {
        // The null check lets this run before initView has assigned the view.
        if (null != staffBgIV) {
            staffBgIV.setImageResource(R.drawable.company_staff_bg_def);
        }
    }

    @Override
    public void showPlaceHolderImgIv() {
        if (null != staffIconIV) {
            staffIconIV.setImageResource(R.drawable.default_head_employee132);
        }
    }

    @Override
    public void showPhoneCode(String code) {
        phoneTypeTv.setText(code);
    }

    @Override
    public void showExchangeMode(String exchangeMode) {
        // exchangeMode must be a decimal integer string, or parseInt throws NumberFormatException.
        // 1 shows open, 2 shows application, 3 shows privacy, and any other number falls back to
        // application.
        int iExchangeMode = Integer.parseInt(exchangeMode);
        if (1 == iExchangeMode) {
            etEditStaffExchangeMode.setText(getString(R.string.exchange_mode_open));
        } else if (2 == iExchangeMode) {
            etEditStaffExchangeMode.setText(getString(R.string.exchange_mode_application));
        } else if (3 == iExchangeMode) {
            etEditStaffExchangeMode.setText(getString(R.string.exchange_mode_privacy));
        } else {
            etEditStaffExchangeMode.setText(getString(R.string.exchange_mode_application));
        }
    }

    @Override
    public void showFormatBirthday(String showBirthday) {
        etStaffAgeConstellation.setText(SocialComUtils.getShowBirthday(showBirthday));
    }

    @Override
    public void showFormatSex(String showSex) {
        String showSexStr = "";
        // An empty value or "2" clears the field. Any other value is turned into a label by
        // SocialComUtils.getShowSex.
        if (!TextUtils.isEmpty(showSex) && !TextUtils.equals(showSex, "2")) {
            showSexStr = SocialComUtils.getShowSex(showSex, getTag());
        }
        etStaffSex.setText(showSexStr);
    }

    @Override
    public void showLocationCategory(int mode, String locationName) {
        // Mode 0 shows the location name, or blank if it is empty. Mode 1 shows the real-time
        // label and mode 2 the hidden label. Any other mode leaves the previous text unchanged.
        switch (mode) {
            case 0:
                etStaffLocationCategory.setText(TextUtils.isEmpty(locationName) ? "" : locationName);
                break;
            case 1:
                etStaffLocationCategory.setText(R.string.company_location_real_time);
                break;
            case 2:
                etStaffLocationCategory.setText(R.string.company_location_hide);
                break;
            default:
                break;
        }
    }

    @Override
    public void showFormatWorkTime(String showWorkTime) {
        etStaffTakingWork.setText(SocialComUtils.getShowWorkingDay(showWorkTime));
    }

    @Override
    public void showOtherCustomInfo(List<StaffCustomField> fieldList) {
        // The guard skips the update if initView has not yet created the adapter.
        if (customFieldAdapter != null) {
            customFieldAdapter.notifyDataSetChanged(fieldList);
        }
    }

    //自定义字段item点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The position is passed through as is, and the presenter resolves which custom field it
        // refers to.
        presenter.openUpdateCustomOtherInfoView(position);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No result handling happens here; the call only delegates to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle hook below reports to the NBS library before calling the superclass.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
