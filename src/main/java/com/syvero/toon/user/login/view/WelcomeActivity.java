/*
 * Runs the launch in one pass: onCreate sets the layout, makes a WelcomePresenter and asks it to
 * loadData, then calls login at once. login starts the main function screen and finishes this one.
 * The presenter lives in mPresenter until onDestroy hands it onDestroyPresenter.
 */
package com.syvero.toon.user.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.toon.R;
import com.syvero.toon.business.main.view.ZQBMainFunctionActivity;
import com.syvero.toon.user.login.contract.WelcomeContract;
import com.syvero.toon.user.login.presenter.WelcomePresenter;

/**
 * The launcher: shows the welcome screen, lets the presenter set up the third-party agents and
 * the first-start flags, then goes on to the main screen.
 */
public class WelcomeActivity extends Activity implements WelcomeContract.View {

    private WelcomeContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // The presenter has to be set before the next line, which calls loadData through
        // mPresenter.
        setPresenter(new WelcomePresenter());
        mPresenter.loadData(true);
        // login is called as soon as loadData returns; nothing here waits on any work loadData may
        // start.
        login();
    }

    @Override
    public void setPresenter(WelcomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void login() {
        startActivity(new Intent(this, ZQBMainFunctionActivity.class));
        // Finishing takes this screen off the back stack, so going back from the main screen does
        // not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release what it holds once this screen is gone.
        mPresenter.onDestroyPresenter();
    }
}
