/*
 * Holds a search request as strings set one by one, with no getters and no checks.
 */
package com.syvero.toon.business.basicmodule.group.bean;

/**
 * A search of the surroundings: the text, what kind of object, where and which page.
 */
public class TNPSearchInputForm {
    private String userId;
    private String text;
    private String objectType;
    /**
     * Location travels as one string rather than separate latitude and longitude fields, so the
     * caller builds its format.
     */
    private String latilongitude;
    private String searchCode;
    /**
     * The page number is a string too, so any page arithmetic happens before it is set.
     */
    private String pageNumber;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setLatilongitude(String latilongitude) {
        this.latilongitude = latilongitude;
    }

    public void setSearchCode(String searchCode) {
        this.searchCode = searchCode;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }
}
