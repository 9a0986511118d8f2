/*
 * One lock key of the user. It holds the lock's device id and admin password as decimal strings,
 * plus lock id and name, attendance settings and community id.
 */
package com.syvero.doorguard.user.bean;

/**
 * 用户的一把门锁钥匙，deviceId 为十进制门锁 id，deviceAdminPWD 为十进制管理密码
 */
public class TNPDoorGuardKeyListOutput {
    private String deviceId;
    private String deviceAdminPWD;
    private String lockId;
    private String lockName;
    /**
     * Attendance type and number are kept as strings as received.
     */
    private String attendType;
    private String attendNo;
    private String communityId;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceAdminPWD() {
        return deviceAdminPWD;
    }

    public String getLockId() {
        return lockId;
    }

    public String getLockName() {
        return lockName;
    }

    public String getAttendType() {
        return attendType;
    }

    public String getAttendNo() {
        return attendNo;
    }

    public String getCommunityId() {
        return communityId;
    }
}
