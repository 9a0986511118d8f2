package com.syvero.toon.router.provider.company;

import java.util.List;

/**
 * A company card, as the server returns it: its feed, company, number, name, introduction, logo,
 * extra fields and exchange mode. errorCode is the app's own mark of a failed request.
 */
public class OrgCardEntity {
    private String feedId;
    private long comId;
    private String cardNo;
    private List<AttachFieldEntity> fieldList;
    private String displayName;
    private String introduction;
    private String logo;
    private String backgroundId;
    private int exchangeMode;
    private String locationDetail;
    private int errorCode;

    public String getFeedId() {
        return feedId;
    }

    public long getComId() {
        return comId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public List<AttachFieldEntity> getFieldList() {
        return fieldList;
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

    public String getBackgroundId() {
        return backgroundId;
    }

    public int getExchangeMode() {
        return exchangeMode;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
