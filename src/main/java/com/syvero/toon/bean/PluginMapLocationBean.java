package com.syvero.toon.bean;

import java.io.Serializable;

/**
 * A place picked on the map: how it is shown (status), its coordinates, name, address and area code.
 */
public class PluginMapLocationBean implements Serializable {
    private int status;
    private double latitude;
    private double longitude;
    private String location;
    private String content;
    private String adCode;

    public int getStatus() {
        return status;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getLocation() {
        return location;
    }

    public String getContent() {
        return content;
    }

    public String getAdCode() {
        return adCode;
    }
}
