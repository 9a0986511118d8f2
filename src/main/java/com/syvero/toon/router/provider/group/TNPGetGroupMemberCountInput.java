package com.syvero.toon.router.provider.group;

import java.util.List;

/**
 * The groups whose member counts are asked for.
 */
public class TNPGetGroupMemberCountInput {
    private List<String> list;

    public void setList(List<String> list) {
        this.list = list;
    }
}
