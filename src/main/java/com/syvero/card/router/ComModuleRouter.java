/*
 * Passes the card module's company requests to the company module. Each method opens a path on the
 * companyProvider host with its arguments in order and returns the provider's answer as a stream.
 * Per the base class, that stream ends with the router's error when the module rejects the call.
 */
package com.syvero.card.router;

import com.syvero.card.router.bean.CompanyDataEntity;
import com.syvero.card.router.bean.FeedEntity;
import com.syvero.card.router.bean.TNPCompanyListOutput;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;

import java.util.List;

import rx.Observable;

/**
 * The card module's calls to the company module (toon://companyProvider): company and staff
 * cards, and companies.
 */
public class ComModuleRouter extends BaseModuleRouter {

    public ComModuleRouter() {
        super("companyProvider");
    }

    public Observable<Object> addOrgCustomerRelation(String feedId, String friendFeedId) {
        return observable("/addOrgCustomerRelation", feedId, friendFeedId);
    }

    /**
     * The whole id list goes to the provider as one argument.
     */
    public Observable<TNPCompanyListOutput> getCompanyInfoByComIdList_User(List<String> comIds) {
        return observable("/getCompanyInfoByComIdList_User", comIds);
    }

    public Observable<OrgCardEntity> getListOrgCard(String feedId) {
        return observable("/getListOrgCard", feedId);
    }

    public Observable<StaffCardEntity> getListStaffCard(String feedId) {
        return observable("/getListStaffCard", feedId);
    }

    /**
     * The user's company cards changed since version.
     */
    public Observable<CompanyDataEntity<FeedEntity>> getListOrgCardByUserId(String version, String userId) {
        // version goes before userId. The returned entity carries both the changed cards and the
        // version they stand at.
        return observable("/getListOrgCardByUserId", version, userId);
    }

    /**
     * The user's staff cards changed since version.
     */
    public Observable<CompanyDataEntity<FeedEntity>> getListStaffCardByUserId(String version, String userId) {
        return observable("/getListStaffCardByUserId", version, userId);
    }
}
