/*
 * Holds one staff card as read from server data, mixing primitive and wrapper number fields.
 * feedId, comId, cardNo and fieldList have getters only, so they come from reflection-based
 * parsing; the rest can also be set by the app. Primitive fields default to 0, except lbsStatus,
 * which starts at -1.
 */
package com.syvero.toon.router.provider.company;

import java.util.List;

/**
 * A staff card, as the server returns it: the company it belongs to, its number, extra fields and
 * exchange mode; useStatus 1 in use. lbsStatus -1 means not set.
 */
public class StaffCardEntity {
    private String feedId;
    /**
     * comId is a long primitive, so a card whose comId was never filled reads 0, not null.
     */
    private long comId;
    private String cardNo;
    private String name;
    private String department;
    private String avatar;
    private String backgroundId;
    private String userMobilePhone;
    /**
     * useStatus is an int, so a card never given a value reads 0, which is not the in-use value 1.
     */
    private int useStatus;
    /**
     * exchangeMode and sex are Integer, so null stays distinct from 0; unboxing them into an int
     * without a check throws a NullPointerException.
     */
    private Integer exchangeMode;
    private String birthday;
    private Integer sex;
    /**
     * The -1 comes from this initializer, so it holds when the object is made through its
     * constructor; a parser that fills the field replaces it, and setLbsStatus accepts any int.
     */
    private int lbsStatus = -1;
    private String locationDetail;
    private String locationCoordinate;
    /**
     * Spelled adcode here, unlike adcodes in TNPGetListCardResult, so copying between the two by
     * field name leaves it out.
     */
    private String adcode;
    private String joinDate;
    private String honor;
    private String school;
    /**
     * Both lists are kept by reference: getters return the stored list and setCustomFieldList
     * stores the caller's list, so changes on either side show in this card.
     */
    private List<StaffCustomField> customFieldList;
    private List<AttachFieldEntity> fieldList;

    public String getFeedId() {
        return feedId;
    }

    public long getComId() {
        return comId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public String getUserMobilePhone() {
        return userMobilePhone;
    }

    public void setUserMobilePhone(String userMobilePhone) {
        this.userMobilePhone = userMobilePhone;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public Integer getExchangeMode() {
        return exchangeMode;
    }

    public void setExchangeMode(Integer exchangeMode) {
        this.exchangeMode = exchangeMode;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public int getLbsStatus() {
        return lbsStatus;
    }

    public void setLbsStatus(int lbsStatus) {
        this.lbsStatus = lbsStatus;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public String getLocationCoordinate() {
        return locationCoordinate;
    }

    public void setLocationCoordinate(String locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public List<StaffCustomField> getCustomFieldList() {
        return customFieldList;
    }

    public void setCustomFieldList(List<StaffCustomField> customFieldList) {
        this.customFieldList = customFieldList;
    }

    public List<AttachFieldEntity> getFieldList() {
        return fieldList;
    }
}
