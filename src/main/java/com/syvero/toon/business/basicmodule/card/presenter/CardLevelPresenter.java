/*
 * Starts two independent requests for a card, run on the io scheduler and delivered on the Android
 * main thread. One asks for its score info for the signed-in user id read from shared preferences,
 * the other for its percent info. Each result reaches the view on its own, so one part can show
 * while the other fails. Both errors go to one shared handler that does nothing. Both
 * subscriptions sit in one CompositeSubscription, so onDestroyPresenter can cancel whatever is
 * still pending when it clears the view and model.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetCardScoreInfoOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetPercentInfoOutput;
import com.syvero.toon.business.basicmodule.card.contract.CardLevelContract;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads my card's score and how it stands; a part that fails is left unshown.
 */
public class CardLevelPresenter implements CardLevelContract.Presenter {
    private CardLevelContract.View mView;
    private CardLevelContract.Model mModel;
    /**
     * Holds both subscriptions made by loadLevel so they can be cancelled together.
     */
    private CompositeSubscription mSubscription;

    public CardLevelPresenter(CardLevelContract.View view) {
        mView = view;
        mModel = new CardModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void loadLevel(String feedId) {
        // Giving subscribe an error handler keeps RxJava from raising
        // OnErrorNotImplementedException on a failed request. This one swallows the error, so the
        // failed part simply stays unshown.
        Action1<Throwable> ignore = new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
            }
        };
        mSubscription.add(mModel.getCardScoreInfo(feedId, SharedPreferencesUtil.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TNPGetCardScoreInfoOutput>() {
                    @Override
                    public void call(TNPGetCardScoreInfoOutput score) {
                        // A null result is skipped, just as a destroyed view is.
                        if (mView != null && score != null) {
                            mView.showScore(score);
                        }
                    }
                }, ignore));
        mSubscription.add(mModel.getPercentInfo(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TNPGetPercentInfoOutput>() {
                    @Override
                    public void call(TNPGetPercentInfoOutput percent) {
                        if (mView != null && percent != null) {
                            mView.showPercent(percent);
                        }
                    }
                }, ignore));
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
        // Cancels requests still pending, so neither result is delivered after the presenter is
        // destroyed.
        mSubscription.unsubscribe();
    }
}
