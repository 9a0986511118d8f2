package com.syvero.search.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * A customer's card, with the remark I gave it. Customers of type "5" and "6" are searched by
 * their customer name.
 */
public class TNPCustomerCardItem extends TNPFeed {
    private String type;
    private String custName;
    private String custNamePinyin;
    private String custRemarks;
    private String custRemarksPinyin;

    public String getType() {
        return type;
    }

    public String getCustName() {
        return custName;
    }

    public String getCustNamePinyin() {
        return custNamePinyin;
    }

    public String getCustRemarks() {
        return custRemarks;
    }

    public void setCustRemarks(String custRemarks) {
        this.custRemarks = custRemarks;
    }

    public String getCustRemarksPinyin() {
        return custRemarksPinyin;
    }

    public void setCustRemarksPinyin(String custRemarksPinyin) {
        this.custRemarksPinyin = custRemarksPinyin;
    }
}
