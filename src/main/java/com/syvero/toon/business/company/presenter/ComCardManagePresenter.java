/*
 * Presenter for a company card management screen that loads, shows, opens and deletes the
 * company's registered apps and links, plus a short list of recommended apps, through the
 * contract's View. onCreatePresenter reads an OrgAdminEntity from the intent extras and fills an
 * app settings bean and a link settings bean. Later requests read their parameters from these
 * beans, and the beans also hold the fetched lists so they can be shown again. onResumePresenter
 * shows a cached list or fetches it, then loads recommendations. Each network callback checks
 * mView first, which onDestroyPresenter sets to null along with the beans and lists.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.bean.AddedAppListSetting;
import com.syvero.toon.business.bean.AddedLinkListSetting;
import com.syvero.toon.business.bean.toontnp.OrgCardTransferOutput;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdInputForm;
import com.syvero.toon.business.company.contract.ComCardManageContract;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.business.company.router.AppRouter;
import com.syvero.toon.business.company.router.LinkRouter;
import com.syvero.toon.business.company.util.AppOrLinkUtils;
import com.syvero.toon.business.company.util.CompanyUtil;
import com.syvero.toon.business.companymanage.model.CompanyManageModel;
import com.syvero.toon.business.companymanage.mutual.OpenCompanyManageAssist;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.DateUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Actions;

public class ComCardManagePresenter implements ComCardManageContract.Presenter {

    /**
     * Written as the source of both the app and the link settings bean; it is passed through
     * unchanged.
     */
    private static final String DEPLOYMENTTYPE_COMPANY = "7";
    /**
     * Holds the parameters for the app list request and, after a fetch, the filtered app list that
     * the view shows and that deletions remove from.
     */
    private AddedAppListSetting addAppBean;
    /**
     * Link counterpart of addAppBean; its plugin list is the cached link list shown on resume and
     * edited by deleteLink.
     */
    private AddedLinkListSetting addLinkBean;

    /**
     * Set from the intent extras in onCreatePresenter and replaced by mView.getAdminEntity() on
     * every resume; the beans keep the values copied in at creation.
     */
    private OrgAdminEntity orgAdminEntity;
    private ComCardManageContract.View mView;
    /**
     * Most recent recommended apps, capped at eight entries by loadRecommendAppData and handed to
     * the "more apps" screen.
     */
    private List<TNPGetAppInfoOutput> mRecommentApps;
    /**
     * Becomes true after the first non-empty recommendation result; from then on
     * loadRecommendAppData sends no request for the life of this presenter.
     */
    private boolean mFragmentLoadData = false;
    private ComCardManageContract.Model mComModel;
    /**
     * Last filtered app list; the error callback shows it, or an empty list if nothing was ever
     * loaded.
     */
    private List<TNPGetListRegisterAppOutput> appList;
    private List<TNPGetListRegisterAppOutput> linkList;


    /**
     * The beans start empty and stay unfilled unless onCreatePresenter finds an "orgAdminEntity"
     * extra.
     */
    public ComCardManagePresenter(ComCardManageContract.View view) {
        mView = view;
        addAppBean = new AddedAppListSetting();
        addLinkBean = new AddedLinkListSetting();
        mComModel = new CompanyManageModel();
    }

    /**
     * 这是企业应用设置需要的数据
     */
    private void setAppBean() {
        // Feed id and card feed id both take the org feed id; the card feed id is what
        // updateOtherCompanyAppCard queries with.
        addAppBean.setFeedId(orgAdminEntity.getOrgFeedId());
        addAppBean.setCardFeedId(orgAdminEntity.getOrgFeedId());// 名片详情的feedId

        addAppBean.setSource(DEPLOYMENTTYPE_COMPANY);
        // Stored as a string here but parsed with Integer.valueOf in updateOtherCompanyAppCard, so
        // it must stay numeric text.
        addAppBean.setUseScope("4");
        addAppBean.setEntity(orgAdminEntity);
        addAppBean.setComId("" + orgAdminEntity.getComId());

        // Drops any list left from an earlier entity so the next resume fetches again.
        addAppBean.setmPluginOrPanelBean(null);
    }

    /**
     * 这是企业链接设置需要的数据
     */
    private void setLinkBean() {
        addLinkBean.setFeedId(orgAdminEntity.getOrgFeedId());
        addLinkBean.setBeFeedId(orgAdminEntity.getOrgFeedId());
        addLinkBean.setSource(DEPLOYMENTTYPE_COMPANY);
        // The link bean takes the scope as an int, unlike the string used by the app bean.
        addLinkBean.setUseScope(4);
        addLinkBean.setComId("" + orgAdminEntity.getComId());
        addLinkBean.setPluginList(null);
        addLinkBean.setEntity(orgAdminEntity);
        // With type "2", the filter that updateOtherCompanyLinkCard applies only to type "1" is
        // skipped.
        addLinkBean.setType("2");
    }


    @Override
    public void openManagerChangeActivity(Activity activity) {
        if (mView != null) {
            mView.showLoadingDialog(true);
            TNPFeedIdInputForm input = new TNPFeedIdInputForm();
            input.setFeedId(orgAdminEntity.getOrgFeedId());
            mComModel.getOrgCardTransfer(input, new ToonModelListener<OrgCardTransferOutput>() {
                @Override
                public void onSuccess(MetaBean meta, OrgCardTransferOutput data) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        if (data != null) {
                            // Status 1 shows a tip with the target phone and the overdue time
                            // formatted as HH:mm; any other status opens the manager change screen
                            // with the target phone and tele code. Null data only closes the
                            // loading dialog.
                            if (data.getTransferStatus() == 1) {
                                mView.showTipDialog(data.getToMobilePhone(), DateUtils.getStringTime(data.getOverdueTime(), "HH:mm"));
                            } else {
                                OpenCompanyManageAssist assist = new OpenCompanyManageAssist();
                                assist.openManagerChangeActivity(activity, orgAdminEntity, data.getToMobilePhone(), data.getToTeleCode());
                            }
                        }
                    }
                }

                @Override
                public void onFail(int code) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        // The user-facing text comes from ErrorCodeUtil for the failure code.
                        mView.showTextViewPrompt(ErrorCodeUtil.getMessage(code).userMessage);
                    }
                }
            }, orgAdminEntity);
        }
    }


    @Override
    public void getCompanyAppData() {
        // Clearing the cached list means a refresh always replaces it with the server result.
        addAppBean.setRefresh(true);
        if (addAppBean.getmPluginOrPanelBean() != null && addAppBean.getmPluginOrPanelBean().size() > 0) {
            addAppBean.getmPluginOrPanelBean().clear();
        }
        updateOtherCompanyAppCard();
    }

    private void updateOtherCompanyAppCard() {
        // Fetches the registered apps for the card feed and filters them by the fixed arguments
        // and the bean's scope. A null result only closes the dialog and leaves the shown list as
        // it is. On error, the last appList is shown, or an empty list if nothing was loaded.
        AppRouter.GetRegisteredAppList(addAppBean.getCardFeedId(), addAppBean.getEntity(), new Action1<List<TNPGetListRegisterAppOutput>>() {
            @Override
            public void call(List<TNPGetListRegisterAppOutput> data) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    if (data != null) {
                        appList = AppOrLinkUtils.getRegisterAppOrLink(data,
                                3,
                                1,
                                Integer.valueOf(addAppBean.getUseScope())
                        );
                        addAppBean.setmPluginOrPanelBean(appList);
                        updateAppData();
                    }
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    if (appList == null) {
                        appList = new ArrayList<>();
                    }
                    mView.showCompanyAppData(appList);
                }
            }
        }, Actions.empty());
    }

    @Override
    public void getCompanyLinkData() {

        // Same cache clearing as getCompanyAppData, but without the refresh flag.
        if (addLinkBean.getPluginList() != null && addLinkBean.getPluginList().size() > 0) {
            addLinkBean.getPluginList().clear();
        }

        updateOtherCompanyLinkCard();

    }

    private void updateOtherCompanyLinkCard() {
        AppRouter.GetRegisteredAppList(addLinkBean.getBeFeedId(), addLinkBean.getEntity(), new Action1<List<TNPGetListRegisterAppOutput>>() {
            @Override
            public void call(List<TNPGetListRegisterAppOutput> data) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    // Null or empty data, or a missing bean, shows the previous linkList, or an
                    // empty list, instead of clearing the screen.
                    if (data != null && data.size() > 0 && addLinkBean != null) {
                        // Same helper as the app list with a different second filter argument, so
                        // the same registration feed yields the links.
                        linkList = AppOrLinkUtils.getRegisterAppOrLink(data,
                                3,
                                2,
                                addLinkBean.getUseScope()
                        );
                        addLinkBean.setPluginList(linkList);
                        if (TextUtils.equals(addLinkBean.getType(), "1")) {
                            addLinkBean.setPluginList(CompanyUtil.filterDtata(addLinkBean.getPluginList(), 0));
                        }
                        mView.showCompanyLinkData(addLinkBean.getPluginList());

                    } else {
                        if (linkList == null) {
                            linkList = new ArrayList<>();
                        }
                        mView.showCompanyLinkData(linkList);
                    }
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    if (linkList == null) {
                        linkList = new ArrayList<>();
                    }
                    mView.showCompanyLinkData(linkList);
                }
            }
        }, Actions.empty());
    }


    @Override
    public void openEditCardActivity(Activity activity) {
        // Opens the card edit screen only when the entity has a real feed id: not null, not empty
        // and not "0".
        if (isHasOrgFeedId() && activity != null) {
            OpenCompanyAssist assist = new OpenCompanyAssist();
            assist.openCompanyCardInfoApply(activity, orgAdminEntity);
        }
    }

    private boolean isHasOrgFeedId() {
        return orgAdminEntity != null && !TextUtils.isEmpty(orgAdminEntity.getOrgFeedId())
                && !"0".equals(orgAdminEntity.getOrgFeedId());
    }

    @Override
    public void openMoreAppActivity(Activity activity) {
        // Launches from the view's context cast to Activity instead of the activity argument,
        // passing the capped recommendation list.
        AppRouter.OpenMoreRecommendApps((Activity) mView.getContext(), mRecommentApps, 6);
    }

    @Override
    public void openRecommendAppActivity(AdapterView<?> parent, int position, Activity activity) {
        TNPGetAppInfoOutput bizApp;
        // The clicked recommendation is opened with the org admin entity; a null item is ignored.
        bizApp = (TNPGetAppInfoOutput) parent.getItemAtPosition(position);
        if (bizApp != null) {
            AppRouter.OpenAppDisplay((Activity) mView.getContext(), orgAdminEntity, bizApp);
        }

    }

    @Override
    public void loadRecommendAppData() {
        if (!mFragmentLoadData) {
            ToonModelListener<List<TNPGetAppInfoOutput>> listener = new ToonModelListener<List<TNPGetAppInfoOutput>>() {
                @Override
                public void onSuccess(MetaBean meta, List<TNPGetAppInfoOutput> data) {
                    if (mView != null) {
                        // An empty result hides the recommendation section and leaves
                        // mFragmentLoadData false, so the next resume asks again.
                        if (data != null && data.size() > 0) {
                            mView.dismissLoadingDialog();
                            // For example, 12 results become a subList view of the first 8, while
                            // 5 results are kept as they are.
                            mRecommentApps = data.size() > 8 ? data.subList(0, 8) : data;
                            mView.showRecommendAppData(mRecommentApps);
                            mFragmentLoadData = true;
                        } else {
                            mView.setRecommendViewGone();
                        }
                    }
                }

                @Override
                public void onFail(int code) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        mView.showTextViewPrompt(ErrorCodeUtil.getMessage(code).userMessage);
                    }
                }
            };
            AppRouter.GetRecommendListApp("6", listener);
        }

    }

    @Override
    public void onCreatePresenter(Intent intent) {

        // Without the extra, orgAdminEntity stays unset and the beans keep their empty defaults.
        if (intent != null && intent.getExtras() != null) {
            if (intent.getExtras().get("orgAdminEntity") != null) {
                orgAdminEntity = (OrgAdminEntity) intent.getExtras().getSerializable("orgAdminEntity");
                setAppBean();
                setLinkBean();
            }
        }
    }

    private void updateAppData() {
        if (mView != null && addAppBean != null) {
            mView.showCompanyAppData(addAppBean.getmPluginOrPanelBean());
        }
    }

    @Override
    public void onAddedAppItemClick(AdapterView<?> parent, View view, int position, long id) {
        TNPGetListRegisterAppOutput bizApp;
        bizApp = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        // An empty appId or "-1" marks the add placeholder. For example, appId 42 opens that app's
        // display, while -1 opens the plugin library.
        if (bizApp != null && !TextUtils.isEmpty(String.valueOf(bizApp.getAppId())) &&
                !TextUtils.equals(String.valueOf(bizApp.getAppId()), "-1")) {
            AppRouter.OpenAppDisplay((Activity) mView.getContext(), addAppBean, bizApp);
        } else {
            // Before opening the library, the company id and admin account are copied from the
            // entity so the library screen receives them in the bean.
            if (addAppBean.getEntity() != null && addAppBean.getEntity() instanceof OrgAdminEntity) {
                OrgAdminEntity adminEntity = addAppBean.getEntity();
                long comId = adminEntity.getComId();
                String account = adminEntity.getAdminAccount();
                addAppBean.setComId("" + comId);
                addAppBean.setAdminAccount(account);
            }
            AppRouter.OpenPluginAppLibraryActivity((Activity) mView.getContext(), addAppBean);
        }
    }

    @Override
    public void onItemClickLink(AdapterView<?> parent, int position) {
        TNPGetListRegisterAppOutput bizLink;
        bizLink = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        TNPGetListRegisterAppOutput bean = null;
        boolean isAdd = false;
        // A real link opens the editor with the adapter's item; the placeholder opens it in add
        // mode with a null bean. The request code 201 comes back through onActivityResultAppLink,
        // which refetches the links.
        if (bizLink != null && !TextUtils.isEmpty(String.valueOf(bizLink.getAppId())) &&
                !TextUtils.equals(String.valueOf(bizLink.getAppId()), "-1")) {
            bean = (TNPGetListRegisterAppOutput) parent.getAdapter().getItem(position);
        } else {
            isAdd = true;
        }
        LinkRouter.OpenEditLink((Activity) mView.getContext(), isAdd, bean,
                addLinkBean.getUseScope(), addLinkBean.getFeedId(),
                addLinkBean.getSource(), addLinkBean.getEntity(),
                201);
    }

    @Override
    public void onAddedAppItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        TNPGetListRegisterAppOutput bizApp;
        bizApp = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        // Placeholders cannot be deleted; the "app" tag tells the confirm dialog which delete
        // method to call.
        if (bizApp != null && !TextUtils.isEmpty(String.valueOf(bizApp.getAppId())) &&
                !TextUtils.equals(String.valueOf(bizApp.getAppId()), "-1")) {
            mView.showDeleteNoteDialog(bizApp, "确定删除此应用？", "app");
        }
    }

    @Override
    public void deleteApp(final TNPGetListRegisterAppOutput bizApp) {
        // Without an entity, the delete goes by the item's feed id and the company id stays null;
        // with an entity, only the company id is sent.
        String feedId = null;
        String comId = null;
        if (addAppBean.getEntity() == null) {
            feedId = bizApp.getFeedId();
        } else {
            comId = bizApp.getCompanyId();
        }
        mView.showLoadingDialog(true);
        ToonModelListener modelListener = new ToonModelListener() {

            @Override
            public void onSuccess(MetaBean meta, Object data) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    // The item is removed locally and the list redisplayed, with no refetch. The
                    // refresh broadcast uses the link bean's feed id for both keys, which
                    // setLinkBean set to the org feed id.
                    addAppBean.getmPluginOrPanelBean().remove(bizApp);

                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), "删除成功");
                    updateAppData();
                    RxBus.getInstance().send(new Intent().setAction("broadcast_refresh")
                            .putExtra("visitFeedId", addLinkBean.getFeedId())
                            .putExtra("beVisitFeedId", addLinkBean.getFeedId()));
                }
            }

            @Override
            public void onFail(int code) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), "删除失败");
                }
            }
        };
        // The app id argument is null for apps, while deleteLink passes the link's app id.
        AppRouter.DeleteApp(bizApp.getAppRegisterId() + "", null, addAppBean.getEntity(), feedId, comId, modelListener);
    }

    @Override
    public void onItemLongClickLink(AdapterView<?> parent, int position) {
        TNPGetListRegisterAppOutput bizLink;
        bizLink = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        if (bizLink != null && !TextUtils.isEmpty(String.valueOf(bizLink.getAppId())) &&
                !TextUtils.equals(String.valueOf(bizLink.getAppId()), "-1")) {
            mView.showDeleteNoteDialog(bizLink, "确定删除此链接？", "link");
        }
    }

    @Override
    public void deleteLink(final TNPGetListRegisterAppOutput bizLink) {

        // Unlike deleteApp, no loading dialog is shown here before the request, although the
        // callbacks still dismiss one.
        ToonModelListener modelListener = new ToonModelListener() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {

                if (mView != null && addLinkBean != null) {
                    mView.dismissLoadingDialog();
                    addLinkBean.getPluginList().remove(bizLink);
                    // The size check always passes, so the list is redisplayed even when the last
                    // link was removed.
                    if (addLinkBean.getPluginList().size() >= 0) {
                        mView.showCompanyLinkData(addLinkBean.getPluginList());
                    }
                    mView.dismissLoadingDialog();
                    RxBus.getInstance().send(new Intent().setAction("broadcast_refresh")
                            .putExtra("visitFeedId", addLinkBean.getFeedId())
                            .putExtra("beVisitFeedId", addLinkBean.getFeedId()));
                }
            }

            @Override
            public void onFail(int code) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), "删除失败");
                }
            }
        };
        // The link's own feed id and company id are sent, regardless of whether the bean has an
        // entity.
        AppRouter.DeleteApp(bizLink.getAppRegisterId() + "", bizLink.getAppId() + "", addLinkBean.getEntity(), bizLink.getFeedId(), bizLink.getCompanyId(), modelListener);


    }

    @Override
    public void onResumePresenter() {
        // Only this field is refreshed; the beans are not rebuilt, so requests keep using the ids
        // copied in during onCreatePresenter.
        this.orgAdminEntity = mView.getAdminEntity();
        // A non-empty cached list is shown without a network call; a null or empty list triggers a
        // fetch, which clears it first.
        if (addAppBean.getmPluginOrPanelBean() != null && !addAppBean.getmPluginOrPanelBean().isEmpty()) {
            mView.showCompanyAppData(addAppBean.getmPluginOrPanelBean());
        } else {
            getCompanyAppData();
        }
        if (addLinkBean.getPluginList() != null && !addLinkBean.getPluginList().isEmpty()) {
            mView.showCompanyLinkData(addLinkBean.getPluginList());
        } else {
            getCompanyLinkData();
        }
        //设置推荐应用
        loadRecommendAppData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onActivityResultAppLink(int requestCode, int resultCode, Intent data) {
        // 1112 refetches the apps; 201, the link editor request code, and 3046 refetch the links;
        // any other code is ignored.
        switch (requestCode) {
            case 1112:
                getCompanyAppData();
                break;
            case 201:
            case 3046:
                getCompanyLinkData();
                break;

        }
    }

    @Override
    public void onDestroyPresenter() {
        // After this, late callbacks see a null mView and do nothing; calls that read the beans
        // directly must not run after destruction.
        mView = null;
        addAppBean = null;
        addLinkBean = null;
        appList = null;
        linkList = null;
    }
}
