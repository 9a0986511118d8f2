package com.syvero.toon.router.provider.group;

import java.util.List;

/**
 * The groups asked for by getListGroup.
 */
public class TNPGroupOutput {
    private List<TNPGroupOutputForm> list;

    public List<TNPGroupOutputForm> getList() {
        return list;
    }

    public void setList(List<TNPGroupOutputForm> list) {
        this.list = list;
    }
}
