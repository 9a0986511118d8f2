package com.syvero.toon.router.provider.feed;

/**
 * A colleague's staff card.
 */
public class TNPStaffCardItem extends TNPFeed {
}
