package com.syvero.toon.business.bean;

import java.io.Serializable;

/**
 * What an organisation card is applied for with: the licence it uses and how the company signs.
 */
public class TNPCardServiceInfoBean implements Serializable {
    private String useLicense;
    private String companySignFlag;

    public void setUseLicense(String useLicense) {
        this.useLicense = useLicense;
    }

    public void setCompanySignFlag(String companySignFlag) {
        this.companySignFlag = companySignFlag;
    }
}
