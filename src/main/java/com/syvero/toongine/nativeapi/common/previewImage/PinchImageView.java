/*
 * Every touch event goes to a ScaleGestureDetector. Its onScale keeps the running zoom in mScale,
 * clamped between 1 and MAX_SCALE, and applies each step to mMatrix about the gesture's focus
 * point. The first step after FIT_CENTER copies the fitted matrix and switches to MATRIX. reset
 * restores the counter and FIT_CENTER.
 */
package com.syvero.toongine.nativeapi.common.previewImage;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that two fingers zoom (from 1x to 4x, about the fingers' middle); reset shows the
 * whole image again.
 */
public class PinchImageView extends ImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mDetector;
    private float mScale = 1f;

    public PinchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the new total to 1..MAX_SCALE, then divides by the old total to get this
                // step's factor. For example, at mScale 3 with a gesture factor of 1.5, the total
                // 4.5 clamps to 4 and the step is 4/3.
                float factor = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor())) / mScale;
                mScale *= factor;
                // The first pinch after FIT_CENTER copies the matrix that FIT_CENTER produced.
                // Zooming then starts from the fitted image rather than from an identity matrix,
                // which would make the picture jump.
                if (getScaleType() != ScaleType.MATRIX) {
                    mMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDetector.onTouchEvent(event);
        // Returning true keeps the later events of the gesture coming here, and the detector needs
        // them to follow the fingers.
        return true;
    }

    public void reset() {
        // Putting mScale back to 1 and the scale type to FIT_CENTER makes the next pinch start
        // again from the fitted matrix.
        mScale = 1f;
        mMatrix.reset();
        setScaleType(ScaleType.FIT_CENTER);
    }
}
