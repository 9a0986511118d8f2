/*
 * Inflates one banner page and hands clicks anywhere on the page to an AppLaunchClickListener
 * built with this fragment.
 */
package com.syvero.toon.home.common.widget.channe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.toon.R;

/**
 * One banner page: a tap opens the app at launcherUrl.
 */
public class CommBannerFragment extends Fragment {
    /**
     * Package-private, so code in this package can set or read it; this class never assigns it.
     */
    String launcherUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.banner_fragment_common, container, false);
        view.setOnClickListener(new AppLaunchClickListener(this));
        return view;
    }
}
