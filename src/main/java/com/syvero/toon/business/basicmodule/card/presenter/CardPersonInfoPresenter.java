/*
 * Loads a card by feed id through the card model's getListCard, which also takes the view's
 * context. The load runs on the io scheduler and is delivered on the main thread. A loading dialog
 * is up from the start until the stream completes or fails, and each card emitted goes to the
 * view. The subscription lives in a CompositeSubscription that onDestroyPresenter cancels after
 * clearing the view and model.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import com.syvero.toon.business.basicmodule.card.contract.CardPersonInfoContract;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads another's card, from the server or else from what the app holds.
 */
public class CardPersonInfoPresenter implements CardPersonInfoContract.Presenter {
    private CardPersonInfoContract.View mView;
    private CardPersonInfoContract.Model mModel;
    private CompositeSubscription mSubscription;

    public CardPersonInfoPresenter(CardPersonInfoContract.View view) {
        mView = view;
        mModel = new CardModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void loadCard(String feedId) {
        // getContext is read on the next line, so the view must still be attached when loadCard is
        // called.
        mView.showLoadingDialog(false);
        mSubscription.add(mModel.getListCard(mView.getContext(), feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetListCardResult>() {
                    // Completion and error both end the loading, so the dialog closes whether or
                    // not a card arrived. An error shows nothing else.
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(TNPGetListCardResult card) {
                        // Runs for every item the model's stream emits, before onCompleted closes
                        // the dialog.
                        if (mView != null) {
                            mView.showCard(card);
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
