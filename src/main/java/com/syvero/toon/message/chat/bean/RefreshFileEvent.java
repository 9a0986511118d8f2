package com.syvero.toon.message.chat.bean;

import com.toon.im.process.chat.MessageFileBean;

/**
 * Sent on RxBus when a file message's transfer changes: 1 started or stopped, 3 finished.
 */
public class RefreshFileEvent {
    private int refreshType;
    private MessageFileBean fileBean;

    public int getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }

    public void setFileBean(MessageFileBean fileBean) {
        this.fileBean = fileBean;
    }
}
