/*
 * Back ease-in-out curve built from two back halves that meet at 0.5. The first half dips below 0,
 * and the second overshoots above 1 before settling exactly at 1.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Back easing, ease in and out.
 */
public class BackEaseInOut implements TimeInterpolator {
    /**
     * An overshoot of about 2.595, larger than the 1.70158 used by the one-sided back curves.
     */
    private static final float OVERSHOOT = 1.70158f * 1.525f;

    @Override
    public float getInterpolation(float input) {
        input *= 2;
        if (input < 1) {
            return ((OVERSHOOT + 1) * input - OVERSHOOT) * (input * input) * 0.5f;
        }
        input = input - 2;
        return (((OVERSHOOT + 1) * input + OVERSHOOT) * (input * input) + 2) * 0.5f;
    }
}
