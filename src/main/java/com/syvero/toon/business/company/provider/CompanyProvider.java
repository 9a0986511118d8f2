/*
 * Exposes company data to other modules through the router, under the toon scheme and the
 * companyProvider host. Each route path maps to one method that creates a new CompanyModel and
 * returns its Observable as is. Callers subscribe themselves, and no state is kept between calls.
 */
package com.syvero.toon.business.company.provider;

import com.syvero.card.router.bean.CompanyDataEntity;
import com.syvero.card.router.bean.FeedEntity;
import com.syvero.card.router.bean.TNPCompanyListOutput;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;

import java.util.List;

import rx.Observable;

/**
 * The company module's provider: what other modules read of organisation and staff cards and
 * companies from the company service, and the customer an organisation card takes on.
 */
@RouterModule(host = "companyProvider", scheme = "toon")
public class CompanyProvider implements IRouter {

    /**
     * Callers reach each method by its path string, so renaming a path or changing its parameters
     * changes what callers must open and pass.
     */
    @RouterPath("/getListOrgCard")
    public Observable<OrgCardEntity> getListOrgCard(String feedId) {
        return new CompanyModel().getListOrgCard(feedId);
    }

    @RouterPath("/getListStaffCard")
    public Observable<StaffCardEntity> getListStaffCard(String feedId) {
        return new CompanyModel().getListStaffCard(feedId);
    }

    @RouterPath("/getListOrgByComId")
    public Observable<List<OrgCardEntity>> getListOrgByComId(String comId) {
        return new CompanyModel().getListOrgByComId(comId);
    }

    @RouterPath("/getListOrgCardByUserId")
    public Observable<CompanyDataEntity<FeedEntity>> getListOrgCardByUserId(String version, String userId) {
        return new CompanyModel().getListOrgCardByUserId(version, userId);
    }

    @RouterPath("/getListStaffCardByUserId")
    public Observable<CompanyDataEntity<FeedEntity>> getListStaffCardByUserId(String version, String userId) {
        return new CompanyModel().getListStaffCardByUserId(version, userId);
    }

    /**
     * The route name ends in _User, while the model method is getCompanyInfoByComIdList; the
     * company ids pass through as given.
     */
    @RouterPath("/getCompanyInfoByComIdList_User")
    public Observable<TNPCompanyListOutput> getCompanyInfoByComIdList_User(List<String> comIds) {
        return new CompanyModel().getCompanyInfoByComIdList(comIds);
    }

    /**
     * Asks the model to link the organisation card feedId with friendFeedId as its customer; the
     * emitted Object carries no data read here.
     */
    @RouterPath("/addOrgCustomerRelation")
    public Observable<Object> addOrgCustomerRelation(String feedId, String friendFeedId) {
        return new CompanyModel().addOrgCustomerRelation(feedId, friendFeedId);
    }
}
