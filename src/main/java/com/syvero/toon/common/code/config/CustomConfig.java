package com.syvero.toon.common.code.config;

import com.syvero.toon.common.utils.SharedPreferencesUtil;

/**
 * 公用配置
 */
public interface CustomConfig {
    /**
     * 本地个人名片feedid
     */
    String CUSTOM_LOCAL_FEEDID = "CUSTOM_LOCAL_FEEDID" + SharedPreferencesUtil.getInstance().getUserId();
}
