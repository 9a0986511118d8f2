package com.syvero.toon.business.bean.toontnp;

/**
 * An introduction tag of a company, as the server lists it.
 */
public class OrgIntroductionOutput {
    private long introductionId;
    private String introductionValue;

    public long getIntroductionId() {
        return introductionId;
    }

    public String getIntroductionValue() {
        return introductionValue;
    }
}
