/*
 * Bounce ease-out made of four upward parabolas with the same curvature, 7.5625. The later arcs
 * dip only to 0.75, 0.9375 and 0.984375, so the bounces shrink as the curve settles at 1.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Bounce easing, ease out.
 */
public class BounceEaseOut implements TimeInterpolator {
    private static final float OVERSHOOT = 1.70158f;

    @Override
    public float getInterpolation(float input) {
        // Breakpoints at 1/2.75, 2/2.75 and 2.5/2.75 pick the arc; for example, input 0.5 falls in
        // the second arc and gives 7.5625 * (0.5 - 0.5455)² + 0.75 ≈ 0.766.
        if (input < (1f / 2.75f)) {
            return (7.5625f * input * input);
        } else if (input < (2f / 2.75f)) {
            return (7.5625f * (input - (1.5f / 2.75f)) * (input - (1.5f / 2.75f)) + .75f);
        } else if (input < (2.5f / 2.75f)) {
            return (7.5625f * (input - (2.25f / 2.75f)) * (input - (2.25f / 2.75f)) + .9375f);
        }
        return (7.5625f * (input - (2.625f / 2.75f)) * (input - (2.625f / 2.75f)) + .984375f);
    }
}
