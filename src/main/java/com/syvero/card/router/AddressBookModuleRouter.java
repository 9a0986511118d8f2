package com.syvero.card.router;

/**
 * The card module's call to the address book module (toon://addressBookProvider).
 */
public class AddressBookModuleRouter extends BaseModuleRouter {

    public AddressBookModuleRouter() {
        super("addressBookProvider");
    }

    /**
     * Marks the phone contact of mobile as having exchanged cards with feedId.
     */
    public void setExchangeStatus(String mobile, String feedId) {
        open("/setExchangeStatus", mobile, feedId).call();
    }
}
