package com.syvero.toon.business.bean;

/**
 * A card's place: how it is shown (status), its coordinates as "latitude,longitude", its address
 * and its area code.
 */
public class CardLocation {
    private String status;
    private String coordinate;
    private String address;
    private String adCode;

    public CardLocation(String status, String coordinate, String address, String adCode) {
        this.status = status;
        this.coordinate = coordinate;
        this.address = address;
        this.adCode = adCode;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public String getAddress() {
        return address;
    }
}
