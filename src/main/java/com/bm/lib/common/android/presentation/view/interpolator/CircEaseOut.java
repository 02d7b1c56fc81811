package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Circular easing, ease out.
 */
public class CircEaseOut implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        // Circular ease-out, sqrt(1 - (input - 1)²), rises steeply and flattens near 1; for
        // example, input 0.5 gives about 0.866.
        return (float) Math.sqrt(1 - (input-1) * (input-1));
    }
}
