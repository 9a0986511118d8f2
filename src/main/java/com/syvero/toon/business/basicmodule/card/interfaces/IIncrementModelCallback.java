package com.syvero.toon.business.basicmodule.card.interfaces;

import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.tangxiaolv.router.VPromise;

/**
 * A callback of an incremental sync step, holding the promise the sync settles when it ends.
 */
public abstract class IIncrementModelCallback<T> extends ToonCallback<T> {
    protected VPromise promise;

    public IIncrementModelCallback(VPromise promise) {
        this.promise = promise;
    }
}
