package com.syvero.toon.router.provider.app;

/**
 * The apps of a card, as the server lists them.
 */
public class TNPToonAppListOutput {
}
