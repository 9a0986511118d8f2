package com.syvero.toon.router.provider.contact;

/**
 * Tells the contact lists to reload.
 */
public class RefreshContactEvent {
}
