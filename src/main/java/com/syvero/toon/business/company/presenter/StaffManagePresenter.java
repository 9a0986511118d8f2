/*
 * Drives a staff-management screen with four sections: registered apps, registered links,
 * introduction tags and recommended apps. Each section is fetched through the model or the router
 * and pushed into the view. onCreatePresenter copies the admin entity from the intent into the app
 * and link setting beans. onResumePresenter then loads or re-shows every section until a
 * recommended-app load succeeds, and item clicks lead to add, display, edit or delete flows whose
 * results come back through onActivityResultAppLink. Deletes update the cached lists in place and
 * post a workbench refresh on the RxBus, and async callbacks do nothing once onDestroyPresenter
 * has nulled the view.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.org.R;
import com.syvero.toon.bean.rxevent.RefreshWorkBenchEvent;
import com.syvero.toon.business.bean.AddedAppListSetting;
import com.syvero.toon.business.bean.AddedLinkListSetting;
import com.syvero.toon.business.bean.toontnp.OrgIntroductionForm;
import com.syvero.toon.business.bean.toontnp.OrgIntroductionOutput;
import com.syvero.toon.business.bean.toontnp.TNPOrgIntroductionListOutput;
import com.syvero.toon.business.company.contract.StaffManageContract;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.company.router.AppRouter;
import com.syvero.toon.business.company.router.LinkRouter;
import com.syvero.toon.business.company.util.AppOrLinkUtils;
import com.syvero.toon.business.company.util.CompanyUtil;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.subscriptions.CompositeSubscription;

public class StaffManagePresenter implements StaffManageContract.Presenter {
    /**
     * Collects only the tag load and tag delete subscriptions, so onDestroyPresenter can cancel
     * them; the router-based app, link and recommend calls are not tracked here.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();
    private StaffManageContract.Model mModel;
    private StaffManageContract.View mView;
    /**
     * Becomes true only inside a successful recommended-app callback that still has a view, so
     * every resume before then reloads or re-shows all four sections.
     */
    private boolean mFragmentLoadData = false;
    /**
     * Both setting beans serve as request parameters (feed ids, scope, source, entity) and also as
     * the cache of the last loaded list, which onResumePresenter reuses instead of refetching.
     */
    private AddedAppListSetting addAppBean;
    private AddedLinkListSetting addLinkBean;
    private OrgAdminEntity orgAdminEntity;
    private ArrayList<TNPGetListRegisterAppOutput> appList;
    private ArrayList<TNPGetListRegisterAppOutput> linkList;
    /**
     * Holds at most MAX_RECOMMEND_APP_NUM items for the grid, while mRecommendApps keeps the full
     * server list for the "more" screen.
     */
    private List<TNPGetAppInfoOutput> mDisplayRecommendApps = new ArrayList<>();
    private static final int MAX_RECOMMEND_APP_NUM = 8;
    private List<TNPGetAppInfoOutput> mRecommendApps;
    private static final String DEPLOYMENTTYPE_ALL_SATFF = "4";
    /**
     * Replaced only by a non-empty tag response; deleteTag removes items from this same list in
     * place and shows it again.
     */
    private List<OrgIntroductionOutput> tagBean;

    /**
     * The view receives this presenter through setPresenter before mModel is created, so nothing
     * reached from setPresenter can use the model yet.
     */
    public StaffManagePresenter(StaffManageContract.View view) {
        mView = view;
        addAppBean = new AddedAppListSetting();
        addLinkBean = new AddedLinkListSetting();
        mView.setPresenter(this);
        mModel = new CompanyModel();
    }

    @Override
    public void onCreatePresenter(Intent savedInstanceState) {
        // Without extras the setting beans stay as constructed, with no feed ids or entity copied
        // in, and orgAdminEntity stays null until onResumePresenter reads it from the view.
        if (savedInstanceState != null && savedInstanceState.getExtras() != null) {
            orgAdminEntity = (OrgAdminEntity) savedInstanceState.getExtras().getSerializable("orgAdminEntity");
            setAppBean(orgAdminEntity);
            setLinkBean(orgAdminEntity);
        }
    }

    @Override
    public void onResumePresenter() {
        // Runs only while the fragment is resumed and no recommended load has succeeded yet;
        // orgAdminEntity is replaced by the view's copy here, but the setting beans keep the
        // entity copied in onCreatePresenter.
        if (!mFragmentLoadData && mView.isFragmentResumed()) {
            orgAdminEntity = mView.getAdminEntity();
            // A non-empty cached list is shown as is; only a missing or empty cache triggers a
            // network fetch for that section.
            if (addLinkBean.getPluginList() != null && !addLinkBean.getPluginList().isEmpty()) {
                mView.showStaffLinkData(addLinkBean.getPluginList());
            } else {
                getLinkData();
            }

            if (addAppBean.getmPluginOrPanelBean() != null && !addAppBean.getmPluginOrPanelBean().isEmpty()) {
                mView.showStaffAppData(addAppBean.getmPluginOrPanelBean());
            } else {
                getAppData();
            }
            getTagInfo(orgAdminEntity);
            loadRecommendAppData();
        }
    }

    /**
     * The parameter is used only for the null check; the request reads the orgAdminEntity field,
     * which the callers in this class pass in anyway.
     */
    private void getTagInfo(OrgAdminEntity orgAdminEntity) {
        if (orgAdminEntity != null) {
            mSubscription.add(mModel.getIntrodutionTag(this.orgAdminEntity.getAdminAccount(), this.orgAdminEntity.getAuthAdminKey()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<TNPOrgIntroductionListOutput>() {
                @Override
                public void call(TNPOrgIntroductionListOutput listOutput) {
                    if(mView != null){
                        // A null, empty or failed response shows an empty tag list, so the view
                        // gets a tag update on every outcome.
                        if(listOutput != null && listOutput.getOrgIntroductionOutputList() != null && !listOutput.getOrgIntroductionOutputList().isEmpty()) {
                            tagBean = listOutput.getOrgIntroductionOutputList();
                            mView.showStaffTagData(listOutput.getOrgIntroductionOutputList());
                        } else {
                            mView.showStaffTagData(new ArrayList<OrgIntroductionOutput>());
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if(mView != null){
                        mView.showStaffTagData(new ArrayList<OrgIntroductionOutput>());
                    }
                }
            }));
        }
    }

    private void loadRecommendAppData() {
        ToonModelListener<List<TNPGetAppInfoOutput>> modelListener = new ToonModelListener<List<TNPGetAppInfoOutput>>() {
            @Override
            public void onSuccess(MetaBean meta, List<TNPGetAppInfoOutput> recommendApps) {
                if(mView != null){
                    // For example, with 12 recommended apps, indices 0 to 7 go into the display
                    // list, and all 12 stay in mRecommendApps for openMoreRecommendApps. The
                    // display list is cleared first, so repeated loads do not stack up.
                    if (recommendApps != null && recommendApps.size() > 0) {
                        mDisplayRecommendApps.clear();
                        mRecommendApps = recommendApps;
                        for (int i = 0; i < recommendApps.size(); i++) {
                            if (i < MAX_RECOMMEND_APP_NUM) {
                                mDisplayRecommendApps.add(recommendApps.get(i));
                            }
                        }
                        mView.showRecommendAppGV(mDisplayRecommendApps);
                    } else {
                        mView.setRecommendViewGone();
                    }
                    mFragmentLoadData = true;
                }
            }

            @Override
            public void onFail(int errorCode) {
                if(mView != null){
                    mView.setRecommendViewGone();
                    mView.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                }
            }
        };
        AppRouter.GetRecommendListApp(DEPLOYMENTTYPE_ALL_SATFF, modelListener);
    }

    /**
     * The card feed id and the feed id both come from the org feed id, which updateOtherApp uses
     * for the request. useScope is stored as the string "2" and parsed with Integer.valueOf later,
     * and nulling the cached list makes the next resume fetch.
     */
    private void setAppBean(OrgAdminEntity orgAdminEntity) {
        if (orgAdminEntity != null) {
            addAppBean.setFeedId(orgAdminEntity.getOrgFeedId());
            addAppBean.setCardFeedId(orgAdminEntity.getOrgFeedId());
            addAppBean.setSource("4");
            addAppBean.setUseScope("2");
            addAppBean.setEntity(orgAdminEntity);
            addAppBean.setComId(orgAdminEntity.getComId() + "");
            addAppBean.setmPluginOrPanelBean(null);
        }
    }

    /**
     * Unlike the app bean, useScope is stored as an int here. The type is set to "2", so the type
     * "1" filter in updateOtherLink does not run for a bean set up by this method.
     */
    private void setLinkBean(OrgAdminEntity orgAdminEntity) {
        if (orgAdminEntity != null) {
            addLinkBean.setFeedId(orgAdminEntity.getOrgFeedId());
            addLinkBean.setBeFeedId(orgAdminEntity.getOrgFeedId());
            addLinkBean.setSource("4");
            addLinkBean.setUseScope(2);
            addLinkBean.setComId(orgAdminEntity.getComId() + "");
            addLinkBean.setPluginList(null);
            addLinkBean.setEntity(orgAdminEntity);
            addLinkBean.setType("2");
        }
    }

    @Override
    public void getAppData() {
        // The cached list is emptied in place before the refetch, so anything holding that same
        // list sees it empty until the response arrives.
        addAppBean.setRefresh(true);
        if (addAppBean.getmPluginOrPanelBean() != null && addAppBean.getmPluginOrPanelBean().size() > 0)
            addAppBean.getmPluginOrPanelBean().clear();
        //获取其余注册应用
        updateOtherApp();
    }

    @Override
    public void getLinkData() {
        // Same in-place clear as getAppData but without the refresh flag; the fresh list replaces
        // the cache in updateOtherLink.
        if (addLinkBean.getPluginList() != null && addLinkBean.getPluginList().size() > 0)
            addLinkBean.getPluginList().clear();
        //获取其余注册链接
        updateOtherLink();
    }

    //获取注册应用
    private void updateOtherApp() {
        // Apps and links are both fetched through GetRegisteredAppList. getRegisterAppOrLink tells
        // them apart by its third argument, 1 here and 2 for links, and this call also passes the
        // bean's use scope.
        AppRouter.GetRegisteredAppList(addAppBean.getCardFeedId(), addAppBean.getEntity(), new Action1<List<TNPGetListRegisterAppOutput>>() {
            @Override
            public void call(List<TNPGetListRegisterAppOutput> appOutput) {
                if(mView != null){
                    // A non-null but empty response still passes through the filter and replaces
                    // the cache; only null skips straight to an empty display. The link callback
                    // treats empty like null.
                    if (appOutput != null) {
                        appList = AppOrLinkUtils.getRegisterAppOrLink(appOutput,
                                3, 1, Integer.valueOf(addAppBean.getUseScope()));
                        addAppBean.setmPluginOrPanelBean(appList);
                        updateAppData();
                    } else {
                        appList = new ArrayList<>();
                        mView.showStaffAppData(appList);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if(mView != null){
                    // Errors leave the bean's cached list untouched (possibly just cleared by
                    // getAppData) and show a fresh empty list.
                    appList = new ArrayList<>();
                    mView.showStaffAppData(appList);
                }
            }
        }, Actions.empty());

    }

    //获取注册链接
    private void updateOtherLink() {
        AppRouter.GetRegisteredAppList(addLinkBean.getBeFeedId(), addLinkBean.getEntity(), new Action1<List<TNPGetListRegisterAppOutput>>() {
            @Override
            public void call(List<TNPGetListRegisterAppOutput> appOutput) {
                if(mView != null){
                    // An empty link response is handled like a null one: the cache is not replaced
                    // and an empty list is shown.
                    if (appOutput != null && appOutput.size() > 0) {
                        linkList = AppOrLinkUtils.getRegisterAppOrLink(appOutput,
                                3, 2, addLinkBean.getUseScope());
                        addLinkBean.setPluginList(linkList);
                        // The filtered list replaces only the bean's cache; the view below
                        // receives linkList as getRegisterAppOrLink returned it.
                        if (TextUtils.equals(addLinkBean.getType(), "1")) {
                            addLinkBean.setPluginList(CompanyUtil.filterDtata(addLinkBean.getPluginList(), 0));
                        }
                        mView.showStaffLinkData(linkList);
                    } else {
                        linkList = new ArrayList<>();
                        mView.showStaffLinkData(linkList);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if(mView != null){
                    linkList = new ArrayList<>();
                    mView.showStaffLinkData(linkList);
                }
            }
        }, Actions.empty());

    }




    @Override
    public void openOrgMemberService(int requestOrgMember) {
        // A comId of 0 is handled like a missing entity and shows the network error prompt instead
        // of opening the staff screen.
        if(orgAdminEntity != null && orgAdminEntity.getComId() != 0){
            OpenCompanyAssist assist = new OpenCompanyAssist();
            assist.openCompanyStaffActivity((Activity) mView.getContext(), "1",
                    "员工", orgAdminEntity);
        } else{
            mView.showTextViewPrompt(R.string.net_error);
        }
    }

    private void updateAppData() {
        if (mView != null && addAppBean != null) {
            mView.showStaffAppData(addAppBean.getmPluginOrPanelBean());
        }
    }

    private void onAddedAppComplete() {
        // Copies comId and admin account from the entity into the bean right before the bean is
        // handed to the app library screen.
        if (addAppBean.getEntity() != null && addAppBean.getEntity() instanceof OrgAdminEntity) {
            OrgAdminEntity entity = addAppBean.getEntity();
            long comId = entity.getComId();
            String adminAccount = entity.getAdminAccount();
            addAppBean.setComId(comId + "");
            addAppBean.setAdminAccount(adminAccount);
        }
        AppRouter.OpenPluginAppLibraryActivity((Activity) mView.getContext(), addAppBean);
    }


    @Override
    public void onStaffAppItemClick(AdapterView<?> parent, View view, int position, long id) {
        TNPGetListRegisterAppOutput tnpBizApp = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        // A null item, or an app id that is empty or "-1", marks the add cell and opens the app
        // library; any other item opens its display page with the app bean.
        if (tnpBizApp == null || TextUtils.isEmpty(String.valueOf(tnpBizApp.getAppId())) || TextUtils.equals(String.valueOf(tnpBizApp.getAppId()), "-1")) {//添加
            onAddedAppComplete();
        } else {
            AppRouter.OpenAppDisplay((Activity) mView.getContext(), addAppBean, tnpBizApp);
        }
    }


    @Override
    public void onToonAppItemClick(AdapterView<?> parent, View view, int position, long id) {
        TNPGetAppInfoOutput tnpBizApp = (TNPGetAppInfoOutput) parent.getItemAtPosition(position);
        // The add cell and null items are ignored here; real recommended apps open with
        // orgAdminEntity instead of the app bean.
        if (!(tnpBizApp == null || TextUtils.isEmpty(String.valueOf(tnpBizApp.getAppId())) || TextUtils.equals(String.valueOf(tnpBizApp.getAppId()), "-1"))) {
            AppRouter.OpenAppDisplay((Activity) mView.getContext(), orgAdminEntity, tnpBizApp);
        }
    }

    @Override
    public void onStaffLinkItemClick(AdapterView<?> parent, View view, int position, long id) {
        TNPGetListRegisterAppOutput tnpBizLink = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        // Both the add cell and real links go to the link editor; linkEmpty chooses add or edit,
        // and request code 201 makes onActivityResultAppLink reload the links.
        boolean linkEmpty = tnpBizLink == null || TextUtils.isEmpty(String.valueOf(tnpBizLink.getAppId())) || TextUtils.equals(String.valueOf(tnpBizLink.getAppId()), "-1");
        LinkRouter.OpenEditLink((Activity) mView.getContext(), linkEmpty, tnpBizLink, addLinkBean.getUseScope(),
                addLinkBean.getFeedId(), addLinkBean.getSource(), addLinkBean.getEntity(), 201);
    }

    @Override
    public void onStaffTagItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(mView != null && mView.getContext() != null){
            // A null adapter item marks the add cell, so value and id go out as null; request code
            // 202 brings back a tag reload.
            boolean isAdd = parent.getItemAtPosition(position) == null;
            OrgIntroductionOutput tagInfo = isAdd ? null : (OrgIntroductionOutput) parent.getItemAtPosition(position);
            OpenCompanyAssist assist = new OpenCompanyAssist();
            assist.openTagInfoActivity((Activity) mView.getContext(), isAdd, orgAdminEntity,
                    isAdd ? null : tagInfo.getIntroductionValue(),
                    isAdd ? null : Long.valueOf(tagInfo.getIntroductionId()), 202);
        }
    }

    @Override
    public boolean onStaffAppItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        TNPGetListRegisterAppOutput tnpBizApp = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        // Long presses are always consumed by returning true. Only real items get a delete dialog,
        // with kind 1 for apps, 2 for links and 3 for tags.
        if (tnpBizApp != null && !TextUtils.isEmpty(String.valueOf(tnpBizApp.getAppId())) && !TextUtils.equals(String.valueOf(tnpBizApp.getAppId()), "-1"))
            mView.showDeleteDialog(1, tnpBizApp);
        return true;
    }

    @Override
    public boolean onStaffLinkItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        TNPGetListRegisterAppOutput tnpBizLink = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        if (tnpBizLink != null && !TextUtils.isEmpty(String.valueOf(tnpBizLink.getAppId())) && !TextUtils.equals(String.valueOf(tnpBizLink.getAppId()), "-1"))
            mView.showDeleteDialog(2, tnpBizLink);
        return true;
    }

    @Override
    public boolean onStaffTagItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if(parent.getItemAtPosition(position) != null){
            mView.showDeleteDialog(3, parent.getItemAtPosition(position));
        }
        return true;
    }

    @Override
    public void deleteApp(Object deleteTarget) {
        final TNPGetListRegisterAppOutput tnpBizApp = (TNPGetListRegisterAppOutput) deleteTarget;
        // Exactly one of feedId and companyId is sent: the item's feed id when the bean has no
        // entity, otherwise its company id.
        String feedId = null;
        String companyId = null;
        if (addAppBean.getEntity() == null) {
            feedId = tnpBizApp.getFeedId();
        } else {
            companyId = tnpBizApp.getCompanyId();
        }
        mView.showLoadingDialog(true);
        ToonModelListener modelListener = new ToonModelListener() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                if(mView != null){
                    mView.dismissLoadingDialog();
                    // The deleted item is removed from the cached list by equality and the list is
                    // shown again. The workbench refresh then carries the app bean's feed id as
                    // both the visited and the visiting feed, with refresh type 0.
                    addAppBean.getmPluginOrPanelBean().remove(tnpBizApp);
                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), "删除成功");
                    updateAppData();
                    RefreshWorkBenchEvent refreshWorkBenchEvent = new RefreshWorkBenchEvent();
                    refreshWorkBenchEvent.setBeVisitFeedId(addAppBean.getFeedId());
                    refreshWorkBenchEvent.setVisitFeedId(addAppBean.getFeedId());
                    refreshWorkBenchEvent.setRefreshType(0);
                    RxBus.getInstance().send(refreshWorkBenchEvent);
                }
            }

            @Override
            public void onFail(int errorCode) {
                if(mView != null){
                    mView.dismissLoadingDialog();
                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), "删除失败");
                }
            }
        };
        AppRouter.DeleteApp("" + tnpBizApp.getAppRegisterId(), null, addAppBean.getEntity(), feedId, companyId, modelListener);
    }

    @Override
    public void deleteLink(Object deleteTarget) {
        final TNPGetListRegisterAppOutput tnpBizLink = (TNPGetListRegisterAppOutput) deleteTarget;
        // Unlike deleteApp, this passes the app id and the link's own feed id and company id
        // together, and the entity comes from the link bean.
        mView.showLoadingDialog(true);
        ToonModelListener modelListener = new ToonModelListener() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                // Success changes the cache and the view only while both the view and the link
                // bean are alive; after onDestroyPresenter the callback does nothing.
                if(mView != null && addLinkBean != null){
                    mView.dismissLoadingDialog();
                    addLinkBean.getPluginList().remove(tnpBizLink);
                    if (addLinkBean.getPluginList().size() >= 0)
                        mView.showStaffLinkData(addLinkBean.getPluginList());
                    mView.dismissLoadingDialog();
                    RefreshWorkBenchEvent refreshWorkBenchEvent = new RefreshWorkBenchEvent();
                    refreshWorkBenchEvent.setBeVisitFeedId(addLinkBean.getFeedId());
                    refreshWorkBenchEvent.setVisitFeedId(addLinkBean.getFeedId());
                    refreshWorkBenchEvent.setRefreshType(0);
                    RxBus.getInstance().send(refreshWorkBenchEvent);
                }
            }

            @Override
            public void onFail(int errorCode) {
                if(mView != null){
                    mView.dismissLoadingDialog();
                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), "删除失败");
                }
            }
        };
        AppRouter.DeleteApp("" + tnpBizLink.getAppRegisterId(), "" + tnpBizLink.getAppId(), addLinkBean.getEntity(), tnpBizLink.getFeedId(), tnpBizLink.getCompanyId(), modelListener);
    }

    @Override
    public void deleteTag(Object deleteTarget) {
        final OrgIntroductionOutput tagInfo = (OrgIntroductionOutput) deleteTarget;
        // Passes false where the app and link deletes pass true.
        mView.showLoadingDialog(false);
        OrgIntroductionForm form = new OrgIntroductionForm();
        form.setIntroductionId(tagInfo.getIntroductionId());
        // The form takes comId as an int, so the long value is narrowed by the cast.
        form.setComId((int) orgAdminEntity.getComId());
        mSubscription.add(mModel.delIntroductionTag(form, orgAdminEntity.getAdminAccount(), orgAdminEntity.getAuthAdminKey())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if(mView != null){
                            mView.dismissLoadingDialog();
                            // The local list and the view change only when the cached tags contain
                            // the deleted item; with no cached tags an empty list is shown.
                            if (tagBean != null && !tagBean.isEmpty()) {
                                if(tagBean.contains(tagInfo)){
                                    tagBean.remove(tagInfo);
                                    mView.showStaffTagData(tagBean);
                                }
                            } else {
                                mView.showStaffTagData(new ArrayList<>());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(mView != null){
                            mView.dismissLoadingDialog();
                            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), "删除失败");
                        }
                    }
                }));
    }

    @Override
    public void openMoreRecommendApps() {
        // Hands over the full recommended list, not the clipped display list; it is null until a
        // recommended load has returned apps.
        AppRouter.OpenMoreRecommendApps((Activity) mView.getContext(), mRecommendApps, 4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onActivityResultAppLink(int requestCode, int resultCode, Intent data) {
        // resultCode and data are ignored, so any return from the matched screens reloads its
        // section: 202 for tags, 1112 for apps, 201 for links. Other codes are ignored.
        switch (requestCode) {
            case 202:
                getTagInfo(orgAdminEntity);
                break;
            case 1112:
                getAppData();
                break;
            case 201:
                getLinkData();
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Nulling mSubscription means a second call skips the unsubscribe; nulling mView makes the
        // pending callbacks that check it do nothing.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
        mDisplayRecommendApps = null;
        mRecommendApps = null;
        addAppBean = null;
        addLinkBean = null;
        appList = null;
        linkList = null;
    }
}
