/*
 * Quartic ease-in-out that uses half a quartic on each side of 0.5. The second half shifts the
 * doubled input into -1..0, so 0.75 maps to 0.96875.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Quartic easing, ease in and out.
 */
public class QuartEaseInOut implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        input *= 2;
        if (input < 1) {
            return input * (0.5f * input * input * input);
        }
        input -= 2;
        return (2 - input * (input * input * input)) * 0.5f;
    }
}
