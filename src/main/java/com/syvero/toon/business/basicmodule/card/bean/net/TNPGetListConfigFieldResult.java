package com.syvero.toon.business.basicmodule.card.bean.net;

import com.syvero.toon.router.provider.card.TNPConfigFieldListBean;

import java.util.List;

/**
 * The field configs changed since the version asked, and the new version.
 */
public class TNPGetListConfigFieldResult {
    private List<TNPConfigFieldListBean> configFieldList;
    private String version;

    public List<TNPConfigFieldListBean> getConfigFieldList() {
        return configFieldList;
    }

    public String getVersion() {
        return version;
    }
}
