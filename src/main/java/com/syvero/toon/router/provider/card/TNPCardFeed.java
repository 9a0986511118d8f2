package com.syvero.toon.router.provider.card;

import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * One of my own cards.
 */
public class TNPCardFeed extends TNPFeed {
}
