/*
 * Sine ease-in-out, (1 - cos(π·input)) / 2, is half a cosine wave symmetric about 0.5; for
 * example, 0.25 maps to about 0.146.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Sine easing, ease in and out.
 */
public class SineEaseInOut implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) (0.5f * (1 - Math.cos(Math.PI * input)));
    }
}
