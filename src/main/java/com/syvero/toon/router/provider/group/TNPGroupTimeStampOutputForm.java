package com.syvero.toon.router.provider.group;

/**
 * What a removal answers: the time of the change.
 */
public class TNPGroupTimeStampOutputForm {
    private long timeStamp;
}
