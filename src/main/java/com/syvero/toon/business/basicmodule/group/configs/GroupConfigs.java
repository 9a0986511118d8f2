/*
 * Holds shared constants for the group chat screens: Intent and bundle keys, request codes for
 * Activity results, string codes for sources, kinds and join modes, list and data state flags, and
 * a fixed map point. Senders and receivers match on value, so both must use the same constant.
 * Several constants share a value, for example CARD, SHOW_GROUP_CHAT, CHANGE_BACKGROUND and
 * SOURCE_TOONCARD are all "1", so a value alone does not tell which meaning was meant; only the
 * key it was read under does.
 */
package com.syvero.toon.business.basicmodule.group.configs;

/**
 * 群聊配置
 */
public class GroupConfigs {

    /**
     * Paired with LIST_INSTALL as a 0/1 flag; 0 is also LIST_TYPE_DEFAULT and CONTACT_NO_DATA, so
     * a field holding it must be read against one of these sets only.
     */
    public static final int LIST_NO_INSTALL = 0;//未成功加载list数据
    public static final int LIST_INSTALL = 1;//成功加载list数据
    /**
     * No other int constant here is -3, so this value stays apart from the counts, states and
     * request codes in this class.
     */
    public static final int USE_SCOPE_CARD_AND_GROUP = -3;  //topcard 使用范围 准入屏蔽定义
    public static final String CAN_DELETE_GROUP = "can_delete_group";
    /**
     * Join modes are strings, so they are compared with equals, not ==; "2" is also the value of
     * GROUP and SOURCE_GROUP.
     */
    public static final String CREATE_GROUP_TYPE = "2";//加群方式
    public static final String JOIN_GROUP_TYPE = "3";//加群方式

    public static final String ENROLL_TYPE = "enrollType";

    public static final String FIND_GROUP_TYPE = "findGroupType";

    public static final String CREATE_FEED_ID = "createFeedId";

    public static final String GROUP_FEED = "groupFeed";

    public static final String TYPE_FROM = "from";
    /**
     * Forms a "0"/"1" pair with CREATE_GROUP_FROM_H5 for where group creation started; FROM_OTHER
     * and FROM_NEAR_BY reuse the same two strings.
     */
    public static final String CREATE_GROUP_FROM_TOON = "0";//toon创建群聊
    public static final String CREATE_GROUP_FROM_H5 = "1";//H5创建群聊
    //按钮跳转到设置页
    public static final String OPEN_GROUP_SETTING_FOR_H5 = "open_group_setting_for_h5";
    //创建群聊的结果
    public static final String CREATE_GROUP_RESULT_FOR_H5 = "create_group_result_for_h5";
    //地址纬度、经度
    public static final String LAT = "lat";
    public static final String LNG = "lng";
    public static final String ADDRESS = "address";
    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_IDS = "ids";
    public static final String CATEGORY_NAME = "category_name";

    /**
     * 0x111 is 273 in decimal, so it lies above the 100 to 124 block of request codes below and
     * does not clash with them.
     */
    public static final int REQUEST_AUTH_STAFF = 0x111;

    public static final String EXTRA_IS_CREATE_GROUP = "is_create_group";
    public static final String EXTRA_MEMBERS = "members";
    public static final String IS_CHANGE_GROUP_LEADER = "is_change_group_leader";
    public static final String GROUP_NAME = "groupName"; //群聊名称
    public static final String GROUP_BACKGROUND_URL = "groupBackgroundUrl"; //群聊背景图Url
    public static final String GROUP_DESC = "groupDesc"; //群聊描述
    public static final String GROUP_AVATAR = "groupAvatar"; //群聊圆形图片
    //sharepreference保存Contact的保存内容
    public static String CONTACT_FEED = "contact_feed";
    /**
     * Request codes 100 to 116 run in order and carry on as REQ_FROM_CAMERA 117 through
     * REQ_FROM_PHOTOEDIT_FOR_BACKGROUND 122, then GROUP_SURROUND 123 and GROUP_ADD 124; a new code
     * in this block should take 125 or more so results stay distinct.
     */
    public static final int requestCodeBackground = 100;
    public static final int requestCodeGroupName = 101;
    public static final int requestCodeSpreadTitle = 102;
    public static final int requestCodeGroupSummary = 103;
    public static final int requestCodeMarkSpreadLocation = 104;
    public static final int requestCodeSetSpreadCategory = 105;
    public static final int requestCodeAddRuleSetting = 106;
    public static final int requestCodeApplySetting = 107;
    public static final int requestCodeShowBlocked = 108;
    public static final int requestCodeShowBlockAdd = 109;
    public static final int requestCodePlugined = 110;
    public static final int requestCodeAddPlugin = 111;
    public static final int requestCodeInvite = 112;
    public static final int requestCodeRecomEvent = 113;
    public static final int requestCodeRecomGroup = 114;
    public static final int requestCodeOtherSetting = 115;
    public static final int requestCodeRegisterApp = 116;
    /**
     * The codes 6, 7 and 8 here sit apart from the 100 block, and no other int constant here has
     * these values.
     */
    public static final int requestCodeAddedLink = 6;
    public static final int requestCodeOtherWayAdd = 7;
    public static final int REQUST_CODE_INVITE_MEMBERS = 8;
    /**
     * 1112 lies well above the other request codes, so it cannot match any of them.
     */
    public static final int APP_REQUESTCODE = 1112;

    public static final String CARD_PERFECT_DEGREE = "cardPerfectDegree";//开迹补缺

    /**
     * Shares 18 with GROUP_APP, so code that switches on both in one place cannot tell them apart.
     */
    public static final int requestCodeLocation = 18;

    public static final String BROADCAST_SELECTED = "broadcast_selected";

    public static final String IS_SPECIFY_LOCATION = "isSpecifyLocation";

    public static final String URL = "http://img.example/icon/html/report.html";

    /**
     * Fixed point in decimal degrees, read together with LONGITUDE; latitude must stay within -90
     * to 90 and longitude within -180 to 180.
     */
    public static final double LATITUDE = 39.996598;//拖到位置的纬度
    public static final double LONGITUDE = 116.457803;//拖到位置的经度

    // ActivityForResult请求码
    public static final int REQ_FROM_CAMERA = 117; // 从相机拍照修改头像
    public static final int REQ_FROM_PHOTO = 118;  // 从相册选取修改头像
    public static final int REQ_FROM_CAMERA_FOR_BACKGROUND = 119; // 从相机拍照修改背景
    public static final int REQ_FROM_PHOTO_FOR_BACKGROUND = 120; // 从相册选取修改背景
    public static final int REQ_FROM_PHOTOEDIT = 121; // 编辑头像用接口操作
    public static final int REQ_FROM_PHOTOEDIT_FOR_BACKGROUND = 122; // 编辑背景用接口操作

    public static final String IS_SHOW_RIGHT_BUTTON = "is_show_right_button";

    public static final String CREATE_GROUP_FROM_WHERE = "create_group_from_where";


    /**
     * These codes, with ClOSE_VIEW 14 and GROUP_APP 18 to GROUP_MORE_INFO_EDIT 20, fill 14 to 22
     * with no repeats among them; the count codes ALL_COUNT to BAD_COUNT take 9 to 13 just before
     * them.
     */
    public static final int GROUP_LINK = 17;
    public static final int CREATE_GROUP = 16;
    public static final int GROUP_CHAT_LIST = 15;
    public static final int CREATE_GROUP_PREFECT = 21;
    public static final int CREATE_GROUP_CHOOSE_MEMBERS = 22;


    public static final int ClOSE_VIEW = 14; //closeView跳转到详情
    public static final String SELECT_SIZE = "size";
    public static final String CATEGORY_SUB_BEAN = "category_sub_bean";

    //加载列表
    public static final int LIST_TYPE_DEFAULT = 0;
    public static final int LIST_TYPE_FINISH = 1;

    /**
     * FRIEND through ANOYMOUS are the strings "0" to "6", with SINGLE_CHAT at "3"; SHOW_GROUP_CHAT
     * repeats CARD's "1", so the two cannot share one comparison.
     */
    public static final String FRIEND = "0";
    public static final String CARD = "1";
    public static final String GROUP = "2";
    public static final String SHOW_GROUP_CHAT = "1";
    public static final String GROUP_CHAT = "4";
    public static final String TRENDS = "5";//动态
    public static final String FROM_TRENDS = "trends";
    public static final String ANOYMOUS = "6";//匿名
    public static final String SINGLE_CHAT = "3";

    public static final String CHANGE_HEAD = "0";
    public static final String CHANGE_BACKGROUND = "1";
    /**
     * ME, ADD and CREATE are negative strings, so they cannot equal the "0" and "1" codes of
     * CHANGE_HEAD and CHANGE_BACKGROUND.
     */
    public static final String ME = "-4";
    public static final String ADD = "-1";
    public static final String CREATE = "-3";
    public static final String FROM_TYPE = "fromType";
    public static final String FROM_TYPE_FOR_SHOW = "fromTypeForShow";
    public static final int ENTER_FROM_OTHER = 1;

    public static final int SHOW_DIALOG = 4;
    public static final int UPDATE_IMAGE = 5;
    public static final String ASPECT = "aspect";
    public static final String CARD_USE_STATUS_ENABLE = "1";
    /**
     * The stored key differs from the constant's name; code that matches the raw string must use
     * "refresh_recommend_status".
     */
    public static final String REFRESH_DATE = "refresh_recommend_status";
    public static final String REFRESH_SETTING_INFO_DATE = "refresh_setting_info_date";
    public static final String REFRESH_SETTING_CHAT_LIST_DATE = "refresh_setting_chat_list_date";
    public static final String CURRENT_CARD_FEED_ID = "currentCardFeedId";
    public static final String REFRESH_CARD_MORE_INFO_DATE = "refresh_card_more_info_date";
    //    群聊
    public static final int GOOD_COUNT = 11;
    public static final int ALL_COUNT = 9;
    public static final int IMAGE_COUNT = 10;
    public static final int BAD_COUNT = 13;
    public static final int MODEL_COUNT = 12;
    public static final int GROUP_SURROUND = 123;
    public static final int GROUP_ADD = 124;
    public static final int GROUP_APP = 18;
    public static final int GROUP_CHAT_ITEM = 19;
    public static final int GROUP_MORE_INFO_EDIT = 20;
    public static final int TYPE_GROUP_LINK = 0;
    public static final int TYPE_GROUP_CHAT = 1;
    public static final int WORK_BENCH_CASE = 1;
    public static final String GROUP_INVITE_MEMBERS = "groupInviteMembers";
    public static final int GROUP_INVITE_OPERATE = 4;

    //recommend
    public static final String CHOOSE_CREATE_GROUP = "11";
    public static final String CHOOSE_SCHOOL_CREATE_GROUP = "13";

    /**
     * 12341 is far from every other int code here, so it cannot match a request code or view code.
     */
    public static final int DELETE_GROUP = 12341;
    /**
     * SOURCE_CARD is a word, while SOURCE_TOONCARD through SOURCE_COMPANY_ACCOUNT are the digit
     * strings "1" to "7" in order.
     */
    public static final String SOURCE_CARD = "card";
    public static final String SOURCE_GROUP = "2";
    public static final String SOURCE_TOONCARD = "1";
    public static final String SOURCE_ENTERPRISE = "3";
    public static final String SOURCE_COMPANY_ALL = "4";
    public static final String SOURCE_COMPANY_PART = "5";
    public static final String SOURCE_EMPLOYEE = "6";
    public static final String SOURCE_COMPANY_ACCOUNT = "7";
    public static final String FROM_WHERE = "from_where";
    //选择分类
    public static final String BROADCAST_CATEGORY = "broadcastCategory";
    //title
    public static final String BACK_TITLE = "backTitle";
    //添加分类
    public static final String ADD_GROUP_CHAT_LIST = "addGroupChatList";

    public static final String BROADCAST_SUB_CATEGORY = "broadcastSubCategory";
    public static final int REQUEST_CODE = 3;
    public static final String FROM_NEAR_BY = "1";
    public static final String FROM_OTHER = "0";

    /**
     * Not final, so an assignment anywhere changes the key that every later reader uses.
     */
    public static String LOCATION_DATA = "locationData";

    //    修改圈子
    public static final String TYPE_CREATE_GROUP = "createGroup";
    public static final String TYPE = "type";
    //    圈子分类
    public static final String TYPE_CLASSIFY = "newType";
    //    添加公众号 固定tag
    public static final String TAG_SCHOOL = "school";


    public static final String REFRESH_FRAME_APP_DATE = "refresh_group_frame_date";
    /**
     * Holds the same string as REFRESH_FRAME_APP_DATE, so a value stored under either name is read
     * under both.
     */
    public static final String REFRESH_GROUP_FRAME_DATE = "refresh_group_frame_date";

    //开迹再用
    public static final String ISDEL = "isDel";


    //    添加方式 扫一扫添加；申请非类型
    public static final int REQUEST_CODE_CHANGE_CHAR_ID = 1; //扫一扫
    /**
     * Pairs with REQUEST_CODE_CHANGE_CHAR_ID 1; both are below the 100 block of request codes.
     */
    public static final int REQUEST_CODE_IMPORT_CONTACT = 2; //手机通讯录添加

    //数据类型
    public static final int CONTACT_NO_NET = -1; //没有网络
    public static final int CONTACT_NO_DATA = 0; //加载数据为空
    public static final int CONTACT_NO_LOCATION = 1; //没有定位
    /**
     * The data states are -1, 0, 1 and 3; no constant here holds 2, so a switch over them has no
     * case for it.
     */
    public static final int CONTACT_CHECK_GROUP = 3; //校验数据

    public static final String REQUEST_TYPE = "requestType";

    public static final String RESULT_TYPE = "resultType";

    public static final String FROM_TYPE_LAYOUT = "fromTypeLayout";
    //添加圈子页面跳转关联paramType
    public static final String FROM_TYPE_ADD_RECOMMEND_FOR_TOONCARD = "1";
    /**
     * These four add-recommend types are "1" to "4" in order, starting with
     * FROM_TYPE_ADD_RECOMMEND_FOR_TOONCARD.
     */
    public static final String FROM_TYPE_ADD_RECOMMEND_FOR_TOONGROUP = "2";
    public static final String FROM_TYPE_ADD_RECOMMEND_FOR_TOONEVENT = "3";
    public static final String FROM_TYPE_ADD_RECOMMEND_FOR_TOONORG = "4";
    public static final int REQ_PLUGIN_LIBRARY = 201;
    public static final String TYPE_GROUP_NUM = "1";
    public static final String CLOSE_CHOOSE_CARD_VIEW = "close_choose_card_view";
    /**
     * A result code, not a request code; 3047 differs from the platform's RESULT_OK (-1) and
     * RESULT_CANCELED (0), so a receiver can tell this return apart from them.
     */
    public static final int RESULT_CODE_BACK = 3047;
    public static final String USER_ID = "user_id";
    public static final String TYPE_GROUP_SETTING = "groupSetting";

    /**
     * 创建card
     */
    public static final int CREATE_CARD_FOR_RESULT_PICTURE = 1200;

}
