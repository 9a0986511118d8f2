/*
 * Shows the admin accounts already logged in on this device, at most ten of them, and lets the
 * user pick one, delete one, or go to the login or create-company screens. Clicks on list items
 * and on the two buttons come in as Rx streams. Each stream is held in one CompositeSubscription
 * that onCreateContentView creates and onDestroy releases. A long press opens a confirm dialog,
 * and while that dialog is open the mLongClickTag flag drops item clicks. The presenter loads the
 * list in onResume, saves history in onPause, and receives every action; showData2View is the
 * callback it uses to fill the adapter or show the empty image.
 */
package com.syvero.toon.business.companymanage.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.org.R;
import com.syvero.toon.business.company.router.ViewRouter;
import com.syvero.toon.business.companymanage.adapter.LoginCompanyAdapter;
import com.syvero.toon.business.companymanage.contract.QuickLoginContract;
import com.syvero.toon.business.companymanage.presenter.QuickLoginPresenter;
import com.syvero.toon.business.companymanage.util.CompanyViewRxUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

@NBSInstrumented
public class QuickLoginActivity extends BaseTitleActivity implements QuickLoginContract.View, View.OnClickListener, AdapterView.OnItemLongClickListener, TraceFieldInterface {

    private ListView loginedCompanyLv;
    private ImageView mEmptyImageView;
    private Button mLoginBtn, mCreateBtn;
    private LoginCompanyAdapter adapter;
    /**
     * Filled only through setPresenter; the instance built in initDataFromFront is not stored
     * here.
     */
    private QuickLoginContract.Presenter mPresenter;
    /**
     * True from a long press until either dialog button is pressed; while it is true, item clicks
     * are filtered out.
     */
    private boolean mLongClickTag;
    /**
     * Owns every click subscription so that onDestroy can release them all with one unsubscribe.
     */
    private CompositeSubscription mSubscriptions;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        final Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.company_manger);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public void initDataFromFront() {
        // The new presenter's reference is discarded here; mPresenter must be set through
        // setPresenter before onResume calls it.
        new QuickLoginPresenter(this);
    }

    @Override
    public void initDataForActivity() {
    }

    @Override
    public View onCreateContentView() {
        // Created before the views are bound, because setViewListener adds subscriptions to it.
        mSubscriptions = new CompositeSubscription();
        View view = LayoutInflater.from(this).inflate(R.layout.company_quick_login_activity, null);
        initView(view);
        initAdapter();
        return view;
    }

    @Override
    public void setViewListener() {
        // Setting the plain long-click listener here runs alongside the Rx item-click stream added
        // next.
        loginedCompanyLv.setOnItemLongClickListener(this);

        // setViewListener needs the list, the buttons and mSubscriptions, all of which
        // onCreateContentView sets up.
        quickLoginItemCheck(loginedCompanyLv);
        signInBtnCheck(mLoginBtn);
        signUpBtnCheck(mCreateBtn);
    }

    private void quickLoginItemCheck(ListView listview) {
        // Emits the clicked position; the filter drops it while a long-press dialog is open, and
        // otherwise the presenter checks that admin's token.
        Subscription itemOnClick = CompanyViewRxUtil.getListViewItemClickRxListener(listview)
                .filter(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer integer) {
                        return !mLongClickTag;
                    }
                })
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer position) {
                        mPresenter.onCheckAdminToken(position);
                    }
                });
        mSubscriptions.add(itemOnClick);
    }

    private void signInBtnCheck(View loginBtn) {
        Subscription loginOnClick = CompanyViewRxUtil.getViewClickRxListener(loginBtn)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        mPresenter.openLoginCompanyView();
                    }
                });
        mSubscriptions.add(loginOnClick);
    }

    private void signUpBtnCheck(View createBtn) {
        Subscription createOnClick = CompanyViewRxUtil.getViewClickRxListener(createBtn)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        mPresenter.openCreateCompanyView();
                    }
                });
        mSubscriptions.add(createOnClick);
    }

    // 初始化view
    private void initView(View view) {
        loginedCompanyLv = (ListView) view.findViewById(R.id.logined_company_lv);// 已登陆的公司列表
        mEmptyImageView = (ImageView) view.findViewById(R.id.empty_background_img);
        mLoginBtn = (Button) view.findViewById(R.id.logintv);
        mCreateBtn = (Button) view.findViewById(R.id.btn_create_company);
    }

    //初始化adapter
    private void initAdapter() {
        // Starts with no data; rows arrive later through showData2View.
        adapter = new LoginCompanyAdapter(this, null);
        loginedCompanyLv.setAdapter(adapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so returning from login or create shows the current list.
        mPresenter.loadLoginedCompanyData();
    }

    @Override
    public void setPresenter(QuickLoginContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        mPresenter.openLoginCompanyView();
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showData2View(List<OrgAdminEntity> orgAdminEntities) {
        // Does nothing if the adapter is null, and then the visibility of the list and the empty
        // image stays unchanged.
        if (adapter != null) {

            if (orgAdminEntities != null && !orgAdminEntities.isEmpty()) {
                int maxNum = 10;
                int count = orgAdminEntities.size();
                // Caps the list at maxNum entries: 15 entries become subList(0, 10), the first
                // ten, while 10 entries give subList(0, 10), which is the whole list again.
                if (count >= maxNum) {
                    // subList returns a view backed by the presenter's list, not a copy.
                    orgAdminEntities = orgAdminEntities.subList(0, maxNum);
                }
                loginedCompanyLv.setVisibility(View.VISIBLE);
                mEmptyImageView.setVisibility(View.GONE);
                //noinspection unchecked
                adapter.notifyDataSetChanged(orgAdminEntities);
            } else {
                // A null or empty list hides the ListView and shows the empty-state image instead.
                loginedCompanyLv.setVisibility(View.GONE);
                mEmptyImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, so history is saved before the screen leaves the foreground, not
        // only when it is destroyed.
        mPresenter.saveQuickLoginEntityHistory();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        // Hides the empty image and closes any loading dialog while the activity is not visible;
        // showData2View sets visibility again after the next load.
        mEmptyImageView.setVisibility(View.GONE);
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set to null after unsubscribing so that a second onDestroy call does nothing.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
    }

    @Override
    public void openFrontView() {
        finish();
    }

    @Override
    public void showTextPromote(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter receives every result unchanged, including those from screens it opened.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Set before the dialog opens, so a click that arrives while it is showing is dropped by
        // the filter in quickLoginItemCheck.
        mLongClickTag = true;

        ViewRouter.dialogNoTitletTwoBtnHaveCallBack(this,
                getResources().getString(R.string.company_confirm_remove_admin_counnt),
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.confirm),
                new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                        // The flag is cleared before the delete so that item clicks work again for
                        // the refreshed list.
                        mLongClickTag = false;
                        mPresenter.deleteLoginedAdmin(position);
                    }

                    @Override
                    public void btnLeftCancel() {
                        mLongClickTag = false;
                    }
                });
        // Returning false leaves the long press unconsumed, so the list may still report an item
        // click when the finger lifts; mLongClickTag is what stops that click from reaching the
        // presenter.
        return false;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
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
}
