package com.syvero.toon.common.rxevent;

/**
 * Sent on the RxBus to mark a bottom tab: functionType names the tab, type "0" asks for a plain
 * dot (shown or not), any other type for the count in cornerCount.
 */
public class RefreshIndicatorEvent {
    private final int functionType;
    private final String type;
    private final boolean showIndicator;
    private final int cornerCount;

    public RefreshIndicatorEvent(int functionType, String type, boolean showIndicator, int cornerCount) {
        this.functionType = functionType;
        this.type = type;
        this.showIndicator = showIndicator;
        this.cornerCount = cornerCount;
    }

    public int getFunctionType() {
        return functionType;
    }

    public String getType() {
        return type;
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }

    public int getCornerCount() {
        return cornerCount;
    }
}
