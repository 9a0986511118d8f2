package com.syvero.toon.message.chat.utils;

/**
 * Sent on RxBus when the chat's stored messages changed: 3 after files were deleted.
 */
public class RefreshChatActivityEvent {
    private final int refreshType;

    public RefreshChatActivityEvent(int refreshType) {
        this.refreshType = refreshType;
    }

    public int getRefreshType() {
        return refreshType;
    }
}
