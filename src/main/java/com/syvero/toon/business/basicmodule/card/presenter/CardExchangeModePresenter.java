/*
 * Builds an update form that sets only the card's feed id and join method, shows a loading dialog
 * and hands the form to the card model. The model's callback closes the dialog either way, and
 * only on success lets the screen return its result and close. onDestroyPresenter drops the view
 * and model, so a callback that arrives later checks the view for null before touching it.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import com.syvero.toon.business.basicmodule.card.contract.CardExchangeModeContract;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.card.TNPUpdateCardInput;
import com.syvero.toon.router.provider.card.TNPUpdateCardResult;

/**
 * Saves how others exchange cards with mine.
 */
public class CardExchangeModePresenter implements CardExchangeModeContract.Presenter {
    /**
     * Null once onDestroyPresenter has run; each callback below checks it before use.
     */
    private CardExchangeModeContract.View mView;
    private CardExchangeModeContract.Model mModel;

    public CardExchangeModePresenter(CardExchangeModeContract.View view) {
        mView = view;
        mModel = new CardModel();
    }

    @Override
    public void saveExchangeMode(String feedId, int joinMethod) {
        TNPUpdateCardInput form = new TNPUpdateCardInput();
        form.setFeedId(feedId);
        form.setJoinMethod(joinMethod);
        mView.showLoadingDialog(true);
        // Failures are shown by the model; the screen stays open.
        mModel.updateCard(form, new ToonModelListener<TNPUpdateCardResult>() {
            @Override
            public void onSuccess(MetaBean meta, TNPUpdateCardResult data) {
                // The screen may have been destroyed while the request ran; with no view left, the
                // success is dropped.
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    mView.setResultAndFinish();
                }
            }

            @Override
            public void onFail(int code) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
            }
        });
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
    }
}
