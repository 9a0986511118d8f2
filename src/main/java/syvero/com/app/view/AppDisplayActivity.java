package syvero.com.app.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.syvero.toon.router.provider.app.OpenAppInfo;

/**
 * Shows an app: the page at the address of the OpenAppInfo in the OPEN_APP_INFO extra.
 */
public class AppDisplayActivity extends AppCompatActivity {
    public static final String OPEN_APP_INFO = "OPEN_APP_INFO";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        OpenAppInfo info = (OpenAppInfo) getIntent().getSerializableExtra(OPEN_APP_INFO);
        webView.loadUrl(info.url);
    }
}
