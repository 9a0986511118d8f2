/*
 * Carries the parameters for opening the card chooser: request code, card type, current feedId,
 * next page name and extra data.
 */
package com.syvero.doorguard.user.bean;

/**
 * 打开选择名片页的入参：requestCode 为 -1 时不要结果；nextActivity 为空时选中即返回
 */
public class TNPBeaconOpenChooseCardInputForm {
    private int requestCode;
    private String cardType;
    private String currentFeedId;
    private String nextActivity;
    private String data;

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCurrentFeedId() {
        return currentFeedId;
    }

    public void setCurrentFeedId(String currentFeedId) {
        this.currentFeedId = currentFeedId;
    }

    /**
     * nextActivity and data have getters only; no code in this class assigns them.
     */
    public String getNextActivity() {
        return nextActivity;
    }

    public String getData() {
        return data;
    }
}
