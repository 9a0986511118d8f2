package com.syvero.toon.router.provider.company;

/**
 * A staff card, as the server returns it.
 */
public class StaffCardEntity {
}
