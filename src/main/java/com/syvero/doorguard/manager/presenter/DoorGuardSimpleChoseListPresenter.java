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
        List<DoorGuardSimpleChoseListActivity.Bean> temp = new ArrayList<>();
        for (DoorGuardSimpleChoseListActivity.Bean item : allList) {
            String tag1;
            String tag2;
            // The longer of name and key must contain the shorter. So key "abc" matches names
            // "ab", "abc" and "xabcx"; equal lengths need an exact match. A null name or null key
            // throws.
            if (item.getName().length() > key.length()) {
                tag1 = item.getName();
                tag2 = key;
            } else {
                tag2 = item.getName();
                tag1 = key;
            }
            if (tag1.contains(tag2)) temp.add(item);
        }
        mView.onSearchResult(temp);
    }
}
