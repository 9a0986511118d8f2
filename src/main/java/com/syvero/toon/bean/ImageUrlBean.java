package com.syvero.toon.bean;

import java.io.Serializable;

/**
 * A picture handed back: its address once uploaded.
 */
public class ImageUrlBean implements Serializable {
    private String httpUrl;

    public String getHttpUrl() {
        return httpUrl;
    }
}
