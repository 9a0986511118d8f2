/*
 * Holds one search type's code and name; toString prints both in a braced, quoted form.
 */
package com.syvero.search.bean;

/**
 * One search type of /aggregation/getSearchType.
 */
public class GreatSearchTypeBean {
    private String code;
    private String name;

    @Override
    public String toString() {
        return "GreatSearchTypeBean{code='" + code + "', name='" + name + "'}";
    }
}
