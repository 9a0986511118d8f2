package com.syvero.toon.business.basicmodule.card.interfaces;

/**
 * Hears the value picked in a picker.
 */
public interface IWheelDataChangeCallback {
    void wheelDataChangeCallback(String str);
}
