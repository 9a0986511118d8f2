/*
 * UserModuleRouter.getListCommonPosition fills this. The setter keeps the same list object it is
 * given, without copying it.
 */
package com.syvero.card.router.bean;

import com.syvero.toon.bean.TNPUserCommonPosition;

import java.util.List;

/**
 * The user's common positions.
 */
public class TNPUserGetListCommonPositionOutput {
    private List<TNPUserCommonPosition> listObj;

    public List<TNPUserCommonPosition> getListObj() {
        return listObj;
    }

    public void setListObj(List<TNPUserCommonPosition> listObj) {
        this.listObj = listObj;
    }
}
