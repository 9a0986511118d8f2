package com.syvero.toon.business.bean.toontnp;

/**
 * A company's own record: its id and logo.
 */
public class CompanyForm {
    private String comId;
    private String logo;

    public void setComId(String comId) {
        this.comId = comId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
