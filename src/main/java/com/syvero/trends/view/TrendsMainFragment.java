package com.syvero.trends.view;

import android.support.v4.app.Fragment;

/**
 * Tab of the main screen for the trends module, which this app doesn't hold: the tab shows an empty
 * page.
 */
public class TrendsMainFragment extends Fragment {
}
