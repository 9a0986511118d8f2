/*
 * Extends a feed with the remark set on a partner's card and that remark's pinyin form, each read
 * and written on its own.
 */
package com.syvero.search.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * A partner's card, with the remark I gave it.
 */
public class TNPCooperativeCardItem extends TNPFeed {
    private String partRemarks;
    /**
     * Stored apart from the remark; nothing here keeps the two in step when one is set.
     */
    private String partRemarksPinyin;

    public String getPartRemarks() {
        return partRemarks;
    }

    public void setPartRemarks(String partRemarks) {
        this.partRemarks = partRemarks;
    }

    public String getPartRemarksPinyin() {
        return partRemarksPinyin;
    }

    public void setPartRemarksPinyin(String partRemarksPinyin) {
        this.partRemarksPinyin = partRemarksPinyin;
    }
}
