/*
 * Reuses the app QR code screen built by AppQRCodeActivity and replaces its app name and
 * description text with the toon_name string. The lifecycle overrides report start, stop,
 * post-create and post-resume events to the performance monitoring agent before calling the
 * parent.
 */
package com.syvero.toon.business.qrcode.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.R;

@NBSInstrumented
public class ZQBAppQRCodeActivity extends AppQRCodeActivity implements TraceFieldInterface {
    private View mView;

    @Override
    public View onCreateContentView() {
        // The parent builds the view; the lookups below require its layout to contain tv_app_name
        // and tv_qrcode_of_app_desc.
        mView = super.onCreateContentView();
        TextView appName = (TextView) mView.findViewById(R.id.tv_app_name);
        appName.setText(getString(R.string.toon_name));
        TextView appDesc = (TextView) mView.findViewById(R.id.tv_qrcode_of_app_desc);
        // The description is the scan_desc template with toon_name filled into its placeholder.
        appDesc.setText(String.format(getResources().getString(R.string.scan_desc), getString(R.string.toon_name)));
        return mView;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The event is reported first, then the lifecycle call is passed to the parent.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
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
