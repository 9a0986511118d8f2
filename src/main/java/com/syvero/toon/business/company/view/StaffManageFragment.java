/*
 * Shows a company's staff-management tab, which holds an entry to the staff list, a grid of
 * recommended apps with a link to more, and three lists of apps, links and tags. Each click and
 * long click is forwarded to the presenter. The presenter pushes data back through the show
 * methods and asks for delete confirmation through showDeleteDialog. The three list adapters are
 * built on the first data push and only refreshed after that, while the grid adapter starts empty
 * in initAdapter. The presenter is torn down and cleared in onDestroy, so later callbacks such as
 * onActivityResult check it for null first.
 */
package com.syvero.toon.business.company.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.org.R;
import com.syvero.toon.business.bean.toontnp.OrgIntroductionOutput;
import com.syvero.toon.business.company.adapter.AppOrLinkDisplayAdapter;
import com.syvero.toon.business.company.adapter.RecommendAppAdapter;
import com.syvero.toon.business.company.contract.StaffManageContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComFragmentView;
import com.syvero.toon.business.company.presenter.StaffManagePresenter;
import com.syvero.toon.business.company.router.ViewRouter;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.toon.logger.log.ToonLog;

import java.util.List;

@NBSInstrumented
public class StaffManageFragment extends BaseComFragmentView<StaffManageContract.Presenter>
        implements StaffManageContract.View,View.OnClickListener,
        AdapterView.OnItemClickListener{

    private RelativeLayout mStaffList;
    private GridView mRecommendApps;
    private TextView mMoreApp;
    private RecommendAppAdapter adapter;
    private RelativeLayout recommendView;

    private NoScrollListView mSlAppListView;
    private NoScrollListView mSlLinkListView;
    private NoScrollListView mSlTagListView;
    private AppOrLinkDisplayAdapter appAdapter;
    private AppOrLinkDisplayAdapter linkAdapter;
    private AppOrLinkDisplayAdapter tagAdapter;

    /**
     * Fixed at 0; isFragmentResumed compares it with the host activity's current tab.
     */
    private int mFragmentIndex = 0;

    @Override
    protected void initPresenter() {
        new StaffManagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_staff_manage;
    }

    @Override
    protected void initView(View contentView) {
        mStaffList = (RelativeLayout) contentView.findViewById(R.id.org_member);
        mRecommendApps = (GridView) contentView.findViewById(R.id.recommendAppGv);
        mMoreApp = (TextView) contentView.findViewById(R.id.moreTv);
        recommendView = (RelativeLayout) contentView.findViewById(R.id.rl_recommend_view);
        mSlAppListView = (NoScrollListView) contentView.findViewById(R.id.nsl_staff_apply_list);
        mSlAppListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mSlLinkListView = (NoScrollListView) contentView.findViewById(R.id.nsl_staff_link_list);
        mSlLinkListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mSlTagListView = (NoScrollListView) contentView.findViewById(R.id.nsl_staff_tag_list);
        mSlTagListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public boolean isFragmentResumed() {
        // True only when the host is ComManageActivity and its selected tab is index 0.
        if(context instanceof ComManageActivity) {
            ComManageActivity activity = (ComManageActivity) context;
            if (activity.getCurrentTabIndex() == mFragmentIndex) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initListener() {
        mStaffList.setOnClickListener(this);
        mMoreApp.setOnClickListener(this);
        mRecommendApps.setOnItemClickListener(this);
        // Item clicks in each of the three lists go to their own presenter method, wrapped in the
        // same trace enter and exit calls as the fragment's onItemClick.
        mSlAppListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                presenter.onStaffAppItemClick(parent,view,position,id);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        // The presenter's return value goes back to the list view; returning true consumes the
        // long press, so no item click follows it.
        mSlAppListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return presenter.onStaffAppItemLongClick(parent,view,position,id);
            }
        });
        mSlLinkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                presenter.onStaffLinkItemClick(parent,view,position,id);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        mSlLinkListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return presenter.onStaffLinkItemLongClick(parent,view,position,id);
            }
        });
        mSlTagListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                presenter.onStaffTagItemClick(parent,view,position,id);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        mSlTagListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return presenter.onStaffTagItemLongClick(parent,view,position,id);
            }
        });
    }

    @Override
    protected void initAdapter() {
        // Starts with no data; showRecommendAppGV fills it later.
        adapter = new RecommendAppAdapter(context, null);
        mRecommendApps.setAdapter(adapter);
    }

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        // Hides the shared header area, so this tab shows no header.
        container.setVisibility(View.GONE);
        return null;
    }

    @Override
    public void setPresenter(StaffManageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showStaffAppData(List<TNPGetListRegisterAppOutput> appBean) {
        // Built on the first call with that list and reused after that, so each list view keeps a
        // single adapter; later calls replace the data in place. The same adapter class serves
        // apps, links and tags, each given a different kind string.
        if (appAdapter == null) {
            appAdapter = new AppOrLinkDisplayAdapter(context, appBean, "app");
            mSlAppListView.setAdapter(appAdapter);
        } else {
            appAdapter.notifyDataSetChanged(appBean);
        }
    }

    @Override
    public void showStaffLinkData(List<TNPGetListRegisterAppOutput> linkBean) {
        if (linkAdapter == null) {
            linkAdapter = new AppOrLinkDisplayAdapter(context, linkBean, "link");
            mSlLinkListView.setAdapter(linkAdapter);
        } else {
            linkAdapter.notifyDataSetChanged(linkBean);
        }
    }

    @Override
    public void showStaffTagData(List<OrgIntroductionOutput> tagInfos) {
        if (tagAdapter == null) {
            tagAdapter = new AppOrLinkDisplayAdapter(context, tagInfos, "tag");
            mSlTagListView.setAdapter(tagAdapter);
        } else {
            tagAdapter.notifyDataSetChanged(tagInfos);
        }
    }

    @Override
    public void showDeleteDialog(final int flag, final Object deleteTarget) {
        // The flag chooses both the title and the delete call: 1 is an app, 2 a link, 3 a tag. Any
        // other flag shows an empty title and only logs. The delete runs from the left-button
        // callback, and the right-button callback does nothing.
        ViewRouter.dialogNoTitletTwoBtnHaveCallBack(context, getDeleteDialogTitle(flag), getString(R.string.ok), getString(R.string.cancel), new DialogViewListener() {
            @Override
            public void btnRightConfirm() {

            }

            @Override
            public void btnLeftCancel() {
                if (flag == 1) {
                    presenter.deleteApp(deleteTarget);
                } else if (flag == 2) {
                    presenter.deleteLink(deleteTarget);
                } else if (flag == 3) {
                    presenter.deleteTag(deleteTarget);
                } else {
                    ToonLog.log_d(getTag(),"No such item!");
                }
            }
        });
    }

    /**
     * Returns a confirmation question in Chinese about deleting an app, a link or a tag; any other
     * flag gives an empty string.
     */
    private String getDeleteDialogTitle(int flag) {
        String title = "";
        if (flag == 1) {
            title = "确定删除此应用？";
        } else if (flag == 2) {
            title = "确定删除此链接？";
        } else if (flag == 3) {
            title = "确定删除此标签？";
        }
        return title;
    }

    @Override
    public OrgAdminEntity getAdminEntity() {
        // Null when the fragment has no arguments or no entry under "orgAdminEntity"; the cast
        // throws if that key holds another type.
        OrgAdminEntity adminEntity = null;
        Bundle bundle = this.getArguments();
        if(null != bundle){
            adminEntity = (OrgAdminEntity) bundle.getSerializable("orgAdminEntity");
        }
        return adminEntity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Handles clicks in the recommended-app grid.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        presenter.onToonAppItemClick(parent,view,position,id);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int viewId = view.getId();
        // The staff entry opens the member service with argument 1, the more link opens the full
        // recommended-app list, and any other view only logs.
        if (viewId == R.id.org_member) { //公司员工管理
            presenter.openOrgMemberService(1);
        } else if (viewId == R.id.moreTv) { //查看更多
            presenter.openMoreRecommendApps();
        } else {
            ToonLog.log_d(getTag(),"Unknow View Clicked!");
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showRecommendAppGV(List<TNPGetAppInfoOutput> displayRecommentApps) {
        // Shows the recommendation section before filling the grid; setRecommendViewGone hides it
        // again.
        if (recommendView != null) {
            recommendView.setVisibility(View.VISIBLE);
        }
        // Updates the adapter created in initAdapter in place, without building a new one.
        adapter.notifyDataSetChanged(displayRecommentApps);
    }

    @Override
    public void setRecommendViewGone() {
        if (recommendView != null) {
            recommendView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // presenter is null after onDestroy, so any result that arrives later is dropped.
        if(null != presenter){
            presenter.onActivityResultAppLink(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            // Runs the presenter's teardown, then drops the reference so the null checks in
            // onActivityResult apply from here on.
            presenter.onDestroyPresenter();
            presenter = null;
        }
    }
}
