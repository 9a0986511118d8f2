/*
 * The list has no setter and reads as null until something assigns the field; getList returns it
 * as stored.
 */
package com.syvero.toon.business.basicmodule.group.bean;

import java.util.List;

/**
 * A group's announcements, newest first.
 */
public class TNPGroupAfficheOutput {
    private List<GroupContent> list;

    public List<GroupContent> getList() {
        return list;
    }
}
