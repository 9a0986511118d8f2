package com.syvero.toon.router.provider.app;

import java.util.List;

/**
 * The apps of a card, as the server lists them.
 */
public class TNPToonAppListOutput {
    private List<TNPToonAppOutput> list;

    public List<TNPToonAppOutput> getList() {
        return list;
    }
}
