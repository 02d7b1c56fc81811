/*
 * Quintic ease-out, 1 + (input - 1)⁵, slows down into 1; for example, 0.5 maps to 0.96875.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Quintic easing, ease out.
 */
public class QuintEaseOut implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return 1+(input-1)*(input-1)*(input-1)*(input-1)*(input-1);
    }
}
