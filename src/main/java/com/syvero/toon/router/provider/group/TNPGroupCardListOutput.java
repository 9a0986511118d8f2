package com.syvero.toon.router.provider.group;

import java.util.List;

/**
 * The member cards of a group.
 */
public class TNPGroupCardListOutput {
    private List<TNPGroupCardOutput> list;

    public List<TNPGroupCardOutput> getList() {
        return list;
    }
}
