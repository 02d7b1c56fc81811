/*
 * Quadratic ease-in: squares the input, so 0.5 maps to 0.25.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Quadratic easing, ease in.
 */
public class QuadEaseIn implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return input * input;
    }
}
