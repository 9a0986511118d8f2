/*
 * Drives the security-question screen. getAuthQuestion and checkQuestion subscribe to the model's
 * requests on the io scheduler, receive on the main thread and act on the view, and both send
 * failures to showError. Every subscription goes into one CompositeSubscription.
 * onDestroyPresenter drops the view and unsubscribes them all, so replies after that are not
 * delivered.
 */
package com.syvero.user.login.presenter;

import android.app.Activity;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.user.login.contract.VerifyQuestionContract;
import com.syvero.user.login.model.VerifyQuestionModel;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.user.R;

/**
 * Shows the signed-in account's security questions and checks the answers: right answers close
 * the screen with RESULT_OK, wrong ones are told in a notice.
 */
public class VerifyQuestionPresenter implements VerifyQuestionContract.Presenter {
    private VerifyQuestionContract.View mView;
    /**
     * Once it is unsubscribed, a CompositeSubscription also unsubscribes anything added later
     * straight away, so a call made after onDestroyPresenter gets no callbacks.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();

    public VerifyQuestionPresenter(VerifyQuestionContract.View view) {
        mView = view;
    }

    @Override
    public String getTeleCode() {
        // Read from stored preferences, not from the screen.
        return SharedPreferencesUtil.getInstance().getTeleCode();
    }

    @Override
    public void getAuthQuestion(String teleCode) {
        mSubscription.add(VerifyQuestionModel.getInstance().getAuthQuestion(teleCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String[]>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onNext(String[] questions) {
                        // A gone view, a null array or fewer than two questions shows nothing.
                        // With three or more, only the first two are shown.
                        if (mView != null && questions != null && questions.length >= 2) {
                            mView.getAnswerFirst(questions[0]);
                            mView.getAnswerSecond(questions[1]);
                        }
                    }
                }));
    }

    @Override
    public void checkQuestion(String teleCode, String answerOne, String answerTwo) {
        mSubscription.add(VerifyQuestionModel.getInstance().checkQuestion(teleCode, answerOne, answerTwo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onNext(String data) {
                        // The view's context must be an Activity, or the cast throws. RESULT_OK is
                        // set before finish so that the screen which started this one receives it.
                        if (mView != null) {
                            Activity activity = (Activity) mView.getContext();
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    }
                }));
    }

    private void showError(Throwable e) {
        if (mView != null) {
            // An RxError with a non-null message, such as the server's refusal, shows that
            // message. Other errors show the user message for CODE_NO_REPLY.
            String message = e instanceof RxError && e.getMessage() != null ? e.getMessage()
                    : ErrorCodeUtil.getMessage(ErrorCodeUtil.CODE_NO_REPLY).userMessage;
            // verify_problem is the title both when the questions fail to load and when the
            // answers are refused.
            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.verify_problem), message);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // The view is cleared first; the callbacks' null checks cover any reply already on its way
        // to the main thread.
        mView = null;
        mSubscription.unsubscribe();
    }
}
