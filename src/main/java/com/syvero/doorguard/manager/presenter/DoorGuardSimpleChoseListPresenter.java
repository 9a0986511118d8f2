/*
 * Filters a list of chooser entries by keyword and passes the matches, in their original order, to
 * the view set through setView.
 */
package com.syvero.doorguard.manager.presenter;

import com.syvero.doorguard.manager.contract.DoorGuardSimpleChoseListContract;
import com.syvero.doorguard.manager.view.DoorGuardSimpleChoseListActivity;

import java.util.ArrayList;
import java.util.List;

public class DoorGuardSimpleChoseListPresenter implements DoorGuardSimpleChoseListContract.Presenter {
    DoorGuardSimpleChoseListContract.View mView;

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }

    @Override
    public void setView(DoorGuardSimpleChoseListContract.View view) {
        mView = view;
    }

    @Override
    public void getSearchList(String key, ArrayList<DoorGuardSimpleChoseListActivity.Bean> allList) {
        // The match is a case-sensitive substring test, so an empty key returns every entry. For
        // example, key "Ro" keeps "Room 1" but not "room 2".
        List<DoorGuardSimpleChoseListActivity.Bean> temp = new ArrayList<>();
        for (DoorGuardSimpleChoseListActivity.Bean item : allList) {
            // A name matches when it contains the key. A null name or null key throws.
            if (item.getName().contains(key)) temp.add(item);
        }
        mView.onSearchResult(temp);
    }
}
