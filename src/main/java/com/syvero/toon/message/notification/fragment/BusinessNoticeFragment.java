package com.syvero.toon.message.notification.fragment;

import android.support.v4.app.Fragment;

/**
 * Tab of the main screen for the notification module, which this app doesn't hold: the tab shows an empty
 * page.
 */
public class BusinessNoticeFragment extends Fragment {
}
