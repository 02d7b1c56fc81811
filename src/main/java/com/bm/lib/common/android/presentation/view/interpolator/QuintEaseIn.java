/*
 * Quintic ease-in: raises the input to the fifth power, so 0.5 maps to 0.03125.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Quintic easing, ease in.
 */
public class QuintEaseIn implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return input * input * input * input * input;
    }
}
