/*
 * Quartic ease-in: raises the input to the fourth power, so 0.5 maps to 0.0625.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Quartic easing, ease in.
 */
public class QuartEaseIn implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return input * input * input * input;
    }
}
