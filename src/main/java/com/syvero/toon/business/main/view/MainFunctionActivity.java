package com.syvero.toon.business.main.view;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseSwitchActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.rxevent.RefreshIndicatorEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Main screen: a bottom bar of tabs, each showing its fragment above it. The subclass names the
 * tabs and their look; this class builds the bar, switches the fragments (the home tab first) and
 * passes RefreshIndicatorEvents from the RxBus on to refreshIndicator.
 */
public abstract class MainFunctionActivity extends BaseSwitchActivity {
    protected TabSwitch tabNotification;
    protected TabSwitch tabTrend;
    protected TabSwitch tabMain;
    protected TabSwitch tabDiscovery;
    protected TabSwitch tabMy;
    private final List<TabSwitch> mTabSwitch = new ArrayList<>();
    private Subscription mIndicatorSubscription;

    public abstract void initFragment(List<TabSwitch> mTabSwitch);

    protected abstract void refreshStyle();

    public abstract void showTabDrawable(Drawable d1, Drawable d2, Drawable d3, Drawable d4, Drawable d5,
                                         ColorStateList colorStateList);

    public abstract void refreshIndicator(RefreshIndicatorEvent indicatorEvent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_function);
        LinearLayout tabBar = (LinearLayout) findViewById(R.id.main_tab_bar);
        initFragment(mTabSwitch);
        for (final TabSwitch tab : mTabSwitch) {
            View view = tab.createView(getLayoutInflater(), tabBar);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchFragment(tab.getIndex());
                }
            });
            tabBar.addView(view);
        }
        refreshStyle();
        mIndicatorSubscription = RxBus.getInstance().toObservable(RefreshIndicatorEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshIndicatorEvent>() {
                    @Override
                    public void call(RefreshIndicatorEvent event) {
                        refreshIndicator(event);
                    }
                });
        switchFragment(tabMain.getIndex());
    }

    /**
     * Shows the fragment of the tab with this index (made on its first show) and hides the others.
     */
    public void switchFragment(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (TabSwitch tab : mTabSwitch) {
            String tag = "tab" + tab.getIndex();
            Fragment fragment = manager.findFragmentByTag(tag);
            boolean current = tab.getIndex() == index;
            if (current && fragment == null) {
                transaction.add(R.id.main_content, Fragment.instantiate(this, tab.getFragmentClass().getName()), tag);
            } else if (current) {
                transaction.show(fragment);
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            tab.getView().setSelected(current);
        }
        transaction.commitAllowingStateLoss();
        switchFragmentChanged(index);
    }

    /**
     * Called after each switch, with the index shown.
     */
    protected void switchFragmentChanged(int index) {
    }

    /**
     * The contact tab's module is not part of this app, so it has nothing to refresh.
     */
    protected void reFreshContactTab() {
    }

    @Override
    protected void onDestroy() {
        mIndicatorSubscription.unsubscribe();
        super.onDestroy();
    }
}
