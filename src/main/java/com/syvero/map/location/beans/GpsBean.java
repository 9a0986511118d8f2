package com.syvero.map.location.beans;

/**
 * 一次定位结果的经纬度
 */
public class GpsBean {
    private double latitude;
    private double longitude;

    public GpsBean(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
