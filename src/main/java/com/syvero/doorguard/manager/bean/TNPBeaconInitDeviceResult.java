/*
 * Holds the init reply; only the admin password has a getter.
 */
package com.syvero.doorguard.manager.bean;

/**
 * 门锁初始化结果：服务端分配的十进制管理密码和门锁 id
 */
public class TNPBeaconInitDeviceResult {
    private String deviceAdminPWD;
    private String deviceId;

    public String getDeviceAdminPWD() {
        return deviceAdminPWD;
    }
}
