package com.syvero.toon.common.utils.animations;

import android.view.View;

/**
 * What a rotation animation turns and how: the view, the degrees it goes from and to, its
 * duration and how often it repeats.
 */
public class RotationParams {
    private final View view;
    private long duration;
    private float startDegrees;
    private float endDegrees;
    private int repeatCount;

    public RotationParams(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public float getStartDegrees() {
        return startDegrees;
    }

    public void setStartDegrees(float startDegrees) {
        this.startDegrees = startDegrees;
    }

    public float getEndDegrees() {
        return endDegrees;
    }

    public void setEndDegrees(float endDegrees) {
        this.endDegrees = endDegrees;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }
}
