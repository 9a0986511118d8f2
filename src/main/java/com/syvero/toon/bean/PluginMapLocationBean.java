/*
 * Serializable, read-only holder of a picked map place; with no setters or constructor its fields
 * are filled by deserialization or reflection.
 */
package com.syvero.toon.bean;

import java.io.Serializable;

/**
 * A place picked on the map, and how it is shown (status).
 */
public class PluginMapLocationBean implements Serializable {
    /**
     * status is 0 until a value is filled in.
     */
    private int status;
    private String content;
    private String location;
    /**
     * Latitude and longitude are separate doubles, each 0.0 until filled.
     */
    private double latitude;
    private double longitude;
    private String adCode;

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public String getLocation() {
        return location;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAdCode() {
        return adCode;
    }
}
