package com.syvero.toon.router.provider.card;

import java.io.Serializable;

/**
 * A self-description label of a card, and whether it is checked on the edit screen.
 */
public class TNPUserCardSelfIntrolLabel implements Serializable {
    private Integer labelId;
    private String name;
    private boolean check;

    public Integer getLabelId() {
        return labelId;
    }

    public void setLabelId(Integer labelId) {
        this.labelId = labelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
