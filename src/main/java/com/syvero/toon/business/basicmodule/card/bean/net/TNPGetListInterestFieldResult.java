package com.syvero.toon.business.basicmodule.card.bean.net;

import java.util.List;

/**
 * The interests changed since the version asked, and the new version.
 */
public class TNPGetListInterestFieldResult {
    private List<TNPInterestListBean> interestList;
    private Long version;

    public List<TNPInterestListBean> getInterestList() {
        return interestList;
    }

    public Long getVersion() {
        return version;
    }
}
