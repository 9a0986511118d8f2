/*
 * Stand-in for the APM agent's BitmapFactory wrapper (outside code that can't be had): hands on
 * to BitmapFactory.
 */
package com.networkbench.agent.impl.instrumentation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

public class NBSBitmapFactoryInstrumentation {
    public static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        return BitmapFactory.decodeStream(is, outPadding, opts);
    }
}
