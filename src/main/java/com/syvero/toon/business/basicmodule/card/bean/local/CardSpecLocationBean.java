/*
 * Holds the common positions shown on the position screen, plus the detail, coordinate and area
 * codes of the chosen position. These are separate fields, set on their own. Nothing here ties the
 * chosen values to an entry of the list.
 */
package com.syvero.toon.business.basicmodule.card.bean.local;

import com.syvero.toon.bean.TNPUserCommonPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * The common positions as the position screen shows them (newest first) and the one chosen.
 */
public class CardSpecLocationBean {
    private List<TNPUserCommonPosition> locationList;
    private String locationDetail;
    private String locationCoordinate;
    private String adcodes;

    public List<TNPUserCommonPosition> getLocationList() {
        return locationList;
    }

    public void setLocationList(List<TNPUserCommonPosition> locationList) {
        this.locationList = locationList;
    }

    /**
     * Puts a position just added at the top of the list.
     */
    public void addSpecLocation(TNPUserCommonPosition position) {
        if (locationList == null) {
            locationList = new ArrayList<>();
        }
        // Inserted at index 0 so that the newest position shows first. The list is created on the
        // first add if none was set.
        locationList.add(0, position);
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public String getLocationCoordinate() {
        return locationCoordinate;
    }

    public void setLocationCoordinate(String locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    public String getAdcodes() {
        return adcodes;
    }

    public void setAdcodes(String adcodes) {
        this.adcodes = adcodes;
    }
}
