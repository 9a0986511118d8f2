/*
 * Serializable holder of one category's id, name and type, all strings with a getter and setter
 * each, so it can travel in an Intent or Bundle.
 */
package com.syvero.toon.router.provider.group;

import java.io.Serializable;

/**
 * A category groups can be filed under.
 */
public class TNPSubscribeCategory implements Serializable {
    private String categoryId;
    private String categoryName;
    /**
     * Kept as free text; nothing here checks its value.
     */
    private String type;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
