/*
 * A tactic's id and name, of which only the name can be read.
 */
package com.syvero.doorguard.manager.bean;

/**
 * 小区的一个门卡策略
 */
public class TNPBeaconAdminTacticsListItemResult {
    private String tacticId;
    private String tacticName;

    public String getTacticName() {
        return tacticName;
    }
}
