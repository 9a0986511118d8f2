package com.syvero.toon.bean;

import java.io.Serializable;

/**
 * One of the user's common positions: "lat,lng", the address and its area code.
 */
public class TNPUserCommonPosition implements Serializable {
    private String locationCoordinate;
    private String locationDetail;
    private String adcodes;

    public String getLocationCoordinate() {
        return locationCoordinate;
    }

    public void setLocationCoordinate(String locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public String getAdcodes() {
        return adcodes;
    }

    public void setAdcodes(String adcodes) {
        this.adcodes = adcodes;
    }
}
