/*
 * Quadratic ease-out, input × (2 - input), slows down into 1; for example, 0.5 maps to 0.75.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Quadratic easing, ease out.
 */
public class QuadEaseOut implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return input * (2 - input);
    }
}
