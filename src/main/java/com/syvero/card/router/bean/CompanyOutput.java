package com.syvero.card.router.bean;

/**
 * A company: its id and name.
 */
public class CompanyOutput {
    private String comId;
    private String comName;

    public String getComId() {
        return comId;
    }

    public String getComName() {
        return comName;
    }
}
