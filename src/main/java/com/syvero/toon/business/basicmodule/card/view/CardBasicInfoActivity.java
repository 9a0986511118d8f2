/*
 * Hosts a form for editing a card's personal details: avatar, name, subtitle, sex, birthday,
 * residence, birthplace, blood type, school, profession, occupation, introduction, phone, email,
 * interest and self-description tags, and custom fields. The activity is a passive view. It fills
 * widgets when the presenter calls the show methods, hands widget text back through the getters,
 * and sends every click, tag tap, list tap, back press and activity result to the presenter. The
 * presenter is created in onCreateContentView, and initDataForActivity uses it, so that step must
 * come after view creation. Picker dialogs write the chosen text into a value TextView and report
 * it to the presenter through IWheelDataChangeCallback.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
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
import com.syvero.card.R;
import com.syvero.card.router.FeedModuleRouter;
import com.syvero.customconfigs.ChangeUIUtils;
import com.syvero.toon.business.basicmodule.card.adapter.CardCustomFieldAdapter;
import com.syvero.toon.business.basicmodule.card.adapter.CardInterestAdapter;
import com.syvero.toon.business.basicmodule.card.contract.CardBasicInfoContract;
import com.syvero.toon.business.basicmodule.card.interfaces.IWheelDataChangeCallback;
import com.syvero.toon.business.basicmodule.card.presenter.CardBasicInfoPresenter;
import com.syvero.toon.business.basicmodule.card.utils.DateCheckListener;
import com.syvero.toon.business.basicmodule.card.utils.RegionCheckListener;
import com.syvero.toon.business.basicmodule.card.utils.SingleCheckListener;
import com.syvero.toon.business.basicmodule.card.utils.TextWatcherListener;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.tagListView.TagListBean;
import com.syvero.toon.common.ui.view.tagListView.TagListView;
import com.syvero.toon.common.ui.view.tagListView.TagViews;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.dialog.view.DialogViewsTypeAsk;
import com.syvero.toon.router.provider.card.CustomFieldBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.card.TNPInterest;
import com.syvero.toon.router.provider.card.TNPUserCardSelfIntrolLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance is the listener for plain clicks, custom-field list taps and tag taps, so each
 * handler tells sources apart by view id or by the tagged object's type.
 */
@NBSInstrumented
public class CardBasicInfoActivity extends BaseTitleActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CardBasicInfoContract.View, TagListView.OnTagClickListener, TraceFieldInterface {

    protected View rootView;
    protected TextView tvSex;

    protected TextView tvBirthday;

    protected TextView tvLivePlace;

    protected TextView tvBirthplace;

    protected TextView tvBloodType;

    protected EditTextWithDel etwOccupation;

    protected EditTextWithDel etwProfessional;

    protected EditTextWithDel etwSchool;

    protected ShapeImageView mAvatarView;

    protected RelativeLayout rlCustomInterest;

    protected RelativeLayout rlSex;
    protected RelativeLayout rlBirthday;
    protected RelativeLayout rlResidence;
    protected RelativeLayout rlBirthplace;
    protected RelativeLayout rlBloodType;
    protected RelativeLayout rlOccupation;
    protected RelativeLayout rlProfession;
    protected RelativeLayout rlSchool;

    protected RelativeLayout rlAddSocialInfo;

    private EditText etIntroduce;
    private TextView tvOtherLinkPhone;
    private TextView tvOtherLinkEmail;
    private EditText etOtherLinkPhone;
    private EditText etOtherLinkEmail;

    private LinearLayout llSelfDescription;
    private LinearLayout llOtherLinkPhone;
    private LinearLayout llOtherLinkEmail;
    private LinearLayout llRoot;
    private TagListView tlvInterest;
    private TagListView tlvSelfDescription;

    protected EditTextWithDel etwTitle;

    protected EditTextWithDel etwSubtitle;

    protected View vAvatar;

    private TextView tvTitleSettingAvatar;

    private ImageView ivSettingAvatarArrow;

    private TextView tvTitleName;

    private TextView tvTitleSubtitle;

    private TextView tvTitleBirthday;

    private TextView tvTitleSex;

    private TextView tvTitleResidence;

    private TextView tvTitleBirthplace;

    private TextView tvTitleBloodType;

    private TextView tvTitleSchool;

    private TextView tvTitleProfessional;

    private TextView tvTitleOccupation;

    private TextView tvTitleDesc;

    private TextView tvTitleDescription;

    private TextView tvTitleInsterest;


    private CardInterestAdapter interestAdapter;
    private CardCustomFieldAdapter customFieldAdapter;

    protected CardBasicInfoContract.Presenter mPresenter;

    /**
     * Card data and feed id come from the launching intent's "data" and "feedId" extras. They stay
     * null when the intent has no extras, and they are passed to the presenter unchanged in
     * initDataForActivity.
     */
    private TNPGetListCardResult cardResult;

    private String feedId;

    private NoScrollListView lvCustomField;
    /**
     * Option lists for the sex and blood type pickers. The presenter fills them through setSexData
     * and setBloodTypeData, and they stay null until it does.
     */
    protected List<String> sexList;
    protected List<String> bloodTypeList;
    /**
     * Created on first use in onClick and then reused. The region listener serves both residence
     * and birthplace, and the single-choice listener serves both sex and blood type.
     */
    private RegionCheckListener regionCheckListener;
    private SingleCheckListener singleCheckListener;
    private DateCheckListener dateCheckListener;

    /**
     * Builds the title bar. Back goes through onBackPressed, so the presenter decides whether to
     * show the leave dialog, and the right button triggers a save.
     */
    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder hb = new Header.Builder(this, relativeLayout);
        hb.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        }).setTitle(R.string.edit_person_info).setRightButton(R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The presenter reads the current values back through the view getters, such as
                // getName and getPhoneContent, when it saves.
                mPresenter.saveData();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return hb.build();
    }

    /**
     * Reads the extras only when both the intent and its extras bundle exist, which guards against
     * an activity launched without arguments.
     */
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            cardResult = (TNPGetListCardResult) getIntent().getSerializableExtra("data");
            feedId = getIntent().getStringExtra("feedId");
        }
    }

    /**
     * Disables the save button before any data loads, because mHeader must already exist here. The
     * presenter can re-enable it later through setRightBtnEnable.
     */
    @Override
    public View onCreateContentView() {
        mHeader.setRightBtnEnable(false);
        mPresenter = new CardBasicInfoPresenter(this);
        return initView();
    }

    @Override
    public void setBloodTypeData(List<String> bloodType) {
        this.bloodTypeList = bloodType;
    }

    @Override
    public void setSexData(List<String> sex) {
        this.sexList = sex;
    }

    /**
     * Starts loading the form. mPresenter is only assigned in onCreateContentView, so this must
     * run after it or it would throw.
     */
    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.getBasicInfo(feedId, cardResult);
    }

    /**
     * Inflates the layout through the inflateView hook, looks up every widget, attaches input
     * filters and then applies theme styling. Each lookup assumes the inflated layout contains
     * that id.
     */
    protected View initView() {
        inflateView();
        rlResidence = (RelativeLayout) rootView.findViewById(R.id.rl_residence);
        rlBirthplace = (RelativeLayout) rootView.findViewById(R.id.rl_birthplace);
        rlBloodType = (RelativeLayout) rootView.findViewById(R.id.rl_blood_type);
        rlOccupation = (RelativeLayout) rootView.findViewById(R.id.rl_occupation);
        rlProfession = (RelativeLayout) rootView.findViewById(R.id.rl_professional);
        llRoot = (LinearLayout) rootView.findViewById(R.id.ll_root);
        rlSex = (RelativeLayout) rootView.findViewById(R.id.rl_sex);
        rlBirthday = (RelativeLayout) rootView.findViewById(R.id.rl_birthday);
        rlSchool = (RelativeLayout) rootView.findViewById(R.id.rl_school);

        tvSex = (TextView) rootView.findViewById(R.id.tv_value_sex);
        tvBirthday = (TextView) rootView.findViewById(R.id.tv_value_birthday);
        tvLivePlace = (TextView) rootView.findViewById(R.id.tv_value_residence);
        tvBirthplace = (TextView) rootView.findViewById(R.id.tv_value_birthplace);
        tvBloodType = (TextView) rootView.findViewById(R.id.tv_value_blood_type);

        etwOccupation = (EditTextWithDel) rootView.findViewById(R.id.setting_value_occupation);
        // Each free-text field gets its own TextWatcherListener bound to that field.
        etwOccupation.addTextChangedListener(new TextWatcherListener(etwOccupation));
        etwProfessional = (EditTextWithDel) rootView.findViewById(R.id.setting_value_professional);
        etwProfessional.addTextChangedListener(new TextWatcherListener(etwProfessional));
        etwSchool = (EditTextWithDel) rootView.findViewById(R.id.setting_value_school);
        etwSchool.addTextChangedListener(new TextWatcherListener(etwSchool));


        tvTitleName = (TextView) rootView.findViewById(R.id.tv_title_name);
        tvTitleSubtitle = (TextView) rootView.findViewById(R.id.tv_title_subtitle);
        tvTitleBirthday = (TextView) rootView.findViewById(R.id.tv_title_birthday);
        tvTitleSex = (TextView) rootView.findViewById(R.id.tv_title_sex);
        tvTitleResidence = (TextView) rootView.findViewById(R.id.tv_title_residence);
        tvTitleBirthplace = (TextView) rootView.findViewById(R.id.tv_title_birthplace);
        tvTitleBloodType = (TextView) rootView.findViewById(R.id.tv_title_blood_type);
        tvTitleSchool = (TextView) rootView.findViewById(R.id.tv_title_school);
        tvTitleProfessional = (TextView) rootView.findViewById(R.id.tv_title_professional);
        tvTitleOccupation = (TextView) rootView.findViewById(R.id.tv_title_occupation);
        tvTitleDesc = (TextView) rootView.findViewById(R.id.tv_title_desc);
        tvTitleDescription = (TextView) rootView.findViewById(R.id.tv_title_description);
        tvTitleInsterest = (TextView) rootView.findViewById(R.id.tv_title_insterest);
        lvCustomField = (NoScrollListView) rootView.findViewById(R.id.lv_custom_field);
        rlAddSocialInfo = (RelativeLayout) rootView.findViewById(R.id.rl_add_social_info);

        etIntroduce = (EditText) rootView.findViewById(R.id.et_introduce);

        llSelfDescription = (LinearLayout) rootView.findViewById(R.id.ll_self_description);
        // The self-description section starts hidden and is shown only when showSelfDescription
        // receives a non-null list.
        llSelfDescription.setVisibility(View.GONE);
        tlvSelfDescription = (TagListView) rootView.findViewById(R.id.tlv_self_description);
        tlvInterest = (TagListView) rootView.findViewById(R.id.tlv_personage_interest);
        rlCustomInterest = (RelativeLayout) rootView.findViewById(R.id.rl_custom_interest);
        //头像
        vAvatar = rootView.findViewById(R.id.setting_avatar_layout);
        mAvatarView = (ShapeImageView) rootView.findViewById(R.id.setting_avatar_image);
        etwTitle = (EditTextWithDel) rootView.findViewById(R.id.setting_title);
        etwSubtitle = (EditTextWithDel) rootView.findViewById(R.id.setting_subtitle);
        tvTitleSettingAvatar = (TextView) rootView.findViewById(R.id.tv_title_setting_avatar);
        ivSettingAvatarArrow = (ImageView) rootView.findViewById(R.id.iv_setting_image_arrow);
        //手机
        llOtherLinkPhone = (LinearLayout) rootView.findViewById(R.id.other_link_call);
        // The phone and email rows reuse the same child ids, so children are found inside each row
        // container instead of from rootView, which would return the first match.
        tvOtherLinkPhone = (TextView) llOtherLinkPhone.findViewById(R.id.other_link_list_show_name);
        View vDividerPhone = llOtherLinkPhone.findViewById(R.id.v_align_value_divider);
        // Only the phone row turns its value divider on.
        vDividerPhone.setVisibility(View.VISIBLE);
        etOtherLinkPhone = (EditText) llOtherLinkPhone.findViewById(R.id.other_link_list_show_content);
        // Caps the phone number at 20 and formats the over-length hint with "20". Numeric input
        // type limits the keyboard to digits.
        etOtherLinkPhone.setFilters(new InputFilter[]{new EditTextLengthFilter(this, 20,
                String.format(getString(R.string.check_number_over_length_hint), "20"))});
        etOtherLinkPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        //邮箱
        llOtherLinkEmail = (LinearLayout) rootView.findViewById(R.id.other_link_emails);
        tvOtherLinkEmail = (TextView) llOtherLinkEmail.findViewById(R.id.other_link_list_show_name);
        etOtherLinkEmail = (EditText) llOtherLinkEmail.findViewById(R.id.other_link_list_show_content);
        etOtherLinkEmail.setFilters(new InputFilter[]{new EditTextLengthFilter(this, 50,
                String.format(getString(R.string.check_number_over_length_hint), "50"))});
        // setRawInputType changes only the keyboard variation and, unlike setInputType, does not
        // reapply other input settings.
        etOtherLinkEmail.setRawInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        // Each text limit's hint is formatted with half the limit and the limit itself. For the
        // name this gives 20 with "10","20", for the subtitle 30 with "15","30", for the
        // introduction 300 with "150","300", and 40 with "20","40" for occupation, profession and
        // school.
        InputFilter[] nameFilter = {new EditTextLengthFilter(this, 20, String.format(
                getString(R.string.check_chinese_over_length_hint), "10", "20"))};
        etwTitle.setFilters(nameFilter);
        InputFilter[] subFilter = {new EditTextLengthFilter(this, 30, String.format(
                getString(R.string.check_chinese_over_length_hint), "15", "30"))};
        etwSubtitle.setFilters(subFilter);
        InputFilter[] selfDesirptionFilter = {new EditTextLengthFilter(this, 300, String.format(
                getString(R.string.check_chinese_over_length_hint), "150", "300"))};
        etIntroduce.setFilters(selfDesirptionFilter);
        InputFilter[] occupationFilter = {new EditTextLengthFilter(this, 40, String.format(
                getString(R.string.check_chinese_over_length_hint), "20", "40"))};
        etwOccupation.setFilters(occupationFilter);
        InputFilter[] professionalFilter = {new EditTextLengthFilter(this, 40, String.format(
                getString(R.string.check_chinese_over_length_hint), "20", "40"))};
        etwProfessional.setFilters(professionalFilter);
        InputFilter[] schoolFilter = {new EditTextLengthFilter(this, 40, String.format(
                getString(R.string.check_chinese_over_length_hint), "20", "40"))};
        etwSchool.setFilters(schoolFilter);
        // Runs last because it styles widgets that were looked up above.
        initCustom();
        return rootView;
    }

    /**
     * Subclasses can override this to inflate a different layout, which must still contain every
     * id that initView looks up.
     */
    protected void inflateView() {
        rootView = View.inflate(this, R.layout.activity_card_basic_info, null);
    }

    /**
     * Applies configurable styling by passing each view with one or two style keys to
     * ChangeUIUtils. Field labels and their value widgets use different key pairs, and the
     * description and interest headings use a third pair.
     */
    private void initCustom() {
        ChangeUIUtils.getInstance().changeUI(ivSettingAvatarArrow, "m1_backgroundRes");
        ChangeUIUtils.getInstance().changeUI(tvTitleSettingAvatar, "9_0_text_title_color_color", "9_0_text_title_font_font");
        ChangeUIUtils.getInstance().changeUI(tvTitleName, "59_0_text_title_color_color", "59_0_text_title_font_font");
        ChangeUIUtils.getInstance().changeUI(etwTitle, "59_0_text_subTitle_color_color", "59_0_text_subTitle_font_font");
        ChangeUIUtils.getInstance().changeUI(tvTitleSubtitle, "59_0_text_title_color_color", "59_0_text_title_font_font");
        ChangeUIUtils.getInstance().changeUI(etwSubtitle, "59_0_text_subTitle_color_color", "59_0_text_subTitle_font_font");
        ChangeUIUtils.getInstance().changeUI(tvTitleBirthday, "59_0_text_title_color_color", "59_0_text_title_font_font");
        ChangeUIUtils.getInstance().changeUI(tvBirthday, "59_0_text_subTitle_color_color", "59_0_text_subTitle_font_font");
        ChangeUIUtils.getInstance().changeUI(tvTitleSex, "59_0_text_title_color_color", "59_0_text_title_font_font");
        ChangeUIUtils.getInstance().changeUI(tvSex, "59_0_text_subTitle_color_color", "59_0_text_subTitle_font_font");
        ChangeUIUtils.getInstance().changeUI(tvTitleResidence, "59_0_text_title_color_color", "59_0_text_title_font_font");
        ChangeUIUtils.getInstance().changeUI(tvLivePlace, "59_0_text_subTitle_color_color", "59_0_text_subTitle_font_font");
        ChangeUIUtils.getInstance().changeUI(tvTitleBirthplace, "59_0_text_title_color_color", "59_0_text_title_font_font");
        ChangeUIUtils.getInstance().changeUI(tvBirthplace, "59_0_text_subTitle_color_color", "59_0_text_subTitle_font_font");
        ChangeUIUtils.getInstance().changeUI(tvTitleBloodType, "59_0_text_title_color_color", "59_0_text_title_font_font");
        ChangeUIUtils.getInstance().changeUI(tvBloodType, "59_0_text_subTitle_color_color", "59_0_text_subTitle_font_font");
        ChangeUIUtils.getInstance().changeUI(tvTitleSchool, "59_0_text_title_color_color", "59_0_text_title_font_font");
        ChangeUIUtils.getInstance().changeUI(etwSchool, "59_0_text_subTitle_color_color", "59_0_text_subTitle_font_font");
        ChangeUIUtils.getInstance().changeUI(tvTitleProfessional, "59_0_text_title_color_color", "59_0_text_title_font_font");
        ChangeUIUtils.getInstance().changeUI(etwProfessional, "59_0_text_subTitle_color_color", "59_0_text_subTitle_font_font");
        ChangeUIUtils.getInstance().changeUI(tvTitleOccupation, "59_0_text_title_color_color", "59_0_text_title_font_font");
        ChangeUIUtils.getInstance().changeUI(etwOccupation, "59_0_text_subTitle_color_color", "59_0_text_subTitle_font_font");
        ChangeUIUtils.getInstance().changeUI(tvTitleDesc, "59_0_text_title_color_color", "59_0_text_title_font_font");
        ChangeUIUtils.getInstance().changeUI(etIntroduce, "59_0_text_subTitle_color_color", "59_0_text_subTitle_font_font");
        ChangeUIUtils.getInstance().changeUI(tvTitleDescription, "24_0_text_color_color", "24_0_text_font_font");
        ChangeUIUtils.getInstance().changeUI(tvTitleInsterest, "24_0_text_color_color", "24_0_text_font_font");

    }

    /**
     * Registers this activity for every tappable row, the root layout, both tag lists and the
     * custom-field list. All clicks reach onClick, where unmatched ids such as the root only drop
     * focus.
     */
    @Override
    public void setClickListener() {
        rlCustomInterest.setOnClickListener(this);
        rlOccupation.setOnClickListener(this);
        rlProfession.setOnClickListener(this);
        rlSchool.setOnClickListener(this);
        vAvatar.setOnClickListener(this);
        rlAddSocialInfo.setOnClickListener(this);
        llRoot.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        rlBirthday.setOnClickListener(this);
        rlResidence.setOnClickListener(this);
        rlBirthplace.setOnClickListener(this);
        rlBloodType.setOnClickListener(this);
        tlvInterest.setOnTagClickListener(this);
        tlvSelfDescription.setOnTagClickListener(this);
        lvCustomField.setOnItemClickListener(this);
    }

    /**
     * Does not call super, so the activity never finishes on its own from a back press. The
     * presenter decides whether to leave or show showBackDialog.
     */
    @Override
    public void onBackPressed() {
        mPresenter.onBackPressed();
    }

    /**
     * Drops edit focus and hides the keyboard whenever the screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        makeAllEditLoseFocus();
    }

    /**
     * Every click first removes focus from the edit fields and dismisses the keyboard, then
     * dispatches by view id. Text-only rows go straight to the presenter. Picker rows open a
     * dialog that updates the matching value TextView and passes the chosen string to the
     * presenter.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        makeAllEditLoseFocus();

        if (v.getId() == R.id.setting_avatar_layout) {
            mPresenter.updateAvatar();
        } else if (v.getId() == R.id.rl_custom_interest) {
            mPresenter.addInterest();
        } else if (v.getId() == R.id.rl_professional) {
            mPresenter.updateProfessional();
        } else if (v.getId() == R.id.rl_occupation) {
            mPresenter.updateOccupation();
        } else if (v.getId() == R.id.rl_school) {
            mPresenter.updateSchool();
        } else if (v.getId() == R.id.rl_add_social_info) {
            mPresenter.addCustomField();
        } else if (v.getId() == R.id.rl_residence) {
            // Lazy creation keeps one region listener across residence and birthplace taps instead
            // of building a new one on each click.
            if (regionCheckListener == null) {
                regionCheckListener = new RegionCheckListener(this);
            }
            regionCheckListener.handleRegionCheck(v, tvLivePlace, new IWheelDataChangeCallback() {
                @Override
                public void wheelDataChangeCallback(final String str) {
                    mPresenter.updateResidence(str);
                }
            });
        } else if (v.getId() == R.id.rl_birthplace) {
            if (regionCheckListener == null) {
                regionCheckListener = new RegionCheckListener(this);
            }
            regionCheckListener.handleRegionCheck(v, tvBirthplace, new IWheelDataChangeCallback() {
                @Override
                public void wheelDataChangeCallback(final String str) {
                    mPresenter.updateBirthplace(str);
                }
            });
        } else if (v.getId() == R.id.rl_blood_type) {
            // Blood type and sex share one single-choice listener, and each call passes its own
            // target view and option list. If the presenter has not yet supplied the list, null is
            // passed.
            if (singleCheckListener == null) {
                singleCheckListener = new SingleCheckListener(this);
            }
            singleCheckListener.handleCheck(v, tvBloodType, bloodTypeList, new IWheelDataChangeCallback() {
                @Override
                public void wheelDataChangeCallback(final String str) {
                    mPresenter.updateBloodType(str);
                }
            });
        } else if (v.getId() == R.id.rl_sex) {
            if (singleCheckListener == null) {
                singleCheckListener = new SingleCheckListener(this);
            }
            singleCheckListener.handleCheck(v, tvSex, sexList, new IWheelDataChangeCallback() {
                @Override
                public void wheelDataChangeCallback(final String str) {
                    mPresenter.updateSex(str);
                }
            });
        } else if (v.getId() == R.id.rl_birthday) {
            if (dateCheckListener == null) {
                dateCheckListener = new DateCheckListener(this);
            }
            // The presenter's current birthday is passed in so the date picker can start from it.
            dateCheckListener.handleRegionCheck(v, tvBirthday, mPresenter.getBirthday(), new IWheelDataChangeCallback() {
                @Override
                public void wheelDataChangeCallback(final String str) {
                    mPresenter.updateBirthday(str);
                }
            });
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Only taps on the custom-field list are acted on, and the tapped row's position is passed to
     * the presenter as the field index.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        makeAllEditLoseFocus();
        if (parent.getId() == R.id.lv_custom_field) {
            mPresenter.updateCustomField(position);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Results from screens the presenter starts, such as the avatar or field editors, are sent on
     * to it after the base class handles them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The adapter is created once and afterwards only refreshed with new data. A null list leaves
     * the adapter untouched and hides the list. A non-empty list shows it. An empty list refreshes
     * the adapter and then hides the list, because the second check overrides the first.
     */
    @Override
    public void showCustomField(List<CustomFieldBean> cardCustomFields) {
        if (cardCustomFields != null) {
            lvCustomField.setVisibility(View.VISIBLE);
            if (customFieldAdapter == null) {
                customFieldAdapter = new CardCustomFieldAdapter(this, cardCustomFields, true);
                lvCustomField.setAdapter(customFieldAdapter);
            } else {
                customFieldAdapter.refreshData(cardCustomFields);
            }
        }
        if (cardCustomFields == null || cardCustomFields.isEmpty()) {
            lvCustomField.setVisibility(View.GONE);
        }
    }

    /**
     * visible is a flag, not an Android visibility constant: 0 hides the phone row and any other
     * value shows it. Passing View.VISIBLE, which is 0, would therefore hide it.
     */
    @Override
    public void showPhone(String phone, int visible) {

        tvOtherLinkPhone.setText(R.string.c_other_link_call);
        etOtherLinkPhone.setText(phone);
        etOtherLinkPhone.setSingleLine();

        // Moves the cursor to the end of the filled-in number, but only when the text is
        // Spannable, which setSelection needs.
        CharSequence text = etOtherLinkPhone.getText();
        if (text != null) {
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        }
        llOtherLinkPhone.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Uses the same visible flag as showPhone: 0 hides the email row and any other value shows it.
     * Unlike the phone row, the cursor is not moved.
     */
    @Override
    public void showEmail(String email, int visible) {
        tvOtherLinkEmail.setText(R.string.c_other_link_emails);
        etOtherLinkEmail.setText(email);
        etOtherLinkEmail.setSingleLine();
        llOtherLinkEmail.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns raw text without trimming, unlike getName, getSubtitle and getIntroduce.
     */
    @Override
    public String getPhoneContent() {
        return etOtherLinkPhone.getText().toString();
    }

    @Override
    public String getEmailsContent() {
        return etOtherLinkEmail.getText().toString();
    }

    @Override
    public void showCheckSexHint() {
        showOnlyCheckDialog(R.string.card_basic_info_check_sex_hint);
    }

    @Override
    public void showMostSelfDescriptionHint() {
        showOnlyCheckDialog(R.string.card_basic_info_most_self_description_hint);
    }

    /**
     * Loads the avatar into mAvatarView through the feed router, using the given avatar id.
     */
    @Override
    public void showAvatar(String avatarId) {
        FeedModuleRouter router = new FeedModuleRouter();
        router.showAvatar("1", null, avatarId, mAvatarView);
    }

    @Override
    public void showTitle(String title) {
        etwTitle.setText(title);
    }

    @Override
    public void showSubtitle(String subtitle) {
        etwSubtitle.setText(subtitle);
    }

    @Override
    public void showSex(String sex) {
        tvSex.setText(sex);
    }

    @Override
    public void showBirthday(String birthday) {
        tvBirthday.setText(birthday);
    }


    @Override
    public void showBloodType(String bloodType) {
        tvBloodType.setText(bloodType);
    }

    @Override
    public void showResidence(String residence) {
        tvLivePlace.setText(residence);
    }

    @Override
    public void showBirthPlace(String birthPlace) {
        tvBirthplace.setText(birthPlace);
    }

    @Override
    public void showOccupation(String occupation) {
        etwOccupation.setText(occupation);
    }

    /**
     * Occupation, profession and school are returned untrimmed, so surrounding spaces reach the
     * presenter as typed.
     */
    @Override
    public String getOccupation() {
        return etwOccupation.getText().toString();
    }

    @Override
    public void showProfessional(String professional) {
        etwProfessional.setText(professional);
    }

    @Override
    public String getProfessional() {
        return etwProfessional.getText().toString();
    }
    @Override
    public void showSchool(String school) {
        etwSchool.setText(school);
    }

    @Override
    public String getSchool() {
        return etwSchool.getText().toString();
    }

    /**
     * Wraps each interest in a TagListBean that keeps its checked state, its name as the title and
     * the interest itself as the tag object, which onTagClick later uses to route the tap. A null
     * list leaves the current tags as they are.
     */
    @Override
    public void showInterestData(List<TNPInterest> interestBeans) {
        if (interestBeans == null) return;
        ArrayList<TagListBean> tagList = new ArrayList<>();
        for (TNPInterest interest: interestBeans) {
            TagListBean tagListBean = new TagListBean();
            tagListBean.setChecked(interest.isCheck());
            tagListBean.setTitle(interest.getName());
            tagListBean.setObj(interest);
            tagList.add(tagListBean);
        }
        tlvInterest.setTags(tagList);
    }

    /**
     * Builds tags the same way as showInterestData and also reveals the section hidden in
     * initView. A null list keeps the section hidden and the tags unchanged.
     */
    @Override
    public void showSelfDescription(List<TNPUserCardSelfIntrolLabel> interestBeans) {
        if (interestBeans == null) return;
        llSelfDescription.setVisibility(View.VISIBLE);
        ArrayList<TagListBean> tagList = new ArrayList<>();
        for (TNPUserCardSelfIntrolLabel selfIntrolLabel: interestBeans) {
            TagListBean tagListBean = new TagListBean();
            tagListBean.setChecked(selfIntrolLabel.isCheck());
            tagListBean.setTitle(selfIntrolLabel.getName());
            tagListBean.setObj(selfIntrolLabel);
            tagList.add(tagListBean);
        }
        tlvSelfDescription.setTags(tagList);
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }

    /**
     * Shows a notice with one button labelled confirm. Both callbacks are empty, so closing it
     * only dismisses the dialog.
     */
    private void showOnlyCheckDialog(int title) {
        DialogViewsTypeAsk dialog = new DialogViewsTypeAsk(this, title, false, false, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {
            }

            @Override
            public void doCancel() {
            }
        });

        dialog.setCancel(getResources().getString(R.string.confirm));
        dialog.show();
    }

    /**
     * The cancel button is labelled back and tells the presenter to go ahead with leaving. The
     * confirm button is labelled stay and does nothing, so the user stays on the form.
     */
    @Override
    public void showBackDialog() {
         DialogViewsTypeAsk dialog = new DialogViewsTypeAsk(this, R.string.click_save, true, false, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {
            }

            @Override
            public void doCancel() {
                mPresenter.onBackDialogDoOk();
            }
        });

        dialog.setCancel(getResources().getString(R.string.back));
        dialog.setConfirm(getResources().getString(R.string.stay_this));
        dialog.show();
    }

    /**
     * Puts the missing field's name into the required-field message, so a title of "School" fills
     * the placeholder in dialog_hint_required. Dismissing the dialog triggers no action.
     */
    @Override
    public void showDataEmptyDialog(String title) {
        DialogViewsTypeAsk dialog = new DialogViewsTypeAsk(this, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {

            }

            @Override
            public void doCancel() {

            }
        }, false);
        dialog.setTitleText(String.format(getString(R.string.dialog_hint_required), title));
        dialog.setConfirm(getString(R.string.i_know));
        dialog.show();
    }

    @Override
    public String getName() {
        return etwTitle.getText().toString().trim();
    }

    @Override
    public String getSubtitle() {
        return etwSubtitle.getText().toString().trim();
    }


    /**
     * Checks mHeader for null because the presenter may call this before the header exists.
     */
    @Override
    public void setRightBtnEnable(boolean enable) {
        if (mHeader != null) {
            mHeader.setRightBtnEnable(enable);
        }
    }

    @Override
    public String getIntroduce() {
        return etIntroduce.getText().toString().trim();
    }

    @Override
    public void showIntroduce(String introduce) {
        etIntroduce.setText(introduce);
    }

    /**
     * Only the title and subtitle get an explicit clearFocus. Moving focus to rootView, including
     * in touch mode, takes focus off whichever other field held it, and then the keyboard is
     * dismissed.
     */
    @Override
    public void makeAllEditLoseFocus() {
        if (etwTitle.hasFocus()) {
            etwTitle.clearFocus();
        }
        if (etwSubtitle.hasFocus()) {
            etwSubtitle.clearFocus();
        }
        rootView.requestFocus();
        rootView.requestFocusFromTouch();
        SysUtils.dismissKeyBoard(this);
    }

    /**
     * Clears the adapters and lets the presenter release its resources before the base class tears
     * down. After this mPresenter is null.
     */
    @Override
    protected void onDestroy() {
        if (customFieldAdapter != null) {
            customFieldAdapter.clear();
            customFieldAdapter = null;
        }
        if (interestAdapter != null) {
            interestAdapter.clear();
            interestAdapter = null;
        }
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        super.onDestroy();
    }

    /**
     * The contract requires this method, but the presenter is kept from onCreateContentView, so
     * the argument is ignored.
     */
    @Override
    public void setPresenter(CardBasicInfoContract.Presenter presenter) {
        // the presenter is created in onCreateContentView
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Both tag lists share this handler. A tag holding a TNPInterest toggles an interest, and any
     * other object is treated as a self-description label. Tags without an object are ignored.
     */
    @Override
    public void onTagClick(TagViews view, TagListBean listBean) {
        if (listBean.getObj() != null) {
            if (listBean.getObj() instanceof TNPInterest) {
                mPresenter.changeInterestStatus(listBean.getObj());
            } else {
                mPresenter.changeSelfDescription(listBean.getObj());
            }
        }
    }

    /**
     * These lifecycle overrides add tracing calls before handing off to the base class, which
     * keeps the normal lifecycle behaviour.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
