/*
 * Cubic ease-in-out that uses half a cubic on each side of 0.5. The second half shifts the doubled
 * input into -1..0, so 0.75 maps to 0.9375.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Cubic easing, ease in and out.
 */
public class CubicEaseInOut implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        input *= 2;
        if (input < 1) {
            return input * (0.5f * input * input);
        }
        input -= 2;
        return input * (0.5f * input * input) + 1;
    }
}
