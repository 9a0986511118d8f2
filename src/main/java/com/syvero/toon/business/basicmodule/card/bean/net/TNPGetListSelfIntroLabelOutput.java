package com.syvero.toon.business.basicmodule.card.bean.net;

import java.util.List;

/**
 * The self-description labels changed since the version asked, and the new version.
 */
public class TNPGetListSelfIntroLabelOutput {
    private List<TNPSelfIntroLabelBean> selfIntroLabelList;
    private Long version;

    public List<TNPSelfIntroLabelBean> getSelfIntroLabelList() {
        return selfIntroLabelList;
    }

    public Long getVersion() {
        return version;
    }
}
