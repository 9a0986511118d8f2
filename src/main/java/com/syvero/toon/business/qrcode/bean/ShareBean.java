package com.syvero.toon.business.qrcode.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * What the share panel offers: one map per channel (its "shareChannel" and what it sends), the
 * screen the share comes from and the id of what is shared.
 */
public class ShareBean implements Serializable {
    private List<Map<String, Object>> list;
    private int shareSource;
    private String shareId;

    public List<Map<String, Object>> getList() {
        return list;
    }

    public void setList(List<Map<String, Object>> list) {
        this.list = list;
    }

    public void setShareSource(int shareSource) {
        this.shareSource = shareSource;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }
}
