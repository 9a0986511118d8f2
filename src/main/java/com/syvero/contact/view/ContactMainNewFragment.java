package com.syvero.contact.view;

import android.support.v4.app.Fragment;

/**
 * Tab of the main screen for the contact module, which this app doesn't hold: the tab shows an empty
 * page.
 */
public class ContactMainNewFragment extends Fragment {
}
