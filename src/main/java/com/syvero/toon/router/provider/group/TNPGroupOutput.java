package com.syvero.toon.router.provider.group;

/**
 * The groups a list request returns.
 */
public class TNPGroupOutput {
}
