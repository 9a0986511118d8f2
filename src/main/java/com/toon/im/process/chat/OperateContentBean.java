package com.toon.im.process.chat;

import java.io.Serializable;

/**
 * What an operate message does to an earlier message: which one (msgId) and how (catalogId, 1 =
 * withdrawn).
 */
public class OperateContentBean implements Serializable {
    private String msgId;
    private int catalogId;

    public String getMsgId() {
        return msgId;
    }

    public int getCatalogId() {
        return catalogId;
    }
}
