package com.syvero.toon.router.provider.app;

import java.util.List;

/**
 * The apps recommended to a card, as the server lists them.
 */
public class TNPToonAppListOutput {
    private List<TNPToonAppOutput> appList;

    public List<TNPToonAppOutput> getAppList() {
        return appList;
    }
}
