package com.syvero.toon.business.basicmodule.card.interfaces;

/**
 * The buttons of a dialog on the card settings screen.
 */
public interface ICardOtherSettingDialogCallBack {
    void doOk();

    void doCancel();
}
