/*
 * Shared constants for the company-management screens: activity request and result codes,
 * authorization type strings, a SharedPreferences key prefix, and one mutable static flag.
 */
package com.syvero.toon.business.companymanage.config;

public class CompanyManagerConfig {
    public static final String OPERATION_CODE="0000";//操作成功

    public static final int REQUEST_COM_MANAGE       = 100;
    public static final int REQUEST_COM_LOGIN        = 102;
    public static final int REQUEST_COM_CREATE       = 104;
    public static final int REQUEST_CHANGE_ACCOUNT   = 108;
    public static final int RESULT_CHANGE_ACCOUNT    = 1;
    public static final int RESULT__LOGIN_FAIL_ACCOUNT    = 31;
    public static final int RESULT_LOGIN_SUCCESS_ACCOUNT    = 16;
    public static final int RESULT_CREATE_COM_FAIL   = 46;
    public static final String COMPANY_AUTH          = "1";
    public static final String LATER_AUTH            = "2";
    public static final String ALL_AUTH              = "3";


    public static final String ORGADMINENTITY = "orgAdminEntity";

    public static final int RESULTCODE_NORMAL= -2;

    /**
     * CompanyManageModel appends the current mobile number to this prefix to form the key for the
     * stored list of logged-in admins, so each phone account keeps its own list.
     */
    public static final String LOGINEDCOMPANY = "logined_company_account_";

    public static final int REQUEST_CODE_CARDLOCATION       = 403;

    public static final int requestCodeAvatar       = 400;
    public static final int requestCodeAvatarAlbum  = 401;
    public static final int requestCodeAvatarAlbumEdit  = 402;
    public static final int requestChoosePhoneType  = 404;

    /**
     * Not final, so any class can set it, and the value lasts for the whole process and is shared
     * by every screen that reads it.
     */
    public static boolean isFinish = false;
    public static final int REQUEST_MANAGER_SETTING=106;//管理员设置的
}
