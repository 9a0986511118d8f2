package com.syvero.toon.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syvero.toon.bean.AddressBookBean;

/**
 * The frame's calls to the address book module: saving a card's details to the phone's contacts.
 */
public class AddressBookModuleRouterFrame extends BaseModuleRouterFrame {
    private static final String HOST = "addressBookProvider";

    /**
     * Offers, under parentView, to save the details as a new contact or into an existing one.
     */
    public void saveAddressBook(Context context, View parentView, AddressBookBean bean) {
        call(HOST, "/saveAddressBook", args("context", context, "parentView", parentView, "bean", bean));
    }

    /**
     * Saves the details into the contact the system contacts screen chose (data).
     */
    public void openSystemContact(Activity activity, Intent data, AddressBookBean bean) {
        call(HOST, "/openSystemContact", args("activity", activity, "data", data, "bean", bean));
    }
}
