/*
 * Sine ease-in, 1 - cos(input·π/2), follows a quarter cosine wave; for example, 0.5 maps to about
 * 0.293.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Sine easing, ease in.
 */
public class SineEaseIn implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {

        return (float) (1 - Math.cos(input * Math.PI / 2));
    }
}
