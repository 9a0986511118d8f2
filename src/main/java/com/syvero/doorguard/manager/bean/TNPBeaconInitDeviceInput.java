/*
 * Request body for initializing a lock, filled only through setters. No getters exist, so the
 * values are read only by whatever serializes the object.
 */
package com.syvero.doorguard.manager.bean;

/**
 * 门锁初始化请求参数，deviceId 为十进制门锁 id
 */
public class TNPBeaconInitDeviceInput {
    private String feedId;
    private String lockClassType;
    private String bizTitle;
    private String administratorId;
    private String communityId;
    private String attendType;
    /**
     * The coordinates are primitives, so an unset one stays 0.0, while an unset string stays null.
     */
    private double longitude;
    private double latitude;
    private String deviceId;
    private String bizTypeId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setLockClassType(String lockClassType) {
        this.lockClassType = lockClassType;
    }

    public void setBizTitle(String bizTitle) {
        this.bizTitle = bizTitle;
    }

    public void setAdministratorId(String administratorId) {
        this.administratorId = administratorId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setAttendType(String attendType) {
        this.attendType = attendType;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setBizTypeId(String bizTypeId) {
        this.bizTypeId = bizTypeId;
    }
}
