package com.syvero.toon.router.provider.group;

/**
 * A change to a group: only the fields set are changed.
 */
public class TNPUpdateGroupInputForm {
    private String feedId;
    private String cardFeedId;
    private Integer membersIsOpenToOut;
    private String groupBlackImg;
    private Integer enrollType;
    private String name;
    private String spreadTitle;
    private String des;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public Integer getMembersIsOpenToOut() {
        return membersIsOpenToOut;
    }

    public void setMembersIsOpenToOut(Integer membersIsOpenToOut) {
        this.membersIsOpenToOut = membersIsOpenToOut;
    }

    public String getGroupBlackImg() {
        return groupBlackImg;
    }

    public void setGroupBlackImg(String groupBlackImg) {
        this.groupBlackImg = groupBlackImg;
    }

    public Integer getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(Integer enrollType) {
        this.enrollType = enrollType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpreadTitle(String spreadTitle) {
        this.spreadTitle = spreadTitle;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
