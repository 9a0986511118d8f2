/*
 * Shows and edits a card's extra contact details (phone, email, IP address, address) and the call,
 * message, email and "more" actions built on them. The presenter drives it: showCardBaseInfoType
 * sets owner mode, showVcardData fills the fields from field entities matched by field id, and
 * onResume locks the fields when the presenter reports the user is not an org admin. On save, the
 * header button runs the illegal-word check, then getVcard builds forms only for fields whose
 * trimmed text differs from the loaded values, and sends them to the presenter for the org or
 * staff card. The loaded strings phoneNumber, email, ipAddress and address are the baseline for
 * every change check, including the unsaved-changes dialog on back.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.syvero.toon.business.bean.toontnp.TNPAttachFieldForm;
import com.syvero.toon.business.company.contract.ComOtherLinkWayContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.ComOtherLinkWayPresenter;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.business.company.router.ViewRouter;
import com.syvero.toon.business.company.util.CompanyUtil;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.toon.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他联系方式页面
 */
@NBSInstrumented
public class ComOtherLinkWayActivity extends BaseComView<ComOtherLinkWayContract.Presenter> implements ComOtherLinkWayContract.View, View.OnClickListener, TraceFieldInterface {
    public static final String CARD_TYPE = "card_type";
    /**
     * Starts true. onResume clears it for non-admins, and the check* display methods read it to
     * choose between the normal divider and the "no edit" divider.
     */
    private boolean isEdit = true;
    /**
     * 企业的时候的所用到的联系方式fendflId
     */
    private int[] orgValueIds = new int[]{58, 59, 84, 57};
    /**
     * 员工的时候的所用到的联系方式fendflId
     */
    private int[] staffValueIds = new int[]{77, 78, 85, 86};
    /**
     * Holds the list last passed to showVcardData. When that list is null or empty, initValueData
     * fills it with one blank entity per field id of the current card type.
     */
    private List<AttachFieldEntity> valueList;
    private ShapeImageView avatar;
    private View divider;
    private LinearLayout bottomLayout;
    private LinearLayout topLayout;
    private LinearLayout middelLayout;

    private EditText addressET;//地址
    private EditText ipAddressET;//IP地址
    private EditText emailET;//邮箱
    private EditText phoneNumberET;//手机
    private LinearLayout addressLayout;
    private LinearLayout ipAddressLayout;
    private LinearLayout emailLayout;
    private LinearLayout phoneNumberLayout;
    private LinearLayout callPhoneLayout;
    private LinearLayout sendMessageLayout;
    private LinearLayout sendEmailLayout;
    private LinearLayout moreLayout;
    private ImageView callPhoneIV;
    private ImageView sendMessageIV;
    private ImageView sendEmailIV;
    private ImageView moreIV;
    private TextView callPhoneTextView;
    private TextView sendMessageTextView;
    private TextView sendEmailTextView;
    private TextView moreLayoutTextView;
    /**
     * Set only by showCardBaseInfoType. When false, the check* methods still show rows, or grey
     * out actions, for values that are empty; when true, empty values leave the views as they are.
     */
    private boolean isOwner;
    /**
     * The four strings below are the values loaded from the server and act as the baseline for the
     * check*Edit methods. They start empty, so before any data arrives any non-blank input counts
     * as an edit.
     */
    private String phoneNumber = "";
    private String email = "";
    private String ipAddress = "";
    private String address = "";
    private TextView title;
    private View emailDivider;
    private View ipAddressDivider;
    private View phoneNumberDivider;
    private View emailDividerNoEdit;
    private View ipAddressDividerNoEdit;
    private View phoneNumberDividerNoEdit;

    @Override
    protected void initPresenter() {
        // The created object is not kept here; this class assigns its presenter field only in
        // setPresenter.
        new ComOtherLinkWayPresenter(this);
    }

    /**
     * 设置点击监听
     */
    @Override
    protected void initListener() {
        // The phone field starts with its cursor hidden (see initView), and a tap makes it
        // visible. A disabled, non-focusable field in read-only mode does not get this far.
        phoneNumberET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                phoneNumberET.setCursorVisible(true);// 再次点击显示光标
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // All four action rows share this activity's onClick, which dispatches on the view id.
        callPhoneLayout.setOnClickListener(this);
        sendMessageLayout.setOnClickListener(this);
        sendEmailLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
    }

    /**
     * 初始化当前的View属性
     */
    @Override
    protected void initView() {
        // initListener, onResume and the display methods use these fields without null checks, so
        // this lookup must run before any of them.
        topLayout = (LinearLayout) findViewById(R.id.top_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        middelLayout = (LinearLayout) findViewById(R.id.middelLayout);

        avatar = (ShapeImageView) findViewById(R.id.other_link_show_avatar);
        title = (TextView) findViewById(R.id.other_link_show_title);
        divider = findViewById(R.id.divider);

        phoneNumberDivider = findViewById(R.id.phone_number_divider);
        phoneNumberDividerNoEdit = findViewById(R.id.phone_number_divider_no_edit);
        emailDivider = findViewById(R.id.email_divider);
        emailDividerNoEdit = findViewById(R.id.email_divider_no_edit);
        ipAddressDivider = findViewById(R.id.ip_address_divider);
        ipAddressDividerNoEdit = findViewById(R.id.ip_address_divider_no_edit);

        phoneNumberLayout = (LinearLayout) findViewById(R.id.phone_number_layout);
        emailLayout = (LinearLayout) findViewById(R.id.email_layout);
        ipAddressLayout = (LinearLayout) findViewById(R.id.ip_address_layout);
        addressLayout = (LinearLayout) findViewById(R.id.address_layout);
        callPhoneLayout = (LinearLayout) findViewById(R.id.call_phone_layout);
        sendMessageLayout = (LinearLayout) findViewById(R.id.send_message_layout);
        sendEmailLayout = (LinearLayout) findViewById(R.id.send_emails_layout);
        moreLayout = (LinearLayout) findViewById(R.id.more_layout);

        phoneNumberET = (EditText) findViewById(R.id.phone_number_et);
        phoneNumberET.setCursorVisible(false);
        emailET = (EditText) findViewById(R.id.email_et);
        // Email, IP address and address each get an EditTextLengthFilter with the value 50. The
        // phone field gets no filter here.
        emailET.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 50, "")});
        ipAddressET = (EditText) findViewById(R.id.ip_address_et);
        ipAddressET.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 50, "")});
        addressET = (EditText) findViewById(R.id.address_et);
        addressET.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 50, "")});

        callPhoneIV = (ImageView) findViewById(R.id.call_phone_iv);
        sendMessageIV = (ImageView) findViewById(R.id.send_message_iv);
        sendEmailIV = (ImageView) findViewById(R.id.send_emails_iv);
        moreIV = (ImageView) findViewById(R.id.more_iv);

        callPhoneTextView = (TextView) findViewById(R.id.call_phone_tv);
        sendMessageTextView = (TextView) findViewById(R.id.send_message_tv);
        sendEmailTextView = (TextView) findViewById(R.id.send_emails_tv);
        moreLayoutTextView = (TextView) findViewById(R.id.more_tv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For a non-admin, each of the four fields is made disabled, unfocusable and unfocusable
        // in touch mode, so it cannot take keyboard input. For phone, email and IP address the
        // divider is swapped for its "no edit" variant; address has no divider pair.
        if (!presenter.isOrgAdmin()) {
            // Clearing this makes later check* calls show the "no edit" dividers instead of the
            // normal ones.
            this.isEdit = false;
            //设置不可用
            this.phoneNumberET.setEnabled(false);
            //不可获取焦点
            this.phoneNumberET.setFocusable(false);
            //设置触摸模式
            this.phoneNumberET.setFocusableInTouchMode(false);
            phoneNumberDivider.setVisibility(View.GONE);
            phoneNumberDividerNoEdit.setVisibility(View.VISIBLE);
            //邮箱
            this.emailET.setEnabled(false);
            //不可获取焦点
            this.emailET.setFocusable(false);
            //设置触摸模式
            this.emailET.setFocusableInTouchMode(false);
            emailDivider.setVisibility(View.GONE);
            emailDividerNoEdit.setVisibility(View.VISIBLE);
            //IP地址
            this.ipAddressET.setEnabled(false);
            //不可获取焦点
            this.ipAddressET.setFocusable(false);
            //设置触摸模式
            this.ipAddressET.setFocusableInTouchMode(false);
            ipAddressDivider.setVisibility(View.GONE);
            ipAddressDividerNoEdit.setVisibility(View.VISIBLE);
            //地址
            this.addressET.setEnabled(false);
            //不可获取焦点
            this.addressET.setFocusable(false);
            //设置触摸模式
            this.addressET.setFocusableInTouchMode(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_other_link_way;
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        // The back arrow hides the keyboard and then goes through onBackPressed, so it gets the
        // same unsaved-changes handling as the system back key.
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle("其他联系方式");
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                hideInputMethodForPop();
                onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The save button exists only for aspect 3 together with admin rights, the same condition
        // under which onBackPressed checks for unsaved edits.
        if (presenter.getAspect() == 3 && presenter.isOrgAdmin()) {
            builder.setRightButton(R.string.save, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    hideInputMethodForPop();
                    // When any field holds an illegal word, the save stops here. The trace exit is
                    // still called so that enter and exit stay paired on both return paths.
                    if (illegaleCheck()) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // 2: 企业名片, 1: 员工名片
                    if (presenter.getCardType() == 2) {
                        presenter.updateOrgData(getVcard(2));
                    } else if (presenter.getCardType() == 1) {
                        presenter.updateStaffData(getVcard(1));
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        return builder.build();
    }

    @Override
    public void setPresenter(ComOtherLinkWayContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Each early return also calls the trace exit, so every enter has a matching exit.
        if (presenter == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // Field text is trimmed before it reaches the presenter, so "  abc " is passed as "abc".
        int i = v.getId();
        if (i == R.id.call_phone_layout) {//拨打手机
            presenter.callPhone(phoneNumberET.getText().toString().trim());

        } else if (i == R.id.send_message_layout) {//发送短信
            presenter.sendMessage(phoneNumberET.getText().toString().trim());

        } else if (i == R.id.send_emails_layout) {//发送邮件
            presenter.sendEmail(emailET.getText().toString().trim());

        } else if (i == R.id.more_layout) {//跳转更多
            // "More" gets the displayed title plus the current, possibly edited, phone and email
            // text rather than the loaded values.
            presenter.goToMore(title.getText().toString().trim(), phoneNumberET.getText().toString().trim(), emailET.getText().toString().trim());

        } else {
            ToonLog.log_d(getTag(), "Unknow View Clicked");
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 显示联系方式的VCard 的详细信息
     */
    @Override
    public void showVcardData(List<AttachFieldEntity> data, int cardType) {
        // The list is kept as valueList. A null or empty list takes the placeholder path, and any
        // other list is matched against the four field ids for the card type.
        valueList = data;
        if (valueList == null || valueList.isEmpty()) {
            // With no data, only the non-owner view is changed: the action bar is shown with call,
            // message and email disabled. An owner keeps the layout unchanged.
            this.initValueData(cardType);
            if (!isOwner) {
                this.setMiddelLayoutHiden();
            }
        } else {
            // Array positions map to fields in this fixed order: 0 phone, 1 email, 2 IP address, 3
            // address. getVcard uses the same order when building the save forms.
            middelLayout.setVisibility(View.VISIBLE);
            SparseArray<AttachFieldEntity> valueHashMap = changeDataListToMap(cardType, valueList);
            //遍历所有所需要的值
            int[] currentValueIds = cardType == 1 ? staffValueIds : orgValueIds;//使用当前需要遍历的IDs
            //电话号码
            if (valueHashMap.get(currentValueIds[0]) != null) {
                phoneNumber = valueHashMap.get(currentValueIds[0]).getFieldValue();//电话号码
            }
            checkPhoneNumber(phoneNumber);
            //Email 邮箱
            if (valueHashMap.get(currentValueIds[1]) != null) {
                email = valueHashMap.get(currentValueIds[1]).getFieldValue();
            }
            checkeEmail(email);
            //IP 地址
            if (valueHashMap.get(currentValueIds[2]) != null) {
                ipAddress = valueHashMap.get(currentValueIds[2]).getFieldValue();//IP地址
            }
            checkIpAddress(ipAddress);
            //地址
            if (valueHashMap.get(currentValueIds[3]) != null) {
                address = valueHashMap.get(currentValueIds[3]).getFieldValue();//地址
            }
            checkAddress(address);
        }
    }

    /**
     * Keeps only entries whose field id appears in the current id array. If two entries share an
     * id, the later one replaces the earlier: with staff ids and data ids 77, 12, 77, the map
     * holds only the second 77 entity. Null or empty input gives an empty map.
     */
    private SparseArray<AttachFieldEntity> changeDataListToMap(int cardType, List<AttachFieldEntity> data) {
        SparseArray<AttachFieldEntity> valueHashMap = new SparseArray<>();
        if (data == null || data.size() == 0) {
            return valueHashMap;
        }
        int[] currentValueIds = cardType == 1 ? staffValueIds : orgValueIds;//使用当前需要遍历的IDs
        //遍历服务器得到的所有的值
        for (AttachFieldEntity value : data) {
            //判断是否是我们需要取的值
            for (int i : currentValueIds) {
                if (value.getFieldId() == i) {
                    valueHashMap.put(value.getFieldId(), value);
                }
            }
        }
        return valueHashMap;
    }

    /**
     * 如果不是创建者并且值都为空的话
     */
    private void setMiddelLayoutHiden() {
        // Shows the action bar but greys out call, message and email, and disables them with their
        // icons and text colors. The "more" row is left enabled.
        middelLayout.setVisibility(View.VISIBLE);
        callPhoneIV.setImageResource(R.drawable.vcard_call_gray);
        this.callPhoneTextView.setTextColor(getContext().getResources().getColor(R.color.c6));
        this.callPhoneLayout.setEnabled(false);
        //短信
        this.sendMessageIV.setImageResource(R.drawable.vcard_message_gray);
        this.sendMessageLayout.setEnabled(false);
        this.sendMessageTextView.setTextColor(getContext().getResources().getColor(R.color.c6));
        this.sendEmailLayout.setEnabled(false);
        //email
        this.sendEmailIV.setImageResource(R.drawable.vcard_emails_gray);
        this.sendEmailTextView.setTextColor(getContext().getResources().getColor(R.color.c6));

    }

    private void checkAddress(String address) {
        // A non-empty address fills the field, shows the row and turns on the IP-address divider
        // above it. An empty address hides the row for a non-owner but still turns on that
        // divider. For an owner, an empty address changes nothing.
        if (!TextUtils.isEmpty(address)) {
            addressET.setText(address);//地址
            addressLayout.setVisibility(View.VISIBLE);
            //判断如果都有的话final layout需要画分隔线
            if (isEdit) {
                this.ipAddressDivider.setVisibility(View.VISIBLE);
            } else {
                this.ipAddressDividerNoEdit.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.isEmpty(address) && !isOwner) {
            this.addressLayout.setVisibility(View.GONE);
            if (isEdit) {
                this.ipAddressDivider.setVisibility(View.VISIBLE);
            } else {
                this.ipAddressDividerNoEdit.setVisibility(View.VISIBLE);
            }
        }

    }

    private void checkIpAddress(String ipAddress) {
        // A non-empty IP address fills the field, shows its row and turns on the email divider. An
        // empty one for a non-owner also leaves the row visible and turns the divider on. For an
        // owner, an empty value changes nothing.
        if (!TextUtils.isEmpty(ipAddress)) {
            ipAddressET.setText(ipAddress);//IP地址
            ipAddressLayout.setVisibility(View.VISIBLE);
            //判断如果都有的话final layout需要画分隔线
            if (isEdit) {
                this.emailDivider.setVisibility(View.VISIBLE);
            } else {
                this.emailDividerNoEdit.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.isEmpty(ipAddress) && !isOwner) {
            this.ipAddressLayout.setVisibility(View.VISIBLE);
            if (isEdit) {
                this.emailDivider.setVisibility(View.VISIBLE);
            } else {
                this.emailDividerNoEdit.setVisibility(View.VISIBLE);
            }
        }
    }

    private void checkeEmail(String email) {
        //email
        if (!TextUtils.isEmpty(email)) {
            emailET.setText(email);
            emailLayout.setVisibility(View.VISIBLE);
            //判断数据是否已经显示到最底下
            if (isEdit) {
                this.phoneNumberDivider.setVisibility(View.VISIBLE);
            } else {
                this.phoneNumberDividerNoEdit.setVisibility(View.VISIBLE);
            }
            this.sendEmailLayout.setEnabled(true);
            this.sendEmailIV.setImageResource(R.drawable.vcard_emails);
            this.sendEmailTextView.setTextColor(getContext().getResources().getColor(R.color.vcard_color_message));
        } else if (TextUtils.isEmpty(email) && !this.isOwner) {
            emailLayout.setVisibility(View.VISIBLE);
            //判断数据是否已经显示到最底下
            if (isEdit) {
                this.phoneNumberDivider.setVisibility(View.VISIBLE);
            } else {
                this.phoneNumberDividerNoEdit.setVisibility(View.VISIBLE);
            }
            this.sendEmailLayout.setEnabled(false);
            this.sendEmailIV.setImageResource(R.drawable.vcard_emails_gray);
            this.sendEmailTextView.setTextColor(getContext().getResources().getColor(R.color.c6));
        }
    }

    /**
     * 设置电话号码的数据显示
     */
    private void checkPhoneNumber(String phoneNumber) {
        //phoneNumberET
        if (!TextUtils.isEmpty(phoneNumber)) {
            // A non-empty number fills the field and enables both call and message with colored
            // icons and text.
            phoneNumberET.setText(phoneNumber);
            phoneNumberLayout.setVisibility(View.VISIBLE);
            //拨打电话
            this.callPhoneIV.setImageResource(R.drawable.vcard_call);
            this.callPhoneLayout.setEnabled(true);
            //短信
            this.sendMessageIV.setImageResource(R.drawable.vcard_message);
            this.sendMessageLayout.setEnabled(true);
            this.callPhoneTextView.setTextColor(getContext().getResources().getColor(R.color.vcard_color_call));
            this.sendMessageTextView.setTextColor(getContext().getResources().getColor(R.color.vcard_color_message));
        } else if (TextUtils.isEmpty(phoneNumber) && !this.isOwner) {
            // For a non-owner with no number, call and message are disabled with grey icons. Their
            // text colors are not changed in this branch.
            phoneNumberLayout.setVisibility(View.VISIBLE);
            //拨打电话
            this.callPhoneIV.setImageResource(R.drawable.vcard_call_gray);
            this.callPhoneLayout.setEnabled(false);
            //短信
            this.sendMessageIV.setImageResource(R.drawable.vcard_message_gray);
            this.sendMessageLayout.setEnabled(false);
        }

    }


    /**
     * 如果是为空的联系方式则要用指定的字段Id去初始化
     */
    private void initValueData(int cardType) {
        // When valueList is the caller's empty list, clear() leaves it as it is. Otherwise the
        // existing list object is reused rather than replaced.
        if (valueList == null) {
            valueList = new ArrayList<>();
        } else {
            valueList.clear();
        }
        //遍历所需要的Values
        int[] currentValueIds = cardType == 1 ? staffValueIds : orgValueIds;//使用当前需要遍历的IDs
        // One blank entity per id, in array order. For card type 1 this gives four entities with
        // ids 77, 78, 85 and 86 and no field value.
        for (int i : currentValueIds) {
            AttachFieldEntity value = new AttachFieldEntity();
            value.setFieldId(i);
            valueList.add(value);
        }
    }

    public void showInitDataView(String showTitle, String showUri) {
        //设置头像
        ImageRouter.DisplayImageWithLoadCache(avatar, showUri, R.drawable.default_head_employee132, R.drawable.default_head_employee132, true);
        //设置标题
        title.setText(showTitle);
    }

    /**
     * @return true: 说明数据编辑了。
     */
    private boolean checkEdit() {
        boolean isEdit = false;
        // The || stops at the first changed field, so later fields are not compared once one
        // differs.
        if (checkPhoneNumberEdit() || checkEmailEdit() || checkIpAddressEdit() ||
                checkAddressEdit()) {
            isEdit = true;
        }
        return isEdit;

    }

    /**
     * @return true  表示已更改
     */
    private boolean checkAddressEdit() {
        String temp = addressET.getText().toString().trim();
        // Compares the trimmed field text with the loaded value. A loaded "" with the field
        // holding "   " trims to "", so it is unchanged. A loaded "x" with the field holding "x "
        // is also unchanged. The stored value is not trimmed, so only the field side ignores
        // whitespace.
        if ((TextUtils.isEmpty(temp) && TextUtils.isEmpty(address)) || TextUtils.equals(temp, address)) {
            return false;
        } else {
            return true;
        }
    }

    private boolean checkIpAddressEdit() {
        String temp = ipAddressET.getText().toString().trim();
        if ((TextUtils.isEmpty(temp) && TextUtils.isEmpty(ipAddress)) || TextUtils.equals(temp, ipAddress)) {
            return false;
        } else {
            return true;
        }
    }

    private boolean checkEmailEdit() {
        String temp = emailET.getText().toString().trim();
        if ((TextUtils.isEmpty(temp) && TextUtils.isEmpty(email)) || TextUtils.equals(temp, email)) {
            return false;
        } else {
            return true;
        }
    }

    private boolean checkPhoneNumberEdit() {
        String temp = phoneNumberET.getText().toString().trim();
        if ((TextUtils.isEmpty(temp) && TextUtils.isEmpty(phoneNumber)) || TextUtils.equals(temp, phoneNumber)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 非法校验
     */
    private boolean illegaleCheck() {
        // Unlike the edit checks, these reads are not trimmed. The result is true as soon as any
        // one field holds an illegal word, and each check uses the same message resource.
        String phoneNum = phoneNumberET.getText().toString();//手机
        String email = emailET.getText().toString();//邮箱
        String ipAddress = ipAddressET.getText().toString();//IP地址
        String address = addressET.getText().toString();//地址

        return StringMatchUtil.isIllegalWord(this, phoneNum, getString(R.string.company_illegal_string)) ||
                StringMatchUtil.isIllegalWord(this, email, getString(R.string.company_illegal_string)) ||
                StringMatchUtil.isIllegalWord(this, ipAddress, getString(R.string.company_illegal_string)) ||
                StringMatchUtil.isIllegalWord(this, address, getString(R.string.company_illegal_string));
    }

    @Override
    public void showCardBaseInfoType(int aspect) {
        // Aspect 3 marks the owner view, which hides the top layout, the bottom layout and the
        // divider. Any other aspect shows all three.
        isOwner = (aspect == 3);
        if (aspect != 3) {
            topLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * 获取当前的VCard内容
     */
    private List<TNPAttachFieldForm> getVcard(int cardType) {
        // Builds one form per changed field, each with the field id from the card type's id array,
        // the trimmed text, status 1 and the card's feed id.
        List<TNPAttachFieldForm> saveData = new ArrayList<>();
        //得到所有的ValueIds
        int[] currentValueIds = cardType == 1 ? staffValueIds : orgValueIds;//使用当前需要遍历的IDs
        //得到当前的名片的Id
        String feedId = presenter.getFeedId();

        // The phone entry is built before the email check, so if that check fails, the entry is
        // dropped along with the list.
        if (checkPhoneNumberEdit()) {
            TNPAttachFieldForm phoneNumberValue = new TNPAttachFieldForm();
            phoneNumberValue.setFieldId(currentValueIds[0]);
            phoneNumberValue.setFieldValue(phoneNumberET.getText().toString().trim());
            phoneNumberValue.setStatus(1);
            phoneNumberValue.setFeedId(feedId);
            saveData.add(phoneNumberValue);
        }
        // Email 格式验证
        boolean checkEmail = CompanyUtil.checkEmail(emailET.getText().toString().trim());
        if (!checkEmail) {
            showTextViewPrompt(getResources().getString(R.string.company_email_error));
            saveData = null;
        } else {
            if (checkEmailEdit()) {
                TNPAttachFieldForm emailfield = new TNPAttachFieldForm();
                emailfield.setFieldId(currentValueIds[1]);
                emailfield.setFieldValue(emailET.getText().toString().trim());
                emailfield.setStatus(1);
                emailfield.setFeedId(feedId);
                saveData.add(emailfield);
            }
            if (checkIpAddressEdit()) {
                TNPAttachFieldForm ipAddressValue = new TNPAttachFieldForm();
                ipAddressValue.setFieldId(currentValueIds[2]);
                ipAddressValue.setFieldValue(ipAddressET.getText().toString().trim());
                ipAddressValue.setStatus(1);
                ipAddressValue.setFeedId(feedId);
                saveData.add(ipAddressValue);
            }
            if (checkAddressEdit()) {
                TNPAttachFieldForm addressValue = new TNPAttachFieldForm();
                addressValue.setFieldId(currentValueIds[3]);
                addressValue.setFieldValue(addressET.getText().toString().trim());
                addressValue.setStatus(1);
                addressValue.setFeedId(feedId);
                saveData.add(addressValue);
            }
        }
        return saveData;
    }

    @Override
    public void showBackDialog() {

        // Only the left button does anything: it finishes the activity and discards edits. The
        // right-button callback is empty here.
        DialogViewListener dialogViewListener = new DialogViewListener() {
            @Override
            public void btnRightConfirm() {

            }

            @Override
            public void btnLeftCancel() {
                finish();
            }
        };

        // The message string is click_save, the left button is back and the right button is
        // stay_this, matching the callbacks above.
        ViewRouter.dialogNoTitletTwoBtnHaveCallBack(this, getString(R.string.click_save), getString(R.string.back),
                getString(R.string.stay_this), dialogViewListener);
    }

    @Override
    public void onBackPressed() {
        // The dialog is reached only when aspect is 3, the user is an org admin and at least one
        // field differs from its loaded value. Every other case finishes at once.
        if (presenter.getAspect() == 3) {
            if (!presenter.isOrgAdmin()) {
                finish();
            } else {
                boolean isEdit = checkEdit();
                if (isEdit) {
                    showBackDialog();
                } else {
                    finish();
                }
            }

        } else {
            finish();
        }
    }


    /**
     * 弹出的对话框 ，创建关闭输入法
     */
    private void hideInputMethodForPop() {
        // The window token comes from the currently focused view, so nothing is done when no view
        // has focus. HIDE_NOT_ALWAYS leaves a keyboard that was opened explicitly on screen.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (this.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override below reports the event to the NBS tracing or state monitor by
        // class name before calling the superclass method.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
