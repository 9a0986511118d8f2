package com.syvero.toon.business.frame.model;

import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;

/**
 * Base of the frame's models: hands the network layer's replies on to a model listener, a reply
 * whose meta code is not 0 as a failure with that code.
 */
public class FrameBaseModel {

    protected <T> ToonCallback<T> createCallback(final ToonModelListener<T> listener) {
        return new ToonCallback<T>() {
            @Override
            public void onSuccess(MetaBean meta, T data) {
                if (listener == null) {
                    return;
                }
                if (meta != null && meta.getCode() != 0) {
                    listener.onFail(meta.getCode());
                } else {
                    listener.onSuccess(meta, data);
                }
            }

            @Override
            public void onFail(int code) {
                if (listener != null) {
                    listener.onFail(code);
                }
            }
        };
    }
}
