package com.syvero.toon.business.basicmodule.group.bean;

import com.syvero.toon.router.provider.feed.GroupFeed;
import java.util.List;

/**
 * The changes to the user's groups since a version: the group feeds changed (isDel "0" for a link
 * gone) and the version now.
 */
public class TNPGroupFeedIncrementOutput {
    private String version;
    private List<GroupFeed> list;

    public String getVersion() {
        return version;
    }

    public List<GroupFeed> getList() {
        return list;
    }
}
