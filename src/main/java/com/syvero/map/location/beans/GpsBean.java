/*
 * Holds one latitude and longitude pair, set at construction and only read afterwards;
 * ToonLocationUtil builds one for each fix.
 */
package com.syvero.map.location.beans;

/**
 * The latitude and longitude of one location fix.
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
