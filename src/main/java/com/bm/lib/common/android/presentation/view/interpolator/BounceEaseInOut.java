/*
 * Bounce ease-in-out: the first half is a compressed bounce ease-in scaled into 0..0.5, and the
 * second half is a compressed BounceEaseOut scaled into 0.5..1.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Bounce easing, ease in and out.
 */
public class BounceEaseInOut implements TimeInterpolator {
    private static final float OVERSHOOT = 1.70158f;
    BounceEaseOut bounce = new BounceEaseOut();

    @Override
    public float getInterpolation(float input) {
        // At input 0.5 the second branch runs and returns exactly 0.5, matching where the first
        // half ends.
        if (input < 0.5f) {
            return (1-bounce.getInterpolation(1-input*2))*0.5f;
        }
        return (1+bounce.getInterpolation(input*2-1))*0.5f;
    }
}
