/*
 * Tests how the user code is fetched from the open URI backend and cached. One callback records
 * each answer in call order, a `String` on success and an `int` on failure, so `results.get(0)` to
 * `results.get(2)` map to the three calls. The indexes are read straight after the calls, so the
 * callback is expected to have been answered by then.
 */
package com.syvero.toon.common.code.model;

import com.syvero.network.utils.AppInfoUtil;
import com.syvero.toon.common.code.callback.UserCodeCallback;
import com.syvero.toon.common.code.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GetToonCodeModelTest {

    @Test
    public void codeComesFromTheBackendIsCachedAndAnEmptyOneFails() {
        final List<Object> results = new ArrayList<>();
        UserCodeCallback callback = new UserCodeCallback() {
            @Override
            public void onSuccess(String code) {
                results.add(code);
            }

            @Override
            public void onFail(int code) {
                results.add(code);
            }
        };
        GetToonCodeModel.getInstance().getCodeFromOpenURI("f1", "app1", callback);
        GetToonCodeModel.getInstance().getCodeFromOpenURI("f1", "app1", callback);
        String code = (String) results.get(0);
        // A code from the backend is expected to be 32 characters long.
        assertEquals(32, code.length());
        // the second answer is the cached one: a new request signs a new time and gets another code
        assertEquals(code, results.get(1));
        // The cache key is the feed id, the app id and the domain run together, for example `f1`
        // plus `app1` plus the domain.
        assertEquals(code, SpUtils.getInstance().getToonCode("f1app1" + AppInfoUtil.getDomain()));

        // without an app id the platform gives an empty code
        GetToonCodeModel.getInstance().getCodeFromOpenURI("f1", "", callback);
        // Failure reports `-1` to `onFail`, which lands third in `results`.
        assertEquals(-1, results.get(2));
        // With an empty app id the key is the feed id and the domain only, and the test expects an
        // empty string under it, so an empty code is not cached.
        assertEquals("", SpUtils.getInstance().getToonCode("f1" + AppInfoUtil.getDomain()));
    }
}
