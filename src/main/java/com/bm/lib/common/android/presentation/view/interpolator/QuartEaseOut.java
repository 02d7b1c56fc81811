/*
 * Quartic ease-out, 1 - (input - 1)⁴, slows down sharply into 1; for example, 0.5 maps to 0.9375.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Quartic easing, ease out.
 */
public class QuartEaseOut implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return 1-(input-1)*(input-1)*(input-1)*(input-1);
    }
}
