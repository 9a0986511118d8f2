/*
 * Write-only form for a change to a group: it has setters and no getters, names the group by
 * feedId and the acting card by cardFeedId.
 */
package com.syvero.toon.router.provider.group;

/**
 * A change to a group: only the fields set are changed.
 */
public class TNPUpdateGroupInputForm {
    private String feedId;
    private String cardFeedId;
    /**
     * The two flags are boxed Integers rather than ints, so a flag never set stays null and can be
     * told apart from 0; TNPGroupOutputForm keeps the same flags as plain int.
     */
    private Integer membersIsOpenToOut;
    private String groupBlackImg;
    private Integer enrollType;
    private String name;
    private String spreadTitle;
    private String des;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public void setMembersIsOpenToOut(Integer membersIsOpenToOut) {
        this.membersIsOpenToOut = membersIsOpenToOut;
    }

    public void setGroupBlackImg(String groupBlackImg) {
        this.groupBlackImg = groupBlackImg;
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
