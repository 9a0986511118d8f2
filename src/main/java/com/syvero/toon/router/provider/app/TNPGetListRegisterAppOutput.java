package com.syvero.toon.router.provider.app;

/**
 * An app registered on a card, as the server lists it.
 */
public class TNPGetListRegisterAppOutput {
}
