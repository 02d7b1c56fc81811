/*
 * Elastic ease-out: a sine wave of period 0.3 whose amplitude decays as 2^(-10·input),
 * overshooting 1 and settling on it; exact 0 and 1 return the endpoints.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Elastic easing, ease out.
 */
public class ElasticEaseOut implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) (input == 0 ? 0 : input == 1 ? 1 : Math.pow(2, -10 * input) * Math.sin((2 * Math.PI / 0.3f) * (input - 0.3f / 4)) + 1);
    }
}
