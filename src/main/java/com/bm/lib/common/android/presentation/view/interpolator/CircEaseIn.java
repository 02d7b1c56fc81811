/*
 * Circular ease-in: follows a quarter circle, 1 - sqrt(1 - input²), staying flat near 0 and rising
 * steeply toward 1.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Circular easing, ease in.
 */
public class CircEaseIn implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) (1 - Math.sqrt(1 - input * input));
    }
}
