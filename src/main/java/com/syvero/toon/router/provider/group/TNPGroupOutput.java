package com.syvero.toon.router.provider.group;

/**
 * Output of the group server's /user/getListGroup.
 */
public class TNPGroupOutput {
}
