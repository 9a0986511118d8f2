/*
 * Sends the report with the typed text when the header's send button is tapped, and shows a
 * loading dialog while the request runs. The extras name the reporter's feed, the reported feed,
 * its type and the reason. The text is trimmed, so blank input is sent as empty content.
 */
package com.syvero.toon.business.frame.view.frame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.frame.R;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.frame.model.ReportModel;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Report a card or group, second step: what happened, sent with the chosen reason. A report sent
 * closes the screen with RESULT_OK. Extras as ReportListActivity's, and reasonId.
 */
public class ReportIntroduceActivity extends BaseTitleActivity {
    private EditText mContent;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.frame_report_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButton(R.string.frame_report_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_report_introduce, null);
        mContent = (EditText) view.findViewById(R.id.frame_report_content);
        return view;
    }

    private void send() {
        Intent intent = getIntent();
        showLoadingDialog(true);
        // The request runs on the io scheduler, and its callbacks come on the main thread, so the
        // dialog, the toast and finish all run on the UI thread.
        ReportModel.getInstance().report(intent.getStringExtra("myFeedId"), intent.getStringExtra("reportFeedId"),
                intent.getStringExtra("type"), intent.getStringExtra("reasonId"), mContent.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // An RxError supplies the server's code; any other throwable shows the
                        // message for CODE_NO_REPLY. Example: a refusal carrying code c shows the
                        // user message ErrorCodeUtil gives for c.
                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(
                                e instanceof RxError ? ((RxError) e).errorCode : ErrorCodeUtil.CODE_NO_REPLY).userMessage);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The first reply item counts as success: the dialog closes, the success
                        // toast shows, RESULT_OK goes back to the opener and the screen closes,
                        // leaving onCompleted nothing to do.
                        dismissLoadingDialog();
                        ToastUtil.showOkToast(getString(R.string.frame_report_success));
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }
}
