package com.syvero.toon.router;

import com.syvero.toon.router.provider.contact.TNPSetSwitchInput;

import rx.Observable;

/**
 * The frame's calls to the blacklist module: putting a card on my blacklist and taking it off.
 */
public class BlackListModuleRouterFrame extends BaseModuleRouterFrame {
    private static final String HOST = "blackListProvider";

    public Observable<Object> switchOn(TNPSetSwitchInput input) {
        return observable(HOST, "/switchOn", args("input", input));
    }

    public Observable<Object> switchOff(TNPSetSwitchInput input) {
        return observable(HOST, "/switchOff", args("input", input));
    }
}
