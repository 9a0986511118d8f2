package com.syvero.toon.business.basicmodule.group.bean;

/**
 * Asks for the default recommendations of a kind ("2" groups).
 */
public class TNPGetDefaultGroupRecommendInputForm {
    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
