package com.syvero.db.dao.entity;

/**
 * The cached parts of one card, each kept as JSON: the card itself (data1), its registered apps,
 * its app list (data2), its trends status (data4), and its staff (data5) or company (data6) card.
 */
public class CardInfo {
    private String feedId;
    private String data1;
    private String registeredApps;
    private String data2;
    private String data4;
    private String data5;
    private String data6;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getData1() {
        return data1;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public String getRegisteredApps() {
        return registeredApps;
    }

    public void setRegisteredApps(String registeredApps) {
        this.registeredApps = registeredApps;
    }

    public String getData2() {
        return data2;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public String getData4() {
        return data4;
    }

    public void setData4(String data4) {
        this.data4 = data4;
    }

    public String getData5() {
        return data5;
    }

    public void setData5(String data5) {
        this.data5 = data5;
    }

    public String getData6() {
        return data6;
    }

    public void setData6(String data6) {
        this.data6 = data6;
    }
}
