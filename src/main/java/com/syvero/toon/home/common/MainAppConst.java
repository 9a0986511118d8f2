/*
 * Holds the home screen's constants: the API base URLs, endpoint paths, argument keys, item type
 * codes and layout type strings. API_DOMAIN and API_INFO_DOMAIN are each resolved once, when the
 * class initializes, by matching AppInfoUtil.getDomain() against fixed strings.
 */
package com.syvero.toon.home.common;

import com.syvero.network.utils.AppInfoUtil;

/**
 * 主页中的常量枚举
 */
public class MainAppConst {

    //域名 共三个
    private static final String T200 = "t200";
    private static final String T100 = "t100";
    private static final String T_ENVIRONMENT = T200;

    /**
     * The position of each entry matters to getApiDomain. Index 0 is used for an empty or
     * unrecognized domain type, index 1 for "p100." and index 2 for "t100.".
     */
    public static final String[] API_HOME_DOMAINS = {
            "http://config.service.example",
            "https://t200config.service.example",
            "https://" + T100 + "config.service.example"
    };

    public static final String[] API_HOME_INFO_DOMAINS = {
            "https://information.service.example",
            "https://t200information.service.example",
            "https://" + T100 + "information.service.example"
    };

    /**
     * Resolved only once, during static initialization, so a later change in
     * AppInfoUtil.getDomain() does not change these values.
     */
    public static final String API_DOMAIN = getApiDomain(API_HOME_DOMAINS);
    public static final String API_INFO_DOMAIN = getApiDomain(API_HOME_INFO_DOMAINS);

    //获取频道列表
    public static final  String API_METHOD_GET_CHANNEL_LIST = "/index/getChannelList";

    //保存频道列表
    public static final  String API_METHOD_UPDATE_MY_CHANNEL = "/index/updateMyChannelStatusById";

    //获取频道内容
    public static final  String API_METHOD_GET_INFO_BY_CHANNEL_TYPE = "/index/getInfoByChannelType";

    //获取订阅公号列表
    public static final  String API_METHOD_GET_FEED_BY_FEEDIDS="/orginfo/getFeedByFeedIds";

    public static final  String ARGS_TITLE="title";

    public static final  String ARGS_TITLE_CODE="title_code";

    public static final  String ARGS_TOON_CODE="toon_code";

    //返回item类型
    public static final  int ITEM_HEAD=0;
    /**
     * Item type codes 0 through 6, each value distinct.
     */
    public static final  int ITEM_NORMAL=1;
    public static final  int ITEM_EMPTY=2;
    public static final  int ITEM_BANNER=3;
    public static final  int ITEM_MEETING_EXHIBIT=4;
    public static final  int ITEM_MEETING_TOPIC=5;
    public static final  int ITEM_MEETING_INFORMATION=6;

    public static final String LAYOUT_TYPE_BANNER = "banner";
    public static final String LAYOUT_TYPE_MEETING_EXHIBIT = "meetingExhibit";
    public static final String LAYOUT_TYPE_MEETING_TOPIC = "meetingTopic";
    /**
     * Its value is "information", not "meetingInformation" as the other names would suggest.
     */
    public static final String LAYOUT_TYPE_MEETING_INFORMATION = "information";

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
