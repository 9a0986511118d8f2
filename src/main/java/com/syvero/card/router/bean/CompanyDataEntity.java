package com.syvero.card.router.bean;

import java.util.List;

/**
 * A list from the company module, with the version it stands at.
 */
public class CompanyDataEntity<T> {
    private List<T> list;
    private long version;

    public List<T> getList() {
        return list;
    }

    public long getVersion() {
        return version;
    }
}
