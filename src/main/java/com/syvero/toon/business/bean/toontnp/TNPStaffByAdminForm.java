package com.syvero.toon.business.bean.toontnp;

/**
 * Lists a company's staff cards by use status ("1" issued, "2" waiting, "0,3" not issued or taken back).
 */
public class TNPStaffByAdminForm {
    private String comId;
    private String useStatusStr;
    private String version;

    public void setComId(String comId) {
        this.comId = comId;
    }

    public void setUseStatusStr(String useStatusStr) {
        this.useStatusStr = useStatusStr;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
