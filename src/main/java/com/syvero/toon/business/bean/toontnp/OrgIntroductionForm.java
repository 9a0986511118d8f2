package com.syvero.toon.business.bean.toontnp;

/**
 * An introduction tag of a company: its id (for an edit or delete) and its text.
 */
public class OrgIntroductionForm {
    private int comId;
    private long introductionId;
    private String introductionValue;

    public void setComId(int comId) {
        this.comId = comId;
    }

    public void setIntroductionId(long introductionId) {
        this.introductionId = introductionId;
    }

    public void setIntroductionValue(String introductionValue) {
        this.introductionValue = introductionValue;
    }
}
