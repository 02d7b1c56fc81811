/*
 * Cubic ease-out, the mirror of ease-in as (input - 1)³ + 1, so 0.5 maps to 0.875.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Cubic easing, ease out.
 */
public class CubicEaseOut implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {

        return (input-1) * (input-1) * (input-1) + 1;
    }
}
