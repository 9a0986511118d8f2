/*
 * onDraw and onTouchEvent split the height into the same 27 equal rows, so the letter reported is
 * the one drawn under the finger. Reports repeat on every down and move event, even within one
 * row, and stop on lift or cancel.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syvero.toon.common.utils.ScreenUtil;

/**
 * The side bar of letters A-Z and #; touching or dragging over it tells the listener the letter
 * under the finger and its index.
 */
public class MyLetterListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s, int cho);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(ScreenUtil.dp2px(11));
        mPaint.setColor(0xFF999999);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits a quarter row above each row's bottom: on a 540 px high view rows
            // are 20 px, so A is drawn at y 15 and # at y 535.
            canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * (i + 1) - rowHeight / 4, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scales y to a row: y 250 on that 540 px view gives 12, the letter M. A y at or below the
        // bottom edge, or a full row above the top, gives an index that the check below drops.
        int index = getHeight() == 0 ? 0 : (int) (event.getY() / getHeight() * LETTERS.length);
        if (mListener != null && index >= 0 && index < LETTERS.length
                && event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL) {
            mListener.onTouchingLetterChanged(LETTERS[index], index);
        }
        return true;
    }
}
