/*
 * Shows a pull-to-refresh list of TNPFeed entries, and lets the user open an entry or delete one
 * through a confirmation popup, while a presenter does the loading and deleting. The intent's
 * fromType, current card feed id and visited feed id build the presenter and choose the title.
 * initDataForActivity then asks the presenter for data and subscribes to an app-wide event bus, so
 * that an event flagged isDel closes the screen with result code 14. The presenter sends lists
 * back through showData or setData, ends refreshes with listViewRefreshComplete and opens the
 * popup through showDeleteDialog. onDestroy cancels the bus subscription and releases the
 * presenter.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.group.R;
import com.syvero.toon.business.basicmodule.group.adapter.CContactListAdapter;
import com.syvero.toon.business.basicmodule.group.contract.MyCreateGroupContract;
import com.syvero.toon.business.basicmodule.group.presenter.MyCreateGroupPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.CCardPopupWindow;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

@NBSInstrumented
public class MyCreateGroupActivity extends BaseTitleActivity implements MyCreateGroupContract.View, TraceFieldInterface {

    private PullToRefreshListView groupPullToRefreshListView;
    private MyCreateGroupContract.Presenter mPresenter;
    private View mView;
    private String fromType;
    /**
     * Created on the first non-null list and reused afterwards, so later lists replace its data
     * instead of building a new adapter.
     */
    private CContactListAdapter mAdapter;
    /**
     * False only when fromType is "fromTypeForShow"; any other value, including null, sets it
     * true.
     */
    private boolean isShowLeftText;
    private int titleId;
    /**
     * Rebuilt on each showDeleteDialog call; the click listener reads this field to dismiss the
     * popup that is currently shown.
     */
    private CCardPopupWindow deleteFriendPopupWindow;//删除弹窗
    /**
     * Holds the bus subscription so that onDestroy can cancel it in one call.
     */
    private CompositeSubscription mSubscriptions;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                fromType = getIntent().getStringExtra("fromType");
                String currentCardFeedId = getIntent().getStringExtra("currentCardFeedId");
                String beVisitedFeedId = getIntent().getStringExtra("beVisitFeedId");
                mPresenter = new MyCreateGroupPresenter(this, fromType, currentCardFeedId, beVisitedFeedId);
            }
        }
        // "fromTypeForShow" gives the my_group title. "fromTypeLayout", any other value, and null
        // when there were no extras all give event_my_created_group.
        if (("fromTypeForShow").equals(fromType)) {
            titleId = R.string.my_group;
            isShowLeftText = false;
        } else if (("fromTypeLayout").equals(fromType)) {
            titleId = R.string.event_my_created_group;
            isShowLeftText = true;
        } else {
            titleId = R.string.event_my_created_group;
            isShowLeftText = true;
        }
        // Must exist before initDataForActivity adds the bus subscription to it.
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(getContext(), rootView);
        builder.setTitle(titleId);
        // Both branches install the same listener, so the back button always delegates to the
        // presenter's onBackPressed, whatever isShowLeftText holds.
        if (isShowLeftText) {
            builder.setBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mPresenter.onBackPressed();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            builder.setBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mPresenter.onBackPressed();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        return builder.build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.updateData();
        // Only Intents whose action equals "refresh_setting_info_date" pass the filter, and a null
        // action never matches. Events are delivered on the main thread because the handler calls
        // setResult and finish. Up to 1000 pending events are buffered when delivery falls behind.
        Subscription msubscription = RxBus.getInstance()
                .toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        return intent != null && TextUtils.equals(intent.getAction(), "refresh_setting_info_date");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(1000L)
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent o) {
                        if (o != null) {
                            boolean isDel = o.getBooleanExtra("isDel", false);
                            // Only an event with isDel set to true closes the screen, returning
                            // result code 14 to the caller; every other event is ignored.
                            if (isDel) {
                                setResult(14);
                                finish();
                            }
                        }
                    }
                });
        mSubscriptions.add(msubscription);
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(getContext(), R.layout.activity_my_create_group, null);
        groupPullToRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.group_listview);
        // BOTH enables the pull-down and pull-up gestures, and setViewListener routes each one to
        // its own presenter method.
        groupPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        groupPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                mPresenter.onListViewItemClick(parent, view, position, id);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        groupPullToRefreshListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onItemLongClickListener(parent, view, position, id);
                // Returning true consumes the long press, so the item click listener does not also
                // fire for the same touch.
                return true;
            }
        });
        groupPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.onListViewPullDownToRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.onListViewPullUpToRefresh();
            }
        });
    }

    @Override
    public void setData(List<TNPFeed> dataList) {
        // A null list shows the empty-state view, while a non-null but empty list goes to the
        // adapter and shows no empty view. Example: a first call with 3 items creates the adapter,
        // and a second call with 5 items replaces its data in place.
        if (dataList != null) {
            if (mAdapter == null) {
                mAdapter = new CContactListAdapter(getContext(), dataList, true);
                groupPullToRefreshListView.setAdapter(mAdapter);
            } else {
                mAdapter.setData(dataList);
            }
        } else {
            showNoDataView(R.drawable.icon_empty_group, "group_444_006", 450, 388);
        }
    }

    @Override
    public void showData(List<TNPFeed> data) {
        // The empty-state view is removed first, so only a null list brings it back through
        // setData.
        dismissNoDataView();
        setData(data);
    }

    @Override
    public void listViewRefreshComplete() {
        groupPullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void showDeleteDialog(final int position, final String cardId, final String groupId) {
        // 提示确定删除
        deleteFriendPopupWindow = new CCardPopupWindow((Activity) getContext(), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (deleteFriendPopupWindow != null) {
                    deleteFriendPopupWindow.dismiss();
                }
                // Every click dismisses the popup first. Only a view with the reject id calls
                // deleteGroup, using the position and ids captured when the dialog was opened.
                if (v.getId() != R.id.accept && v.getId() == R.id.reject) {//删除
                    mPresenter.deleteGroup(position, cardId, groupId);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The buttons are styled after construction and before showAtLocation, which anchors the
        // popup to mView at the bottom centre with no offset.
        deleteFriendPopupWindow.getButton1().setTextSize(14);
        deleteFriendPopupWindow.getButton1().setPadding(0, ScreenUtil.dp2px(10), 0, ScreenUtil.dp2px(10));
        deleteFriendPopupWindow.getButton1().setTextColor(getResources().getColor(R.color.c9));
        deleteFriendPopupWindow.getButton2().setTextColor(getResources().getColor(R.color.guide_red));
        deleteFriendPopupWindow.getButton1().setBackgroundResource(R.drawable.rect);
        deleteFriendPopupWindow.getButton2().setBackgroundResource(R.drawable.rect);
        deleteFriendPopupWindow.getButton1().setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteFriendPopupWindow.getButton1().setText(R.string.group_delete_title);
        deleteFriendPopupWindow.getButton2().setText(R.string.group_delete);
        deleteFriendPopupWindow.showAtLocation(mView,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void showImageViewPromptShort(String message) {
        // Uses the application context, while the text prompt below uses the content view's
        // context.
        ToastUtil.showImageViewPromptShort(AppContextUtils.getAppContext(), message);
    }

    @Override
    public void showTextViewPromptShort(String message) {
        ToastUtil.showTextViewPromptShort(mView.getContext(), message);
    }

    @Override
    public void refreshData() {
        // Only redraws the adapter's current data; before the first setData there is no adapter
        // and the call does nothing.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(MyCreateGroupContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the subscription stops later bus events from calling setResult or finish on a
        // destroyed activity.
        if(mSubscriptions != null){
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
        fromType = null;
        mAdapter = null;

        // mPresenter is used without a null check, so initDataFromFront must have created it.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle hook below reports the class name to the tracing engine before it
        // delegates to the superclass.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
