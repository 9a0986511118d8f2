package com.syvero.toon.home.mainapp.bean;

import java.io.Serializable;

/**
 * One cell of a news row: a banner page, an exhibit entry, a topic line or an image.
 */
public class NewsContent implements Serializable {
    private String imageUrl;
    private String href;
    private String content;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
