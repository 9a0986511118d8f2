/*
 * Draws a horizontal progress bar: the track paint fills the whole view, and the done paint fills
 * from the left edge a width equal to the stored percentage of the view's width.
 */
package com.syvero.toon.message.chat.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The bar of a file transfer's progress, in percent.
 */
public class FileProgressView extends View {
    private final Paint mTrack = new Paint();
    private final Paint mDone = new Paint();
    private long mCurrent;

    public FileProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrack.setColor(0xFFDDDEE3);
        mDone.setColor(0xFF007AFF);
    }

    /**
     * Clamps to 0..100, so 130 draws a full bar and -5 an empty one, then asks for a redraw.
     */
    public void setCurrent(long percent) {
        mCurrent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), mTrack);
        // Float division keeps fractional widths; e.g. 37 on a 200 px wide view fills up to x =
        // 74.
        canvas.drawRect(0, 0, getWidth() * mCurrent / 100f, getHeight(), mDone);
    }
}
