/*
 * Bounce ease-in made by mirroring the shared BounceEaseOut as 1 - out(1 - input), which puts the
 * bounces near the start.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Bounce easing, ease in.
 */
public class BounceEaseIn implements TimeInterpolator {
    private static final float OVERSHOOT = 1.70158f;
    BounceEaseOut bounce = new BounceEaseOut();

    @Override
    public float getInterpolation(float input) {
        return 1 - bounce.getInterpolation(1-input);
    }
}
