package com.syvero.search.bean;

/**
 * What the result view is shown for: how many types have results, whether they are local, and
 * the searched type.
 */
public class ShowResultViewParams {
    private final int typeCount;
    private final boolean localSearch;
    private final String searchType;

    public ShowResultViewParams(int typeCount, boolean localSearch, String searchType) {
        this.typeCount = typeCount;
        this.localSearch = localSearch;
        this.searchType = searchType;
    }

    public int getTypeCount() {
        return typeCount;
    }

    public boolean isLocalSearch() {
        return localSearch;
    }

    public String getSearchType() {
        return searchType;
    }
}
