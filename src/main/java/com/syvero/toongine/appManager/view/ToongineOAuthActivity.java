/*
 * Shows an add-application screen with one button that starts an OAuth add flow for the app
 * described by the "OPEN_APP_INFO" intent extra. onCreate sets the layout, finds the button and
 * reads the extra, then calls init() to attach the click listener, so the button lookup has to
 * happen before init(). A click passes the activity and the stored app info to the OAuthInstall
 * singleton.
 */
package com.syvero.toongine.appManager.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.adapter.R;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toongine.appManager.service.OAuthInstall;

import java.io.Serializable;

public class ToongineOAuthActivity extends AppCompatActivity {
    private static final String TAG = ToongineOAuthActivity.class.getSimpleName();
    private OpenAppInfo openAppInfo;
    private Button oauthAddButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_applaction);
        oauthAddButton = (Button) findViewById(R.id.btn_owner_committee_button);

        // The extra is optional. When it is absent, openAppInfo stays null and that null is what a
        // click passes to OAuthInstall.
        Serializable serializable = getIntent().getSerializableExtra("OPEN_APP_INFO");
        if(serializable != null) {
            openAppInfo = (OpenAppInfo) serializable;
        }
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void init() {
        oauthAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit trace calls bracket the handler body, so the exit call must
                // stay after the install call.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                OAuthInstall.getInstance().oAuthToadd(ToongineOAuthActivity.this, openAppInfo);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
