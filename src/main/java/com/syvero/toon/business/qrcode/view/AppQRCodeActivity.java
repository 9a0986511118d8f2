/*
 * Shows the app's own QR code screen. A title bar's back button closes it. The content shows the
 * app's name and a description made by putting the app name into scan_desc. Under them,
 * QRCodeShowUtils draws a QR code of a download address. That address is ScanProvider.downUrl when
 * it holds text, otherwise the DOWNLOAD_URL fallback.
 */
package com.syvero.toon.business.qrcode.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.qrcode.provider.ScanProvider;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * The app's own QR code: scanning it leads to the app's download page (ScanProvider.downUrl when
 * set). A version of the app changes its texts in a subclass.
 */
public class AppQRCodeActivity extends BaseTitleActivity {
    private static final String DOWNLOAD_URL = "https://t.cardshare.example/toon/download.html";

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.scan_app_qrcode_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_app_qrcode, null);
        ((TextView) view.findViewById(R.id.tv_app_name)).setText(R.string.app_name);
        ((TextView) view.findViewById(R.id.tv_qrcode_of_app_desc)).setText(
                String.format(getString(R.string.scan_desc), getString(R.string.app_name)));
        // A null or empty downUrl falls back to the built-in address. downUrl is read each time
        // the content view is built, so a value set before this screen opens is the one drawn.
        String url = TextUtils.isEmpty(ScanProvider.downUrl) ? DOWNLOAD_URL : ScanProvider.downUrl;
        ((ImageView) view.findViewById(R.id.iv_app_qrcode)).setImageDrawable(new QRCodeShowUtils().generateDrawable(url));
        return view;
    }
}
