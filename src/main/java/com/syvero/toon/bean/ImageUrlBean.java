package com.syvero.toon.bean;

import java.io.Serializable;

/**
 * A picture taken or picked: where it is on the device and, once uploaded, its address.
 */
public class ImageUrlBean implements Serializable {
    private String locationUrl;
    private String httpUrl;

    public String getLocationUrl() {
        return locationUrl;
    }

    public void setLocationUrl(String locationUrl) {
        this.locationUrl = locationUrl;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }
}
