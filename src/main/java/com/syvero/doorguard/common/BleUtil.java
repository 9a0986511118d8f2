/*
 * Checks, in order, whether the device has BLE, whether Bluetooth is on, whether location
 * permission is granted (Android 6.0 and up) and whether a location provider is on, and reports
 * the outcome to a BleCheckCallback. checkBlePermission drives the sequence: it stores the
 * callback and the close flag in the shared instance, then finishes the activity, opens a page or
 * a dialog, or calls the callback. The dialog helpers read that stored callback and flag only when
 * the user taps, so the most recent checkBlePermission call decides who hears the answer. Settings
 * screens are opened with startActivityForResult, so the calling activity sees the return in
 * onActivityResult.
 */
package com.syvero.doorguard.common;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.syvero.doorguard.R;
import com.syvero.toon.common.utils.ToastUtil;
import com.tangxiaolv.router.Resolve;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙连接辅助工具类
 */
public class BleUtil {
	// 检查权限
	public static String[] locationPermission = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};

	/**
	 * Holder class: INSTANCE is built when BleHelper is first initialised, which happens on the
	 * first getInstance call, so one shared BleUtil is created lazily.
	 */
	private static class BleHelper {
		public static BleUtil INSTANCE = new BleUtil();
	}

	public static BleUtil getInstance() {
		return BleHelper.INSTANCE;
	}

	/**
	 * 判断设备是否支持BLE
	 *
	 * @param context
	 */
	public boolean checkBleSupport(Context context) {
		// Reports only whether the platform declares the BLE feature; it says nothing about
		// whether Bluetooth is switched on.
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
	}

	/**
	 * 检查蓝牙打开状态
	 *
	 * @param context
	 * @return 0 不支持蓝牙，1 蓝牙未打开，2 蓝牙已打开
	 */
	public int checkBleState(Context context) {
		// Stays 0 when the BLE feature is missing, so such devices are reported the same way as
		// devices with no adapter.
		int result = 0;
		if (checkBleSupport(context)) {
			BluetoothAdapter bluetoothAdapter;
			// BluetoothManager exists from API 18 (JELLY_BEAN_MR2); older versions fall back to
			// the static default adapter.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				final BluetoothManager bluetoothManager = (BluetoothManager) context
						.getSystemService(Context.BLUETOOTH_SERVICE);
				bluetoothAdapter = bluetoothManager.getAdapter();
			} else {
				bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			}

			// Example: with the BLE feature present and an adapter found but disabled, the result
			// is 1; the same adapter enabled gives 2.
			if (bluetoothAdapter == null) {
				MyLog.e("Bluetooth is not supported on this hardware platform");
				result = 0;
			} else {
				if (!bluetoothAdapter.isEnabled()) {
					MyLog.e("Bluetooth is NOT switched on");
					result = 1;
				} else {
					MyLog.e("Bluetooth is switched on");
					result = 2;
				}
			}
		}

		return result;
	}

	/**
	 * 检查权限之后是否打开蓝牙
	 *
	 * @param activity
	 * @param targetClassName
	 * @param needClose
	 * @param listener
	 */
	public void checkBlePermission(final Activity activity, String targetClassName, boolean needClose, BleCheckCallback listener) {
		// Stored before any branch so that the dialog helpers reached below can find the callback
		// and the close flag later, when the user answers.
		setListener(listener);
		setNeedClose(needClose);
		int currentBleState = checkBleState(activity);
		// State 0 cannot be recovered from, so the user sees a toast and the activity is closed
		// without any callback.
		if (currentBleState == 0) {
			ToastUtil.showTextViewPrompt(activity.getResources().getString(R.string.dg_ble_not_support));
			activity.finish();
		} else if (currentBleState == 1) {
			// 蓝牙未打开
			if (needClose) {
				// The special page receives the target class name as an extra, and the current
				// activity is finished right after starting it.
				toSwitchOnBleDeviceByPage(activity, targetClassName);
				activity.finish();
			} else {
				// Below Android 6.0 chooseOpenBleFunc shows nothing, so the listener is told at once
				// that Bluetooth is off. With no listener set, chooseOpenBleFunc shows nothing and no
				// callback fires.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					chooseOpenBleFunc(activity);
				} else {
					listener.checkFail(activity.getResources().getString(R.string.dg_ble_func_alert));
				}
			}
		} else if (currentBleState == 2) {
			// 蓝牙已打开
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				//Android6.0以后要在运行时申请权限
				List<String> mPermissionList = new ArrayList<>();
				// Collects only the permissions not yet granted; with the single coarse-location
				// entry in locationPermission the list holds zero or one item.
				for (String permission : locationPermission) {
					int hasPermission = ContextCompat.checkSelfPermission(activity, permission);
					if (hasPermission != PackageManager.PERMISSION_GRANTED) {
						MyLog.e("权限未授权" + permission);
						mPermissionList.add(permission);
					}
				}
				if (mPermissionList.size() > 0) {
					//未授权
					MyLog.e("获取定位授权");
					// The callback is asked to request these permissions; in this case the method
					// stops here and does not go on to the GPS check.
					listener.checkPermission(mPermissionList.toArray(new String[mPermissionList.size()]));
				} else {
					// Either the GPS or the network provider being on counts as enabled.
					if (!checkGPSEnabled(activity)) {
						//未打开GPS
						MyLog.e("GPS未打开");
						chooseOpenGpsFunc(activity);
					} else {
						//一切权限完备，可以正常执行
						MyLog.e("万事俱备，开始正常工作!!!");
						listener.checkOk();
					}
				}
			} else {
				// Below Android 6.0 location permission is granted at install time, so an enabled
				// adapter is enough.
				listener.checkOk();
			}
		}
	}

	/**
	 * 前往打开蓝牙特殊页面
	 *
	 * @param targetClassName
	 */
	public void toSwitchOnBleDeviceByPage(Context context, String targetClassName) {
		Intent intent = new Intent(context, DoorGuardBleCheckActivity.class);
		intent.putExtra("targetPageClassName", targetClassName);
		context.startActivity(intent);
	}

	/**
	 * 跳转到蓝牙设置界面
	 *
	 * @param activity
	 */
	public void toOpenBleSetting(Activity activity) {
		Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
		// Request code 1012 lets the calling activity recognise this return in onActivityResult.
		activity.startActivityForResult(intent, 1012);
	}

	/**
	 * 检查是否打开了蓝牙
	 *
	 * @param context
	 * @return
	 */
	public boolean checkBleEnabled(Context context) {
		// True only for state 2; both the unsupported (0) and switched-off (1) cases give false.
		int currentState = checkBleState(context);
		return currentState == 2;
	}

	/**
	 * 跳转打开GPS地理位置开关
	 *
	 * @param activity
	 */
	public void toOpenGPSSetting(Activity activity) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// The return from location settings reaches the activity under request code 1013.
		activity.startActivityForResult(intent, 1013);
	}

	/**
	 * 检查GPS
	 *
	 * @param context
	 * @return
	 */
	public boolean checkGPSEnabled(Context context) {
		boolean result = false;
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Example: GPS off but network location on gives true, since either provider is enough.
		boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		result = gps || network;
		return result;
	}

	/**
	 * Shared between checkBlePermission and the dialog callbacks; because BleUtil is a singleton,
	 * a later checkBlePermission call replaces these for any dialog still open.
	 */
	private BleCheckCallback listener = null;
	private boolean needClose = false;

	/**
	 * Shows an enable-Bluetooth dialog only on Android 6.0 and up and only when a callback is set;
	 * otherwise nothing happens. Result 1 opens Bluetooth settings, 2 reports a failure and
	 * finishes the activity when the stored close flag is set, and 3 is ignored.
	 */
	public void chooseOpenBleFunc(final Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			//对话框
			if (getListener() != null) {
				DGCommonProvider.showDialog(activity,
						R.string.dg_ble_alert_title,
						R.string.dg_ble_func_alert_content,
						R.string.dg_ble_alert_cancel,
						R.string.dg_ble_alert_confirm,
						true,
						new Resolve<Integer>() {
							@Override
							public void call(Integer integer) {
								if (integer == 1) {
									toOpenBleSetting(activity);
								} else if (integer == 2) {
									getListener().checkFail(activity.getResources().getString(R.string.dg_ble_func_alert));
									if (isNeedClose()) {
										activity.finish();
									}
								} else if (integer == 3) {

								}
							}
						});
			}
		}
	}

	/**
	 * Same dialog pattern as chooseOpenBleFunc but for the location switch: result 1 opens
	 * location settings, 2 reports a failure without finishing the activity.
	 */
	public void chooseOpenGpsFunc(final Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			//对话框
			if (getListener() != null) {
				DGCommonProvider.showDialog(activity,
						R.string.dg_ble_alert_title,
						R.string.dg_gps_func_alert_content,
						R.string.dg_ble_alert_cancel,
						R.string.dg_ble_alert_confirm,
						true,
						new Resolve<Integer>() {
							@Override
							public void call(Integer integer) {
								if (integer == 1) {
									toOpenGPSSetting(activity);
								} else if (integer == 2) {
									getListener().checkFail(activity.getResources().getString(R.string.dg_gps_func_alert));
								} else if (integer == 3) {

								}
							}
						});
			}
		}
	}

	/**
	 * Explains the location permission before asking: result 1 hands the same permissions back to
	 * the callback so it can request them, 2 reports a failure. Shown only on Android 6.0 and up
	 * with a callback set.
	 */
	public void checkPermissionFunc(final Activity activity, final String... permissions) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			//对话框
			if (getListener() != null) {
				DGCommonProvider.showDialog(activity,
						R.string.dg_ble_alert_title,
						R.string.dg_gps_permission_alert_content,
						R.string.dg_ble_alert_cancel,
						R.string.dg_ble_alert_confirm,
						true,
						new Resolve<Integer>() {
							@Override
							public void call(Integer integer) {
								if (integer == 1) {
									getListener().checkPermission(permissions);
								} else if (integer == 2) {
									getListener().checkFail(activity.getResources().getString(R.string.dg_gps_permission_alert));
								} else if (integer == 3) {

								}
							}
						});
			}
		}
	}

	public BleCheckCallback getListener() {
		return listener;
	}

	public void setListener(BleCheckCallback listener) {
		this.listener = listener;
	}

	public boolean isNeedClose() {
		return needClose;
	}

	public void setNeedClose(boolean needClose) {
		this.needClose = needClose;
	}

	/**
	 * checkOk ends the chain successfully, checkFail carries a user-facing message taken from
	 * string resources, and checkPermission asks the caller to request the listed runtime
	 * permissions.
	 */
	public interface BleCheckCallback {
		/**
		 * 蓝牙一切权限检查完备，可以正式工作了
		 */
		void checkOk();

		/**
		 * 用户拒绝开启某个功能
		 */
		void checkFail(String message);

		/**
		 * 请求权限
		 */
		void checkPermission(String... permissions);
	}
}
