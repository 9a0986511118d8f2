package com.syvero.toon.business.basicmodule.group.bean;

import java.util.List;

/**
 * One page of a search of the surroundings.
 */
public class TNPSearchResult {
    private List<TNPSearchSnapshot> snapshotList;

    public List<TNPSearchSnapshot> getSnapshotList() {
        return snapshotList;
    }
}
