/*
 * Wraps each admin and organisation-card endpoint as a static method that hands its path, form,
 * optional header and expected data type to the shared post helper. post sends the request through
 * ToonServiceRxWrapper and maps each reply to a pair of the meta and the typed data. The data is
 * parsed with Gson only when the meta code is 0, so a refused call still arrives as a normal item
 * with null data rather than as an error. Calls made before sign-in pass a null header.
 * getOrgCardTransfer also has a callback form that subscribes itself and reports on the main
 * thread.
 */
package com.syvero.toon.business.companymanage.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.bean.toontnp.ChangeAdminAccountForm;
import com.syvero.toon.business.bean.toontnp.CheckUserRegistInfoInput;
import com.syvero.toon.business.bean.toontnp.OrgCardTransferOutput;
import com.syvero.toon.business.bean.toontnp.TNPAdminAccountInputForm;
import com.syvero.toon.business.bean.toontnp.TNPAdminInfoForm;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdInputForm;
import com.syvero.toon.business.bean.toontnp.TNPModifyPasswordForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgAdminForm;
import com.syvero.toon.business.bean.toontnp.TNPQuickLoginCkeckForm;
import com.syvero.toon.business.bean.toontnp.TNPTransferOrgCardInput;
import com.syvero.toon.business.bean.toontnp.TNPVeriCodeForm;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The company admin service: admin accounts (create, register, log in, codes, password, token,
 * account change) and the hand-over of an organisation card. Each call is a JSON POST whose reply
 * comes as (meta, data) with the data read as the call's type; calls made for a signed-in admin
 * carry the header of ToonNetUtils.buildHeader.
 */
public class CompanyManageService {
    /**
     * Host passed with every path below, so all these calls go to this one service.
     */
    static final String DOMAIN = "org.service.example";

    public static Observable<Pair<MetaBean, OrgAdminEntity>> createOrgAdmin(TNPOrgAdminForm form) {
        return post("/admin/create", form, null, OrgAdminEntity.class);
    }

    public static Observable<Pair<MetaBean, OrgAdminEntity>> registOrgAdmin(TNPOrgAdminForm form) {
        return post("/admin/regist", form, null, OrgAdminEntity.class);
    }

    public static Observable<Pair<MetaBean, OrgAdminEntity>> login4OrgAdmin(TNPAdminAccountInputForm form) {
        return post("/admin/login", form, null, OrgAdminEntity.class);
    }

    public static Observable<Pair<MetaBean, Object>> resetAdminPwd(TNPAdminAccountInputForm form) {
        return post("/admin/resetPwd", form, null, Object.class);
    }

    public static Observable<Pair<MetaBean, Object>> sendPwdVeriCode(TNPVeriCodeForm form) {
        return post("/admin/sendPwdVeriCode", form, null, Object.class);
    }

    public static Observable<Pair<MetaBean, Object>> sendRegistVeriCode(TNPVeriCodeForm form) {
        return post("/admin/sendRegistVeriCode", form, null, Object.class);
    }

    /**
     * The data is parsed as a Boolean; when the meta code is not 0 the second element is null
     * rather than false, so callers must handle null.
     */
    public static Observable<Pair<MetaBean, Boolean>> checkVeriCode(TNPAdminInfoForm form) {
        return post("/admin/checkVeriCode", form, null, Boolean.class);
    }

    public static Observable<Pair<MetaBean, Object>> checkAdminToken(TNPQuickLoginCkeckForm form) {
        return post("/admin/checkToken", form, null, Boolean.class);
    }

    public static Observable<Pair<MetaBean, Object>> checkUserRegistInfo(CheckUserRegistInfoInput form) {
        return post("/admin/checkRegist", form, null, Object.class);
    }

    /**
     * The header map is sent as given alongside the form; no header is built here.
     */
    public static Observable<Pair<MetaBean, Object>> changeAdminAccount(ChangeAdminAccountForm form, Map<String, String> header) {
        return post("/admin/changeAccount", form, header, Object.class);
    }

    public static Observable<Pair<MetaBean, Object>> updateAdminPwd(TNPModifyPasswordForm form, Map<String, String> header) {
        return post("/admin/updatePwd", form, header, Object.class);
    }

    public static Observable<Pair<MetaBean, OrgCardTransferOutput>> getOrgCardTransfer(TNPFeedIdInputForm form, Map<String, String> header) {
        return post("/org/getTransfer", form, header, OrgCardTransferOutput.class);
    }

    /**
     * The listener form: the callback hears on the main thread of every reply, or of the failure
     * code of a request that brought none.
     */
    public static void getOrgCardTransfer(TNPFeedIdInputForm form, final ToonCallback<OrgCardTransferOutput> callback,
                                          Map<String, String> header) {
        // observeOn moves both callbacks below to the main thread, so the callback may touch
        // views.
        getOrgCardTransfer(form, header).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<MetaBean, OrgCardTransferOutput>>() {
                    @Override
                    public void call(Pair<MetaBean, OrgCardTransferOutput> reply) {
                        // Called even when the meta code is not 0; reply.second is then null, so
                        // onSuccess has to check the meta before using the data.
                        callback.onSuccess(reply.first, reply.second);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A server failure arrives as an RxError carrying its own code; any other
                        // throwable is reported as CODE_NO_REPLY.
                        callback.onFail(throwable instanceof RxError ? ((RxError) throwable).errorCode : ErrorCodeUtil.CODE_NO_REPLY);
                    }
                });
    }

    public static Observable<Pair<MetaBean, Object>> doTransferOrgCard(TNPTransferOrgCardInput form, Map<String, String> header) {
        return post("/org/transfer", form, header, Object.class);
    }

    /**
     * Registers the store's default staff apps for the whole company; the data is how many.
     */
    public static Observable<Pair<MetaBean, Integer>> addDefaultAppForStaff(String comId, Map<String, String> header) {
        // The body is built from a one-entry map with the single key comId, so no form class is
        // needed for this call.
        return post("/org/addDefaultAppForStaff", Collections.singletonMap("comId", comId), header, Integer.class);
    }

    /**
     * type must match the T the caller expects: Gson builds an instance of type and the result is
     * returned unchecked as T, so a mismatch only shows up as a ClassCastException where the data
     * is used.
     */
    private static <T> Observable<Pair<MetaBean, T>> post(String url, Object input, Map<String, String> header, final Type type) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, url, input, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, T>>() {
                    @Override
                    public Pair<MetaBean, T> call(Pair<MetaBean, Object> reply) {
                        // Only a reply whose meta code is 0 is parsed; any other code yields
                        // (meta, null). The raw data is turned back into text with toString and
                        // read into type, e.g. a data value whose text is true, read with
                        // Boolean.class, gives (meta, Boolean.TRUE).
                        T data = reply.first.getCode() == 0 ? new Gson().<T>fromJson(reply.second.toString(), type) : null;
                        return new Pair<>(reply.first, data);
                    }
                });
    }
}
