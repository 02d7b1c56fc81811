/*
 * Back ease-out curve that rises past 1 before settling at 1; the input is shifted down by one in
 * place, so input 0.5 gives about 1.088.
 */
package com.bm.lib.common.android.presentation.view.interpolator;

import android.animation.TimeInterpolator;

/**
 * Back easing, ease out.
 */
public class BackEaseOut implements TimeInterpolator {
    private static final float OVERSHOOT = 1.70158f;

    @Override
    public float getInterpolation(float input) {
        return ((input-=1) * input * ((OVERSHOOT + 1) * input + OVERSHOOT) + 1);
    }
}
