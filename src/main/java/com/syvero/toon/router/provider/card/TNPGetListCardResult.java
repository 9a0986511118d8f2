/*
 * Holds one card's profile as parsed from server data: plain text and number fields plus three
 * lists of nested entries. Values are filled through the setters or, for fields without setters,
 * directly by reflection such as Gson parsing. clone() builds the copy by writing the whole object
 * to JSON and reading it back. The copy therefore carries every non-transient field, including
 * those with no accessor, and none of its lists is shared with the original.
 */
package com.syvero.toon.router.provider.card;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * A card as the server returns it; clone() gives a deep copy to edit apart from the original.
 */
public class TNPGetListCardResult implements Serializable, Cloneable {
    private String feedId;
    private String title;
    private String cardNumber;
    private String subtitle;
    private String avatarId;
    private String backgroundId;
    private String birthday;
    /**
     * Number fields use Integer rather than int, so an absent value stays null; unboxing one of
     * them, as in int s = getSex(), throws a NullPointerException when it is null.
     */
    private Integer sex;
    private Integer joinMethod;
    /**
     * The list is held by reference: the setter stores the caller's list and the getter hands the
     * same list back, so edits to that list change this card; clone() is the way to get an
     * independent copy.
     */
    private List<TNPGetListConfigFieldValueResult> configFieldValueList;
    private String livePlace;
    private String birthPlace;
    private Integer bloodType;
    private String school;
    private String occupation;
    private String professional;
    private String summary;
    private String interest;
    private List<TNPUserCardSelfIntrolLabel> userCardSelfIntrolLabelList;
    private String remark;
    private String joineSetting;
    private String locationCoordinate;
    private String locationDetail;
    private String adcodes;
    private Integer lbsStatus;
    private List<TNPCustomFieldListBean> customFieldList;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * cardNumber has a getter but no setter, so in this class its value only arrives through
     * reflection, as when clone() reads the JSON back.
     */
    public String getCardNumber() {
        return cardNumber;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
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

    public Integer getJoinMethod() {
        return joinMethod;
    }

    public void setJoinMethod(Integer joinMethod) {
        this.joinMethod = joinMethod;
    }

    public List<TNPGetListConfigFieldValueResult> getConfigFieldValueList() {
        return configFieldValueList;
    }

    public void setConfigFieldValueList(List<TNPGetListConfigFieldValueResult> configFieldValueList) {
        this.configFieldValueList = configFieldValueList;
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

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public List<TNPUserCardSelfIntrolLabel> getUserCardSelfIntrolLabelList() {
        return userCardSelfIntrolLabelList;
    }

    public void setUserCardSelfIntrolLabelList(List<TNPUserCardSelfIntrolLabel> userCardSelfIntrolLabelList) {
        this.userCardSelfIntrolLabelList = userCardSelfIntrolLabelList;
    }

    /**
     * remark and joineSetting have setters but no getters; clone() still copies them because Gson
     * reads fields, not accessors.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setJoineSetting(String joineSetting) {
        this.joineSetting = joineSetting;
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

    public String getAdcodes() {
        return adcodes;
    }

    public void setAdcodes(String adcodes) {
        this.adcodes = adcodes;
    }

    public Integer getLbsStatus() {
        return lbsStatus;
    }

    public void setLbsStatus(Integer lbsStatus) {
        this.lbsStatus = lbsStatus;
    }

    public List<TNPCustomFieldListBean> getCustomFieldList() {
        return customFieldList;
    }

    public void setCustomFieldList(List<TNPCustomFieldListBean> customFieldList) {
        this.customFieldList = customFieldList;
    }

    /**
     * Overrides clone() without calling super.clone(), so Cloneable's native copy is not used and
     * no CloneNotSupportedException can arise; callers cast the returned Object.
     */
    @Override
    public Object clone() {
        // A new Gson per call uses default settings: null fields are left out of the JSON and so
        // come back null in the copy.
        Gson gson = new Gson();
        // Reading the text back builds new lists and new element objects, giving a deep copy; the
        // result is always exactly a TNPGetListCardResult, even when called on a subclass.
        return gson.fromJson(gson.toJson(this), TNPGetListCardResult.class);
    }
}
