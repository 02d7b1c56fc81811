/*
 * Quadratic ease-in-out: the input is doubled, then shifted down by one in place for the second
 * half; for example, 0.75 maps to 0.875.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Quadratic easing, ease in and out.
 */
public class QuadEaseInOut implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return (input *= 2) < 1 ? input * (0.5f * input) : (1 - (input -= 1) * (input - 2)) * 0.5f;
    }
}
