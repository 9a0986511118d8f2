/*
 * Shows two selectable rows, a "to" row and a "hidden" row, each with a check image, and marks one
 * of them. The launching intent supplies a back title, a type and an address, and the presenter is
 * built from the type and address. Row clicks and activity results go to the presenter, which sets
 * the selection through setHiddenLocationChoose and setLocationChoose. onDestroy releases the
 * presenter, and the last four lifecycle overrides report to a tracing engine before calling the
 * superclass.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.group.R;
import com.syvero.toon.business.basicmodule.group.contract.GroupSurroundLocationContract;
import com.syvero.toon.business.basicmodule.group.presenter.GroupSurroundLocationPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

@NBSInstrumented
public class GroupSurroundLocationActivity extends BaseTitleActivity implements GroupSurroundLocationContract.View,
        TraceFieldInterface {

    /**
     * Check images of the two rows; after either choose method runs, exactly one of them is
     * visible.
     */
    private ImageView ivLocationTo, ivLocationHidden;
    private GroupSurroundLocationContract.Presenter mPresenter;
    /**
     * Optional header title from the intent. onCreateHeader reads it, so initDataFromFront must
     * set it before the header is built.
     */
    private String backTitle;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The presenter is created only when the intent has extras; initDataForActivity, the row
        // clicks, onActivityResult and onDestroy call it without a null check, so they rely on
        // extras being present.
        if(getIntent() != null){
            if(getIntent().getExtras() != null){
                backTitle = getIntent().getStringExtra("backTitle");
                // getStringExtra reads from the same extras bundle, so both forms of lookup give
                // the same values here.
                String type = getIntent().getExtras().getString("type");
                String address = getIntent().getStringExtra("address");
                mPresenter = new GroupSurroundLocationPresenter(this, type,address);
            }
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setBackButton(R.string.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the handler so the tracing engine records the
                // click; finish closes the screen without setting a result.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // A null or empty backTitle falls back to the default title resource.
        if (!TextUtils.isEmpty(backTitle)) {
            builder.setTitle(backTitle);
        } else {
            builder.setTitle(R.string.event_surround_location);
        }
        return builder.build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Needs the presenter that initDataFromFront built from the intent's type and address.
        mPresenter.setType();
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    private View initView() {
        // Both rows only forward clicks to the presenter, which decides the selection; the check
        // images are kept in fields so the choose methods can update them later.
        View mView = View.inflate(getContext(), R.layout.activity_group_surround_location, null);

        RelativeLayout rlLocationHidden = (RelativeLayout) mView.findViewById(R.id.group_surround_location_hidden);
        rlLocationHidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                mPresenter.onHiddenLocationClick();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        RelativeLayout rlLocationTo = (RelativeLayout) mView.findViewById(R.id.group_surround_location_to);
        rlLocationTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                mPresenter.onToLocationClick();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        ivLocationTo = (ImageView) mView.findViewById(R.id.group_surround_location_to_select);
        ivLocationHidden = (ImageView) mView.findViewById(R.id.group_surround_location_hidden_select);

        return mView;
    }

    @Override
    public void setHiddenLocationChoose() {
        // Shows the hidden row's check with the blue selected drawable and uses GONE to remove the
        // other check from the layout.
        ivLocationHidden.setVisibility(View.VISIBLE);
        ivLocationHidden.setImageResource(R.drawable.common_selected_blue);
        ivLocationTo.setVisibility(View.GONE);
    }

    @Override
    public void setLocationChoose() {
        ivLocationTo.setVisibility(View.VISIBLE);
        ivLocationTo.setImageResource(R.drawable.common_selected_blue);
        ivLocationHidden.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(GroupSurroundLocationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unchanged to the presenter after the superclass has handled
        // it.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        backTitle = null;
        // The presenter cleans up before its reference is dropped; after this, anything that reads
        // mPresenter gets null.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle hook below reports the class name to the tracing engine before it
        // delegates to the superclass.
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
