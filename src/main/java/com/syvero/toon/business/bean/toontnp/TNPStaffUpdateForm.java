/*
 * Request body for a partial update of a staff card, keyed by feedId. Every field is a reference
 * type, so leaving a setter uncalled keeps the null that marks that field as unchanged.
 */
package com.syvero.toon.business.bean.toontnp;

/**
 * The changed fields of a staff card; fields left null are kept.
 */
public class TNPStaffUpdateForm {
    private String feedId;
    private String avatar;
    private String backgroundId;
    private String name;
    private String department;
    private String userMobilePhone;
    /**
     * The Integer fields (exchangeMode, sex and lbsStatus) are boxed rather than int so that null
     * can mean "keep"; setSex(0) therefore sends 0, while never calling setSex leaves the sex as
     * it is.
     */
    private Integer exchangeMode;
    /**
     * Birthday and joinDate are plain strings; this class does not check or convert their format,
     * so whatever the caller sets is stored as is.
     */
    private String birthday;
    private Integer sex;
    private Integer lbsStatus;
    /**
     * Place text, coordinate and area code are separate fields, so updating one leaves the others
     * null and kept unless they are set too.
     */
    private String locationDetail;
    private String locationCoordinate;
    private String adcode;
    private String joinDate;
    private String honor;
    private String school;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setUserMobilePhone(String userMobilePhone) {
        this.userMobilePhone = userMobilePhone;
    }

    public void setExchangeMode(Integer exchangeMode) {
        this.exchangeMode = exchangeMode;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setLbsStatus(Integer lbsStatus) {
        this.lbsStatus = lbsStatus;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public void setLocationCoordinate(String locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public void setSchool(String school) {
        this.school = school;
    }
}
