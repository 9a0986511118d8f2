/*
 * Exercises the frame model's two listener-based calls and collects every callback result, in
 * order, into one shared list, so later assertions pick results by position. The first call asks
 * for bubble counts for three feed ids and reads back one bubble per id. The second turns a cypher
 * text made by the scan router back into its feed id, then sends an unknown text and expects a
 * failure code.
 */
package com.syvero.toon.business.frame;

import com.syvero.toon.business.frame.bean.FrameBubbleListBean;
import com.syvero.toon.business.frame.bean.ShareDecryptBean;
import com.syvero.toon.business.frame.bean.ShareEncryptInput;
import com.syvero.toon.business.frame.bean.TNPGetBubbleListInput;
import com.syvero.toon.business.frame.model.FrameModel;
import com.syvero.toon.business.qrcode.router.ScanRouter;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FrameModelTest {

    /**
     * Turns a result list into a listener: success appends the data object and failure appends the
     * int code boxed as an Integer, so an element's type shows which callback fired. The meta
     * argument is dropped.
     */
    static <T> ToonModelListener<T> into(final List<Object> results) {
        return new ToonModelListener<T>() {
            @Override
            public void onSuccess(MetaBean meta, T data) {
                results.add(data);
            }

            @Override
            public void onFail(int code) {
                results.add(code);
            }
        };
    }

    @Test
    public void bubblesPerFeedAndAShareCodeReadBack() {
        List<Object> results = new ArrayList<>();
        TNPGetBubbleListInput input = new TNPGetBubbleListInput();
        input.setFeedIdList(Arrays.asList("c_1001", "g_2001", "c_9"));
        // The list is read right after this call, so the test relies on the listener firing before
        // the call returns.
        new FrameModel().getPromptingByIdList(input, FrameModelTest.<FrameBubbleListBean>into(results));
        StringBuilder counts = new StringBuilder();
        for (FrameBubbleListBean.Bubble bubble : ((FrameBubbleListBean) results.get(0)).getList()) {
            counts.append(bubble.getFeedId()).append('=').append(bubble.getCount()).append(' ');
        }
        // Counts follow the order of the input ids, and an id with no bubbles still appears with
        // count 0, as c_9 shows. The trailing space comes from the loop appending one after every
        // entry.
        assertEquals("c_1001=2 g_2001=5 c_9=0 ", counts.toString());

        ShareEncryptInput code = new ShareEncryptInput();
        // toBlocking().first() waits for the observable's first emission, which yields the cypher
        // text as a plain string.
        code.setCypherText(new ScanRouter().generateAnonCypherText("{\"feedId\":\"g_2001\"}").toBlocking().first());
        new FrameModel().decryptAnonCypherText(code, FrameModelTest.<ShareDecryptBean>into(results));
        // Index 1 because index 0 still holds the bubble list from the first call.
        assertEquals("g_2001", ((ShareDecryptBean) results.get(1)).getFeedId());
        code.setCypherText("unknown");
        new FrameModel().decryptAnonCypherText(code, FrameModelTest.<ShareDecryptBean>into(results));
        // 102 is boxed to an Integer and compared by equals with what onFail appended, so this
        // passes only when the failure callback fired with that code.
        assertEquals(102, results.get(2));
    }
}
