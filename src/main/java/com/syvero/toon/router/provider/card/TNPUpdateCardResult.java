package com.syvero.toon.router.provider.card;

/**
 * The server's answer to a card update: the card as it now stands.
 */
public class TNPUpdateCardResult {
    private String feedId;
}
