package com.syvero.toon.router.provider.group;

/**
 * A user whose cards are looked up in a group.
 */
public class TNPGetGroupByUserInput {
    private String feedId;
    private String userId;
}
