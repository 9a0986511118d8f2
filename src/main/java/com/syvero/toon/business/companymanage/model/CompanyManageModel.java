/*
 * Adapts the company-management network service and local preferences into the Rx Observables and
 * callbacks that the contract interfaces expect. Each remote Observable call receives a Pair of
 * MetaBean status and payload from CompanyManageService and passes it through toObservable. There,
 * a zero code becomes the payload, and any other code becomes an error toast plus an RxError. All
 * of these calls except checkVeriCode and addDefaultAppForStaff then move delivery to the Android
 * main thread. Calls made on behalf of a logged-in admin add a header built from that admin's
 * account and auth key. The quick-login list is read and written in SharedPreferences on the io
 * scheduler, under a key made of a fixed prefix plus the current mobile number.
 */
package com.syvero.toon.business.companymanage.model;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonNetUtils;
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
import com.syvero.toon.business.company.contract.ComCardManageContract;
import com.syvero.toon.business.company.contract.ComManageContract;
import com.syvero.toon.business.companymanage.config.CompanyManagerConfig;
import com.syvero.toon.business.companymanage.contract.ChangeAccountContract;
import com.syvero.toon.business.companymanage.contract.CreateAccountContract;
import com.syvero.toon.business.companymanage.contract.FindPasswordContract;
import com.syvero.toon.business.companymanage.contract.LoginManagerContract;
import com.syvero.toon.business.companymanage.contract.ManagerChangeContract;
import com.syvero.toon.business.companymanage.contract.ModifyPasswordContract;
import com.syvero.toon.business.companymanage.contract.QuickLoginContract;
import com.syvero.toon.business.companymanage.contract.ResetPasswordContract;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.toon.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CompanyManageModel implements CreateAccountContract.Model
        , FindPasswordContract.Model, LoginManagerContract.Model, ResetPasswordContract.Model, ManagerChangeContract.Model, ModifyPasswordContract.Model, ChangeAccountContract.Model, QuickLoginContract.Model, ComCardManageContract.Model, ComManageContract.Model {

    // 未注册
    public static final int ERRORCODE_NO_REGISTERED = 103307;

    /**
     * Routes a callback-style response to the listener. A MetaBean code of 0 is success and passes
     * meta and data through. Any other code shows the server message as a text prompt and reports
     * the code through onFail. When meta is null, neither listener method is called, so the caller
     * never hears back.
     */
    private <T> void parseNetSuccResult(ToonModelListener<T> modelListener, MetaBean meta, T data) {
        if (meta != null) {
            int code = meta.getCode();
            if (code == 0) {
                modelListener.onSuccess(meta, data);
            } else {
                ToastUtil.showTextViewPrompt(meta.getMessage());
                modelListener.onFail(meta.getCode());
            }
        }
    }

    /**
     * Logs a description for the platform codes 4001 to 4004 and the company codes 1031xx to
     * 1034xx that it knows. Codes outside the switch, such as ERRORCODE_NO_REGISTERED, skip the
     * log.
     */
    private void handleErrorCode(int code, ToonModelListener modelListener) {
        switch (code) {
            case 4001:
                ToonLog.log_e("Company", "请求参数异常");
                break;
            case 4002:
                ToonLog.log_e("Company", "组织API服务异常");
                break;
            case 4003:
                ToonLog.log_e("Company", "平台返回值为空");
                break;
            case 4004:
                ToonLog.log_e("Company", "平台服务异常");
                break;

            case 103101:
                ToonLog.log_e("Company", "请求参数异常");
                break;
            case 103102:
                ToonLog.log_e("Company", "API服务异常");
                break;
            case 103103:
                ToonLog.log_e("Company", "接口调用异常");
                break;
            case 103104:
                ToonLog.log_e("Company", "内部错误");
                break;

            case 103201:
                ToonLog.log_e("Company", "没有操作权限");
                break;
            case 103202:
                ToonLog.log_e("Company", "账户或者密码错误");
                break;
            case 103203:
                ToonLog.log_e("Company", "验证码错误");
                break;

            case 103301:
                ToonLog.log_e("Company", "组织名片不存在");
                break;
            case 103302:
                ToonLog.log_e("Company", "组织名片已存在");
                break;
            case 103303:
                ToonLog.log_e("Company", "员工名片不存在");
                break;
            case 103304:
                ToonLog.log_e("Company", "员工名片已存在");
                break;
            case 103305:
                ToonLog.log_e("Company", "管理员不存在");
                break;
            case 103306:
                ToonLog.log_e("Company", "管理员已存在");
                break;
            case 103401:
                ToonLog.log_e("Company", "操作成功");
                break;
            case 103402:
                ToonLog.log_e("Company", "操作失败");
                break;
            case 103403:
                ToonLog.log_e("Company", "操作重复");
                break;
        }
        // Runs after the switch for every code, logged or not, so this path always ends in the
        // listener's failure branch.
        modelListener.onFail(code);
    }


    //--------------------------- 组织接口 ------------------------------------

    @Override
    public Observable<OrgAdminEntity> createOrgAdmin(TNPOrgAdminForm form) {
        // toObservable unwraps the status and admin Pair, so subscribers get the OrgAdminEntity
        // only on code 0. observeOn then moves onNext and onError to the main thread, where
        // results can touch views.
        return CompanyManageService.createOrgAdmin(form)
                .flatMap(new Func1<Pair<MetaBean, OrgAdminEntity>, Observable<OrgAdminEntity>>() {
                    @Override
                    public Observable<OrgAdminEntity> call(Pair<MetaBean, OrgAdminEntity> metaBeanOrgAdminEntityPair) {
                        return toObservable(metaBeanOrgAdminEntityPair);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<OrgAdminEntity> registOrgAdmin(TNPOrgAdminForm form) {
        // Same unwrapping as createOrgAdmin. A non-zero code both shows an error toast and ends
        // the stream with an RxError that carries that code.
        return CompanyManageService.registOrgAdmin(form)
                .flatMap(new Func1<Pair<MetaBean, OrgAdminEntity>, Observable<OrgAdminEntity>>() {
                    @Override
                    public Observable<OrgAdminEntity> call(Pair<MetaBean, OrgAdminEntity> metaBeanOrgAdminEntityPair) {
                        return toObservable(metaBeanOrgAdminEntityPair);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<OrgAdminEntity> login4OrgAdmin(TNPAdminAccountInputForm form) {
        // On code 0 the stream emits the OrgAdminEntity returned by the service. Otherwise it
        // fails with an RxError holding the server code and message.
        return CompanyManageService.login4OrgAdmin(form)
                .flatMap(new Func1<Pair<MetaBean, OrgAdminEntity>, Observable<OrgAdminEntity>>() {
                    @Override
                    public Observable<OrgAdminEntity> call(Pair<MetaBean, OrgAdminEntity> metaBeanOrgAdminEntityPair) {
                        return toObservable(metaBeanOrgAdminEntityPair);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> resetAdminPwd(TNPAdminAccountInputForm form) {
        // The payload type is Object, so callers learn of success from the stream emitting and
        // completing rather than from a typed value.
        return CompanyManageService.resetAdminPwd(form)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Pair<MetaBean, Object> resetAdminPwd) {
                        return toObservable(resetAdminPwd);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> sendPwdVeriCode(TNPVeriCodeForm form) {
        // A non-zero server code becomes an error toast plus an RxError, delivered on the main
        // thread.
        return CompanyManageService.sendPwdVeriCode(form)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Pair<MetaBean, Object> tnpVeriCodeFormPair) {
                        return toObservable(tnpVeriCodeFormPair);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> sendRegistVeriCode(TNPVeriCodeForm form) {
        // Same error handling as sendPwdVeriCode, with only the service call differing.
        return CompanyManageService.sendRegistVeriCode(form)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Pair<MetaBean, Object> tnpVeriCodeFormPair) {
                        return toObservable(tnpVeriCodeFormPair);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> checkVeriCode(TNPAdminInfoForm form) {
        // Unlike its neighbours, this call has no observeOn. The Boolean arrives on whichever
        // thread CompanyManageService emits on, so a caller that updates views must switch threads
        // itself.
        return CompanyManageService.checkVeriCode(form)
                .flatMap(new Func1<Pair<MetaBean, Boolean>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Pair<MetaBean, Boolean> metaBeanBooleanPair) {
                        return toObservable(metaBeanBooleanPair);
                    }
                });
    }

    @Override
    public Observable<Object> checkAdminToken(TNPQuickLoginCkeckForm form) {
        // Implements QuickLoginContract.Model. Any non-zero code reaches the presenter as onError
        // on the main thread.
        return CompanyManageService.checkAdminToken(form)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<?>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> resetAdminPwd) {
                        return toObservable(resetAdminPwd);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> changeAdminAccount(ChangeAdminAccountForm form, OrgAdminEntity orgAdminEntity) {
        // The header is built from the admin's account and auth key, so orgAdminEntity must be
        // non-null. Otherwise getAdminAccount throws NullPointerException before any request is
        // made.
        return CompanyManageService.changeAdminAccount(form,ToonNetUtils.buildHeader(orgAdminEntity.getAdminAccount(), orgAdminEntity.getAuthAdminKey()))
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Pair<MetaBean, Object> resetAdminPwd) {
                        return toObservable(resetAdminPwd);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> updateAdminPwd(TNPModifyPasswordForm form, OrgAdminEntity orgAdminEntity) {
        // The admin header is built when this method is called, not when the Observable is
        // subscribed. So the entity's account and key at call time are the ones sent.
        return CompanyManageService.updateAdminPwd(form,ToonNetUtils.buildHeader(orgAdminEntity.getAdminAccount(), orgAdminEntity.getAuthAdminKey()))
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Pair<MetaBean, Object> resetAdminPwd) {
                        return toObservable(resetAdminPwd);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void getOrgCardTransfer(TNPFeedIdInputForm form, final ToonModelListener<OrgCardTransferOutput> modelListener, OrgAdminEntity orgAdminEntity) {
        // Callback bridge: successes go through parseNetSuccResult and failures through
        // handleErrorCode. The listener's onFail therefore receives both non-zero server codes and
        // the codes this callback's own onFail reports.
        ToonCallback<OrgCardTransferOutput> callback = new ToonCallback<OrgCardTransferOutput>() {
            @Override
            public void onSuccess(MetaBean meta, OrgCardTransferOutput data) {
                parseNetSuccResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                handleErrorCode(code, modelListener);
            }
        };
        CompanyManageService.getOrgCardTransfer(form, callback,ToonNetUtils.buildHeader(orgAdminEntity.getAdminAccount(), orgAdminEntity.getAuthAdminKey()));
    }

    /**
     * Rx counterpart of the callback overload above. It unwraps through toObservable instead of
     * parseNetSuccResult, so a non-zero code shows an error toast rather than a text prompt.
     */
    public Observable<OrgCardTransferOutput> getOrgCardTransfer(TNPFeedIdInputForm form, OrgAdminEntity orgAdminEntity) {
        return CompanyManageService.getOrgCardTransfer(form,ToonNetUtils.buildHeader(orgAdminEntity.getAdminAccount(), orgAdminEntity.getAuthAdminKey()))
                .flatMap(new Func1<Pair<MetaBean, OrgCardTransferOutput>, Observable<OrgCardTransferOutput>>() {
                    @Override
                    public Observable<OrgCardTransferOutput> call(Pair<MetaBean, OrgCardTransferOutput> metaBeanOrgCardTransferOutputPair) {
                        return toObservable(metaBeanOrgCardTransferOutputPair);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> transferOrgCard(TNPTransferOrgCardInput form, OrgAdminEntity orgAdminEntity) {
        // The request goes through doTransferOrgCard with the admin header. The Object result
        // means success is seen as emission and completion without error.
        return CompanyManageService.doTransferOrgCard(form,ToonNetUtils.buildHeader(orgAdminEntity.getAdminAccount(), orgAdminEntity.getAuthAdminKey()))
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    //添加员工默认的权限
    public Observable<Integer> addDefaultAppForStaff(String comId, OrgAdminEntity entity){
        // Like checkVeriCode, this call has no observeOn, so the Integer is delivered on the
        // service's thread. The header comes from the entity passed in, which must be non-null.
        return CompanyManageService.addDefaultAppForStaff(comId,ToonNetUtils.buildHeader(entity.getAdminAccount(), entity.getAuthAdminKey()))
                .flatMap(new Func1<Pair<MetaBean, Integer>, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Pair<MetaBean, Integer> metaBeanIntegerPair) {
                        return toObservable(metaBeanIntegerPair);
                    }
                });
    }

    @Override
    public Observable<List<OrgAdminEntity>> getOrgAdminEntityFormLocal() {
        // Create defers the read until subscription, and subscribeOn runs it on Schedulers.io() to
        // keep the preference access off the main thread. With no observeOn, results also arrive
        // on an io thread.
        return Observable.create(new Observable.OnSubscribe<List<OrgAdminEntity>>() {

            @Override
            public void call(Subscriber<? super List<OrgAdminEntity>> subscriber) {
                SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
                // The key is LOGINEDCOMPANY followed by the current mobile, for example
                // logined_company_account_ plus that number. updateOrgAdminEntityToLocal builds
                // the same key, so both must run while the same mobile is current.
                Object objectEntity = sp.getObject(CompanyManagerConfig.LOGINEDCOMPANY
                        + SharedPreferencesUtil.getInstance().getMobile(), ArrayList.class);

                if (objectEntity != null && objectEntity instanceof ArrayList) {
                    // The unchecked cast does not verify element types; only the outer ArrayList
                    // type was tested above.
                    List<OrgAdminEntity> adminEntity = (ArrayList) objectEntity;
                    subscriber.onNext(adminEntity);
                    subscriber.onCompleted();
                } else {
                    // A missing entry also lands here, so having no saved list is reported as
                    // onError with code -1 rather than as an empty list.
                    subscriber.onError(RxError.create(1, -1, "OrgEntity Type Error!"));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Object> updateOrgAdminEntityToLocal(final List<OrgAdminEntity> orgAdminEntities) {
        // Runs on Schedulers.io() and stores the given list under the same mobile-based key that
        // getOrgAdminEntityFormLocal reads.
        return Observable.create(new Observable.OnSubscribe<Object>() {

            @Override
            public void call(Subscriber<? super Object> subscriber) {
                SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
                sp.setObject(CompanyManagerConfig.LOGINEDCOMPANY
                        + SharedPreferencesUtil.getInstance().getMobile(), orgAdminEntities);
                // Completes without calling onNext, so a subscriber sees only onCompleted and must
                // do any follow-up work there.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Object> checkUserRegistInfo(CheckUserRegistInfoInput form) {
        // The RxError from a non-zero code carries the server code and message, so callers can
        // branch on the code in onError.
        return CompanyManageService.checkUserRegistInfo(form)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Pair<MetaBean, Object> metaBeanCheckUserRegistInfoOutputPair) {
                        return toObservable(metaBeanCheckUserRegistInfoOutputPair);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Central unwrapping for the remote calls. A null pair becomes RxError(-1, -1) with no toast.
     * Code 0 emits pair.second once and completes. Any other code shows the message as an error
     * toast and fails with RxError(1, code, message). For example, code 103202 gives a toast and
     * an error whose code is 103202. When pair is non-null, pair.first must also be non-null.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        Observable<T> observable;
        if (pair == null) {
            observable = Observable.error(RxError.create(-1, -1));
        } else {
            if (pair.first.getCode() == 0) {
                observable = Observable.just(pair.second);
            } else {
                // The toast fires inside flatMap, upstream of any observeOn, on the thread that
                // delivers the service result.
                ToastUtil.showErrorToast(pair.first.getMessage());
                observable = Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
            }
        }
        return observable;
    }

    /**
     * Emits each list element as its own onNext: a list of three entities gives three onNext
     * calls, then onCompleted. Unlike toObservable, it shows no toast. A code-0 reply with a null
     * or empty list still fails, with RxError(1, 0, message).
     */
    private <T> Observable<T> toObservableByOne(Pair<MetaBean, List<T>> pair) {
        Observable<T> observable;
        if (pair == null) {
            observable = Observable.error(RxError.create(-1, -1));
        } else {
            if (pair.first.getCode() == 0 && pair.second != null && pair.second.size() > 0) {
                observable = Observable.from(pair.second);
            } else {
                observable = Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
            }
        }
        return observable;
    }
}
