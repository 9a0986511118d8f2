package com.syvero.toon.router.provider.company;

import java.util.List;

/**
 * A company card, as the server returns it: its feed, company, number, name, introduction,
 * logo, extra fields and exchange mode.
 */
public class OrgCardEntity {
    private String feedId;
    private long comId;
    private String cardNo;
    private List<AttachFieldEntity> fieldList;
    private String displayName;
    private String introduction;
    private String logo;
    private int exchangeMode;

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

    public List<AttachFieldEntity> getFieldList() {
        return fieldList;
    }

    public int getExchangeMode() {
        return exchangeMode;
    }
}
