/*
 * Back ease-in curve that dips below zero before rising to 1 at input 1; for example, input 0.5
 * gives about -0.088.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Back easing, ease in.
 */
public class BackEaseIn implements TimeInterpolator {
    private static final float OVERSHOOT = 1.70158f;

    @Override
    public float getInterpolation(float input) {
        return input * input * ((OVERSHOOT + 1) * input - OVERSHOOT);
    }
}
