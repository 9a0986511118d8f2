/*
 * Request body for creating a staff card in a company; it has only setters.
 */
package com.syvero.toon.business.bean.toontnp;

/**
 * A new staff card of a company: name, department, avatar and exchange mode.
 */
public class TNPStaffCreateAddForm {
    private int comId;
    private String name;
    private String department;
    private String avatar;
    /**
     * A primitive int with no unset state: unless the setter is called, the mode goes out as 0,
     * unlike the nullable Integer in the update forms.
     */
    private int exchangeMode;

    public void setComId(int comId) {
        this.comId = comId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExchangeMode(int exchangeMode) {
        this.exchangeMode = exchangeMode;
    }
}
