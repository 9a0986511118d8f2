/*
 * Carries the values of a card edit as a flat object: one text or number field per profile item,
 * plus the configured-field values and self-introduction labels of the card. Reference and number
 * fields start null, so whatever the caller leaves unset stays null. It mirrors most of
 * TNPGetListCardResult but not all of it: there is no cardNumber or customFieldList, and it has
 * dcodes where the card result has adcodes.
 */
package com.syvero.toon.router.provider.card;

import java.util.List;

/**
 * What a card update sends: the feedId and only the fields that changed.
 */
public class TNPUpdateCardInput {
    /**
     * feedId is set and read like the rest, with no check here; an empty or null value is passed
     * through unchanged.
     */
    private String feedId;
    private String avatarId;
    private String backgroundId;
    private String title;
    private String subtitle;
    private String birthday;
    /**
     * sex, bloodType, lbsStatus and joinMethod are Integer, so null can stand apart from 0;
     * reading them into an int without a null check throws a NullPointerException.
     */
    private Integer sex;
    private String livePlace;
    private String birthPlace;
    private Integer bloodType;
    private String occupation;
    private String professional;
    private String school;
    private String interest;
    private Integer lbsStatus;
    /**
     * locationCoordinate and locationDetail are plain text; no format is checked here, so any
     * string the caller sets is kept as given.
     */
    private String locationCoordinate;
    private String locationDetail;
    /**
     * Because the name is dcodes rather than adcodes, copying a TNPGetListCardResult into this
     * object by matching field names, as a JSON round trip would, leaves this field null.
     */
    private String dcodes;
    private String summary;
    /**
     * The list setters store the caller's list itself, so changing that list after the call also
     * changes what this input holds.
     */
    private List<TNPGetListConfigFieldValueResult> configFieldValueList;
    private List<TNPUserCardSelfIntrolLabel> userCardSelfIntrolLabelList;
    /**
     * remark and joineSetting have getters but no setters here, so they stay null unless filled by
     * reflection, as in JSON parsing.
     */
    private String remark;
    private String joineSetting;
    private Integer joinMethod;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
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

    public String getLivePlace() {
        return livePlace;
    }

    public void setLivePlace(String livePlace) {
        this.livePlace = livePlace;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public Integer getBloodType() {
        return bloodType;
    }

    public void setBloodType(Integer bloodType) {
        this.bloodType = bloodType;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public Integer getLbsStatus() {
        return lbsStatus;
    }

    public void setLbsStatus(Integer lbsStatus) {
        this.lbsStatus = lbsStatus;
    }

    public String getLocationCoordinate() {
        return locationCoordinate;
    }

    public void setLocationCoordinate(String locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public String getDcodes() {
        return dcodes;
    }

    public void setDcodes(String dcodes) {
        this.dcodes = dcodes;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<TNPGetListConfigFieldValueResult> getConfigFieldValueList() {
        return configFieldValueList;
    }

    public void setConfigFieldValueList(List<TNPGetListConfigFieldValueResult> configFieldValueList) {
        this.configFieldValueList = configFieldValueList;
    }

    public List<TNPUserCardSelfIntrolLabel> getUserCardSelfIntrolLabelList() {
        return userCardSelfIntrolLabelList;
    }

    public void setUserCardSelfIntrolLabelList(List<TNPUserCardSelfIntrolLabel> userCardSelfIntrolLabelList) {
        this.userCardSelfIntrolLabelList = userCardSelfIntrolLabelList;
    }

    public String getRemark() {
        return remark;
    }

    public String getJoineSetting() {
        return joineSetting;
    }

    public Integer getJoinMethod() {
        return joinMethod;
    }

    public void setJoinMethod(Integer joinMethod) {
        this.joinMethod = joinMethod;
    }
}
