/*
 * Exponential ease-in-out made of two exponential halves meeting at 0.5. Both endpoints are
 * special-cased, and the input is doubled inside the condition before either branch uses it.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Exponential easing, ease in and out.
 */
public class ExpoEaseInOut implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) (input == 0 ? 0 : input == 1 ? 1 : (input *= 2) < 1 ? 0.5 * (Math.pow(2, 10 * (input - 1)))
                : 0.5 * (-Math.pow(2, -10 * (input - 1)) + 2));
    }
}
