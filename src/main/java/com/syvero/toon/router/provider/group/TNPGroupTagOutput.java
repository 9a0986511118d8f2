package com.syvero.toon.router.provider.group;

import java.io.Serializable;

/**
 * A tag on a group; its type tells the group's kind (902 marks a group that can't be deleted).
 */
public class TNPGroupTagOutput implements Serializable {
    private int tagType;

    public int getTagType() {
        return tagType;
    }
}
