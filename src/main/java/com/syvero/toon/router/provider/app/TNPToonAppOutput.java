package com.syvero.toon.router.provider.app;

/**
 * One app in a card's app list.
 */
public class TNPToonAppOutput {
}
