/*
 * Shows one channel's news list with pull-down refresh and pull-up loading. newInstance stores the
 * channel name and id, and onCreateContentView builds the list and creates a MainAppPresenter for
 * that id. It then starts the first load, and the presenter drives the list through the view
 * callbacks. Most of the code couples list scrolling with a DragTopLayout given through
 * setDragLayout: a common scroll listener sets its touch mode from whether the list is at its top.
 * When the page becomes visible with the panel open after a scroll, a temporary listener takes
 * over. It blocks the drag bar during upward scrolls until the panel collapses or the list returns
 * to its top.
 */
package com.syvero.toon.home.mainapp.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.BaseSwitchActivity;
import com.syvero.toon.common.code.util.AttachUtil;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.home.common.adapter.WrapContentLinearLayoutManager;
import com.syvero.toon.home.common.widget.DragTopLayout;
import com.syvero.toon.home.common.widget.HasScrollBarRecyclerView;
import com.syvero.toon.home.common.widget.channe.Channel;
import com.syvero.toon.home.mainapp.adapter.MainAppAdapter;
import com.syvero.toon.home.mainapp.bean.NewsRelease;
import com.syvero.toon.home.mainapp.contract.MainAppContract;
import com.syvero.toon.home.mainapp.listener.OnNewsItemClickListener;
import com.syvero.toon.home.mainapp.presenter.MainAppPresenter;
import com.toon.logger.log.ToonLog;

import java.util.LinkedList;
import java.util.List;

public class MainAppFragment extends BaseFragment implements MainAppContract.View, OnNewsItemClickListener, PullToRefreshBase.OnRefreshListener<RecyclerView> {
    private String mTitle;
    private String mTitleType;
    private MainAppContract.Presenter mPresenter;
    private HasScrollBarRecyclerView mRListView;
    private RecyclerView mRecyclerView;
    private MainAppAdapter mAdapter;

    private DragTopLayout mDragTopLayout;
    /**
     * Last result of AttachUtil.isRecyclerViewAttach, passed to DragTopLayout.setTouchMode.
     */
    private boolean mShouldIntercept;
    private RecyclerView.OnScrollListener mTempListener;
    private RecyclerView.OnScrollListener mCommonListener;
    /**
     * Counts common-listener scroll callbacks since the last reset; zero means the page has not
     * scrolled, and handleTouchEvent then skips temporary mode.
     */
    private int mIsFirstOpen;
    /**
     * Remembers whether the temporary drag-bar block is active, so handleTouchEvent can restore it
     * when the page is shown again.
     */
    private boolean mTouchTemp;

    /**
     * Only the channel name and id travel in the arguments; the id later selects the presenter's
     * data.
     */
    public static MainAppFragment newInstance(Channel tab) {
        Bundle args = new Bundle();
        MainAppFragment fragment = new MainAppFragment();

        args.putString("title", tab.name);
        args.putString("title_code", tab.id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required; a fragment built without newInstance has none and fails here.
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
        mPresenter = new MainAppPresenter(this, mTitleType);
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
        // Pull-up loads more items, while loading on plain scrolling stays off.
        mRListView.setScrollLoadEnabled(false);
        mRecyclerView = mRListView.getRefreshableView();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setVerticalScrollBarEnabled(true);
        // Orientation 1 is LinearLayoutManager's vertical value, and false means items are not
        // reversed.
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getActivity(), 1, false);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        // The adapter is built here but attached to the RecyclerView only on the first updateList.
        mAdapter = new MainAppAdapter(getActivity(), this, mTitle, getActivity());
        mRListView.setOnRefreshListener(this);
        mCommonListener =  new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll makes the counter nonzero, which allows temporary mode in
                // handleTouchEvent.
                mIsFirstOpen++;
                // 设置滑动事件,与DragTopLayout
                if (mDragTopLayout != null) {
                    // A scroll while the temporary block is set clears it in both the layout and
                    // mTouchTemp.
                    if (mDragTopLayout.isShouldInterceptTemp()) {
                        mTouchTemp = false;
                        mDragTopLayout.setTouchModeTemp(false);
                    }
                    // The drag layout's touch mode follows whether the list is scrolled to its
                    // top.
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
        ToonLog.log_d("setUserVisibleHint", "MainAppFragment" + mTitle + "Visible:" + isVisibleToUser);
        // 切换Fragment；防误点
        if (isVisibleToUser) {
            // Runs only when the page becomes visible; becoming hidden changes nothing.
            handleTouchEvent();
        }
    }

    /**
     * 设置 拖拽层的触摸事件
     */
    private void handleTouchEvent() {
        // Does nothing before setDragLayout is called or before the list view exists.
        if (mDragTopLayout != null && mRecyclerView != null) {
            mShouldIntercept = AttachUtil.isRecyclerViewAttach(mRecyclerView);
            mDragTopLayout.setTouchMode(mShouldIntercept);
            mDragTopLayout.setTouchModeTemp(false);

            // Temporary mode starts only if the panel is open and this page has scrolled since the
            // last reset.
            if (mDragTopLayout.isOpen() && mIsFirstOpen > 0) {
                mDragTopLayout.setTouchModeTemp(mTouchTemp);
                // Removes any earlier temporary listener so at most one is registered.
                mRecyclerView.removeOnScrollListener(mTempListener);
                mTempListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // 上滑的时候临时不可点击拖拽条
                        if (dy > 0) {
                            mTouchTemp = true;
                            mDragTopLayout.setTouchModeTemp(true);

                            // 拖拽条完全关闭可点击
                            mDragTopLayout.listener(new DragTopLayout.PanelListener() {
                                @Override
                                public void onSliding(float ratio) {

                                }

                                @Override
                                public void onPanelStateChanged(DragTopLayout.PanelState panelState) {
                                    // On collapse the block is cleared and touch mode recomputed.
                                    // The common listener is removed and re-added so it is
                                    // registered once, the panel listener is cleared and the
                                    // counter is reset.
                                    if (panelState == DragTopLayout.PanelState.COLLAPSED) {
                                        mTouchTemp = false;
                                        mDragTopLayout.setTouchModeTemp(false);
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
                            // 下滑的时候临时可点击拖拽条
                            if (recyclerView.getChildAt(0).getTop() >= 0) {
                                mRecyclerView.removeOnScrollListener(this);
                                mRecyclerView.addOnScrollListener(mCommonListener);
                            }
                        }

                        // On every callback, whichever branch ran, the touch mode follows the
                        // list's attach state.
                        mShouldIntercept = AttachUtil.isRecyclerViewAttach(mRecyclerView);
                        mDragTopLayout.setTouchMode(mShouldIntercept);
                    }
                };
                // The temporary listener replaces the common one, so only one listener drives the
                // DragTopLayout.
                mRecyclerView.addOnScrollListener(mTempListener);
                mRecyclerView.removeOnScrollListener(mCommonListener);
            }
        }
    }

    @Override
    public LinkedList<NewsRelease> getListData() {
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
    public void updateList(LinkedList<NewsRelease> mDataList) {
        mAdapter.update(mDataList);
        // The adapter is attached once, on the first update, so an empty list shows nothing before
        // data arrives.
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mAdapter);
        }
        // Any exception from the cast or call, such as a host that is not a BaseSwitchActivity or
        // a detached fragment, is swallowed so the list update stands.
        try {
            ((BaseSwitchActivity) getActivity()).cancelLoadingDialog();
        } catch (Exception e) {

        }
    }

    @Override
    public void updateOnlyData(List<NewsRelease> mDataList) {

    }

    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void dismissLoading() {
        try {
            ((BaseSwitchActivity) getActivity()).cancelLoadingDialog();
        } catch (Exception e) {

        }
    }

    @Override
    public void onPullUpCompleted() {
        // The list view exists only after onCreateContentView, so early calls do nothing.
        if (mRListView != null) {
            mRListView.onPullUpRefreshComplete();
        }
    }

    @Override
    public void onPullDownCompleted() {
        if (mRListView != null) {
            mRListView.onPullDownRefreshComplete();
        }
    }

    @Override
    public void setPresenter(MainAppContract.Presenter presenter) {
        // Replaces the presenter created in onCreateContentView; later clicks and refreshes go to
        // this one.
        this.mPresenter = presenter;
    }

    @Override
    public void onItemClick(View v, int position, NewsRelease item) {
        mPresenter.onItemClick(v, position, item);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        // Pull-down and pull-up gestures are forwarded to the presenter, which reports back
        // through onPullDownCompleted and onPullUpCompleted.
        mPresenter.pullDownList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        mPresenter.getPullUpList();
    }

    /**
     * 为拖拽层设置相关属性
     *
     * @param dragTopLayout
     */
    public void setDragLayout(DragTopLayout dragTopLayout) {
        // Without this call the scroll listeners only count scrolls and never change any touch
        // mode.
        mDragTopLayout = dragTopLayout;
    }

    public DragTopLayout getDragTopLayout() {
        return mDragTopLayout;
    }

    public void onReLoad() {
        if (mPresenter != null) {
            // A new Handler binds to the calling thread's Looper, so this must be called on a
            // thread that has one. After 500 ms it repeats the initial load with the same flag.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.initData(false);
                }
            }, 500);
        }
    }
}
