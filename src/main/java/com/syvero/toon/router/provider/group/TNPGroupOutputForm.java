package com.syvero.toon.router.provider.group;

/**
 * A group's settings: its version and how members join (enrollType 0 free, 1 by application).
 */
public class TNPGroupOutputForm {
    private Long version;
    private int enrollType;

    public Long getVersion() {
        return version;
    }

    public int getEnrollType() {
        return enrollType;
    }
}
