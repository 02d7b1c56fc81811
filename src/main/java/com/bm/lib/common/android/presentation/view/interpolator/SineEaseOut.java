/*
 * Sine ease-out, sin(input·π/2), follows a quarter sine wave; for example, 0.5 maps to about
 * 0.707.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Sine easing, ease out.
 */
public class SineEaseOut implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {

        return (float) (Math.sin(input * Math.PI / 2));
    }
}
