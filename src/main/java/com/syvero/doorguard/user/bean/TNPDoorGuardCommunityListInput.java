/*
 * Request body for nearby communities. The coordinates are strings, so the caller must format
 * them.
 */
package com.syvero.doorguard.user.bean;

/**
 * 附近小区请求参数，经纬度为字符串
 */
public class TNPDoorGuardCommunityListInput {
    private String latitude;
    private String longitude;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
