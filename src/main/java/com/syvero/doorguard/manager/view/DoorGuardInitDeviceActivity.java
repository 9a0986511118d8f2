/*
 * Collects the details needed to register a Bluetooth lock and hands them to the presenter. The
 * details are name, type index, map location and the attendance flag. The lock itself arrives as a
 * Parcelable intent extra. Community, admin and attendance ids are read from the intent each time
 * the presenter asks for them. Location comes back from the map page through onActivityResult.
 * Tapping init shows a loading dialog and then calls the presenter's initDevice and connect, in
 * that order. finishActivity returns RESULT_OK to the caller.
 */
package com.syvero.doorguard.manager.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dh.bluelock.object.LEDevice;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.doorguard.R;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.manager.contract.DoorGuardInitDeviceContract;
import com.syvero.doorguard.manager.presenter.DoorGuardInitDevicePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * 初始化门锁：填写名称、类型、位置与是否考勤，提交后门锁换上服务端分配的管理密码
 */
public class DoorGuardInitDeviceActivity extends BaseTitleActivity implements DoorGuardInitDeviceContract.View,
        View.OnClickListener {
    /**
     * 地图选点页返回经纬度时用的请求码，与 presenter 打开地图时一致
     */
    private static final int REQUEST_LOCATION = 2;

    private DoorGuardInitDeviceContract.Presenter mPresenter;
    private LEDevice mDevice;
    private EditText mName;
    private Spinner mType;
    private CheckBox mAttendance;
    private TextView mLocation;
    /**
     * Both coordinates stay 0 until the map page returns a result.
     */
    private double mLatitude;
    private double mLongitude;

    @Override
    public void initDataFromFront() {
        mDevice = getIntent().getParcelableExtra(DGConstants.EXTRA_DEVICE_INFO);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.dg_device_init)
                .setBackButton(this)
                .build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_door_guard_init_device, null);
        mName = (EditText) view.findViewById(R.id.et_device_name);
        mType = (Spinner) view.findViewById(R.id.sp_device_type);
        // The spinner shows DGConstants.DoorType in order, and getDeviceType sends the selected
        // position. Reordering that array therefore changes the type code that is submitted.
        mType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, DGConstants.DoorType));
        mAttendance = (CheckBox) view.findViewById(R.id.cb_attendance);
        // The attendance checkbox is hidden when the attendance extra is absent, empty or "0", and
        // shown for any other value.
        mAttendance.setVisibility(TextUtils.isEmpty(getAttendance()) || "0".equals(getAttendance()) ? View.GONE : View.VISIBLE);
        mLocation = (TextView) view.findViewById(R.id.tv_location);
        return view;
    }

    @Override
    public void initDataForActivity() {
        mPresenter = new DoorGuardInitDevicePresenter();
        mPresenter.setView(this);
    }

    @Override
    public void setViewListener() {
        mLocation.setOnClickListener(this);
        findViewById(R.id.tv_init).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Every view that isn't location or init ends up in the else branch. The header back
        // button is registered with this listener, so it finishes the page.
        if (v.getId() == R.id.tv_location) {
            mPresenter.getLocation();
        } else if (v.getId() == R.id.tv_init) {
            showLoadingDialog(true);
            // initDevice is called before connect on the same click. The presenter receives the
            // device once here and no longer needs it stored.
            mPresenter.initDevice(mDevice);
            mPresenter.connect();
        } else {
            finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the map request code with RESULT_OK and non-null data is handled. A cancelled pick
        // keeps the previous coordinates.
        if (requestCode == REQUEST_LOCATION && resultCode == RESULT_OK && data != null) {
            mLatitude = data.getDoubleExtra("latitude", 0);
            mLongitude = data.getDoubleExtra("longitude", 0);
            // Shows the raw pair, for example "30.5, 114.3". An extra missing from the result
            // reads as 0.
            mLocation.setText(mLatitude + ", " + mLongitude);
        }
    }

    @Override
    public String getCommunityFeedId() {
        return getIntent().getStringExtra(DGConstants.EXTRA_COMMUNITY_FEED_ID);
    }

    @Override
    public String getAdminId() {
        return getIntent().getStringExtra(DGConstants.EXTRA_ADMINISTRATOR_ID);
    }

    @Override
    public String getCommunityId() {
        return getIntent().getStringExtra(DGConstants.EXTRA_COMMUNITY_ID);
    }

    @Override
    public String getAttendance() {
        return getIntent().getStringExtra(DGConstants.EXTRA_ATTENDANCE);
    }

    @Override
    public String getAttendanceType() {
        // Sends "1" only when the box is checked, otherwise "0". This includes the case where the
        // box is hidden.
        return mAttendance.isChecked() ? "1" : "0";
    }

    @Override
    public String getDeviceName() {
        // Trimmed, so a name of only spaces arrives as an empty string.
        return mName.getText().toString().trim();
    }

    @Override
    public int getDeviceType() {
        return mType.getSelectedItemPosition();
    }

    @Override
    public void finishActivity() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public double getLatitude() {
        return mLatitude;
    }

    @Override
    public double getLongitude() {
        return mLongitude;
    }

    @Override
    public void setPresenter(DoorGuardInitDeviceContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the activity is torn down.
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }
}
