package com.syvero.toon.bean;

/**
 * A card's details as the phone's address book takes them: name, phone and avatar.
 */
public class AddressBookBean {
    private String name;
    private String phone;
    private byte[] avatar;
}
