package com.syvero.user.login.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

/**
 * Verifying the signed-in account's two security questions.
 */
public interface VerifyQuestionContract {

    interface View extends IBaseView<Presenter> {

        void showOneButtonNoticeDialog(String title, String msg);

        /**
         * Shows the first question.
         */
        void getAnswerFirst(String answerFirst);

        /**
         * Shows the second question.
         */
        void getAnswerSecond(String answerSecond);
    }

    interface Presenter extends IBasePresenter {

        String getTeleCode();

        void getAuthQuestion(String teleCode);

        void checkQuestion(String teleCode, String answerOne, String answerTwo);
    }
}
