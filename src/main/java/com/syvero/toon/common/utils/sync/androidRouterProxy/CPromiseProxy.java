package com.syvero.toon.common.utils.sync.androidRouterProxy;

import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;
import com.tangxiaolv.router.operators.CPromise;

/**
 * A route opened through ToonRouterProxy: the customized route (cPromise), when there is one, is
 * tried first; when it fails or gives nothing, the app's own route (cPromiseDef) answers.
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

    public void call() {
        call(null, null);
    }

    public void call(Resolve<R> resolve) {
        call(resolve, null);
    }

    public void call(final Resolve<R> resolve, final Reject reject) {
        if (cPromise == null) {
            cPromiseDef.call(resolve, reject);
            return;
        }
        cPromise.call(resolve, new Reject() {
            @Override
            public void call(Exception error) {
                cPromiseDef.call(resolve, reject);
            }
        });
    }
}
