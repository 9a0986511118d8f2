/*
 * Request body for a partial update of an organisation card, built only through setters and keyed
 * by feedId.
 */
package com.syvero.toon.business.bean.toontnp;

/**
 * The changed fields of an organisation card; fields left null are kept.
 */
public class TNPOrgUpdateForm {
    private String feedId;
    private String displayName;
    private String introduction;
    private String logo;
    private String backgroundId;
    /**
     * Boxed Integer, so leaving it null keeps the card's current exchange mode, while
     * setExchangeMode(0) sets the mode to 0.
     */
    private Integer exchangeMode;
    /**
     * Coordinate and place text are independent fields, so one can change while the other stays
     * null and is kept.
     */
    private String locationCoordinate;
    private String locationDetail;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public void setExchangeMode(Integer exchangeMode) {
        this.exchangeMode = exchangeMode;
    }

    public void setLocationCoordinate(String locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }
}
