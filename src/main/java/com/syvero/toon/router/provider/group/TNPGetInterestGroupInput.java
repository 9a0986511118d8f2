package com.syvero.toon.router.provider.group;

/**
 * The card whose interest groups are asked for.
 */
public class TNPGetInterestGroupInput {
    private String feedId;
}
