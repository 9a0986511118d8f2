package com.syvero.toon.router.provider.group;

/**
 * Input of the group server's /user/getListGroup.
 */
public class TNPGetListGroupInputForm {
}
