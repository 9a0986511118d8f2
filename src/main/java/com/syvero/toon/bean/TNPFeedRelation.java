package com.syvero.toon.bean;

/**
 * A relation one card (active) has to another (passive): its type (1 blacklist), the relation's
 * own state and whether it is on (status 1) or off (0).
 */
public class TNPFeedRelation {
    private String activeFeedId;
    private String passiveFeedId;
    private int relationType;
    private int relationStatus;
    private int status;

    public String getActiveFeedId() {
        return activeFeedId;
    }

    public void setActiveFeedId(String activeFeedId) {
        this.activeFeedId = activeFeedId;
    }

    public String getPassiveFeedId() {
        return passiveFeedId;
    }

    public void setPassiveFeedId(String passiveFeedId) {
        this.passiveFeedId = passiveFeedId;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
