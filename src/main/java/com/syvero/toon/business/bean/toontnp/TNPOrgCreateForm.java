/*
 * Request body for creating an organisation card. It has only setters, so nothing in this class
 * reads the values back.
 */
package com.syvero.toon.business.bean.toontnp;

/**
 * A new organisation card: the company it belongs to, the app user creating it, and the card's name, introduction, logo and place.
 */
public class TNPOrgCreateForm {
    /**
     * A primitive int, so an unset company id goes out as 0 rather than being left out.
     */
    private int comId;
    private String userId;
    /**
     * The number and its tele code are kept in separate fields here, whereas TNPGrantStaffForm
     * carries them joined in one string.
     */
    private String userMobilePhone;
    private String userTeleCode;
    private String displayName;
    private String introduction;
    private String logo;
    /**
     * Coordinate and place text are set separately, so a caller can send one without the other.
     */
    private String locationCoordinate;
    private String locationDetail;

    public void setComId(int comId) {
        this.comId = comId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserMobilePhone(String userMobilePhone) {
        this.userMobilePhone = userMobilePhone;
    }

    public void setUserTeleCode(String userTeleCode) {
        this.userTeleCode = userTeleCode;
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

    public void setLocationCoordinate(String locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }
}
