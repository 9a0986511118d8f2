package com.syvero.toon.router.provider.group;

/**
 * Whether the card recommends the group (1) or not (0).
 */
public class TNPCheckGroupRecommendOutput {
    private int status;

    public int getStatus() {
        return status;
    }
}
