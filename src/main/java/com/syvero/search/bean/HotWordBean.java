package com.syvero.search.bean;

import java.util.List;

/**
 * The hot search words of a type.
 */
public class HotWordBean {
    private List<String> hotSearchWord;

    public List<String> getHotSearchWord() {
        return hotSearchWord;
    }
}
