package com.syvero.search.mvp.view;

/**
 * What a search screen shows for its presenter: loading, a refresh, a failure.
 */
public interface IView {

    void onShowLoading(int method);

    void onRefreshDatas();

    /**
     * @param failType 0 no network, 1 no result; a request's failure gives its own code
     */
    void onFail(int failType, String method);
}
