/*
 * One door card of the user. It holds ids, the tactic, card type and community name, plus two
 * counters for sending and granting.
 */
package com.syvero.doorguard.user.bean;

/**
 * 用户的一张门卡，canSend / canGrant 为剩余可分发、可临时授权次数
 */
public class TNPDoorGuardCardListResult {
    private String customerId;
    private String tacticName;
    private String cardTypeName;
    private String communityName;
    private String userFeedId;
    /**
     * The counters are ints, so both read 0 when never assigned.
     */
    private int canSend;
    private int canGrant;

    public String getCustomerId() {
        return customerId;
    }

    public String getTacticName() {
        return tacticName;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getUserFeedId() {
        return userFeedId;
    }

    public int getCanSend() {
        return canSend;
    }

    public int getCanGrant() {
        return canGrant;
    }
}
