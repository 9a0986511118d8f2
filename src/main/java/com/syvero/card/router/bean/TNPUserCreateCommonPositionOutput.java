/*
 * UserModuleRouter.addCommonPosition fills this with the position the user module returned. The
 * setter keeps whatever it is given, null included.
 */
package com.syvero.card.router.bean;

import com.syvero.toon.bean.TNPUserCommonPosition;

/**
 * The common position the server added.
 */
public class TNPUserCreateCommonPositionOutput {
    private TNPUserCommonPosition commonPosition;

    public TNPUserCommonPosition getCommonPosition() {
        return commonPosition;
    }

    public void setCommonPosition(TNPUserCommonPosition commonPosition) {
        this.commonPosition = commonPosition;
    }
}
