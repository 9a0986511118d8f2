/*
 * Lets the user choose how a group's location is set and hands that choice back to the screen that
 * opened this one. setType ticks the row that matches the mode passed in. Choosing no location
 * returns TYPE "1" at once. Choosing a position first opens GroupSpecLocationActivity with the
 * current address, and only a picker result that carries an address is passed up, as ADDRESS,
 * before this screen closes. The click and result handlers read the view's context, so they must
 * run before onDestroyPresenter clears the view.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.basicmodule.group.configs.GroupConfigs;
import com.syvero.toon.business.basicmodule.group.contract.GroupSurroundLocationContract;
import com.syvero.toon.business.basicmodule.group.view.GroupSpecLocationActivity;

/**
 * Whether the group shows no location ("type" "1" handed back) or a position picked on the next
 * screen ("address" handed back).
 */
public class GroupSurroundLocationPresenter implements GroupSurroundLocationContract.Presenter {
    private GroupSurroundLocationContract.View mView;
    /**
     * Mode code from the caller; only "1" and "0" are acted on.
     */
    private String type;
    private String address;

    public GroupSurroundLocationPresenter(GroupSurroundLocationContract.View view, String type, String address) {
        this.mView = view;
        this.type = type;
        this.address = address;
    }

    /**
     * Ticks the row of the current mode: "1" no location, "0" a chosen one.
     */
    @Override
    public void setType() {
        // Any other value, null included, leaves both rows unticked.
        if ("1".equals(type)) {
            mView.setHiddenLocationChoose();
        } else if ("0".equals(type)) {
            mView.setLocationChoose();
        }
    }

    @Override
    public void onHiddenLocationClick() {
        mView.setHiddenLocationChoose();
        // The view's context is cast to Activity, so the view must be hosted by one.
        Activity activity = (Activity) mView.getContext();
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(GroupConfigs.TYPE, "1"));
        activity.finish();
    }

    @Override
    public void onToLocationClick() {
        Activity activity = (Activity) mView.getContext();
        Intent intent = new Intent(activity, GroupSpecLocationActivity.class);
        intent.putExtra(GroupConfigs.ADDRESS, address);
        activity.startActivityForResult(intent, GroupConfigs.GROUP_SURROUND);
    }

    /**
     * The position picked is handed on to this screen's caller.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, another request code, or a reply without an address leaves this screen
        // open and unchanged.
        if (requestCode == GroupConfigs.GROUP_SURROUND && resultCode == Activity.RESULT_OK
                && data != null && data.getSerializableExtra(GroupConfigs.ADDRESS) != null) {
            mView.setLocationChoose();
            Activity activity = (Activity) mView.getContext();
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(GroupConfigs.ADDRESS,
                    data.getSerializableExtra(GroupConfigs.ADDRESS)));
            activity.finish();
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
