package com.syvero.toon.business.basicmodule.card.bean.net;

import com.syvero.toon.router.provider.card.TNPRelationItemListBean;

import java.util.List;

/**
 * My card relations changed since the version asked, and the new version.
 */
public class TNPGetListRelationItemResult {
    private List<TNPRelationItemListBean> relationItemList;
    private Long version;

    public List<TNPRelationItemListBean> getRelationItemList() {
        return relationItemList;
    }

    public Long getVersion() {
        return version;
    }
}
