package com.syvero.toon.router.provider.company;

/**
 * A company card, as the server returns it: its feed, company, number, name, introduction and
 * logo.
 */
public class OrgCardEntity {
    private String feedId;
    private long comId;
    private String cardNo;
    private String displayName;
    private String introduction;
    private String logo;

    public String getFeedId() {
        return feedId;
    }

    public long getComId() {
        return comId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLogo() {
        return logo;
    }
}
