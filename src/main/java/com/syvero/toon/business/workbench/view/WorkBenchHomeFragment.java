package com.syvero.toon.business.workbench.view;

import android.support.v4.app.Fragment;

/**
 * Tab of the main screen for the workbench module, which this app doesn't hold: the tab shows an empty
 * page.
 */
public class WorkBenchHomeFragment extends Fragment {
}
