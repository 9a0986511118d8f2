package com.syvero.toon.home.common;

import com.syvero.network.utils.AppInfoUtil;

/**
 * 主页中的常量枚举
 */
public class MainNoticeAppConst {

    //域名 共三个
    private static final String T200 = "t200";
    private static final String T100 = "t100";
    private static final String T_ENVIRONMENT = T200;

    /**
     * Index 0 is used for an empty or unknown domain type, index 1 for "p100." and index 2 for
     * "t100.".
     */
    public static final String[] API_DOMAINS = {
            "https://notice.service.example",
            "https://t200notice.service.example",
            "https://" + T100 + "notice.service.example"
    };

    /**
     * Fixed during static initialization, so later changes to the domain type have no effect.
     */
    public static final String API_DOMAIN = getApiDomain(API_DOMAINS);

    //获取公告分类
    public static final  String API_METHOD_GET_NOTICE_TYPE_LIST = "/NoticeType/getNoticeTypeList";

    //获取公告列表
    public static final String API_METHOD_GET_NOTICE_LIST = "/Notice/getNoticeListByType";

    //url地址跳转
    public static final String URL_TO_DETAIL = "https://" + ("".equals(AppInfoUtil.getDomain()) ? "" : (T_ENVIRONMENT + "")) + "portal.service.example/app/notice/index.html";
    //url地址跳转
    public static final String URL_TO_NEWS = "https://" + ("".equals(AppInfoUtil.getDomain()) ? "" : (T_ENVIRONMENT + "")) + "portal.service.example/app/manu/index.html";
    //url地址跳转
    public static final String URL_TO_DAILY = "https://" + ("".equals(AppInfoUtil.getDomain()) ? "" : (T_ENVIRONMENT + "")) + "portal.service.example/app/duty/index.html";

    public static final  String ARGS_TITLE="title";

    public static final  String ARGS_TITLE_CODE="title_code";

    public static final  String ARGS_TOON_CODE="toon_code";


    //返回item类型
    public static final  int ITEM_HEAD=0;
    /**
     * Item type codes 0 through 2, matching the first three values in MainAppConst.
     */
    public static final  int ITEM_NORMAL=1;
    public static final  int ITEM_EMPTY=2;

    public static final  String KEY_NOTICE_TABS="com.syvero.toon.key.notice.tabs";
    /**
     * Uses the same mapping as MainAppConst.getApiDomain: exact string match, and domains[0] for
     * null or unknown types.
     */
    private static String getApiDomain(String[] domains){
        String type = AppInfoUtil.getDomain();
        String url;
        if("".equals(type)){
            url = domains[0];
        }else if("p100.".equals(type)){
            url = domains[1];
        }else if("t100.".equals(type)){
            url = domains[2];
        }else {
            url = domains[0];
        }
        return url;
    }
}
