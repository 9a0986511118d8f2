package com.syvero.toon.router.provider.group;

import java.util.List;

/**
 * The user's cards that are members of the group.
 */
public class TNPGroupCardByUserMapOutput {
    private List<TNPGroupCardOutput> list;
}
