/*
 * Elastic ease-in: a sine wave of period 0.3 whose amplitude grows exponentially, swinging around
 * 0 before reaching 1; exact inputs 0 and 1 return the exact endpoints.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Elastic easing, ease in.
 */
public class ElasticEaseIn implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) (input == 0 ? 0 : input == 1 ? 1 : -(Math.pow(2, 10 * (input - 1)) * Math.sin((2 * Math.PI / 0.3f) * ((input - 1) - 0.3f / 4))));
    }
}
