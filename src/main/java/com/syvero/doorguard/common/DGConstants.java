/*
 * Collects the door-guard module's shared static values: permission names, page cases, entrance
 * types, lock modes, card status codes with matching display labels, activity request codes,
 * intent extra keys, and a table that turns Bluetooth lock result codes into text. The label
 * arrays are read by position, so their order has to follow the numeric codes they describe.
 * parseBlueLockResult is the only method, and it depends on the private offset and table declared
 * just above it.
 */
package com.syvero.doorguard.common;

public class DGConstants {
    public static final String ORIGIN_PWD = "12345678";
    public static final String LOCATION_PERMISSION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String INSTALL_SHORTCUT_PERMISSION = "com.android.launcher.permission.INSTALL_SHORTCUT";
    // feed type
    public static final String DEVICE_TYPE_DOOR_GUARD = "05";
    public static final int DEFAULT_CASE = 0;
    public static final int WORK_BENCH_CASE = 1;
    public static final int H5_CASE = 2;
    /**
     * Entrance type codes do not run in one sequence: 0 to 4 and 6 to 10 are used, RESEND_CARD (6)
     * is declared last, and no constant here has the value 5.
     */
    public static final int ENTRANCE_TYPE_APPLY = 0;
    public static final int ENTRANCE_TYPE_GIVE_CARD = 1;
    public static final int ENTRANCE_TYPE_DISPOSE_APPLY = 2;
    public static final int ENTRANCE_TYPE_RE_GIVE_CARD = 3;
    public static final int ENTRANCE_TYPE_MANAGE_APPLY = 4;
    public static final int ENTRANCE_TYPE_COMMON = 7;
    public static final int ENTRANCE_TYPE_SHORTCUT = 8;
    public static final int ENTRANCE_TYPE_CARD_DISTRIBUTE = 9;
    public static final int ENTRANCE_TYPE_CARD_AUTHORIZE = 10;
    public static final int ENTRANCE_TYPE_RESEND_CARD = 6;
    public static final int LOCK_MODE_AUTO = 1;   // 自动闭锁,
    public static final int LOCK_MODE_MANUL = 2;  // 手动闭锁
    public static final int LOCK_MODE_ONCE = 3;   // 一次有效
    public static final int LOCK_MODE_NONE = 4;   // 无闭锁
    /**
     * Card status codes 0 to 5; each code is also the index of its label in CardStatus, which
     * holds six entries in the same order.
     */
    public static final int CARD_STATUS_UNHANDLED = 0;
    public static final int CARD_STATUS_REJECTED = 1;
    public static final int CARD_STATUS_DISCARD = 2;
    public static final int CARD_STATUS_ORDERED = 3;
    public static final int CARD_STATUS_SENT = 4;
    public static final int CARD_STATUS_EXPIRED = 5;
    public static final int AUTHORIZE_TIME_UNIT_HOUR = 3;
    public static final int DEFAULT_PAGE_SIZE = 20;
    public static final int DEFAULT_DOOR_GUARD_ACTIVE_TIME = 400; // s
    /**
     * Read by position, so only indices 0 to 4 exist; a larger door type index would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static String[] DoorType = new String[]{"大门", "单元门", "车库", "设备间", "其他"};
    public static String[] CardStatus = new String[]{"未处理", "已拒绝", "已作废", "待付款", "已发卡", "已过期"};

    // request code
    public static final int REQUEST_DOOR_FEED = 101;
    /**
     * Request codes have to stay distinct from one another so that a returned result can be
     * matched to the request that started it.
     */
    public static final int REQUEST_DOOR_CARD_TYPE = 102;
    public static final int REQUEST_DOOR_TACTICS = 103;
    public static final int REQUEST_DOOR_CARD_APPLY = 201;
    public static final int REQUEST_DOOR_CARD_DISTRIBUTE_AUTHORITY = 202;
    public static final int REQUEST_INIT_DEVICE = 301;
    public static final int REQUEST_ENABLE_BT = 1012;
    public static final int REQUEST_ENABLE_GPS = 1013;
    // intent extra key
    public static final String EXTRA_CUSTOMER_ID = "customer_id"; // String
    public static final String EXTRA_COMMUNITY_ID = "community_id"; //String
    public static final String EXTRA_ADMINISTRATOR_ID = "administrator_id"; //String
    public static final String EXTRA_TACTIC_ID = "tactic_id"; // String
    public static final String EXTRA_CARD_NAME = "card_name"; // String
    public static final String EXTRA_COMMUNITY_NAME = "community_name"; // String
    public static final String EXTRA_TACTIC_NAME = "tactic_name"; // String
    public static final String EXTRA_CARD_TYPE = "card_type"; // int
    public static final String EXTRA_CARD_TYPE_NAME = "card_type_name"; // String
    public static final String EXTRA_CARD_FEED_ID = "card_feed_id"; // String
    public static final String EXTRA_COMMUNITY_FEED_ID = "community_feed_id"; //String
    public static final String EXTRA_ADMINISTRATOR_FEED_ID = "administrator_feed_id"; //String
    public static final String EXTRA_USER_ID = "user_id"; // String
    public static final String EXTRA_DEVICE_ID = "device_id"; // String
    public static final String EXTRA_FEED_ID = "feed_id"; // String
    public static final String EXTRA_CURRENT_FEED = "current_feed_id"; // String
    public static final String EXTRA_UUID = "uuid"; // String
    public static final String EXTRA_ATTENDANCE = "administrator_is_attendance"; // boolean
    public static final String EXTRA_MAC_ADDR = "mac_addr"; // String
    public static final String EXTRA_BEAN = "bean"; // Parcelable
    /**
     * This key differs from EXTRA_BEAN only by its trailing capital S; Bundle keys are
     * case-sensitive strings, so both can be stored in the same Intent.
     */
    public static final String EXTRA_BEANS = "beanS"; // <Parcelable>
    public static final String EXTRA_DEVICE_INFO = "device_info"; // Parcelable
    public static final String EXTRA_ENTRANCE_TYPE = "entrance_type";// int

    public static final String TARGET_PAGE_NAME = "targetPageClassName";// 跳转到指定页面
    public static final String FRIEND_CHOOSE = "friendChoose";//联系人选择页面
    public static String INTENT_KEY_FEED = "feed";
    public static String INTENT_KEY_DATA = "data";
    public static String INTENT_KEY_INPUT_FORM = "inputForm";

    /**
     * Added to a raw result code to get its table index, so codes from -10 upward map onto the
     * table from index 0.
     */
    private static int BLUE_LOCK_RESULT_OFFSET = 10;
    /**
     * Holds 23 entries (indices 0 to 22), so only result codes -10 through 12 have their own text.
     * Inserting or removing an entry shifts the meaning of every code after it.
     */
    private static String[] BLUE_LOCK_RESULT_CODE = {
            "服务未找到",
            "门禁设备未找到",
            "参数错误ServiceId",
            "服务未启动或门禁不存在此ServiceId",
            "接口调用超时",
            "蓝牙未启动",
            "不支持BLE",
            "---",
            "设备未连接",
            "服务未找到",
            "操作成功",
            "操作失败",
            "系统码错误",
            "设备ID错误",
            "用户密码错误",
            "时间无效",
            "没有登录",
            "钥匙不存在",
            "Flash 已经满",
            "钥匙不存在",
            "命令不支持",
            "设备未注册",
            "设备密码为墨认密码(请更改设备密码)"
    };

    /**
     * Never returns null: a code inside the table gives its text, and any other code gives a
     * generic message that contains the raw code.
     */
    public static String parseBlueLockResult(int resultCode) {
        //1.将蓝牙、WIFI错误码转为对应文本
        String ret = "";
        // Example: resultCode 0 gives realCode 10, the eleventh entry; -10 gives index 0. A code
        // near Integer.MAX_VALUE wraps to a negative sum and takes the fallback branch.
        int realCode = resultCode + BLUE_LOCK_RESULT_OFFSET;
        // Both bounds are needed, because codes below -10 produce a negative index and codes above
        // 12 run past the end.
        if (realCode >= 0 && realCode < BLUE_LOCK_RESULT_CODE.length) {
            ret = BLUE_LOCK_RESULT_CODE[realCode];
        } else {
            // Example: resultCode 13 gives realCode 23, which equals the table length, so the text
            // shows the original 13 and not the shifted index.
            ret = "错误码:" + resultCode;
        }

        //2.返回文本
        return ret;
    }
}
