/*
 * Shows one category of news notices in a pull-to-refresh list and coordinates its scrolling with
 * a DragTopLayout panel that the parent hands in through setDragLayout. The fragment builds the
 * list, creates a presenter with the category code, and forwards refresh gestures and item clicks
 * to it; the presenter sends results back through updateList, notifyDataSetChanged and the
 * pull-completed callbacks. A common scroll listener recomputes the panel's touch mode from
 * AttachUtil.isRecyclerViewAttach on every scroll. When the page becomes visible while the panel
 * is open and the list has scrolled, a temporary listener replaces the common one until the panel
 * collapses or the list returns to its top.
 */
package com.syvero.toon.home.notice.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.code.util.AttachUtil;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.home.common.adapter.WrapContentLinearLayoutManager;
import com.syvero.toon.home.common.bean.NoticeTab;
import com.syvero.toon.home.common.widget.DragTopLayout;
import com.syvero.toon.home.common.widget.HasScrollBarRecyclerView;
import com.syvero.toon.home.notice.adapter.MainNoticeAdapter;
import com.syvero.toon.home.notice.bean.NewsNoticeRelease;
import com.syvero.toon.home.notice.contract.MainNoticeAppContract;
import com.syvero.toon.home.notice.listener.OnNoticeItemClickListener;
import com.syvero.toon.home.notice.presenter.MainNoticeAppPresenter;
import com.toon.logger.log.ToonLog;

import java.util.LinkedList;
import java.util.List;

/**
 * Description: 新闻公告单个分类列表
 */
public class MainNoticeAppFragment extends BaseFragment implements MainNoticeAppContract.View,
        OnNoticeItemClickListener, PullToRefreshBase.OnRefreshListener<RecyclerView> {


    /**
     * Display name and category code, both read from the arguments in onCreate; the code is passed
     * to the presenter and the adapter.
     */
    private String mTitle;
    private String mTitleType;
    private MainNoticeAppContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private HasScrollBarRecyclerView mRListView;
    private MainNoticeAdapter mAdapter;
    private DragTopLayout mDragTopLayout;
    /**
     * Last value passed to DragTopLayout.setTouchMode, recomputed from AttachUtil after scrolls
     * and on visibility changes.
     */
    private boolean mShouldIntercept;
    /**
     * Kept so a previously installed temporary listener can be removed before a new one is added,
     * which stops listeners piling up when the page is shown repeatedly.
     */
    private RecyclerView.OnScrollListener mTempListener;
    /**
     * Value sent to setTouchModeTemp; the temporary listener sets it true on a downward list
     * scroll, and it goes back to false on panel collapse or when the panel reports
     * isShouldInterceptTemp.
     */
    private boolean mTouchTemp;
    /**
     * Count of onScrolled callbacks since creation or the last panel collapse; handleTouchEvent
     * installs the temporary listener only while it is above 0.
     */
    private int mIsFirstOpen;
    /**
     * Held in a field so the temporary listener and the collapse handler can remove it and add it
     * back.
     */
    private RecyclerView.OnScrollListener mCommonListener;
    //其中参数,创建fragment时传入
    public static MainNoticeAppFragment newInstance(NoticeTab tab) {
        // The keys "title" and "title_code" must match the ones onCreate reads back.
        Bundle args = new Bundle();
        MainNoticeAppFragment fragment = new MainNoticeAppFragment();
        args.putString("title",tab.getNoticeName());
        args.putString("title_code",tab.getNoticeType());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from newInstance; a fragment created without them has no bundle to read
        // here.
        Bundle mArgs = getArguments();
        mTitle = mArgs.getString("title");
        mTitleType = mArgs.getString("title_code");
        mIsFirstOpen = 0;
    }

    @Override
    public Activity getCurrentActivity() {
        return getActivity();
    }

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        return null;
    }

    @Override
    protected View onCreateContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.main_fragment_main_app, null);
        mRListView = (HasScrollBarRecyclerView) view.findViewById(R.id.news_list);
        // The presenter is built here rather than in onCreate, with mTitleType already read from
        // the arguments.
        mPresenter = new MainNoticeAppPresenter(this,mTitleType);
        // The list and adapter are set up before initData so mAdapter exists when the presenter
        // delivers data.
        setListView();
        hideTitleView();
        mViewTop.setVisibility(View.GONE);
        mPresenter.initData(false);
        return view;
    }

    @Override
    public void setListView() {
        mRListView.setPullLoadEnabled(true);
        mRListView.setPullRefreshEnabled(true);
        // Scroll-to-load is off, so further pages come only from the pull-up gesture, which
        // reaches onPullUpToRefresh.
        mRListView.setScrollLoadEnabled(false);
        mRecyclerView = mRListView.getRefreshableView();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setVerticalScrollBarEnabled(true);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new MainNoticeAdapter(getActivity(), this,mTitleType);
        mRecyclerView.setAdapter(mAdapter);
        mRListView.setOnRefreshListener(this);

        mCommonListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Counts every scroll callback, including ones from layout changes, which
                // handleTouchEvent later checks.
                mIsFirstOpen++;
                if (mDragTopLayout != null) {
                    // When the panel asks for the temporary intercept, the locked state is cleared
                    // to false before touch mode is recomputed.
                    if (mDragTopLayout.isShouldInterceptTemp()) {
                        mTouchTemp = false;
                        //锁定上次touch状态
                        mDragTopLayout.setTouchModeTemp(mTouchTemp);
                    }
                    mShouldIntercept = AttachUtil.isRecyclerViewAttach(recyclerView);
                    mDragTopLayout.setTouchMode(mShouldIntercept);

                }
            }
        };

        mRecyclerView.addOnScrollListener(mCommonListener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        ToonLog.log_d("setUserVisibleHint", "MainNoticeAppFragment" + mTitle + "Visible:" + isVisibleToUser);
        // Runs each time this page becomes the visible one; before the view exists mRecyclerView
        // is null and handleTouchEvent does nothing.
        if (isVisibleToUser) {
            handleTouchEvent();
        }
    }


    private void handleTouchEvent() {
        // mDragTopLayout stays null until the parent calls setDragLayout, so a page without a
        // panel skips all of this.
        if (mDragTopLayout != null && mRecyclerView != null) {
            mShouldIntercept = AttachUtil.isRecyclerViewAttach(mRecyclerView);
            mDragTopLayout.setTouchMode(mShouldIntercept);
            // Clears the temporary touch mode first; the saved mTouchTemp is restored only in the
            // open-panel case below.
            mDragTopLayout.setTouchModeTemp(false);
            // The swap happens only when the panel is open and the list has scrolled since the
            // last collapse.
            if (mDragTopLayout.isOpen() && mIsFirstOpen > 0) {
                mDragTopLayout.setTouchModeTemp(mTouchTemp);
                if (mTempListener != null) {
                    mRecyclerView.removeOnScrollListener(mTempListener);
                }
                mTempListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Positive dy locks the temporary touch mode and waits for the panel to
                        // collapse; negative dy may hand control back to the common listener.
                        if (dy > 0) {
                            mTouchTemp = true;
                            mDragTopLayout.setTouchModeTemp(mTouchTemp);
                            mDragTopLayout.listener(new DragTopLayout.PanelListener() {
                                @Override
                                public void onSliding(float ratio) {

                                }

                                @Override
                                public void onPanelStateChanged(DragTopLayout.PanelState panelState) {
                                    // On collapse every piece of temporary state is undone: touch
                                    // modes are recomputed, the temporary listener is dropped, the
                                    // common listener is removed then added again so it is
                                    // registered only once, the panel listener is cleared and the
                                    // scroll counter restarts.
                                    if (panelState == DragTopLayout.PanelState.COLLAPSED) {
                                        //当移动RecyclerView,重新判断touch状态
                                        mTouchTemp = false;
                                        mDragTopLayout.setTouchModeTemp(mTouchTemp);
                                        mShouldIntercept = AttachUtil.isRecyclerViewAttach(mRecyclerView);
                                        mDragTopLayout.setTouchMode(mShouldIntercept);
                                        mRecyclerView.removeOnScrollListener(mTempListener);
                                        mRecyclerView.removeOnScrollListener(mCommonListener);
                                        mRecyclerView.addOnScrollListener(mCommonListener);
                                        mDragTopLayout.listener(null);
                                        mIsFirstOpen = 0;
                                    }
                                }

                                @Override
                                public void onRefresh() {

                                }
                            });
                        } else if (dy < 0) {
                            //滑动顶部Scroller重新绑定原先逻辑
                            if (recyclerView.getChildAt(0).getTop() >= 0) {
                                mRecyclerView.removeOnScrollListener(this);
                                mRecyclerView.addOnScrollListener(mCommonListener);
                            }
                        }
                        // Touch mode is recomputed on every scroll, whichever branch ran.
                        mShouldIntercept = AttachUtil.isRecyclerViewAttach(mRecyclerView);
                        mDragTopLayout.setTouchMode(mShouldIntercept);
                    }
                };
                // The temporary listener is added before the common one is removed, so the swap
                // leaves no moment without a listener.
                mRecyclerView.addOnScrollListener(mTempListener);
                mRecyclerView.removeOnScrollListener(mCommonListener);
            }
        }
    }

    @Override
    public LinkedList<NewsNoticeRelease> getListData() {
        // The presenter reads the adapter's current list through this.
        return mAdapter.getList();
    }

    @Override
    public void showLoadDialog() {
        showLoadingDialog(true);
    }

    @Override
    public void dismissLoadDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void hideEmptyView() {

    }

    @Override
    public void showEmtpyView() {

    }

    @Override
    public void updateList(LinkedList<NewsNoticeRelease> mDataList) {
        mAdapter.update(mDataList);
    }

    @Override
    public void updateOnlyData(List<NewsNoticeRelease> mDataList) {

    }

    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPullUpCompleted() {
        // Null check because a refresh callback can arrive before the view has been created.
        if (mRListView != null)
            mRListView.onPullUpRefreshComplete();
    }

    @Override
    public void onPullDownCompleted() {
        if (mRListView != null)
            mRListView.onPullDownRefreshComplete();
    }

    @Override
    public void setPresenter(MainNoticeAppContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onItemClick(View v, int p, NewsNoticeRelease item) {
        mPresenter.onItemClick(v, p,item);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        // Pull-down and pull-up both go to the presenter, which answers through
        // onPullDownCompleted or onPullUpCompleted.
        mPresenter.pullDownList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        mPresenter.getPullUpList();
    }


    /**
     * Must be called before the page is shown, or handleTouchEvent and the scroll listeners leave
     * the panel alone.
     */
    public void setDragLayout(DragTopLayout dr) {

        mDragTopLayout = dr;
    }

    public DragTopLayout getDragTopLayout() {
        return mDragTopLayout;
    }
}
