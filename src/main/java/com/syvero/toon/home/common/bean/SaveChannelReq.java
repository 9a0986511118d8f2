/*
 * Serializable request bean that carries the concern and recommend channel selections as strings,
 * along with a userId.
 */
package com.syvero.toon.home.common.bean;

import java.io.Serializable;

public class SaveChannelReq implements Serializable {
    /**
     * Both channel selections are held as single strings rather than lists, so callers must encode
     * them before setting.
     */
    String concernList;
    String recommendList;
    /**
     * The fields are package-private, so code in the same package can set them directly without
     * the setters.
     */
    String userId;
    public String getConcernList() {
        return concernList;
    }

    public void setConcernList(String concernList) {
        this.concernList = concernList;
    }

    public String getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(String recommendList) {
        this.recommendList = recommendList;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
