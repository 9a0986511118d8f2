/*
 * Runs a staff-facing company workbench screen that lists an organization's registered apps, its
 * links and a set of recommended apps. onCreatePresenter reads an OrgAdminEntity from the intent
 * extras and fills two settings beans, one for apps and one for links, which serve both as request
 * parameters and as caches of the fetched lists. onResumePresenter redisplays cached lists or
 * fetches them through AppRouter, and requests the recommended apps; it repeats this on each
 * resume until a recommend request succeeds. Clicks open detail, edit or library screens, long
 * clicks lead to deleteApp or deleteLink, and onActivityResultAppLink reloads a list by request
 * code. onDestroyPresenter nulls the view, beans and lists, and the asynchronous callbacks check
 * mView before touching them.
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
import com.syvero.toon.business.company.contract.StaffAppManageContract;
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

import rx.functions.Action1;
import rx.functions.Actions;

public class ComBusinessManagePresenter implements StaffAppManageContract.Presenter {

    /**
     * Sent as the source on both beans, as the recommend-list argument, and parsed with
     * Integer.valueOf for the more-apps screen.
     */
    private static final String DEPLOYMENTTYPE_PART_STAFF = "5";
    private StaffAppManageContract.View mView;
    private StaffAppManageContract.Model mModel;

    /**
     * Only the first eight recommendations are shown in the grid; the full list stays in
     * mRecommentApps for openGetMoreApps.
     */
    private static final int MAX_RECOMMEND_APP_NUM = 8;//默认显示的个数
    /**
     * Set only when the recommend request succeeds, with or without results; once true,
     * onResumePresenter skips all reloading, so a failed recommend request makes the next resume
     * fetch apps and links again too.
     */
    private boolean mFragmentLoadData = false;

    /**
     * Reused between loads: it is cleared and refilled rather than replaced, so it holds at most
     * MAX_RECOMMEND_APP_NUM items.
     */
    private List<TNPGetAppInfoOutput> mDisplayRecommentApps = new ArrayList<>();
    private List<TNPGetAppInfoOutput> mRecommentApps;
    /**
     * Last lists produced by AppOrLinkUtils; linkList is also the fallback shown when a later link
     * request returns nothing or fails.
     */
    private List<TNPGetListRegisterAppOutput> appList;
    private List<TNPGetListRegisterAppOutput> linkList;


    //要展示的应用和链接的实体类
    private AddedAppListSetting addAppBean;
    private AddedLinkListSetting addLinkBean;
    private OrgAdminEntity orgAdminEntity;

    /**
     * Registers itself with the view at once; the beans start empty so onResumePresenter can
     * inspect their lists even when onCreatePresenter found no extras.
     */
    public ComBusinessManagePresenter(StaffAppManageContract.View view) {
        this.mView = view;
        this.mView.setPresenter(this);
        addAppBean = new AddedAppListSetting();
        addLinkBean = new AddedLinkListSetting();
    }

    /**
     * Requires orgAdminEntity to be set. The org feed id fills both feed fields; getBeFeedId is
     * what the link query uses and getFeedId is what the refresh broadcast carries. Type "2" means
     * the type "1" filter in updateOtherCompanyLinkCard is skipped.
     */
    private void setLinkBean() {
        addLinkBean.setFeedId(orgAdminEntity.getOrgFeedId());
        addLinkBean.setBeFeedId(orgAdminEntity.getOrgFeedId());
        addLinkBean.setSource(DEPLOYMENTTYPE_PART_STAFF);
        addLinkBean.setUseScope(3);
        addLinkBean.setComId(orgAdminEntity.getComId() + "");
        addLinkBean.setPluginList(null);
        addLinkBean.setEntity(orgAdminEntity);
        addLinkBean.setType("2");
    }

    /**
     * Both feed ids are null, so the app list query identifies the company only through the
     * entity. Use scope is stored as the string "3" and parsed back to an int when results arrive.
     */
    private void setAppBean() {
        addAppBean.setFeedId(null);
        addAppBean.setCardFeedId(null);
        addAppBean.setSource(DEPLOYMENTTYPE_PART_STAFF);
        addAppBean.setUseScope("3");
        addAppBean.setEntity(orgAdminEntity);
        addAppBean.setComId(orgAdminEntity.getComId() + "");
        addAppBean.setmPluginOrPanelBean(null);
    }

    /**
     * 接收创建时传过来的信息
     *
     * @param intent
     */
    @Override
    public void onCreatePresenter(Intent intent) {
        // Without extras, orgAdminEntity stays null and the beans keep their empty defaults.
        if (null != intent && null != intent.getExtras()) {
            orgAdminEntity = (OrgAdminEntity) intent.getExtras().getSerializable("orgAdminEntity");
            setLinkBean();
            setAppBean();
        }
    }

    @Override
    public void onResumePresenter() {
        if (!mFragmentLoadData) {
            //加入数据刷新
            orgAdminEntity = mView.getAdminEntity();
            // An empty or null cached list triggers a network fetch; a non-empty one is redrawn
            // without a request.
            if (addAppBean.getmPluginOrPanelBean() == null || addAppBean.getmPluginOrPanelBean().isEmpty()) {
                //请求公司的应用
                getPartAppData();
            } else {
                mView.showCompanyAppData(addAppBean.getmPluginOrPanelBean());
            }
            if (addLinkBean.getPluginList() == null || addLinkBean.getPluginList().isEmpty()) {
                //请求公司的链接
                getPartLinkData();
            } else {
                mView.showCompanyLinkData(addLinkBean.getPluginList());
            }
            //推荐应用
            loadRecommendAppData();
        }
    }


    /**
     * 加载推荐应用
     */
    private void loadRecommendAppData() {
        // On success the whole result is kept and at most the first MAX_RECOMMEND_APP_NUM items
        // are copied for display; an empty or null result hides the recommend area instead.
        ToonModelListener<List<TNPGetAppInfoOutput>> listener = new ToonModelListener<List<TNPGetAppInfoOutput>>() {
            @Override
            public void onSuccess(MetaBean meta, List<TNPGetAppInfoOutput> result) {
                if (mView != null) {
                    if (result != null && result.size() > 0) {
                        mDisplayRecommentApps.clear();
                        mRecommentApps = result;
                        // For example, 12 results show items 0 to 7 and keep all 12 for "more"; 5
                        // results show all 5.
                        for (int i = 0; i < result.size(); i++) {
                            if (i < MAX_RECOMMEND_APP_NUM) {
                                mDisplayRecommentApps.add(result.get(i));
                            }
                        }
                        mView.showRecommendAppGV(mDisplayRecommentApps);
                    } else {
                        mView.setRecommendViewGone();
                    }
                    mFragmentLoadData = true;
                }
            }

            @Override
            public void onFail(int errorCode) {
                if (mView != null) {
                    mView.setRecommendViewGone();
                    // The flag is not set on failure, so the next resume retries every load.
                    mView.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                }
            }
        };
        AppRouter.GetRecommendListApp(DEPLOYMENTTYPE_PART_STAFF, listener);
    }


    /**
     * 获取用户的应用
     */
    @Override
    public void getPartAppData() {
        // Flags the bean for refresh and empties its cached list before the request, so a
        // null-result reply leaves the grid empty.
        addAppBean.setRefresh(true);
        if (addAppBean.getmPluginOrPanelBean() != null && addAppBean.getmPluginOrPanelBean().size() > 0) {
            addAppBean.getmPluginOrPanelBean().clear();
        }
        updateOtherCompanyAppCard();
    }

    /**
     * 更新其他工作台的app卡片
     */
    private void updateOtherCompanyAppCard() {
        // Queries with the card feed id, which setAppBean leaves null, and the org entity;
        // completion is a no-op.
        AppRouter.GetRegisteredAppList(addAppBean.getCardFeedId(), addAppBean.getEntity(), new Action1<List<TNPGetListRegisterAppOutput>>() {
            @Override
            public void call(List<TNPGetListRegisterAppOutput> tnpGetListRegisterAppOutputs) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    // A null result only dismisses the dialog. The app grid is then not redrawn
                    // and keeps the list emptied by getPartAppData. An error redraws the grid.
                    if (tnpGetListRegisterAppOutputs != null) {
                        // Integer.valueOf needs a numeric use scope, which setAppBean guarantees
                        // by setting "3".
                        appList = AppOrLinkUtils.getRegisterAppOrLink(tnpGetListRegisterAppOutputs, 3, 1, Integer.valueOf(addAppBean.getUseScope()));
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
                    // On error the grid is redrawn with whatever the bean holds, which is the list
                    // emptied by getPartAppData.
                    updateAppData();
                }
            }
        }, Actions.empty());
    }

    /**
     * 获取用户的链接
     */
    @Override
    public void getPartLinkData() {
        // Unlike getPartAppData, no refresh flag is set before the cached link list is emptied.
        if (addLinkBean.getPluginList() != null && addLinkBean.getPluginList().size() > 0) {
            addLinkBean.getPluginList().clear();
        }
        updateOtherCompanyLinkCard();
    }

    /**
     * 更新其他工作台的Link卡片
     */
    private void updateOtherCompanyLinkCard() {
        AppRouter.GetRegisteredAppList(addLinkBean.getBeFeedId(), addLinkBean.getEntity(), new Action1<List<TNPGetListRegisterAppOutput>>() {
            @Override
            public void call(List<TNPGetListRegisterAppOutput> tnpGetListRegisterAppOutputs) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    // Only a non-empty result replaces the cached links; null or empty falls
                    // through to redisplaying the previous linkList.
                    if (tnpGetListRegisterAppOutputs != null && tnpGetListRegisterAppOutputs.size() > 0 && addLinkBean != null) {
                        linkList = AppOrLinkUtils.getRegisterAppOrLink(tnpGetListRegisterAppOutputs, 3, 2, addLinkBean.getUseScope());
                        addLinkBean.setPluginList(linkList);
                        // The type "1" filter never runs for this presenter's bean, which
                        // setLinkBean sets to type "2".
                        if (TextUtils.equals(addLinkBean.getType(), "1"))
                            addLinkBean.setPluginList(CompanyUtil.filterDtata(addLinkBean.getPluginList(), 0));
                        mView.showCompanyLinkData(addLinkBean.getPluginList());
                    } else {
                        // If no link request has ever succeeded, an empty list is created so the
                        // view always receives a non-null list.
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


    /**
     * Shared by the app callbacks and deleteApp so every redraw passes through the same null
     * checks.
     */
    private void updateAppData() {
        if (mView != null && addAppBean != null) {
            mView.showCompanyAppData(addAppBean.getmPluginOrPanelBean());
        }
    }

    /**
     * 已安装的应用item点击
     */
    @Override
    public void onAddedAppItemClick(final AdapterView<?> parent, View view, final int position, long id) {
        TNPGetListRegisterAppOutput item = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        // An appId of "-1" marks the trailing add tile; it and a null item fall to the else
        // branch.
        if (item != null && !TextUtils.isEmpty(String.valueOf(item.getAppId())) && !TextUtils.equals(String.valueOf(item.getAppId()), "-1")) {
            AppRouter.OpenAppDisplay((Activity) mView.getContext(), addAppBean, item);
        } else {//最后一个
            // Copies the company id and admin account from the entity into the bean before the
            // library screen receives it.
            if (addAppBean.getEntity() != null) {
                if (addAppBean.getEntity() instanceof OrgAdminEntity) {
                    OrgAdminEntity entity = addAppBean.getEntity();
                    long companyId = entity.getComId();//公司id
                    String adminAccount = entity.getAdminAccount();
                    addAppBean.setComId(companyId + "");
                    addAppBean.setAdminAccount(adminAccount);
                }
            }
            AppRouter.OpenPluginAppLibraryActivity((Activity) mView.getContext(), addAppBean);
        }
    }

    @Override
    public void onItemClickLink(AdapterView<?> parent, int position) {
        // A real item is passed as pi for editing; the add tile passes null with isAdd true.
        // Request code 201 comes back through onActivityResultAppLink and reloads the links.
        boolean isAdd = false;
        TNPGetListRegisterAppOutput item = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        TNPGetListRegisterAppOutput pi = null;
        if (item != null && !TextUtils.isEmpty(String.valueOf(item.getAppId())) && !TextUtils.equals(String.valueOf(item.getAppId()), "-1")) {
            pi = (TNPGetListRegisterAppOutput) parent.getAdapter().getItem(position);
        } else {//最后一个
            isAdd = true;
        }
        LinkRouter.OpenEditLink((Activity) mView.getContext(), isAdd, pi, addLinkBean.getUseScope(), addLinkBean.getFeedId(), addLinkBean.getSource(),
                addLinkBean.getEntity(), 201);
    }

    /**
     * 已安装的应用item长按
     */
    @Override
    public void onAddedAppItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        TNPGetListRegisterAppOutput item = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        if (item != null && !TextUtils.isEmpty(String.valueOf(item.getAppId())) && !TextUtils.equals(String.valueOf(item.getAppId()), "-1")) {
            // The same "-1" check keeps the add tile from offering deletion; the "app" tag and
            // prompt go to the confirmation dialog.
            mView.showDeleteNoteDialog(item, "确定删除此应用？", "app");
        }
    }

    /**
     * 删除应用
     *
     * @param item
     */
    @Override
    public void deleteApp(final TNPGetListRegisterAppOutput item) {
        // Exactly one of the two ids is sent: the item's feed id when the bean has no entity,
        // otherwise its company id.
        String appFeedId = null;
        String companyId = null;
        if (addAppBean.getEntity() == null) {
            appFeedId = item.getFeedId();
        } else {
            companyId = item.getCompanyId();
        }
        mView.showLoadingDialog(true);
        ToonModelListener<Object> toonModelListener = new ToonModelListener<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object result) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    // The deleted item is removed from the cached list and the grid redrawn
                    // without refetching; the broadcast sends the link bean's feed id under both
                    // keys.
                    addAppBean.getmPluginOrPanelBean().remove(item);
                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), "删除成功");
                    updateAppData();
                    //通知更改动态
                    RxBus.getInstance().send(new Intent()
                            .setAction("broadcast_refresh")
                            .putExtra("visitFeedId", addLinkBean.getFeedId())
                            .putExtra("beVisitFeedId", addLinkBean.getFeedId()));
                }

            }

            @Override
            public void onFail(int errorCode) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), "删除失败");
                }

            }
        };
        // The app id argument is null for apps, whereas deleteLink passes the item's app id.
        AppRouter.DeleteApp(item.getAppRegisterId() + "", null, addAppBean.getEntity(), appFeedId, companyId, toonModelListener);
    }

    /**
     * 已安装的链接item长按
     */
    @Override
    public void onItemLongClickLink(AdapterView<?> parent, int position) {
        // The "-1" check again excludes the add tile, and the "link" tag is passed to the
        // confirmation dialog.
        TNPGetListRegisterAppOutput item = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        if (item != null && !TextUtils.isEmpty(String.valueOf(item.getAppId())) && !TextUtils.equals(String.valueOf(item.getAppId()), "-1")) {
            mView.showDeleteNoteDialog(item, "确定删除此链接？", "link");
        }
    }

    /**
     * 删除链接
     */
    @Override
    public void deleteLink(final TNPGetListRegisterAppOutput item) {
        mView.showLoadingDialog(true);
        ToonModelListener<Object> toonModelListener = new ToonModelListener<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object result) {
                if (mView != null && addLinkBean != null) {
                    mView.dismissLoadingDialog();
                    // The link is removed from the cached list locally, so the grid updates
                    // without a new request.
                    addLinkBean.getPluginList().remove(item);
                    if (addLinkBean.getPluginList().size() >= 0) {
                        mView.showCompanyLinkData(addLinkBean.getPluginList());
                    }
                    mView.dismissLoadingDialog();
                    //通知更改动态
                    RxBus.getInstance().send(new Intent()
                            .setAction("broadcast_refresh")
                            .putExtra("visitFeedId", addLinkBean.getFeedId())
                            .putExtra("beVisitFeedId", addLinkBean.getFeedId()));
                }

            }

            @Override
            public void onFail(int errorCode) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), "删除失败");
                }

            }
        };
        // Links send the item's own feed and company ids together, unlike deleteApp, which sends
        // only one of them.
        AppRouter.DeleteApp(item.getAppRegisterId() + "", item.getAppId() + "", addLinkBean.getEntity(), item.getFeedId(), item.getCompanyId(), toonModelListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    @Override
    public void onActivityResultAppLink(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so even a cancelled edit reloads; 201 and 3046 reload links,
        // 1112 reloads apps, and other codes are ignored.
        switch (requestCode) {
            case 201:
            case 3046:
                getPartLinkData();
                break;
            case 1112:
                getPartAppData();
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // After this, pending callbacks see a null view and do nothing.
        if (mView != null) {
            mView = null;
        }
        if (mModel != null) {
            mModel = null;
        }
        mDisplayRecommentApps = null;
        mRecommentApps = null;
        appList = null;
        linkList = null;
        addAppBean = null;
        addLinkBean = null;
    }

    @Override
    public void openStaffCommonApp() {

    }

    @Override
    public void openAppInstallView(AdapterView<?> parent, int position) {
        TNPGetAppInfoOutput item = (TNPGetAppInfoOutput) parent.getItemAtPosition(position);
        if (item != null) {
            // Uses the entity refreshed from the view in onResumePresenter, not the one stored in
            // the app bean.
            AppRouter.OpenAppDisplay((Activity) mView.getContext(), orgAdminEntity, item);
        }

    }

    @Override
    public void openGetMoreApps() {
        // Passes the full recommendation list, which stays null until a recommend request returns
        // a non-empty result.
        AppRouter.OpenMoreRecommendApps((Activity) mView.getContext(), mRecommentApps, Integer.valueOf(DEPLOYMENTTYPE_PART_STAFF));
    }
}
