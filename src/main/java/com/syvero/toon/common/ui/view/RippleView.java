/*
 * A tap runs the normal click handling in performClick and then, unless a ripple is already
 * running, starts a 200 ms animation of a circle's radius from 0 to half the view's diagonal. Each
 * animation frame stores the radius in mRadius and invalidates. dispatchDraw paints the circle at
 * the centre, over the children, for as long as mRippling is set. When the animation ends the flag
 * is cleared, a last redraw removes the circle, and the listener, if any, is told.
 */
package com.syvero.toon.common.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A tappable layout that spreads a ripple from the middle when tapped and tells its listener once
 * the ripple has filled it.
 */
public class RippleView extends RelativeLayout {
    /**
     * Ripple length in milliseconds.
     */
    private static final int DURATION = 200;

    /**
     * Anti-aliased so the circle's edge is smooth; the colour is set in the constructor.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRippleCompleteListener mListener;
    private float mRadius;
    /**
     * True from the start of a ripple until its animation ends; it decides whether dispatchDraw
     * paints and blocks a second ripple from starting meanwhile.
     */
    private boolean mRippling;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // Makes taps reach performClick even when no click listener is attached.
        setClickable(true);
        mPaint.setColor(0x22000000);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        // The click listener runs before the ripple starts, and the framework's handled result is
        // passed back unchanged.
        boolean handled = super.performClick();
        if (!mRippling) {
            ripple();
        }
        return handled;
    }

    private void ripple() {
        mRippling = true;
        // Half the diagonal is the distance from the centre to a corner, so the final circle
        // covers the whole view; e.g. 300 by 400 gives hypot 500 and radius 250.
        ValueAnimator animator = ValueAnimator.ofFloat(0, (float) Math.hypot(getWidth(), getHeight()) / 2);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRadius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before the redraw so the last frame has no circle, and before the
                // listener so a tap made from the listener can start a new ripple.
                mRippling = false;
                invalidate();
                if (mListener != null) {
                    mListener.onComplete(RippleView.this);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mRippling) {
            // Drawn after super.dispatchDraw so the circle lies on top of the children.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mRadius, mPaint);
        }
    }

    /**
     * Told when a tap's ripple has ended.
     */
    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }
}
