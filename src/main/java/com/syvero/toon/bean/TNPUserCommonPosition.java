package com.syvero.toon.bean;

import java.io.Serializable;

/**
 * A common position of the user: its place, coordinate ("lat,lng") and area code.
 */
public class TNPUserCommonPosition implements Serializable {
    private String locationDetail;
    private String locationCoordinate;
    private String adcodes;

    public String getLocationDetail() {
        return locationDetail;
    }

    public String getLocationCoordinate() {
        return locationCoordinate;
    }

    public String getAdcodes() {
        return adcodes;
    }
}
