/*
 * Cubic ease-in: returns the cube of the input, so 0.5 maps to 0.125.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Cubic easing, ease in.
 */
public class CubicEaseIn implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return input * input * input;
    }
}
