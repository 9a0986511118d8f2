package com.syvero.toon.common.dialog.listener;

/**
 * Hears which button of a two-button dialog was pressed.
 */
public interface DialogViewListener {

    void btnLeftCancel();

    void btnRightConfirm();

    /**
     * For a dialog whose buttons only close it.
     */
    class DialogViewListenerImpl implements DialogViewListener {
        @Override
        public void btnLeftCancel() {
        }

        @Override
        public void btnRightConfirm() {
        }
    }
}
