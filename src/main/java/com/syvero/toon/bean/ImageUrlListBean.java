package com.syvero.toon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The pictures a camera or gallery screen hands back.
 */
public class ImageUrlListBean implements Serializable {
    private List<ImageUrlBean> imageUrlBeans;

    public List<ImageUrlBean> getImageUrlBeans() {
        return imageUrlBeans;
    }

    public void setImageUrlBeans(List<ImageUrlBean> imageUrlBeans) {
        this.imageUrlBeans = imageUrlBeans;
    }
}
