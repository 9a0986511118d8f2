package com.syvero.toon.business.company.view.customview;

/**
 * Hears the value picked in a chooser.
 */
public interface IWheelDataChangeCallback {
    void wheelDataChangeCallback(String data);
}
