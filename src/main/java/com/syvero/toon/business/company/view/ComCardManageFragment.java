/*
 * Runs the company card-management screen. It has entries for changing the manager and editing the
 * card, the card's app and link lists, and a recommended-app grid with a more link. initView finds
 * the views and then calls initViewListener, which sends every list and grid event to the
 * presenter; the fixed entries share the fragment's onClick. No adapter is made up front: each
 * show method builds its adapter on the first data and updates it afterwards. Delete confirmation
 * and a tip dialog go through ViewRouter, and the presenter is released in onDestroy.
 */
package com.syvero.toon.business.company.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import com.syvero.toon.business.company.contract.ComCardManageContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComFragmentView;
import com.syvero.toon.business.company.presenter.ComCardManagePresenter;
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
 * This fragment keeps the presenter it builds in initPresenter. Recommended-grid taps go through
 * an anonymous listener, because the fragment does not implement OnItemClickListener.
 */
@NBSInstrumented
public class ComCardManageFragment extends BaseComFragmentView<ComCardManageContract.Presenter> implements ComCardManageContract.View, View.OnClickListener {
    private NoScrollListView mCompanySlAppListView;//现在展示应用列表　
    private NoScrollListView mCompanySlLinkListView;//展示链接列表
    private AppOrLinkDisplayAdapter mAppAdapter;//部分可见应用列表　adapter
    private AppOrLinkDisplayAdapter mLinkAdapter;//部分可见链接列表 adapter
    private GridView recommendAppGv; //推荐应用列表
    private RecommendAppAdapter recommendAppAdapter; //推荐应用列表adapter
    /**
     * Container of the recommended grid. It is shown when recommended data arrives and hidden by
     * setRecommendViewGone.
     */
    private RelativeLayout recommendAppView;

    private int mFragmentIndex = 1;

    @Override
    protected void initPresenter() {
        // Assigned directly, so presenter is set as soon as initPresenter returns.
        presenter = new ComCardManagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_card_manage;
    }

    @Override
    protected void initView(View contentView) {
        //管理者变更
        RelativeLayout manageChangeLayout = (RelativeLayout) contentView.findViewById(R.id.manageChangeLayout);
        // The manager-change, edit-card and more entries all go to onClick, which tells them apart
        // by view id.
        manageChangeLayout.setOnClickListener(this);
        RelativeLayout editCardLayout = (RelativeLayout) contentView.findViewById(R.id.editCardLayout);
        //编辑小卡片
        editCardLayout.setOnClickListener(this);
        //现在展示应用列表　
        mCompanySlAppListView = (NoScrollListView) contentView.findViewById(R.id.nsl_company_app_list);
        mCompanySlAppListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //展示链接列表
        mCompanySlLinkListView = (NoScrollListView) contentView.findViewById(R.id.nsl_company_link_list);
        mCompanySlLinkListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //更多应用
        TextView moreTv = (TextView) contentView.findViewById(R.id.moreTv);
        moreTv.setOnClickListener(this);
        //推荐应用列表
        recommendAppGv = (GridView) contentView.findViewById(R.id.recommendAppGv);
        recommendAppView = (RelativeLayout) contentView.findViewById(R.id.rl_recommend_view);
        // Listeners are attached only after both lists and the grid have been found, because
        // initViewListener uses each of them.
        initViewListener();
    }

    private void initViewListener() {
        //设置listView的点击事件
        mCompanySlAppListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                presenter.onAddedAppItemClick(parent, view, position, id);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        //设置listView的长按事件
        mCompanySlAppListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so the item click listener above does
                // not also fire.
                presenter.onAddedAppItemLongClick(parent, view, position, id);
                return true;
            }
        });
        //设置listView的点击事件
        mCompanySlLinkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                presenter.onItemClickLink(parent, position);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        mCompanySlLinkListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.onItemLongClickLink(parent, position);
                return true;
            }
        });
        //推荐应用的点击事件
        recommendAppGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Passes the grid position together with the host activity. getActivity returns
                // null if the fragment is not attached.
                presenter.openRecommendAppActivity(parent, position, getActivity());
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }


    @Override
    protected Header onCreateHeader(RelativeLayout headerLayout) {
        // No header for this screen: the layout is hidden and null is returned.
        headerLayout.setVisibility(View.GONE);
        return null;
    }

    @Override
    public void setPresenter(ComCardManageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public OrgAdminEntity getAdminEntity() {
        Bundle arguments = getArguments();
        // Null when there are no arguments or no value under the orgAdminEntity key.
        return arguments != null ? (OrgAdminEntity) arguments.getSerializable("orgAdminEntity") : null;
    }

    @Override
    protected void initAdapter() {
        // Adds nothing to the base class. All adapters here are created lazily by the show
        // methods.
        super.initAdapter();

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // With no presenter there is nothing to route to, but the trace exit is still called so
        // the enter above stays paired.
        if (presenter == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.manageChangeLayout) {
            //管理者变更
            presenter.openManagerChangeActivity(getActivity());
        } else if (viewId == R.id.editCardLayout) {
            //编辑小卡片
            presenter.openEditCardActivity(getActivity());
        } else if (viewId == R.id.moreTv) {
            //更多应用
            presenter.openMoreAppActivity(getActivity());
        } else {
            // Any id other than the three registered entries is only logged.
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
        // mAppAdapter is null on the first call, because initAdapter builds no adapters here. The
        // first data therefore creates and attaches it, and later calls pass the new list to the
        // existing adapter.
        if (mAppAdapter == null) {
            mAppAdapter = new AppOrLinkDisplayAdapter<TNPGetListRegisterAppOutput>(
                    getContext(), appBean, "app");
            mCompanySlAppListView.setAdapter(mAppAdapter);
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
        // Same lazy pattern as the app list, for the link list.
        if (mLinkAdapter == null) {
            mLinkAdapter = new AppOrLinkDisplayAdapter<TNPGetListRegisterAppOutput>(
                    getContext(), linkBean, "link");
            mCompanySlLinkListView.setAdapter(mLinkAdapter);
        } else {
            mLinkAdapter.notifyDataSetChanged(linkBean);
        }
    }

    @Override
    public void showRecommendAppData(List<TNPGetAppInfoOutput> data) {
        // Same lazy pattern for the grid. The section is then made visible on every call, whatever
        // the list holds.
        if (recommendAppAdapter == null) {
            recommendAppAdapter = new RecommendAppAdapter(getContext(), data);
            recommendAppGv.setAdapter(recommendAppAdapter);
        } else {
            recommendAppAdapter.notifyDataSetChanged(data);
        }
        if (recommendAppView != null) {
            recommendAppView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDeleteNoteDialog(final TNPGetListRegisterAppOutput tnpBizApp, String deleteTxt, final String tag) {
        ViewRouter.dialogNoTitletTwoBtnHaveCallBack(context, deleteTxt, getString(R.string.ok), getString(R.string.cancel), new DialogViewListener() {
            @Override
            public void btnRightConfirm() {
            }

            @Override
            public void btnLeftCancel() {
                // tag picks the call: app deletes an app, link deletes a link, and any other
                // value, including null, does nothing.
                if (TextUtils.equals(tag, "app")) {
                    presenter.deleteApp(tnpBizApp);
                } else if (TextUtils.equals(tag, "link")) {
                    presenter.deleteLink(tnpBizApp);
                }

            }
        });


    }

    @Override
    public void setRecommendViewGone() {
        // The null check guards against calls made before initView has found the container.
        if (recommendAppView != null) {
            recommendAppView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTipDialog(String phone, String time) {
        // The phone and time are placed between fixed message pieces. The joined text is then
        // passed through Html.fromHtml, with its line breaks kept as <br>, and back to a plain
        // string before it is shown.
        StringBuilder sb = new StringBuilder();
        // The message pieces are fixed text. phone and time are inserted as given, so a null value
        // is appended as the word null.
        sb.append("\u8bf7\u63d0\u9192");
        sb.append(phone);
        sb.append("\u63a5\u6536\u516c\u53f8\u540d\u7247\uff0c\n\u901a\u77e5\u5931\u6548\u65f6\u95f4\u4e3a");
        sb.append(time);
        sb.append("\uff1b\n\u82e5\u901a\u77e5\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u8fdb\u884c\u7ba1\u7406\u8005\u53d8\u66f4");
        // An empty title is passed. Newlines become <br> because Html.fromHtml treats a raw
        // newline as plain whitespace, so without that step the line breaks would be lost.
        ViewRouter.dialogExistTitleOneBtn(getActivity(),
                "", Html.fromHtml(sb.toString().replace("\n", "<br>")).toString(), getString(R.string.company_confirm),
                new DialogViewListener.DialogViewListenerImpl());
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
        // drops the reference.
        if (presenter != null) {
            presenter.onDestroyPresenter();
            presenter = null;
        }
    }
}
