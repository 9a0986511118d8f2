package com.syvero.toon.common.utils.animations;

import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Animations of views.
 */
public class AnimationForViewUtil {

    private AnimationForViewUtil() {
    }

    /**
     * Starts turning the view as params say, at an even pace; the caller cancels the returned
     * animator.
     */
    public static ObjectAnimator rotationAsy(RotationParams params) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(params.getView(), "rotation",
                params.getStartDegrees(), params.getEndDegrees());
        animator.setDuration(params.getDuration());
        animator.setRepeatCount(params.getRepeatCount());
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        return animator;
    }
}
