/*
 * Shows two security questions that the presenter fetches, and sends the two typed answers back to
 * it for checking. initDataFromFront creates the presenter and reads teleCode from it.
 * onCreateContentView then asks for the questions, which come back through getAnswerFirst and
 * getAnswerSecond. The header's right button stays disabled until both answer fields hold
 * non-blank text, and only then does a tap pass the trimmed answers to checkQuestion. The NBS
 * calls in the lifecycle methods report page and click events to the monitoring agent.
 */
package com.syvero.user.login.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.login.contract.VerifyQuestionContract;
import com.syvero.user.login.presenter.VerifyQuestionPresenter;

import syvero.com.user.R;

/**
 * 密保问题验证
 */
@NBSInstrumented
public class VerifyQuestionActivity extends BaseTitleActivity implements VerifyQuestionContract.View,
        TraceFieldInterface {

    private EditTextWithDel answerFirst;
    private EditTextWithDel answerSecond;
    private TextView questionFirst;
    private TextView questionSecond;
    private VerifyQuestionContract.Presenter mPresenter;

    private String teleCode;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The presenter is built around this view. setPresenter can replace it later, and
        // onDestroy releases it and clears the reference.
        mPresenter = new VerifyQuestionPresenter(this);
        teleCode = mPresenter.getTeleCode();
    }

    @Override
    public Header onCreateHeader(RelativeLayout mLayout) {

        Header.Builder builder = new Header.Builder(this, mLayout);

        builder.setTitle(R.string.verify_problem);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The enabled check repeats the watcher's rule, so a tap while the button is disabled
        // sends nothing. Answers are trimmed first, so "  blue " is sent as "blue".
        builder.setRightButton(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (mHeader != null && mHeader.getRightButton().isEnabled()) {
                    String answerOne = answerFirst.getText().toString().trim();
                    String answerTwo = answerSecond.getText().toString().trim();
                    mPresenter.checkQuestion(teleCode, answerOne, answerTwo);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // Disabled before any text is typed. This line reads mHeader, so the header must already
        // be built when the content view is created.
        mHeader.getRightButton().setEnabled(false);
        View mView = View.inflate(this, R.layout.activity_verify_question, null);
        questionFirst = (TextView) mView.findViewById(R.id.tv_question_first_item);
        questionSecond = (TextView) mView.findViewById(R.id.tv_question_second_item);
        answerFirst = (EditTextWithDel) mView.findViewById(R.id.et_answer_first);
        answerSecond = (EditTextWithDel) mView.findViewById(R.id.et_answer_second);

        // Each field gets its own watcher instance, but every change re-reads both fields, so
        // editing either one updates the button.
        answerFirst.addTextChangedListener(new AnswerTextWatcher());
        answerSecond.addTextChangedListener(new AnswerTextWatcher());
        // Requested only after the question views are looked up, because the replies write into
        // questionFirst and questionSecond.
        mPresenter.getAuthQuestion(teleCode);
        return mView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The skin is applied again on every resume.
        applyDefaultSkin();
    }

    /**************************************** 皮肤处理相关  ****************************************/
    private void applyDefaultSkin() {
        ((ImageView) mHeader.getBackButton()).setImageDrawable(getResources().getDrawable(R.drawable.common_goback));
        mHeader.getTitleView().setTextColor(getResources().getColor(R.color.c12));
        // Matches the watcher's colouring: c1 when the button is enabled, c19 when it is disabled.
        mHeader.getRightButton().setTextColor(getResources().getColor(mHeader.getRightButton().isEnabled() ? R.color.c1 : R.color.c19));
        findViewById(R.id.header_container).setBackgroundColor(getResources().getColor(R.color.c20));
    }

    /**************************************** view 相关  ****************************************/

    @Override
    public void showOneButtonNoticeDialog(String title, String msg){
        new DialogUtilRouter().showDialogOneBtn(this, title, msg);
    }

    /**
     * Despite the parameter name, the text shown here lands in the first question's label.
     */
    @Override
    public void getAnswerFirst(String answerFirst) {
        this.questionFirst.setText(answerFirst);
    }

    @Override
    public void getAnswerSecond(String answerSecond) {
        this.questionSecond.setText(answerSecond);
    }

    @Override
    public void setPresenter(VerifyQuestionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**************************************** 事件处理相关  ****************************************/
    @Override
    public void onBackPressed() {
        // finish is called after the default back handling. The header's back button also ends up
        // here.
        super.onBackPressed();
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Runs on every edit of either answer field and sets both the enabled state and the colour of
     * the confirm button.
     */
    class AnswerTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String answerFirstText = answerFirst.getText().toString().trim();
            String answerSecondText = answerSecond.getText().toString().trim();
            // Trimming makes a field of only spaces count as empty. For example, "abc" plus "   "
            // leaves the button disabled with colour c19.
            if (!TextUtils.isEmpty(answerFirstText) && answerFirstText.length() > 0 &&
                    !TextUtils.isEmpty(answerSecondText) && answerSecondText.length() > 0) {

                mHeader.getRightButton().setTextColor(getResources().getColor(R.color.c1));
                mHeader.getRightButton().setEnabled(true);
            } else {
                mHeader.getRightButton().setTextColor(getResources().getColor(R.color.c19));
                mHeader.getRightButton().setEnabled(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check keeps a second teardown from calling into a released presenter.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }

    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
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

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
