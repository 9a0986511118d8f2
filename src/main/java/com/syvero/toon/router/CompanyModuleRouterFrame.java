/*
 * Asks the company module for staff and organization cards by feed id or company id. Each call
 * goes through observable, so a missing or non-Observable answer becomes an Observable failing
 * with RxError(-1, CODE_NO_REPLY).
 */
package com.syvero.toon.router;

import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;

import java.util.List;

import rx.Observable;

/**
 * The frame's calls to the company module: staff and company cards.
 */
public class CompanyModuleRouterFrame extends BaseModuleRouterFrame {
    private static final String HOST = "companyProvider";

    public Observable<StaffCardEntity> getListStaffCard(String feedId) {
        return observable(HOST, "/getListStaffCard", args("feedId", feedId));
    }

    /**
     * Emits all of a company's organization cards as one list item.
     */
    public Observable<List<OrgCardEntity>> getListOrgByComId(String comId) {
        return observable(HOST, "/getListOrgByComId", args("comId", comId));
    }

    public Observable<OrgCardEntity> getListOrgCard(String feedId) {
        return observable(HOST, "/getListOrgCard", args("feedId", feedId));
    }
}
