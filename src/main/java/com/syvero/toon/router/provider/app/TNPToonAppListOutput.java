package com.syvero.toon.router.provider.app;

import java.util.List;

/**
 * The apps recommended on a card or group.
 */
public class TNPToonAppListOutput {
    private List<TNPToonAppOutput> list;

    public List<TNPToonAppOutput> getList() {
        return list;
    }
}
