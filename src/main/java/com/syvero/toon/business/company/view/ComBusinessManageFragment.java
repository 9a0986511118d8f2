/*
 * Runs the company business-management screen, which has two lists for the apps and links visible
 * on the card, a grid of recommended apps, and a more-apps link. initView must run before
 * initAdapter and initListener, since both use the views it finds. Each tap or long press is
 * passed to the presenter. The presenter sends data back through the show methods and asks for
 * delete confirmation through showDeleteNoteDialog. The presenter is released and cleared in
 * onDestroy.
 */
package com.syvero.toon.business.company.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.org.R;
import com.syvero.toon.business.company.adapter.AppOrLinkDisplayAdapter;
import com.syvero.toon.business.company.adapter.RecommendAppAdapter;
import com.syvero.toon.business.company.contract.StaffAppManageContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComFragmentView;
import com.syvero.toon.business.company.presenter.ComBusinessManagePresenter;
import com.syvero.toon.business.company.router.ViewRouter;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.toon.logger.log.ToonLog;

import java.util.List;

/**
 * The inherited presenter field holds the presenter. The fragment itself is the click listener for
 * the more link and the item click listener for the recommended grid.
 */
@NBSInstrumented
public class ComBusinessManageFragment extends BaseComFragmentView<StaffAppManageContract.Presenter> implements StaffAppManageContract.View, View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView mMoreApp; //更多应用
    private GridView mRecommendApps;//推荐应用

    /**
     * Adapter for the recommended-app grid. It is created empty in initAdapter and filled by
     * showRecommendAppGV.
     */
    private RecommendAppAdapter adapter;
    private RelativeLayout mRecommendAppView; //推荐
    private NoScrollListView mPartSlAppListView;//vcard部分可见及显示应用
    private NoScrollListView mPartSlLinkListView;//vcard部分可见及显示链接

    private AppOrLinkDisplayAdapter mAppAdapter;//部分可见应用列表 adapter
    private AppOrLinkDisplayAdapter mLinkAdapter;//部分可见链接列表 adapter

    @Override
    protected void initPresenter() {
        // the presenter registers itself through setPresenter
        new ComBusinessManagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_app_manage;
    }


    @Override
    protected void initView(View contentView) {
        mRecommendApps = (GridView) contentView.findViewById(R.id.recommendAppGv);
        mRecommendAppView = (RelativeLayout) contentView.findViewById(R.id.rl_recommend_view);
        mPartSlAppListView = (NoScrollListView) contentView.findViewById(R.id.nsl_part_app_list);
        mPartSlAppListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPartSlLinkListView = (NoScrollListView) contentView.findViewById(R.id.nsl_part_link_list);
        mPartSlLinkListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mMoreApp = (TextView) contentView.findViewById(R.id.moreTv);

    }

    @Override
    protected void initAdapter() {
        // A null list is passed, so the grid shows nothing until showRecommendAppGV supplies data.
        adapter = new RecommendAppAdapter(context, null);
        mRecommendApps.setAdapter(adapter);
        // Both list adapters start with no data. showCompanyAppData and showCompanyLinkData supply
        // their lists later.
        mAppAdapter = new AppOrLinkDisplayAdapter<TNPGetListRegisterAppOutput>(getContext(),
                "app");
        mPartSlAppListView.setAdapter(mAppAdapter);
        mLinkAdapter = new AppOrLinkDisplayAdapter<TNPGetListRegisterAppOutput>(getContext(),
                "link");
        mPartSlLinkListView.setAdapter(mLinkAdapter);
    }


    @Override
    protected void initListener() {

        mPartSlAppListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The trace engine enter and exit calls wrap the presenter call and must stay
                // paired around it.
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                presenter.onAddedAppItemClick(parent, view, position, id);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        mPartSlAppListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.onAddedAppItemLongClick(parent, view, position, id);
                // Returning true consumes the long press, so no item click is delivered after it.
                return true;
            }
        });
        //设置listView的点击事件
        mPartSlLinkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                       @Override
                                                       public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                           NBSEventTraceEngine.onItemClickEnter(view, position, this);
                                                           presenter.onItemClickLink(parent, position);
                                                           NBSEventTraceEngine.onItemClickExit();
                                                       }
                                                   }

        );

        mPartSlLinkListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.onItemLongClickLink(parent, position);
                return true;
            }
        });

        // Both targets come back to this fragment: onClick handles the more link and onItemClick
        // handles a grid entry.
        mMoreApp.setOnClickListener(this);
        mRecommendApps.setOnItemClickListener(this);
    }

    @Override
    protected Header onCreateHeader(RelativeLayout headerLayout) {
        // This screen has no header of its own. Hiding the layout and returning null leaves that
        // area empty.
        headerLayout.setVisibility(View.GONE);
        return null;
    }

    @Override
    public void setPresenter(StaffAppManageContract.Presenter presenter) {
        // initPresenter keeps no reference to the presenter it builds, so this is the only place
        // in this class that sets presenter.
        this.presenter = presenter;
    }

    @Override
    public OrgAdminEntity getAdminEntity() {
        Bundle bundle = getArguments();
        // Returns null when the fragment has no arguments or nothing is stored under the
        // orgAdminEntity key.
        return bundle != null ? (OrgAdminEntity) bundle.getSerializable("orgAdminEntity") : null;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int viewId = v.getId();
        // Only the more link is registered with this listener here, so any other view only
        // produces a debug log line.
        if (R.id.moreTv == viewId) {
            presenter.openGetMoreApps();
        } else {
            ToonLog.log_d(getTag(), "unKnow View Clicked");
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 更新公司的应用显示
     *
     * @param appBean
     */
    @Override
    public void showCompanyAppData(List<TNPGetListRegisterAppOutput> appBean) {
        // initAdapter normally creates this adapter already, so this branch runs only if data
        // arrives before it. Otherwise the existing adapter takes the new list in place.
        if (mAppAdapter == null) {
            mAppAdapter = new AppOrLinkDisplayAdapter<TNPGetListRegisterAppOutput>(
                    getContext(), appBean, "app");
            mPartSlAppListView.setAdapter(mAppAdapter);
        } else {
            mAppAdapter.notifyDataSetChanged(appBean);
        }
    }

    /**
     * 更新公司的链接显示
     *
     * @param linkBean
     */
    @Override
    public void showCompanyLinkData(List<TNPGetListRegisterAppOutput> linkBean) {
        if (mLinkAdapter == null) {
            mLinkAdapter = new AppOrLinkDisplayAdapter<TNPGetListRegisterAppOutput>(
                    getContext(), linkBean, "link");
            mPartSlLinkListView.setAdapter(mLinkAdapter);
        } else {
            mLinkAdapter.notifyDataSetChanged(linkBean);
        }
    }

    @Override
    public void showRecommendAppGV(List<TNPGetAppInfoOutput> displayRecommentApps) {
        // adapter is used directly, so this must only be called after initAdapter. The recommended
        // section is made visible every time data arrives.
        adapter.notifyDataSetChanged(displayRecommentApps);
        if (mRecommendAppView != null) {
            mRecommendAppView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDeleteNoteDialog(final TNPGetListRegisterAppOutput tnpBizApp, String deleteText, final String tag) {
        // The delete runs from the btnLeftCancel callback; btnRightConfirm is left empty.
        ViewRouter.dialogNoTitletTwoBtnHaveCallBack(context, deleteText, getString(R.string.ok), getString(R.string.cancel), new DialogViewListener() {
            @Override
            public void btnRightConfirm() {
            }

            @Override
            public void btnLeftCancel() {
                // tag picks the call: app deletes an app, link deletes a link, and any other value
                // does nothing. TextUtils.equals accepts a null tag.
                if (TextUtils.equals(tag, "app")) {
                    presenter.deleteApp(tnpBizApp);
                } else if (TextUtils.equals(tag, "link")) {
                    presenter.deleteLink(tnpBizApp);
                }

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Only the recommended grid reaches this method; the two lists use their own anonymous
        // listeners.
        presenter.openAppInstallView(parent, position);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void setRecommendViewGone() {
        if (mRecommendAppView != null) {
            mRecommendAppView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the presenter after the base class has handled it.
        presenter.onActivityResultAppLink(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checking and then clearing presenter keeps onDestroyPresenter from running twice and
        // drops the fragment's reference to it.
        if (presenter != null) {
            presenter.onDestroyPresenter();
            presenter = null;
        }
    }

}
