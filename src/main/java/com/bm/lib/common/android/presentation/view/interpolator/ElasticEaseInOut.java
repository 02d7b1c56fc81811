/*
 * Elastic ease-in-out with a growing oscillation in the first half and a decaying one in the
 * second, meeting at value 0.5. Input 0, and any input of 1 or more, returns an exact endpoint.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Elastic easing, ease in and out.
 */
public class ElasticEaseInOut implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        if (input == 0) {
            return 0;
        }
        input *= 2;
        if (input >= 2) {
            return 1;
        }
        // Quarter-period phase shift for the 0.45 period; it makes the sine term -1 at the
        // midpoint, so both branches give 0.5 there.
        float shift = 0.45000002f / 4;
        if (input < 1) {
            return (float) (-0.5 * Math.pow(2, 10 * (input - 1)) * Math.sin(((input - 1) - shift) * (2 * Math.PI) / 0.45000002f));
        }
        return (float) (0.5 * Math.pow(2, -10 * (input - 1)) * Math.sin(((input - 1) - shift) * (2 * Math.PI) / 0.45000002f)) + 1;
    }
}
