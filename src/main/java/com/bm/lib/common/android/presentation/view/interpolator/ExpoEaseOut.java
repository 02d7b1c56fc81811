/*
 * Exponential ease-out, 1 - 2^(-10·input); input 1 is special-cased to 1 because the formula gives
 * about 0.999 there.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Exponential easing, ease out.
 */
public class ExpoEaseOut implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) (input == 1 ? 1 : -Math.pow(2, -10 * input) + 1);
    }
}
