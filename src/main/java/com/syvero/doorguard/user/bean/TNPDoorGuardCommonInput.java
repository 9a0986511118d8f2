/*
 * Request body holding just the current user id.
 */
package com.syvero.doorguard.user.bean;

/**
 * 门禁通用请求参数：当前用户
 */
public class TNPDoorGuardCommonInput {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
