/*
 * Opens a remote file in a WebView through an external online document viewer, with the file name
 * and URL taken from intent extras.
 */
package com.syvero.toon.message.chat.view;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.toon.im.R;

public class ChatFilePreviewWebViewActivity extends BaseTitleActivity {

    /**
     * The encoded file URL is appended as this viewer's src query value.
     */
    private static final  String BASE_URL             = "https://view.officeapps.live.com/op/view.aspx?src=";
    private static final String FILE_NAME = "file_name";
    private static final String FILE_URL = "file_url";

    private                WebView mWebView;
    private View mView;
    private String fileUrl;
    private String fileName;

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        builder.setTitle("");
        builder.setBackButton("返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {

        mView = View.inflate(this, R.layout.activity_file_preview_webview, null);
        mWebView = (WebView) mView.findViewById(R.id.preview_webview);
        // Both extras use this class's private keys, so callers must use the same strings.
        fileName = getIntent().getStringExtra(FILE_NAME);
        fileUrl = getIntent().getStringExtra(FILE_URL);

        if (!TextUtils.isEmpty(fileName)) {
            getHeader().setTitle(fileName);
        }
        // Uri.encode escapes the file URL's own ? and & so they stay inside the src value. With no
        // URL nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(fileUrl)) {
            mWebView.loadUrl(BASE_URL + Uri.encode(fileUrl));
        }
        return mView;
    }
}
