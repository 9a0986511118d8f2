package com.syvero.toon.business.bean;

import java.util.List;

/**
 * A list the company server answers with.
 */
public class CompanyDataEntity<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
