/*
 * News notice home screen: a header whose back button finishes the activity, two shortcut entries,
 * and a tab strip over a ViewPager of category pages, all inside a DragTopLayout.
 * onCreateContentView creates the presenter, inflates the views and asks for tabs; the presenter
 * answers through setupViewPager, which gives each category fragment the shared drag layout, or
 * through showEmptyView and HideEmptyView. Shortcut clicks go to the presenter's toH5 with an app
 * id and URL, and the presenter is destroyed in onDestroyView.
 */
package com.syvero.toon.home.notice.view.fragment;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.code.config.CodeConfig;
import com.syvero.toon.common.code.config.CustomConfig;
import com.syvero.toon.common.code.model.GetToonCodeModel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.home.common.MainNoticeAppConst;
import com.syvero.toon.home.common.widget.CardChangeLayout;
import com.syvero.toon.home.common.widget.DragTopLayout;
import com.syvero.toon.home.common.widget.colortrackview.ColorTrackTabLayout;
import com.syvero.toon.home.notice.adapter.MainNoticeFragmentAdapter;
import com.syvero.toon.home.notice.contract.MainHomeNoticeContract;
import com.syvero.toon.home.notice.presenter.MainNoticeHomePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * Description: 新闻公告首页,按分类分页展示
 */

public class MainNoticeHomeFragment extends BaseFragment
        implements MainHomeNoticeContract.View, View.OnClickListener {
    private MainHomeNoticeContract.Presenter mPresenter;
    private MainNoticeFragmentAdapter mAdapter;
    private ColorTrackTabLayout mTabLayout;
    private TextView mEmpty;
    private ViewPager mViewPager;
    private boolean mEnterNewsClickable;//能否进入新闻公告
    private View mCategory;
    /**
     * Selected feed id, first loaded from shared preferences and then replaced by the card
     * selection callback.
     */
    private String mMyFeedId;

    /**
     * Shared with every category page so their scroll listeners can switch its touch mode.
     */
    private DragTopLayout mDragLayout;

    @Override
    protected Header onCreateHeader(RelativeLayout rootLayout) {
        Header.Builder builder = new Header.Builder(getActivity(), rootLayout);
        builder.setTitle(getString(R.string.title_text_news_notice));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        mPresenter = new MainNoticeHomePresenter(this);
        mViewTop.setVisibility(View.GONE);
        LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.main_fragment_main_notice_home, null);
        View contentRoot = LayoutInflater.from(getActivity()).inflate(R.layout.main_home_notice_content_root_layout, null);
        view.addView(contentRoot);
        mDragLayout = (DragTopLayout) contentRoot.findViewById(R.id.drag_layout);
        contentRoot.findViewById(R.id.item_to_news).setOnClickListener(this);
        contentRoot.findViewById(R.id.item_to_daily).setOnClickListener(this);
        mTabLayout = (ColorTrackTabLayout) contentRoot.findViewById(R.id.layout_tab);
        mTabLayout.setTabPaddingLeftAndRight(ScreenUtil.dp2px(10f), ScreenUtil.dp2px(10f));
        mViewPager = (ViewPager) contentRoot.findViewById(R.id.vp_main_content);
        // Keeps up to 8 pages on each side of the current one alive, so moving among that many
        // categories does not rebuild their lists.
        mViewPager.setOffscreenPageLimit(8);
        // Pages are nested fragments, so they are managed by the child fragment manager.
        mAdapter = new MainNoticeFragmentAdapter(getChildFragmentManager());
        mEmpty = (TextView) contentRoot.findViewById(R.id.empty_text);
        // Tabs are requested only after every view field is assigned, because the presenter's
        // callbacks use mAdapter, mViewPager, mTabLayout and mDragLayout.
        mPresenter.getTabsFromNet();
        return view;
    }

    private void initCardChangeLayout(ViewGroup view) {
        CardChangeLayout cardChangeLayout = new CardChangeLayout(getActivity());
        cardChangeLayout.getAllCardList();
        // Header info is set only when getAllCardList produced a feed.
        if (cardChangeLayout.mFeed != null) {
            cardChangeLayout.setHeadInfo(cardChangeLayout.mFeed);
        }
        mMyFeedId = SharedPreferencesUtil.getInstance().getObject(CustomConfig.CUSTOM_LOCAL_FEEDID, String.class);
        cardChangeLayout.setOnCardSelectedCallback(new CardChangeLayout.OnCardSelectedCallback() {
            @Override
            public void onFeedCardItemSelected(TNPFeed feed) {
                mMyFeedId = feed.getFeedId();
            }

            @Override
            public void toSearch() {
            }
        });
        view.addView(cardChangeLayout);
    }

    @Override
    public void setupViewPager(List<MainNoticeAppFragment> fragments) {

        // A null list still attaches the adapter and tabs, just with no pages.
        if (fragments != null) {
            for (MainNoticeAppFragment mainFragment : fragments) {
                // The drag layout is handed over before the page is added, so it is in place
                // before that page can become visible.
                mainFragment.setDragLayout(mDragLayout);
                mAdapter.addFragment(mainFragment);
            }
        }
        mViewPager.setAdapter(mAdapter);
        // Tabs are linked to the pager only after the adapter is set, so this order must stay.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the view is torn down.
        mPresenter.onDestroyPresenter();
        super.onDestroyView();
    }

    @Override
    public void setEnterNewsClickable(boolean enable) {
        mEnterNewsClickable = enable;
    }

    @Override
    public void showEmptyView() {
        // The empty text takes the place of both the pager and the tab strip; HideEmptyView
        // reverses all three.
        mEmpty.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.GONE);
    }

    @Override
    public void HideEmptyView() {
        mEmpty.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(MainHomeNoticeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_to_news:
                // The news entry needs a non-empty default card and otherwise shows a
                // no-permission toast; the daily entry has no such check.
                if (!TextUtils.isEmpty(GetToonCodeModel.getInstance().getDefaultCard())) {
                    mPresenter.toH5(CodeConfig.AUTH_NEWS_APP_ID, MainNoticeAppConst.URL_TO_NEWS);
                } else {
                    ToastUtil.showTextViewPrompt(R.string.has_no_permission);
                }
                break;
            case R.id.item_to_daily:
                mPresenter.toH5(CodeConfig.AUTH_DAILY_APP_ID, MainNoticeAppConst.URL_TO_DAILY);
                break;
            default:
                break;
        }
    }
}
