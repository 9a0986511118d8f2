/*
 * Shared constants for the card and frame screens, with no behavior of their own. They cover
 * local-storage keys, usage-scope levels, string codes for how a company or colleague is entered
 * and where new staff come from, relation status values, and ids for cards in the home "more"
 * panel. They also cover activity request and result codes and field ids for contact links.
 * Callers match stored or exchanged data against these values by equality, so changing one changes
 * what data it matches.
 */
package com.syvero.toon.business.frame.config;

/**
 * Every member is static, so all values are read through the class name.
 */
public class FrameConfig {

    //检验本地存储的key相关
    public static final String BASIC_CARDINFO = "basic_cardinfo";
    /**
     * Each BASIC_* key names one cached block of data. Keys must stay distinct, or two blocks
     * would read and write the same entry.
     */
    public static final String BASIC_RECOMMENDINFO = "basic_recommendinfo";
    public static final String BASIC_OPENEVENTINFO = "basic_openeventinfo";
    public static final String BASIC_APPINFO = "basic_appinfo";
    public static final String BASIC_FEEDINFO = "basic_feedinfo";
    public static final String BASIC_CIRCLEINFO = "basic_circleinfo";
    /**
     * This key and the two after it keep mixed case, unlike the others, so any lookup must use the
     * exact string.
     */
    public static final String BASIC_STAFFCARD = "basic_StaffCard";
    public static final String BASIC_ORGCARD = "basic_OrgCard";
    public static final String BASIC_COMPANYINFO = "basic_CompanyInfo";
    public static final String BASIC_DYNAMIC = "basic_dynamic";



    //card作用域
    public static final int USESCOPE_ENTERTYPE = 0;

    //locationtype 权限
    public static final int USESCOPE_ORG = 1;

    //allstaff 权限 onlystaff 未激活的
    public static final int USESCOPE_ORG_STAFF_ALL = 2;


    //part 权限
    public static final int USESCOPE_ORG_STAFF_PART = 3;

    //企业管理员权限
    public static final int USESCOPE_COMPANY_MANAGER = 4;


    //成为公司的方法
    public static final String COMMON_ENTER = "0";
    //成为同事的方法
    public static final String COLLEAGUE_ENTER = "1";
    //成为实体企业的方法
    public static final String ENTERPRISE = "2";
    //成为实体企业员工的方法
    public static final String EMPLOYEE = "3";

    //企业新增员工的来源
    //个人名片新增员工
    public static final String SOURCE_TOONCARD = "1";
    //群聊增加员工
    public static final String SOURCE_GROUP = "2";
    //企业插如新增员工
    public static final String SOURCE_ENTERPRISE = "3";
    //员工激活新增员工
    public static final String SOURCE_EMPLOYEE = "6";

    //怎么开企业
    //新开企业
    public static final String SOURCE_COMPANY_ALL= "4";
    //既有企业要通过toon码子加入认证
    public static final String SOURCE_COMPANY_PART = "5";

    /**
     * The SOURCE_* codes share one numbering: staff sources use "1","2","3","6" and company ones
     * "4","5","7". Each string from "1" to "7" therefore maps to exactly one source, and a new
     * source needs a string outside that set.
     */
    public static final String SOURCE_COMPANY_ACCOUNT = "7";


    //企业认证finish，启动该界面的requestCode
    public static final int REQUEST_CODE_SYSTEM_SPEC = 10006;

    /**
     * 未设置状态
     */
    public static final int STATUS_DEFAULT = -1;

    /**
     * Relation states are plain ints compared by value. STATUS_DEFAULT (-1) marks "unset" and sits
     * apart from the positive states 1, 3, 4 and 5.
     */
    public static final int STATUS_BLACKLIST = 1;//黑名单状态

    public static final int STATUS_BY_BLACKLIST = 4;//被拉黑状态

    public static final int STATUS_COLLEAGUE = 5;//同事状态

    /**
     * Value 3 encodes being blocked together with do-not-disturb in one code, so a check only
     * against STATUS_BY_BLACKLIST (4) does not match it.
     */
    public static final int STATUS_STATUS_BLACKLIST_NODISTURBING = 3;//被拉黑并且设置消息免打扰

    public static final String OPERATE_BEAN = "operatebean";
    public static final String EVENT_MY_DYNAMIC = "MyDynamic";
    /**
     * 打开免打扰状态
     */
    public static int CLOSE_DISTURB = 0;

    /**
     * 首页更多面板卡片标识
     */
    public static final int ID_TELL_US = -10;
    /**
     * More-panel card ids are negative ints; this group runs -5 to -7.
     */
    public static final int ID_ANNOUNCEMENT = -7;          //==》公告
    public static final int ID_OPEN_EVENT = -6;             //==》开放事件
    public static final int ID_RECOMMEND_CARD = -5;         //==》推荐的名片
    //认证通过后，一个人的首页更多面板里面展示的卡片，标识
    public static final int CARD = -8;
    public static final int GROUP = -9;
    public static final int CUSTOMER = -10;
    //toon tag
    public static final int WORKER = -11;
    //toon share plugin
    public static final int ID_SHARE = -11;
    //company setting
    public static final int ID_COMPANY_SET = -12;
    /**
     * 员工名片添加给插件
     **/
    public static final int ID_STAFF_COMPANY = -13;

    /**
     * At -14 this is the lowest more-panel id here.
     */
    public static final int ID_DYNAMIC = -14;

    /**
     * 添加按钮的feedid
     */
    public static final Long APP_ADD_ID = -300L;

    ///聊天拓展item
    /**
     * 单聊
     */
    public static final int CHAT_SINGLE_MSG = 52;
    /**
     * 群聊
     */
    public static final int CHAT_GROUP_MSG = 53;


    //=== 常量重构 ====
    /**
     * 备注
     */
    public static final int REQUEST_CODE_REMARK = 1001;
    /**
     * 更多其他联系方式
     */
    public static final int REQUEST_CODE_MORE_INFO = 100;
    /**
     * 打开插件
     */
    public static final int REQUEST_CODE_OPEN_PLUGIN = 102;
    /**
     * 打开应用或者插件服务召google定位
     */
    public static final int REQUEST_CODE_OPEN_APP = 103;
    /**
     * 打开内置事件
     */
    public static final int REQUEST_CODE_OPEN_EVENT = 104;
    /**
     * 基础信息的编辑
     */
    public static final int REQUEST_CODE_EDIT_BASECONTENT = 105;
    /**
     * 添加兴趣爱好
     */
    public static final int REQUEST_CODE_ADD_INSTEREST = 106;
    /**
     * 编辑自定义联系方式
     */
    public static final int REQUEST_CODE_EDIT_CUSTOM_FIELD = 107;
    /**
     * 添加自定义联系方式
     */
    public static final int REQUEST_CODE_ADD_CUSTOM_FIELD = 108;
    /**
     * 从桌面或者最近任务（包括上一个任务）返回认证查找界面
     */
    public static final int REQUEST_CODE_ENTER_AUTH = 109;
    /**
     * 添加内置服务的其他联系方式
     */
    public static final int REQUEST_CODE_SERVICE_ITEM = 110;

    /**
     * 101 fills the gap between REQUEST_CODE_MORE_INFO (100) and REQUEST_CODE_OPEN_PLUGIN (102).
     * Request codes 100 through 111 are each used once, so results can be told apart by
     * requestCode alone.
     */
    public static final int REQUEST_CODE_OTHER_LINK = 101;
    /** 打开开放的链接 **/
    public static final int REQUEST_CODE_OPEN_LINK = 111;

    /** 右边icon操作面板 **/
    public static final int REQUEST_CODE_RIGHT_ICON_OPERATER = 500;


    /**
     * 卡片界面更新对方的数据之后，会板资料界面刷新传递的值
     **/
    public static final int RESULT_CODE_REFRESH = 12315;


    //名片里的其他链接类型
    //个人
    public static final int OTHER_LINK_PHONE=4;
    /**
     * These ids are keys of the map from WorkBenchCardBean.getOtherLink:
     * getOtherLink().get(OTHER_LINK_PHONE) returns the value of the attached field whose id is 4.
     */
    public static final int OTHER_LINK_EMAIL=6;
    public static final int OTHER_LINK_ADDRESS=7;
    public static final int OTHER_LINK_WEBSITE=83;

    //公司
    public static final int OTHER_COMAPNY_LINK_ADDRESS=57;
    /**
     * Company link ids 57 to 59 are the keys to use with getCompanyOtherLink; note address is 57
     * and comes before phone here.
     */
    public static final int OTHER_COMPANY_LINK_PHONE=58;
    public static final int OTHER_COMPANY_LINK_EMAIL=59;

    //员工
    public static final int OTHER_STAFF_LINK_PHONE=77;
    /**
     * Staff link ids 77 and 78 follow the same keyed lookup as the other link groups.
     */
    public static final int OTHER_STAFF_LINK_EMAIL=78;


}
