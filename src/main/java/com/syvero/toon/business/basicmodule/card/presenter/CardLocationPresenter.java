/*
 * Writes a card's location settings to the server through the card model's update call, with a
 * loading dialog for its duration. The settings are LBS status, coordinate, detail text and region
 * code. Success closes the screen with its result; failure only closes the dialog. Without a feed
 * id nothing is sent and the screen closes at once. onDestroyPresenter clears the view and model,
 * and the callbacks check the view for null.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import com.syvero.toon.business.basicmodule.card.contract.CardLocationContract;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.card.TNPUpdateCardInput;
import com.syvero.toon.router.provider.card.TNPUpdateCardResult;

/**
 * Saves whether my card shows a location and which position it is.
 */
public class CardLocationPresenter implements CardLocationContract.Presenter {
    private CardLocationContract.View mView;
    private CardLocationContract.Model mModel;

    public CardLocationPresenter(CardLocationContract.View view) {
        mView = view;
        mModel = new CardModel();
    }

    @Override
    public void saveLocation(String feedId, int lbsStatus, String locationCoordinate, String locationDetail, String adCode) {
        // With no feed id there is no card to update. The screen closes with its result straight
        // away, and no request or dialog is made.
        if (feedId == null) {
            mView.setResultAndFinish();
            return;
        }
        TNPUpdateCardInput form = new TNPUpdateCardInput();
        form.setFeedId(feedId);
        form.setLbsStatus(lbsStatus);
        form.setLocationCoordinate(locationCoordinate);
        form.setLocationDetail(locationDetail);
        form.setDcodes(adCode);
        mView.showLoadingDialog(true);
        // Failures are shown by the model; the screen stays open.
        mModel.updateCard(form, new ToonModelListener<TNPUpdateCardResult>() {
            @Override
            public void onSuccess(MetaBean meta, TNPUpdateCardResult data) {
                // If the screen was destroyed while the update ran, the success is dropped.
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
