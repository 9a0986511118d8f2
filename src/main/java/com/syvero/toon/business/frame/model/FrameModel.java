/*
 * Sends two network requests through the shared service proxy and turns each JSON success payload
 * into a typed bean with Gson before passing it to the caller's listener. Each request wraps the
 * listener through createCallback in an anonymous CallBackStringWrapper, and its callBackSuccess
 * override does the parsing. Both request methods follow the same steps and differ only in the
 * request kind, path and result bean.
 */
package com.syvero.toon.business.frame.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.CallBackStringWrapper;
import com.syvero.network.common.ToonServiceProxy;
import com.syvero.toon.business.frame.bean.FrameBubbleListBean;
import com.syvero.toon.business.frame.bean.ShareDecryptBean;
import com.syvero.toon.business.frame.bean.ShareEncryptInput;
import com.syvero.toon.business.frame.bean.TNPGetBubbleListInput;
import com.syvero.toon.business.frame.interfaces.FrameModelListener;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;

import java.lang.reflect.Type;

public class FrameModel extends FrameBaseModel implements FrameModelListener{

    /**
     * Relative path for the bubble-list request, paired with the host in the POST call below.
     */
    private static final String getPromptingByIdList = "/user/getPromptingByIdList";
    @Override
    public void getPromptingByIdList(TNPGetBubbleListInput input, final ToonModelListener<FrameBubbleListBean> listener) {
        ToonServiceProxy.getInstance().addPostJsonRequest("api.prompting.syvero.com",
                getPromptingByIdList, new CallBackStringWrapper<FrameBubbleListBean>(createCallback(listener)) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        // If the wrapper holds no callback or the payload is null, the listener is
                        // never told of this success.
                        if (getCallback() != null && data != null) {
                            Gson gson = new Gson();
                            // The payload's toString is taken as the JSON text, so it must print
                            // as valid JSON; Gson throws a JsonSyntaxException on malformed text.
                            String json = data.toString();
                            // The TypeToken yields the same type as FrameBubbleListBean.class,
                            // because the bean type has no generic parameters.
                            Type type = new TypeToken<FrameBubbleListBean>() {}.getType();
                            FrameBubbleListBean bean = gson.fromJson(json, type);
                            getCallback().onSuccess(meta, bean);
                        }
                    }
                }, input);

    }

    @Override
    public void addOrUpdateBubble() {

    }

    /**
     * Sends a GET string request with the given input and parses the result into a
     * ShareDecryptBean in the same way as the bubble-list request.
     */
    public void decryptAnonCypherText(ShareEncryptInput input, final ToonModelListener<ShareDecryptBean> listener) {
        ToonServiceProxy.getInstance().addGetStringRequest("api.app.syvero.com",
                "/user/decryptAnonCypherText", new CallBackStringWrapper<ShareDecryptBean>(createCallback(listener)) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        if (getCallback() != null && data != null) {
                            Gson gson = new Gson();
                            String json = data.toString();
                            Type type = new TypeToken<ShareDecryptBean>() {}.getType();
                            ShareDecryptBean bean = gson.fromJson(json, type);
                            getCallback().onSuccess(meta, bean);
                        }
                    }
                }, input);

    }

}
