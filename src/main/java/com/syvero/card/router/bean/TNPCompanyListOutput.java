/*
 * Filled from getCompanyInfoByComIdList_User; companyList stays null until filled.
 */
package com.syvero.card.router.bean;

import java.util.List;

/**
 * Companies found by id.
 */
public class TNPCompanyListOutput {
    private List<CompanyOutput> companyList;

    public List<CompanyOutput> getCompanyList() {
        return companyList;
    }
}
