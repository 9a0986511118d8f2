package com.syvero.search.bean;

/**
 * Result of matching a key against a text: whether it matched, and the text's part that did.
 */
public class CheckHasKeyBean {
    private boolean hadKey;
    private String key;

    public boolean isHadKey() {
        return hadKey;
    }

    public void setHadKey(boolean hadKey) {
        this.hadKey = hadKey;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
