/*
 * Turns the custom field screen's save and delete into card server calls and closes the screen
 * once the server answers. saveField builds a new field from the entered name and value: it
 * creates the field when there was none, and otherwise updates it under the old field's id.
 * deleteField sends the given field as it is. send runs the request on the io scheduler, delivers
 * on the main thread and keeps the subscription so onDestroyPresenter can cancel it.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCreateCustomFieldResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCustomFieldInput;
import com.syvero.toon.business.basicmodule.card.contract.CardCustomFieldContract;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.router.provider.card.CustomFieldBean;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Adds, saves or deletes a custom field of my card on the server; the model keeps the card's
 * cache in step.
 */
public class CardCustomFieldPresenter implements CardCustomFieldContract.Presenter {
    /**
     * These codes go back to the view with the field, so the opener knows whether it was added,
     * edited or deleted.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_EDIT = 2;
    private static final int TYPE_DELETE = 3;

    private CardCustomFieldContract.View mView;
    private CardCustomFieldContract.Model mModel;
    private CompositeSubscription mSubscription;

    public CardCustomFieldPresenter(CardCustomFieldContract.View view) {
        mView = view;
        mModel = new CardModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void saveField(String feedId, CustomFieldBean field, String name, String value) {
        // A new bean is built, so the caller's field stays unchanged; when editing, only its id is
        // copied over.
        final CustomFieldBean saved = new CustomFieldBean();
        saved.setFeedId(feedId);
        saved.setFieldName(name);
        saved.setFieldValue(value);
        if (field == null) {
            send(mModel.createCustomField(input(saved)), TYPE_ADD, saved);
        } else {
            saved.setFieldId(field.getFieldId());
            send(mModel.updateCustomField(input(saved)), TYPE_EDIT, saved);
        }
    }

    @Override
    public void deleteField(String feedId, CustomFieldBean field) {
        send(mModel.deleteCustomField(input(field)), TYPE_DELETE, field);
    }

    /**
     * Closes the screen with the field once the server took it; a created field gets the id the
     * server gave it.
     */
    private void send(Observable<?> request, final int type, final CustomFieldBean field) {
        // The dialog is shown before subscribing, and both onNext and onError dismiss it.
        mView.showLoadingDialog(true);
        mSubscription.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // mView is null after onDestroyPresenter, so a late answer changes nothing
                        // on a closed screen.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Any error that is not an RxError is shown with the CODE_NO_REPLY
                            // message.
                            int code = e instanceof RxError ? ((RxError) e).errorCode : ErrorCodeUtil.CODE_NO_REPLY;
                            mView.showToast(ErrorCodeUtil.getMessage(code).userMessage);
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        if (mView != null) {
                            // The id is taken only when the emitted item is a
                            // TNPCreateCustomFieldResult; otherwise the field goes back with the
                            // id it already had.
                            if (result instanceof TNPCreateCustomFieldResult) {
                                field.setFieldId(((TNPCreateCustomFieldResult) result).getFieldId());
                            }
                            mView.dismissLoadingDialog();
                            mView.setResultAndFinish(type, field);
                        }
                    }
                }));
    }

    /**
     * Copies the four fields as they are; for a field not yet created, the id is whatever the bean
     * holds, unset here.
     */
    private static TNPCustomFieldInput input(CustomFieldBean field) {
        TNPCustomFieldInput input = new TNPCustomFieldInput();
        input.setFeedId(field.getFeedId());
        input.setFieldId(field.getFieldId());
        input.setFieldName(field.getFieldName());
        input.setFieldValue(field.getFieldValue());
        return input;
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
        // Cancels any request still running, so its result is no longer delivered.
        mSubscription.unsubscribe();
    }
}
