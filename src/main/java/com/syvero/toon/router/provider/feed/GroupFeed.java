package com.syvero.toon.router.provider.feed;

/**
 * A group's feed.
 */
public class GroupFeed extends TNPFeed {
}
