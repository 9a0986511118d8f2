package com.syvero.toon.common.utils.sync.androidRouterProxy;

import com.tangxiaolv.router.operators.CPromise;

/**
 * A route opened through ToonRouterProxy: the customized route (cPromise), when there is one, and
 * the app's own route (cPromiseDef).
 */
public class CPromiseProxy<R> {
    private CPromise<R> cPromise;
    private CPromise<R> cPromiseDef;

    public void setcPromise(CPromise<R> cPromise) {
        this.cPromise = cPromise;
    }

    public void setcPromiseDef(CPromise<R> cPromiseDef) {
        this.cPromiseDef = cPromiseDef;
    }
}
