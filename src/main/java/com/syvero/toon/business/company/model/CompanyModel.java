/*
 * Each public method delegates in one line to post, passing a service path, the request body, the
 * credentials to sign with and the Type the reply data should be parsed into. The class keeps no
 * state beyond its constant Types. post turns the service wrapper's (meta, data) pair into either
 * a parsed object or an error, so presenters only ever see typed results or RxError. Generic
 * results use Types captured by TypeToken, since a Class literal cannot carry type arguments such
 * as List<StaffDetailEntity>.
 */
package com.syvero.toon.business.company.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.card.router.bean.FeedEntity;
import com.syvero.card.router.bean.TNPCompanyListOutput;
import com.syvero.network.common.ToonNetUtils;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.business.bean.ColleagueInfo;
import com.syvero.toon.business.bean.CompanyDataEntity;
import com.syvero.toon.business.bean.StaffDetailEntity;
import com.syvero.toon.business.bean.toontnp.CompanyForm;
import com.syvero.toon.business.bean.toontnp.OrgIntroductionForm;
import com.syvero.toon.business.bean.toontnp.StaffCustomFieldAddForm;
import com.syvero.toon.business.bean.toontnp.StaffCustomFieldDeleteForm;
import com.syvero.toon.business.bean.toontnp.StaffCustomFieldOutput;
import com.syvero.toon.business.bean.toontnp.StaffCustomFieldUpdateForm;
import com.syvero.toon.business.bean.toontnp.TNPBatchDeleteStaffContactForm;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdInputForm;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdStrInputForm;
import com.syvero.toon.business.bean.toontnp.TNPFieldListInputForm;
import com.syvero.toon.business.bean.toontnp.TNPGrantStaffForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgCreateForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgIntroductionListOutput;
import com.syvero.toon.business.bean.toontnp.TNPOrgUpdateForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffByAdminForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffContactForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffCreateAddForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffUpdateForm;
import com.syvero.toon.business.bean.toontnp.TNPTakebackStaffForm;
import com.syvero.toon.business.company.contract.ComCreateContract;
import com.syvero.toon.business.company.contract.ComCustomFieldContract;
import com.syvero.toon.business.company.contract.ComInfoApplyContract;
import com.syvero.toon.business.company.contract.ComOtherLinkWayContract;
import com.syvero.toon.business.company.contract.StaffChooseContract;
import com.syvero.toon.business.company.contract.StaffCreateContract;
import com.syvero.toon.business.company.contract.StaffDesTagAddContract;
import com.syvero.toon.business.company.contract.StaffExternalContactsContract;
import com.syvero.toon.business.company.contract.StaffInfoContract;
import com.syvero.toon.business.company.contract.StaffListFContract;
import com.syvero.toon.business.company.contract.StaffManageContract;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * The company service's requests for an admin's organisation: its card and introduction tags, its
 * staff cards (create, issue, take back, edit, contact fields, custom fields) and which colleagues
 * each can see. Every call is signed with the admin's account and key (the last two arguments),
 * but for the user's reads at the end, sent as a JSON POST, and answers on the main thread; a
 * reply whose meta code is not 0 ends in RxError(1, code, message).
 */
public class CompanyModel implements ComCreateContract.Model, ComInfoApplyContract.ComModel, StaffChooseContract.Model,
        StaffCreateContract.Model, StaffInfoContract.Model, StaffManageContract.Model, ComCustomFieldContract.Model,
        StaffDesTagAddContract.Model, ComOtherLinkWayContract.Model, StaffListFContract.Model, StaffExternalContactsContract.Model {
    /**
     * Service domain sent with every request; the paths passed to post are relative to it, grouped
     * under /org, /staff and /user.
     */
    private static final String DOMAIN = "org.service.example";

    @Override
    public Observable<OrgCardEntity> createOrgCard(TNPOrgCreateForm form, String adminAccount, String authAdminKey) {
        return post("/org/createOrgCard", form, adminAccount, authAdminKey, OrgCardEntity.class);
    }

    @Override
    public Observable<Object> updateCompanyInfo(CompanyForm form, String adminAccount, String authAdminKey) {
        // Object.class as the target: Gson parses whatever data comes back into its generic maps
        // or lists, so the value carries no model type and serves only as a sign of success.
        return post("/org/updateCompanyInfo", form, adminAccount, authAdminKey, Object.class);
    }

    @Override
    public Observable<OrgCardEntity> getListOrgCardAuth(TNPFeedIdStrInputForm form, String adminAccount, String authAdminKey) {
        return post("/org/getOrgCard", form, adminAccount, authAdminKey, OrgCardEntity.class);
    }

    @Override
    public Observable<OrgCardEntity> updateOrgCard(TNPOrgUpdateForm form, OrgAdminEntity entity) {
        // Unlike the other admin calls, the credentials are read from the entity here, so entity
        // must not be null; its account alone decides whether a header is built.
        return post("/org/updateOrgCard", form, entity.getAdminAccount(), entity.getAuthAdminKey(), OrgCardEntity.class);
    }

    @Override
    public Observable<TNPOrgIntroductionListOutput> getIntrodutionTag(String adminAccount, String authAdminKey) {
        // Sends a null body: only the path and the signing header go with this request.
        return post("/org/getIntroductionTag", null, adminAccount, authAdminKey, TNPOrgIntroductionListOutput.class);
    }

    @Override
    public Observable<Object> addIntroductionTag(OrgIntroductionForm form, String adminAccount, String authAdminKey) {
        return post("/org/addIntroductionTag", form, adminAccount, authAdminKey, Object.class);
    }

    @Override
    public Observable<Object> updateIntroductionTag(OrgIntroductionForm form, String adminAccount, String authAdminKey) {
        return post("/org/updateIntroductionTag", form, adminAccount, authAdminKey, Object.class);
    }

    @Override
    public Observable<Object> delIntroductionTag(OrgIntroductionForm form, String adminAccount, String authAdminKey) {
        return post("/org/delIntroductionTag", form, adminAccount, authAdminKey, Object.class);
    }

    @Override
    public Observable<CompanyDataEntity<AttachFieldEntity>> getListOrgAttachField(TNPFeedIdInputForm form, String adminAccount,
                                                                                 String authAdminKey) {
        // FIELDS is the shared Type for CompanyDataEntity<AttachFieldEntity>, so the data parses
        // into a wrapper whose list the presenter reads with getList.
        return post("/org/getOrgAttachField", form, adminAccount, authAdminKey, FIELDS);
    }

    @Override
    public Observable<Object> updateOrgAttachField(TNPFieldListInputForm form, String adminAccount, String authAdminKey) {
        return post("/org/updateOrgAttachField", form, adminAccount, authAdminKey, Object.class);
    }

    @Override
    public Observable<List<StaffDetailEntity>> getListStaffByAdmin(TNPStaffByAdminForm form, String adminAccount, String authAdminKey) {
        // The empty anonymous TypeToken subclass keeps List<StaffDetailEntity> at run time, which
        // a Class literal could not; a new one is built on each call.
        return post("/staff/getListStaffByAdmin", form, adminAccount, authAdminKey, new TypeToken<List<StaffDetailEntity>>() {
        }.getType());
    }

    @Override
    public Observable<StaffCardEntity> createStaffCard(TNPStaffCreateAddForm form, String adminAccount, String authAdminKey) {
        return post("/staff/createStaffCard", form, adminAccount, authAdminKey, StaffCardEntity.class);
    }

    @Override
    public Observable<Object> grantStaffCard(TNPGrantStaffForm form, String adminAccount, String authAdminKey) {
        // Granting and taking back both return Object: the caller learns only whether the server
        // accepted the change.
        return post("/staff/grantStaffCard", form, adminAccount, authAdminKey, Object.class);
    }

    @Override
    public Observable<Object> takebackStaffCard(TNPTakebackStaffForm form, String adminAccount, String authAdminKey) {
        return post("/staff/takebackStaffCard", form, adminAccount, authAdminKey, Object.class);
    }

    @Override
    public Observable<StaffCardEntity> getListStaffCardAuth(TNPFeedIdStrInputForm form, String adminAccount, String authAdminKey) {
        return post("/staff/getStaffCard", form, adminAccount, authAdminKey, StaffCardEntity.class);
    }

    @Override
    public Observable<StaffCardEntity> updateStaffCard(TNPStaffUpdateForm form, String adminAccount, String authAdminKey) {
        return post("/staff/updateStaffCard", form, adminAccount, authAdminKey, StaffCardEntity.class);
    }

    /**
     * A staff card's public contact fields, which anyone may read: the request is not signed.
     */
    @Override
    public Observable<CompanyDataEntity<AttachFieldEntity>> getListStaffAttachField(TNPFeedIdInputForm form) {
        // A null account is what makes post skip ToonNetUtils.buildHeader; the key argument is
        // never checked on its own.
        return post("/staff/getStaffAttachField", form, null, null, FIELDS);
    }

    @Override
    public Observable<Object> updateStaffAttachField(TNPFieldListInputForm form, String adminAccount, String authAdminKey) {
        return post("/staff/updateStaffAttachField", form, adminAccount, authAdminKey, Object.class);
    }

    @Override
    public Observable<ColleagueInfo> getListStaffContact(TNPFeedIdInputForm form, String adminAccount, String authAdminKey) {
        // The reply parses into a single ColleagueInfo, not a list, from a form that carries only
        // a feed id.
        return post("/staff/getListStaffContact", form, adminAccount, authAdminKey, ColleagueInfo.class);
    }

    @Override
    public Observable<Object> saveStaffContact(TNPStaffContactForm form, String adminAccount, String authAdminKey) {
        return post("/staff/saveStaffContact", form, adminAccount, authAdminKey, Object.class);
    }

    @Override
    public Observable<Object> deleteStaffContact(TNPStaffContactForm form, String adminAccount, String authAdminKey) {
        return post("/staff/deleteStaffContact", form, adminAccount, authAdminKey, Object.class);
    }

    @Override
    public Observable<Object> batchDeleteStaffContact(TNPBatchDeleteStaffContactForm form, String adminAccount, String authAdminKey) {
        // Batch counterpart of deleteStaffContact with its own form type; it also returns Object,
        // so success is all the caller learns.
        return post("/staff/batchDeleteStaffContact", form, adminAccount, authAdminKey, Object.class);
    }

    @Override
    public Observable<StaffCustomFieldOutput> addStaffCustomField(StaffCustomFieldAddForm form, String adminAccount, String authAdminKey) {
        // The only custom field call with a typed reply: adding returns StaffCustomFieldOutput,
        // while update and delete return Object.
        return post("/staff/addCustomField", form, adminAccount, authAdminKey, StaffCustomFieldOutput.class);
    }

    @Override
    public Observable<Object> updateStaffCustomField(StaffCustomFieldUpdateForm form, String adminAccount, String authAdminKey) {
        return post("/staff/updateCustomField", form, adminAccount, authAdminKey, Object.class);
    }

    @Override
    public Observable<Object> deleteStaffCustomField(StaffCustomFieldDeleteForm form, String adminAccount, String authAdminKey) {
        return post("/staff/deleteCustomField", form, adminAccount, authAdminKey, Object.class);
    }

    @Override
    public Observable<List<StaffDetailEntity>> getListExternalContact(TNPFeedIdInputForm form, String adminAccount, String authAdminKey) {
        // Same List<StaffDetailEntity> shape as getListStaffByAdmin, but under the /org path and
        // keyed by a feed id form.
        return post("/org/getExternalContact", form, adminAccount, authAdminKey, new TypeToken<List<StaffDetailEntity>>() {
        }.getType());
    }

    @Override
    public Observable<Object> updateExternalContact(TNPStaffContactForm form, String adminAccount, String authAdminKey) {
        return post("/org/updateExternalContact", form, adminAccount, authAdminKey, Object.class);
    }

    /**
     * The user's reads, unsigned: an organisation or staff card by its feed, a company's
     * organisation cards, the user's organisation or staff cards changed since a version, and
     * companies by id; and a customer an organisation card takes on.
     */
    public Observable<OrgCardEntity> getListOrgCard(String feedId) {
        // singletonMap gives an immutable one-key body that the wrapper posts as a JSON object
        // with the single name feedId.
        return post("/user/getListOrgCard", Collections.singletonMap("feedId", feedId), null, null, OrgCardEntity.class);
    }

    public Observable<StaffCardEntity> getListStaffCard(String feedId) {
        return post("/user/getListStaffCard", Collections.singletonMap("feedId", feedId), null, null, StaffCardEntity.class);
    }

    public Observable<List<OrgCardEntity>> getListOrgByComId(String comId) {
        // Unlike the two reads above, this returns all of the company's organisation cards as a
        // list, so it needs a TypeToken.
        return post("/user/getListOrgByComId", Collections.singletonMap("comId", comId), null, null, new TypeToken<List<OrgCardEntity>>() {
        }.getType());
    }

    public Observable<com.syvero.card.router.bean.CompanyDataEntity<FeedEntity>> getListOrgCardByUserId(String version, String userId) {
        // version and userId go in a two-key body built by input; the reply parses with MY_CARDS
        // into the card router's CompanyDataEntity of FeedEntity.
        return post("/user/getListOrgCardByUserId", input("version", version, "userId", userId), null, null, MY_CARDS);
    }

    public Observable<com.syvero.card.router.bean.CompanyDataEntity<FeedEntity>> getListStaffCardByUserId(String version, String userId) {
        return post("/user/getListStaffCardByUserId", input("version", version, "userId", userId), null, null, MY_CARDS);
    }

    public Observable<TNPCompanyListOutput> getCompanyInfoByComIdList(List<String> comIds) {
        // The id list sits under comIdList, so it travels as a JSON array inside the body; an
        // empty list still sends a request.
        return post("/user/getCompanyInfoByComIdList", Collections.singletonMap("comIdList", comIds), null, null, TNPCompanyListOutput.class);
    }

    public Observable<Object> addOrgCustomerRelation(String feedId, String friendFeedId) {
        // Pairs the card's feedId with friendFeedId in one body and, like the other /user calls,
        // goes unsigned.
        return post("/user/addOrgCustomerRelation", input("feedId", feedId, "friendFeedId", friendFeedId), null, null, Object.class);
    }

    /**
     * Builds a fresh mutable two-entry body; if name equals name2, the second value overwrites the
     * first.
     */
    private static Map<String, String> input(String name, String value, String name2, String value2) {
        Map<String, String> input = new HashMap<>();
        input.put(name, value);
        input.put(name2, value2);
        return input;
    }

    /**
     * Built once at class load from the CompanyDataEntity in the card router package, which is a
     * different class from the imported business CompanyDataEntity used by FIELDS.
     */
    private static final Type MY_CARDS = new TypeToken<com.syvero.card.router.bean.CompanyDataEntity<FeedEntity>>() {
    }.getType();

    private static final Type FIELDS = new TypeToken<CompanyDataEntity<AttachFieldEntity>>() {
    }.getType();

    /**
     * T is inferred from the calling method's return type and nothing checks that it matches type,
     * so each path, Type and declared result must be kept in step by hand.
     */
    private static <T> Observable<T> post(String url, Object input, String adminAccount, String authAdminKey, final Type type) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(DOMAIN, url, input, adminAccount == null ? null : ToonNetUtils.buildHeader(adminAccount, authAdminKey))
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<T>>() {
                    @Override
                    public Observable<T> call(Pair<MetaBean, Object> reply) {
                        // A non-zero meta code ends the stream with an RxError that carries that
                        // code and message; nothing is parsed, so an error reply never reaches
                        // onNext.
                        if (reply.first.getCode() != 0) {
                            return Observable.error(RxError.create(1, reply.first.getCode(), reply.first.getMessage()));
                        }
                        // Code 0: the data part is turned back into text with toString and parsed
                        // against type, which works only if that text is the JSON of the data.
                        // Parsing runs on the thread the wrapper emits on; only delivery moves to
                        // the main thread.
                        return Observable.just(new Gson().<T>fromJson(reply.second.toString(), type));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
