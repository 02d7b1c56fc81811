/*
 * Exponential ease-in, 2^(10(input - 1)); input 0 is special-cased to 0 because the formula gives
 * about 0.001 there.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Exponential easing, ease in.
 */
public class ExpoEaseIn implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) (input == 0 ? 0 : Math.pow(2, 10 * (input - 1)));
    }
}
