/*
 * Loads the user's unlock history in pages of 20 and hands each page to a list view that supports
 * pull-to-refresh and pull-up loading. Paging works by a cursor, not a page number: datum holds
 * the creation value of the last record received and is sent with the next request. Pulling down
 * clears the cursor and starts again from the top, pulling up continues from the cursor, and
 * isLoadMore tells the view whether to replace or append. Requests run on the IO scheduler,
 * deliver on the main thread, and are collected so that onDestroyPresenter can cancel them.
 */
package com.syvero.doorguard.user.presenter;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.user.bean.TNPDoorGuardDownloadHistoryInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardDownloadHistoryResult;
import com.syvero.doorguard.user.contract.DoorGuardUnlockHistoryFragmentContract;
import com.syvero.doorguard.user.model.DoorGuardUserModel;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DoorGuardUnlockHistoryFragmentPresenter implements DoorGuardUnlockHistoryFragmentContract.Presenter{
    private int currentPage=0;
    /**
     * Cursor for the next page; null means the first page.
     */
    private String datum;
    /**
     * Set by whichever pull started the request, then passed to the view so it knows whether to
     * append or replace.
     */
    private boolean isLoadMore=false;

    DoorGuardUnlockHistoryFragmentContract.View mView;
    private CompositeSubscription mSubscription;

    public DoorGuardUnlockHistoryFragmentPresenter(DoorGuardUnlockHistoryFragmentContract.View view){
        mView=view;
        // The view and presenter are wired up here, so the view needs no separate setPresenter
        // call.
        mView.setPresenter(this);
        mSubscription = new CompositeSubscription();
    }
    @Override
    public void getHistory() {
        if(mView!=null)
            mView.showLoadingDialog(true);
        TNPDoorGuardDownloadHistoryInput input=new TNPDoorGuardDownloadHistoryInput();
        String userId= SharedPreferencesUtil.getInstance().getUserId();
        input.setUserId(userId);
        // The cursor is sent as it is; after a pull-down it is null.
        input.setDatum(datum);
        input.setStep("20");
        Subscription subscription= DoorGuardUserModel.getInstance().downloadHistory(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPDoorGuardDownloadHistoryResult>>() {
                    @Override
                    public void onCompleted() {
                        if (mView == null) {
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            RxError err = (RxError) e;
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(err.errorCode).userMessage);
                        }
                        if (mView!=null) {
                            mView.dismissLoadingDialog();
                            mView.onLoadFail(isLoadMore);
                        }
                        // The generic network-error toast is shown for every failure, in addition
                        // to any error-code message shown above.
                        ToastUtil.showTextViewPrompt(R.string.dg_toast_net_error);
                        MyLog.e("obtainHistory failed, code = " + (e.getMessage()));
                        // Undoes the increment made by onPullUpToRefresh so that a failed
                        // load-more does not advance the page count, and never drops it below 0.
                        currentPage=currentPage>0?currentPage-1:currentPage;
                    }

                    @Override
                    public void onNext(List<TNPDoorGuardDownloadHistoryResult> tnpDoorGuardDownloadHistoryResults) {
                        if(tnpDoorGuardDownloadHistoryResults!=null&&tnpDoorGuardDownloadHistoryResults.size()>0){
                            // The last record becomes the cursor: if a page of 20 ends with a
                            // record created at 500, the next pull-up sends datum "500". An empty
                            // page leaves the cursor unchanged.
                            TNPDoorGuardDownloadHistoryResult r=tnpDoorGuardDownloadHistoryResults.get(tnpDoorGuardDownloadHistoryResults.size()-1);
                            datum=String.valueOf(r.getCreated());
                        }
                        if (mView!=null) {
                            mView.dismissLoadingDialog();
                            mView.onLoadSuccess(tnpDoorGuardDownloadHistoryResults,isLoadMore);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onPullDownToRefresh() {
        currentPage=0;
        // Without clearing the cursor, a refresh would continue from the last page instead of the
        // newest records.
        datum=null;
        isLoadMore=false;
        getHistory();
    }

    @Override
    public void onPullUpToRefresh() {
        currentPage++;
        isLoadMore=true;
        getHistory();
    }

    @Override
    public void onDestroyPresenter() {
        // Pending requests are cancelled, and the callbacks check mView for null, so no results
        // reach the view after this.
        mSubscription.clear();
        datum=null;
        if(mView!=null){
            mView=null;
        }
    }
}
