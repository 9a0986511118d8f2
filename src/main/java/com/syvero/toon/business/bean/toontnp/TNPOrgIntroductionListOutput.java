/*
 * Response listing a company's introduction tags.
 */
package com.syvero.toon.business.bean.toontnp;

import java.util.List;

/**
 * A company's introduction tags.
 */
public class TNPOrgIntroductionListOutput {
    private List<OrgIntroductionOutput> orgIntroductionOutputList;

    /**
     * Returns the list held in the field itself, or null when none was filled in.
     */
    public List<OrgIntroductionOutput> getOrgIntroductionOutputList() {
        return orgIntroductionOutputList;
    }
}
