/*
 * Circular ease-in-out that joins two quarter circles at input 0.5, value 0.5. The input is
 * doubled, and for the second half it is shifted into -1..0 before use.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Circular easing, ease in and out.
 */
public class CircEaseInOut implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        input *= 2;
        if (input < 1) {
            return (float) (0.5 * (1 - Math.sqrt(1 - input * input)));
        }
        input -= 2;
        return (float) (0.5 * (Math.sqrt(1 - input * input) + 1));
    }
}
