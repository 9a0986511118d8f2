/*
 * Sends a new card's title and subtitle to the server through the card model's createCard, under a
 * loading dialog. The call runs on the io scheduler with results on the main thread. A result
 * closes the dialog and passes the new card's feed id to the view. An error closes it and shows a
 * toast with the message for the error's code. The subscription sits in a CompositeSubscription
 * that onDestroyPresenter cancels after clearing the view and model.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardCreateResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardInputForm;
import com.syvero.toon.business.basicmodule.card.contract.CreateCardContract;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.common.exception.RxError;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Creates a card of mine on the server.
 */
public class CreateCardPresenter implements CreateCardContract.Presenter {
    private CreateCardContract.View mView;
    private CreateCardContract.Model mModel;
    private CompositeSubscription mSubscription;

    public CreateCardPresenter(CreateCardContract.View view) {
        mView = view;
        mModel = new CardModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void createCard(String title, String subtitle) {
        TNPCardInputForm form = new TNPCardInputForm();
        form.setTitle(title);
        form.setSubtitle(subtitle);
        mView.showLoadingDialog(true);
        mSubscription.add(mModel.createCard(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPCardCreateResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // An RxError carries its own error code, and any other Throwable is
                            // reported as CODE_NO_REPLY. ErrorCodeUtil then maps the chosen code
                            // to the user-facing message.
                            int code = e instanceof RxError ? ((RxError) e).errorCode : ErrorCodeUtil.CODE_NO_REPLY;
                            mView.showToast(ErrorCodeUtil.getMessage(code).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPCardCreateResult result) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // A null result still counts as created, but onCardCreated then gets a
                            // null feed id and must accept it.
                            mView.onCardCreated(result == null ? null : result.getFeedId());
                        }
                    }
                }));
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
        mSubscription.unsubscribe();
    }
}
