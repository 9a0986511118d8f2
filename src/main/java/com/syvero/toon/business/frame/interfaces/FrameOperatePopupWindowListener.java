package com.syvero.toon.business.frame.interfaces;

/**
 * The two choices of the "more" screen's two-button sheet.
 */
public interface FrameOperatePopupWindowListener {
    void dealFirst();

    void dealSecond();
}
