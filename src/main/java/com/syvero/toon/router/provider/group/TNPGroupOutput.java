package com.syvero.toon.router.provider.group;

import java.util.List;

/**
 * Groups as the server returns them.
 */
public class TNPGroupOutput {
    private List<TNPGroupOutputForm> list;

    public List<TNPGroupOutputForm> getList() {
        return list;
    }
}
