package com.syvero.toon.router.provider.group;

import java.util.List;

/**
 * Groups that share the card's categories.
 */
public class TNPGetInterestGroupOutput {
    private List<TNPGroupOutputForm> list;

    public List<TNPGroupOutputForm> getList() {
        return list;
    }

    public void setList(List<TNPGroupOutputForm> list) {
        this.list = list;
    }
}
