package com.syvero.toon.business.frame.interfaces;

import com.syvero.toon.business.frame.bean.FrameBubbleListBean;
import com.syvero.toon.business.frame.bean.TNPGetBubbleListInput;
import com.syvero.toon.common.toontnp.common.ToonModelListener;

/**
 * The frame model's requests: the bubbles (prompts) of a list of feeds.
 */
public interface FrameModelListener {
    void getPromptingByIdList(TNPGetBubbleListInput input, ToonModelListener<FrameBubbleListBean> listener);

    void addOrUpdateBubble();
}
