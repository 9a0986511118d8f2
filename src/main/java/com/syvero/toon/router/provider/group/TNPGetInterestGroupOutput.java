package com.syvero.toon.router.provider.group;

import java.util.List;

/**
 * Groups that share the card's categories.
 */
public class TNPGetInterestGroupOutput {
    private List<TNPGroupOutputForm> list;
}
